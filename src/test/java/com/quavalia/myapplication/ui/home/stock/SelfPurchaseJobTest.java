/*
 * Runs a self-purchase stock-in from the buyer home. StocProcumentActivity opens
 * MerchantListActivity, where picking SUPPLIER leads straight into the batch picker; the test then
 * ticks the milk batch and submits. Each picker hands its choice back through result(form, picker)
 * before the form is checked. Afterwards the purchase table and the batch's stock are compared
 * with the count read before ticking.
 */
package com.quavalia.myapplication.ui.home.stock;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.TradeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.merchant.MerchantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Self-purchase stock-in (自采入库), through the supplier and batch pickers. */
@RunWith(RobolectricTestRunner.class)
public class SelfPurchaseJobTest {
    /**
     * MILK_BATCH is the id used by the stock lookup and by the purchase detail's redundantOne;
     * MILK_BATCH_NUMBER is the label shown in the picker row.
     */
    private static final String MILK_BATCH = "61", MILK_BATCH_NUMBER = "20240420A";


    @Test
    public void theTickedBatchIsRecordedAsBoughtFromTheChosenSupplierAndStocked() throws Exception {
        HomeActivity home = buyerHome();
        StocProcumentActivity form = go(home, withText(home, "自采入库"), StocProcumentActivity.class);
        MerchantListActivity suppliers = go(form, form.findViewById(R.id.tv_gys), MerchantListActivity.class);
        tap(rowText(suppliers.findViewById(R.id.rc_stock), SUPPLIER));
        // Hands the supplier pick back to the form, which then starts the batch picker.
        result(form, suppliers);
        // Choosing the supplier opens the batch picker at once.
        InpendentProductionActivity batches = next(form, InpendentProductionActivity.class);
        // The stock is read before submitting. Ticking the batch puts its whole stock into the
        // subtotal, so buying that amount should double it.
        int before = stock(MILK_BATCH);
        RecyclerView list = batches.findViewById(R.id.rc_food);
        tap(row(list, "批次号：" + MILK_BATCH_NUMBER).findViewById(R.id.box));
        // The picker's subtotal ends in one space, while the form's version checked below ends in
        // two.
        assertEquals("数量小计：" + before + " ", text(batches, R.id.tv_num));
        tap(batches.findViewById(R.id.tv_next));
        result(form, batches);
        assertEquals(SUPPLIER, text(form, R.id.tv_gys));
        assertTrue(texts(form).contains("数量小计：" + before + "  "));

        tap(form.findViewById(R.id.btn_submit));
        waitFor("the stock-in", form::isFinishing);
        assertEquals("采购成功", latestToast());
        // The first purchase row with companyCode "1" and purchasingModel "1" is taken as this
        // stock-in.
        Map<String, Object> record = backend().table("purchase").stream()
                .filter(p -> "1".equals(p.get("companyCode")) && "1".equals(p.get("purchasingModel"))).findFirst().get();
        assertEquals(SUPPLIER, record.get("supplierName"));
        assertEquals("李四", record.get("seller"));
        assertEquals(text(form, R.id.tv_date), record.get("transactionDate"));
        @SuppressWarnings("unchecked")
        Map<String, Object> line = ((List<Map<String, Object>>) record.get("details")).get(0);
        assertEquals(MILK_BATCH, line.get("redundantOne"));
        assertEquals(String.valueOf(before), line.get("amount"));
        // For example, a stock of 5 before the purchase must read 10 after buying 5 more.
        assertEquals(2 * before, stock(MILK_BATCH));
    }
}
