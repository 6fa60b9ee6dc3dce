/*
 * Uses TradeSteps to have the supplier sell water to this company, then opens that sale on the
 * buyer's side as a purchase record to check. One test lowers the counted amount, picks the other
 * payment method and stocks the goods. The other test asks to return them. Both then read the
 * backend's purchase, batch or returnOrder tables to confirm what was stored.
 */
package com.quavalia.myapplication.ui.home.stock;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.TradeSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.foodinfomation.FoodDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Purchase acceptance (进货查验). A sale of the supplier to this company is its purchase
 * record to check: the counted goods go into stock with the payment method, or go back for review.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAcceptanceJobTest {

    /**
     * Finds this company's purchase (companyCode "1") by document number; get() throws
     * NoSuchElementException when there is none.
     */
    private static Map<String, Object> record(String documentNum) {
        return backend().table("purchase").stream()
                .filter(p -> "1".equals(p.get("companyCode")) && documentNum.equals(p.get("documentNum"))).findFirst().get();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstLine(Map<String, Object> order, String key) {
        // Returns the first line of the list under key, such as "details" of a purchase or
        // "orderItems" of a return order; an empty list throws IndexOutOfBoundsException.
        return ((List<Map<String, Object>>) order.get(key)).get(0);
    }


    @Test
    public void theCountedGoodsAreStockedAndTheRecordThenReadsAsReceived() throws Exception {
        String doc = sellWaterToBuyer(2);
        HomeActivity buyer = buyerHome();
        StockDetailsActivity detail = openPurchase(buyer, doc);
        assertTrue(texts(detail).containsAll(asList(SUPPLIER, "李四", "合计：2")));
        RecyclerView lines = detail.findViewById(R.id.rc_food);
        FoodDetailActivity food = go(detail, withText(lines, "示例矿泉水"), FoodDetailActivity.class);
        waitFor("the batch's detail", () -> texts(food).contains("示例矿泉水"));

        // text_less on the batch's row lowers its count by one, from 2 to 1, which the total shows
        // as 合计：1.
        tap(row(lines, "批次号：" + WATER_BATCH_NUMBER).findViewById(R.id.text_less));
        assertEquals("合计：1", text(detail, R.id.tv_allnum));
        // box_other picks the other payment method, which is stored as paymentMethod "3" and later
        // shown as (其他).
        tap(detail.findViewById(R.id.box_other));
        tap(detail.findViewById(R.id.tv_rk));
        waitFor("the stock-in", detail::isFinishing);
        assertEquals("进货商品入库成功", latestToast());

        Map<String, Object> record = record(doc);
        assertEquals("1", record.get("acceptanceStatus"));
        assertEquals("3", record.get("paymentMethod"));
        Map<String, Object> received = backend().table("batch").stream()
                .filter(b -> "1".equals(b.get("companyCode")) && doc.equals(b.get("purchaseOrderNo"))).findFirst().get();
        // The new batch holds the counted 1, not the 2 sold, and points back to the supplier's
        // batch through upstreamBatchId.
        assertEquals("1", received.get("batchAmount"));
        assertEquals(WATER_BATCH, received.get("upstreamBatchId"));

        Thread.sleep(1000); // the grid takes a second tap within a second for a double tap and drops it
        StockDetailsActivity done = openPurchase(buyer, doc);
        assertEquals("1", text(done, R.id.tv_datanum));
        String price = (String) firstLine(record, "details").get("unitPrice");
        // The stored unitPrice goes through BigDecimal so the expected text matches its toString
        // form, followed by (其他).
        assertEquals(new BigDecimal(price) + "(其他)", text(done, R.id.tv_pricenum));
    }

    @Test
    public void askingToReturnSendsTheGoodsBackForTheSellerToReview() throws Exception {
        String doc = sellWaterToBuyer(1);
        StockDetailsActivity detail = openPurchase(buyerHome(), doc);
        // tv_th asks to send the goods back instead of stocking them.
        tap(detail.findViewById(R.id.tv_th));
        waitFor("the return request", detail::isFinishing);
        assertEquals("发起退货,等待上游审核", latestToast());
        // acceptanceStatus is "2" after a return request, against "1" after stocking in the other
        // test.
        assertEquals("2", record(doc).get("acceptanceStatus"));
        Map<String, Object> back = backend().table("returnOrder").stream().filter(o -> doc.equals(o.get("documentNum"))).findFirst().get();
        assertEquals("1", back.get("status"));
        // The return order must have status "1" and afterStock "0", name seller company "2", and
        // carry the one unit sold with reason "1". Its count is compared as the Integer 1, not as
        // a string.
        assertEquals("0", back.get("afterStock"));
        assertEquals("2", back.get("sellerCompanyId"));
        assertEquals(1, firstLine(back, "orderItems").get("count"));
        assertEquals("1", firstLine(back, "orderItems").get("reason"));
    }
}
