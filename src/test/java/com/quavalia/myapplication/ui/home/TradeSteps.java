package com.quavalia.myapplication.ui.home;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.CompanyCodeBean;
import com.quavalia.myapplication.ui.home.foodseal.FoodSealListActivity;
import com.quavalia.myapplication.ui.home.foodseal.FoodSealProcumentActivity;
import com.quavalia.myapplication.ui.home.foodinfomation.FoodSealRecordListActivity;
import com.quavalia.myapplication.ui.home.stock.StockDetailsActivity;
import com.quavalia.myapplication.ui.home.stock.StockListActivity;
import com.yanzhenjie.zbar.camera.CameraPreview;

import java.util.Map;


/**
 * Steps of the trade jobs (21 to 26) that several of their tests take: the two seeded companies
 * trade as the app lets them, 示例食品供应有限公司 (company 2, login 13800000002) selling its
 * 示例矿泉水 to 示例食品商行 (company 1, login 13800000001), whose purchase record it becomes.
 */
public final class TradeSteps {
    public static final String SUPPLIER = "示例食品供应有限公司", BUYER = "示例食品商行";
    /** The supplier's seeded batch of 示例矿泉水. */
    public static final String WATER_BATCH = "62", WATER_BATCH_NUMBER = "20240415B";

    private TradeSteps() {
    }

    /** The home screen of the supplier company, reached through the company choice. */
    public static HomeActivity supplierHome() throws ClassNotFoundException {
        return loginToCompany(MANAGER, MANAGER_PASSWORD, SUPPLIER);
    }

    /** The home screen of the buying company (a one-company login). */
    public static HomeActivity buyerHome() throws ClassNotFoundException {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return login(BOSS, BOSS_PASSWORD);
    }

    /** Taps {@code view} of {@code from} and opens the screen that the tap starts. */
    public static <T extends Activity> T go(Activity from, View view, Class<T> expected) {
        shadowOf(from).clearNextStartedActivities();
        tap(view);
        return next(from, expected);
    }

    /**
     * The row of {@code list} that shows {@code text}, once the list has it; the list is laid out
     * whole again, as if scrolled to it, since waiting lets the window lay it out to its own height.
     */
    public static View row(RecyclerView list, String text) {
        waitFor("a row showing " + text, () -> rows(list).stream().anyMatch(r -> texts(r).contains(text)));
        return rows(list).stream().filter(r -> texts(r).contains(text)).findFirst().get();
    }

    /** The text {@code text} in a row of {@code list}, once the list shows it: what a finger taps to open the row. */
    public static TextView rowText(RecyclerView list, String text) {
        return withText(row(list, text), text);
    }

    /** The text of view {@code id} of {@code activity}. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The scanned content of a company's QR code, as the 我的 screen encodes it. */
    public static String companyQr(String companyId, String entname) {
        return new Gson().toJson(new CompanyCodeBean(companyId, entname));
    }

    /** The newest stored sale of company {@code companyId}. */
    public static Map<String, Object> newestSale(String companyId) {
        return backend().table("sale").stream().filter(s -> companyId.equals(s.get("companyId"))).findFirst().get();
    }

    /** The stock of batch {@code batchId}, as the backend stores it. */
    public static int stock(String batchId) {
        return Integer.parseInt((String) backend().table("batch").stream().filter(b -> batchId.equals(b.get("id"))).findFirst().get().get("batchAmount"));
    }

    /**
     * The supplier sells {@code count} of its water to the buyer, whose company QR code it scans
     * (销售出库); returns the order number, which is also the buyer's purchase record number.
     */
    public static String sellWaterToBuyer(int count) throws ClassNotFoundException {
        HomeActivity home = supplierHome();
        FoodSealListActivity sale = go(home, withText(home, "销售出库"), FoodSealListActivity.class);
        RecyclerView list = sale.findViewById(R.id.rc_food);
        for (int i = 0; i < count; i++) {
            tap(row(list, "批次号：" + WATER_BATCH_NUMBER).findViewById(R.id.text_add));
        }
        QcodeActivity scan = go(sale, sale.findViewById(R.id.tv_next), QcodeActivity.class);
        shadowOf(scan).clearNextStartedActivities();
        ((CameraPreview) scan.findViewById(R.id.zxingview)).deliverScanResult(companyQr("1", BUYER));
        FoodSealProcumentActivity form = next(scan, FoodSealProcumentActivity.class);
        FoodSealRecordListActivity records = go(form, form.findViewById(R.id.title_other1), FoodSealRecordListActivity.class);
        String orderNumber = (String) newestSale("2").get("orderNumber");
        rowText(records.findViewById(R.id.rc_stock), orderNumber);
        return orderNumber;
    }


    /** The buyer opens purchase record {@code documentNum} from 进货查验, once its details have loaded. */
    public static StockDetailsActivity openPurchase(HomeActivity buyer, String documentNum) {
        StockListActivity purchases = go(buyer, withText(buyer, "进货查验"), StockListActivity.class);
        RecyclerView list = purchases.findViewById(R.id.rc_stock);
        // Typed quickly, the number's start and the whole number are searched at once; it shows once.
        type(purchases.findViewById(R.id.edit_content), documentNum.substring(0, 4));
        type(purchases.findViewById(R.id.edit_content), documentNum);
        settle();
        assertEquals(1, rows(list).size());
        StockDetailsActivity detail = go(purchases, rowText(list, documentNum + " (销转采)"), StockDetailsActivity.class);
        waitFor("the record's details", () -> documentNum.equals(text(detail, R.id.tv_number)));
        waitFor("the return reasons", () -> !detail.getResaonList().isEmpty());
        return detail;
    }

    /** The buyer takes the whole of purchase record {@code documentNum} into stock, paying by 其他. */
    public static void acceptAll(String documentNum) throws ClassNotFoundException {
        StockDetailsActivity detail = openPurchase(buyerHome(), documentNum);
        tap(detail.findViewById(R.id.box_other));
        tap(detail.findViewById(R.id.tv_rk));
        waitFor("the stock-in", detail::isFinishing);
        assertEquals("进货商品入库成功", latestToast());
    }
}
