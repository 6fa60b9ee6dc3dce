/*
 * Robolectric test of the seller's sales records (销售记录) after the buyer has checked a sale in.
 * sellWaterToBuyer and acceptAll create and accept the sale through TradeSteps. The test then
 * opens the records from the supplier's 销售出库 screen, opens the sale's row and compares the details
 * screen with the sale row stored in backend().
 */
package com.quavalia.myapplication.ui.home.foodseal;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.TradeSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.foodinfomation.FoodSealRecordListActivity;
import com.quavalia.myapplication.ui.home.foodinfomation.SealDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** The sales records (销售记录) and one sale, once its buyer has checked it in. */
@RunWith(RobolectricTestRunner.class)
public class SalesRecordJobTest {


    @Test
    public void theSellerSeesTheSaleItsLinesAndWhenTheBuyerCheckedItIn() throws Exception {
        // Sells 2 units of water; the returned document number identifies the sale in the list and
        // in the table.
        String doc = sellWaterToBuyer(2);
        acceptAll(doc);
        HomeActivity home = supplierHome();
        FoodSealListActivity sale = go(home, withText(home, "销售出库"), FoodSealListActivity.class);
        FoodSealRecordListActivity records = go(sale, sale.findViewById(R.id.title_other1), FoodSealRecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.rc_stock);
        // The row names the buyer and shows the status "已出库".
        assertTrue(texts(row(list, doc)).containsAll(asList(BUYER, "已出库")));

        SealDetailsActivity one = go(records, rowText(list, doc), SealDetailsActivity.class);
        // The details load after the screen opens, so the test waits for the order number.
        waitFor("the sale", () -> doc.equals(text(one, R.id.tv_number)));
        Map<String, Object> stored = backend().table("sale").stream().filter(s -> doc.equals(s.get("orderNumber"))).findFirst().get();
        @SuppressWarnings("unchecked")
        Map<String, Object> line = ((List<Map<String, Object>>) stored.get("detailInfos")).get(0);
        // The date shown is the buyer's checkTime.
        assertEquals(stored.get("checkTime"), text(one, R.id.tv_date));
        assertEquals(BUYER, text(one, R.id.tv_1));
        assertEquals("李四", text(one, R.id.tv_2));
        assertEquals("13800000002", text(one, R.id.tv_phone));
        assertTrue(texts(one).containsAll(asList("示例矿泉水", "批次号：" + WATER_BATCH_NUMBER, "销售数量：2")));
        assertEquals("2", text(one, R.id.tv_datanum));
        // Expected total is 2 × the stored shippingPrice in BigDecimal; for example, a price of
        // "2.5" gives "5.0".
        assertEquals(new BigDecimal(2).multiply(new BigDecimal((String) line.get("shippingPrice"))).toString(), text(one, R.id.tv_pricenum));
    }
}
