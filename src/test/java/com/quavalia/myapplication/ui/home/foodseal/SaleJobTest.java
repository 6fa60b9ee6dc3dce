/*
 * Robolectric tests that drive the sale (销售出库) flow through the app's screens and then check the
 * rows it stores in backend(). Each test opens FoodSealListActivity from a home screen, adds
 * batches with add() and goes on to QcodeActivity. There the customer is chosen in one of three
 * ways: by delivering a scanned company QR, by picking from KehuListActivity after rb_2, or by
 * typing it into the form after rb_3. FoodSealProcumentActivity then submits the sale, and the
 * test reads the new sale back with newestSale and compares its fields, stock and related tables.
 */
package com.quavalia.myapplication.ui.home.foodseal;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.TradeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.QcodeActivity;
import com.quavalia.myapplication.ui.home.foodinfomation.FoodSealRecordListActivity;
import com.quavalia.myapplication.ui.home.merchant.KehuListActivity;
import com.quavalia.myapplication.util.SharePresTools;
import com.yanzhenjie.zbar.camera.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * Selling goods to a customer (销售出库): the batches and counts on FoodSealListActivity,
 * the customer scanned from its company QR code, picked from the customer list or typed in, then
 * the sale form.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleJobTest {
    /**
     * Batch of milk sold from the buyer's stock; the water batch constants come from the static
     * imports.
     */
    private static final String MILK_BATCH_NUMBER = "20240420A";

    /** Checks a radio button as a finger does (it has no click listener of its own). */
    private static void check(View radio) {
        // Fails the test if the radio is hidden, so a user could really have tapped it.
        assertTrue(radio.isShown());
        radio.performClick();
        // settle() follows the click so later lookups see the screen after its effects.
        settle();
    }

    private static FoodSealListActivity sale(HomeActivity home) {
        // Taps the home entry with this text and returns the FoodSealListActivity that it starts.
        return go(home, withText(home, "销售出库"), FoodSealListActivity.class);
    }

    private static void add(FoodSealListActivity sale, String batchNumber) {
        // The row is found by its "批次号：" label; each tap on text_add adds one unit, so two calls
        // give a count of 2.
        tap(row(sale.findViewById(R.id.rc_food), "批次号：" + batchNumber).findViewById(R.id.text_add));
    }


    @Test
    public void aSaleToAScannedCustomerIsStoredAndBecomesTheirPurchaseToCheck() throws Exception {
        HomeActivity home = supplierHome();
        // The logged-in user's id, read from the login JSON stored in shared preferences, is
        // expected as the sale's createID.
        String userId = new Gson().fromJson(SharePresTools.getInstance(home, "login_user").getStringShare("login_user_info"), LoginBeanData.class).getId();
        // Stock taken before the sale, so it can be shown to drop by exactly the 2 units sold.
        int before = stock(WATER_BATCH);
        FoodSealListActivity sale = sale(home);
        // The price is typed before the adds: 2.5 × 2 units gives the "¥:5.0" total checked below.
        type(row(sale.findViewById(R.id.rc_food), "批次号：" + WATER_BATCH_NUMBER).findViewById(R.id.edit_price), "2.5");
        add(sale, WATER_BATCH_NUMBER);
        add(sale, WATER_BATCH_NUMBER);
        assertEquals("¥:5.0", text(sale, R.id.tv_num));

        QcodeActivity scan = go(sale, sale.findViewById(R.id.tv_next), QcodeActivity.class);
        // Clears earlier started activities so next() only sees the one the scan result starts.
        shadowOf(scan).clearNextStartedActivities();
        ((CameraPreview) scan.findViewById(R.id.zxingview)).deliverScanResult(companyQr("1", BUYER));
        FoodSealProcumentActivity form = next(scan, FoodSealProcumentActivity.class);
        assertEquals(BUYER, text(form, R.id.tv_kehu));
        assertEquals("2", text(form, R.id.tv_datanum));
        assertEquals("5.0", text(form, R.id.tv_pricenum));
        // title_other1 submits the sale, and the app then opens the sales records.
        FoodSealRecordListActivity records = go(form, form.findViewById(R.id.title_other1), FoodSealRecordListActivity.class);
        assertEquals("销售订单添加成功", latestToast());

        // "2" is the selling company's id, the same value checked as nowWholesalerId.
        Map<String, Object> sold = newestSale("2");
        assertEquals(userId, sold.get("createID"));
        assertEquals("2", sold.get("nowWholesalerId"));
        assertEquals(SUPPLIER, sold.get("nowWholesaler"));
        assertEquals("1", sold.get("nextWholesalerId"));
        assertEquals(BUYER, sold.get("nextWholesaler"));
        assertEquals("2", sold.get("totalCount"));
        // The screen shows "5.0", but the stored total is "5".
        assertEquals("5", sold.get("totalMoney"));
        assertEquals(before - 2, stock(WATER_BATCH));
        // The sale also creates a purchase for buyer company "1" under the same document number
        // with acceptanceStatus "0", which the buyer later checks in.
        assertTrue(backend().table("purchase").stream().anyMatch(p -> "1".equals(p.get("companyCode"))
                && sold.get("orderNumber").equals(p.get("documentNum")) && "0".equals(p.get("acceptanceStatus"))));
        // The new order number must appear as a row in the records list.
        rowText(records.findViewById(R.id.rc_stock), (String) sold.get("orderNumber"));
    }

    @Test
    public void aCustomerPickedFromTheListStaysWhenTheGoodsAreChangedBeforeSending() throws Exception {
        // Clears the log so that the EventBus check below sees only this test's output.
        ShadowLog.clear();
        HomeActivity home = buyerHome();
        FoodSealListActivity sale = sale(home);
        add(sale, MILK_BATCH_NUMBER);
        QcodeActivity scan = go(sale, sale.findViewById(R.id.tv_next), QcodeActivity.class);
        shadowOf(scan).clearNextStartedActivities();
        // rb_2 chooses a customer from the customer list instead of scanning.
        check(scan.findViewById(R.id.rb_2));
        KehuListActivity customers = next(scan, KehuListActivity.class);
        // Tapping the supplier's row picks it and opens the sale form.
        FoodSealProcumentActivity form = go(customers, rowText(customers.findViewById(R.id.rc_stock), SUPPLIER), FoodSealProcumentActivity.class);
        assertEquals(SUPPLIER, text(form, R.id.tv_kehu));

        // 继续添加食品: back to the goods, whose selection sheet was never opened.
        tap(form.findViewById(R.id.rl_food));
        // rl_food closes the form and goes back to the goods list.
        assertTrue(form.isFinishing());
        // Leaving the form must not make EventBus log an event it could not dispatch.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.contains("Could not dispatch event")));
        // The goods chosen earlier are still counted: one unit.
        assertEquals("1", text(sale, R.id.tv_num2));
        add(sale, MILK_BATCH_NUMBER);
        Thread.sleep(1000); // 下一步 takes a second tap within a second for a double tap and drops it
        // With the customer kept, 下一步 now opens the form directly and skips QcodeActivity.
        FoodSealProcumentActivity again = go(sale, sale.findViewById(R.id.tv_next), FoodSealProcumentActivity.class);
        assertEquals(SUPPLIER, text(again, R.id.tv_kehu));
        assertEquals("2", text(again, R.id.tv_datanum));
        go(again, again.findViewById(R.id.title_other1), FoodSealRecordListActivity.class);

        // The buyer's company "1" is the seller in this test.
        Map<String, Object> sold = newestSale("1");
        assertEquals(SUPPLIER, sold.get("nextWholesaler"));
        // The picked customer is stored under its social credit code.
        assertEquals("91110000MA0000002B", sold.get("nextWholesalerId"));
        assertEquals("2", sold.get("totalCount"));
    }

    @Test
    public void theTotalKeepsTheGoodsChosenBeforeANewSearch() throws Exception {
        // Sells one water unit to the buyer and accepts it, so the buyer has water to sell as well
        // as milk.
        acceptAll(sellWaterToBuyer(1));
        FoodSealListActivity sale = sale(buyerHome());
        // Filters the goods list to milk; the water search below replaces this filter.
        type(sale.findViewById(R.id.edit_content), "示例纯牛奶");
        type(row(sale.findViewById(R.id.rc_food), "批次号：" + MILK_BATCH_NUMBER).findViewById(R.id.edit_price), "3.5");
        add(sale, MILK_BATCH_NUMBER);
        type(sale.findViewById(R.id.edit_content), "示例矿泉水");
        type(row(sale.findViewById(R.id.rc_food), "批次号：" + WATER_BATCH_NUMBER).findViewById(R.id.edit_price), "2");
        add(sale, WATER_BATCH_NUMBER);
        assertEquals("2", text(sale, R.id.tv_num2));
        // Both lines survive the second search: 3.5 + 2 = 5.5 over 2 units.
        assertEquals("¥:5.5", text(sale, R.id.tv_num));
    }

    @Test
    public void aCustomerTypedInNeedsANameAndACodeAndIsRemembered() throws Exception {
        // The nanoTime suffixes make the name and code unique per run, so the customer-table match
        // below finds only this customer.
        String name = "手填客户" + System.nanoTime(), code = "92" + System.nanoTime();
        HomeActivity home = buyerHome();
        FoodSealListActivity sale = sale(home);
        add(sale, MILK_BATCH_NUMBER);
        QcodeActivity scan = go(sale, sale.findViewById(R.id.tv_next), QcodeActivity.class);
        shadowOf(scan).clearNextStartedActivities();
        // rb_3 lets the customer be typed into the form.
        check(scan.findViewById(R.id.rb_3));
        FoodSealProcumentActivity form = next(scan, FoodSealProcumentActivity.class);
        // Submitting with no name is refused with a toast; the name is checked before the code.
        tap(form.findViewById(R.id.title_other1));
        assertEquals("请输入客户名称", latestToast());
        type(form.findViewById(R.id.tv_kehu), name);
        tap(form.findViewById(R.id.title_other1));
        assertEquals("请输入统一社会信用代码(居民身份证/其他)", latestToast());
        type(form.findViewById(R.id.tv_gys), code);
        go(form, form.findViewById(R.id.title_other1), FoodSealRecordListActivity.class);

        Map<String, Object> sold = newestSale("1");
        assertEquals(name, sold.get("nextWholesaler"));
        assertEquals(code, sold.get("socialCreditCode"));
        // The typed customer is also saved to company "1"'s customer table for later sales.
        assertTrue(backend().table("customer").stream().anyMatch(c -> "1".equals(c.get("companyId"))
                && code.equals(c.get("buyerCode")) && name.equals(c.get("buyerName"))));
    }
}
