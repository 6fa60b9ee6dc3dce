/*
 * Checks the 统计报表 screen against the backend. Sales and purchases are posted straight to the
 * server with the logged-in user's token through post. The report's two tabs, each a fragment
 * found by page, are then read through their TextViews and list rows. number turns the shown
 * totals into BigDecimal, so a test can compare them before and after a sale. The second test
 * drives the food and salesperson pickers, whose choices come back to the report through result.
 */
package com.quavalia.myapplication.ui.home.staticfrom;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.util.SharePresTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The sales and purchase reports (统计报表), their tab switch, and the food and salesperson pickers. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    private static StaticfromActivity open(HomeActivity home) {
        // Earlier activities started from home are cleared, so they cannot be taken for the report
        // screen.
        shadowOf(home).clearNextStartedActivities();
        // Each home grid cell titled 统计报表 is tapped. contentEquals compares with the CharSequence
        // from getText without converting it first.
        for (View cell : rows((RecyclerView) home.findViewById(R.id.rc_list))) {
            if ("统计报表".contentEquals(((TextView) cell.findViewById(R.id.text_title)).getText())) {
                tap(cell.findViewById(R.id.rl));
            }
        }
        return next(home, StaticfromActivity.class);
    }

    private static View page(StaticfromActivity report, Class<? extends Fragment> type) {
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when the activity holds no fragment of the requested class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The number in "12单" / "35.5元" ("--" counts as 0). */
    private static BigDecimal number(String shown) {
        // Drops the last character, which is the unit: "12单" gives 12, "35.5元" gives 35.5, and
        // "--单" gives 0. Any other non-number throws NumberFormatException.
        String n = shown.substring(0, shown.length() - 1);
        return n.equals("--") ? BigDecimal.ZERO : new BigDecimal(n);
    }

    private static List<String> rowTexts(View page) {
        List<String> all = new ArrayList<>();
        for (View row : rows((RecyclerView) page.findViewById(R.id.rc_list))) {
            all.addAll(texts(row));
        }
        return all;
    }

    /** Posts a JSON body with the logged-in user's token, as the same company's other phone would. */
    private static void post(HomeActivity home, String path, String json) throws Exception {
        // The token comes from the login_user preferences, where the login info is stored as JSON
        // in the shape of LoginBeanData.
        String token = new Gson().fromJson(SharePresTools.getInstance(home, "login_user").getStringShare("login_user_info"),
                LoginBeanData.class).getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Token", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            Map<?, ?> reply = new Gson().fromJson(in, Map.class);
            // Gson reads JSON numbers into a Map as Double, so the success code is compared as
            // 100.0; the whole reply serves as the failure message.
            assertEquals(reply.toString(), 100.0, reply.get("code"));
        }
    }

    private static void sellMilk(HomeActivity home, int count, String price) throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // One line of food 61 with the given count and unit price, sold to 报表客户 with an empty
        // customer id and dated today.
        post(home, "app/productdetail/productDetailInfo/save", "{\"data\":{\"nextWholesalerId\":\"\",\"nextWholesaler\":\"报表客户\","
                + "\"transactionDate\":\"" + today + "\"},\"list\":[{\"id\":\"61\",\"count\":\"" + count + "\",\"foodPrice\":\"" + price + "\"}]}");
    }

    @Test
    public void reportsShowTheServersTotalsAndEachTabReloadsWhenShown() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        // This sale comes before the report opens, so the sales tab has at least one order and a
        // 示例纯牛奶 row.
        sellMilk(home, 1, "2");
        StaticfromActivity report = open(home);
        View sales = page(report, SealFromFragment.class);
        waitFor("the sales report", () -> !text(sales, R.id.tv_num).equals("--单"));
        assertTrue(rowTexts(sales).contains("示例纯牛奶"));
        // The totals are kept so they can be compared after the next sale reloads the tab.
        BigDecimal orders = number(text(sales, R.id.tv_num)), money = number(text(sales, R.id.tv_price));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A purchase of 3 of food 61 gives the purchase tab a 示例纯牛奶 line.
        post(home, "app/purchase/recordDetail/save", "{\"data\":{\"supplierId\":\"\",\"supplierName\":\"报表供应商\",\"transactionDate\":\""
                + today + "\"},\"list\":[{\"id\":\"61\",\"count\":\"3\"}]}");
        // One more order worth 2 × 5 = 10; for example, 4单 and 35.5元 must become 5单 and 45.5元.
        sellMilk(home, 2, "5");

        tap(withText(report, "进货报表"));
        View purchases = page(report, StockFromFragment.class);
        waitFor("the purchase report", () -> !text(purchases, R.id.tv_num).equals("--单"));
        assertTrue(rowTexts(purchases).contains("示例纯牛奶"));
        String purchaseOrders = text(purchases, R.id.tv_num);

        tap(withText(report, "销售报表"));
        waitFor("the sales report to reload", () -> number(text(sales, R.id.tv_num)).equals(orders.add(BigDecimal.ONE)));
        // compareTo is used because BigDecimal.equals also compares scale, so 45.5 and 45.50 would
        // count as different.
        assertEquals(0, number(text(sales, R.id.tv_price)).compareTo(money.add(BigDecimal.TEN)));
        settle();
        // After settle(), the purchase tab's order count must still read as it did before
        // switching away.
        assertEquals(purchaseOrders, text(purchases, R.id.tv_num));
    }

    @Test
    public void salesReportIsFilteredByAPickedFoodAndByAPickedSalesperson() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        sellMilk(home, 1, "3");
        StaticfromActivity report = open(home);
        View sales = page(report, SealFromFragment.class);
        waitFor("the sales report", () -> !text(sales, R.id.tv_num).equals("--单"));

        // Tapping the filter field opens the food list; the tapped food comes back to the report
        // through result.
        tap(sales.findViewById(R.id.edit_content));
        FoodsListActivity foods = next(report, FoodsListActivity.class);
        RecyclerView foodRows = foods.findViewById(R.id.rc_food);
        waitFor("the foods", () -> foodRows.getAdapter().getItemCount() > 0);
        for (View row : rows(foodRows)) {
            if (texts(row).contains("示例纯牛奶")) {
                tap(withText(row, "示例纯牛奶"));
                break;
            }
        }
        result(report, foods);
        assertEquals("示例纯牛奶", text(sales, R.id.edit_content));
        tap(sales.findViewById(R.id.img_search));
        waitFor("the food's sales", () -> rowTexts(sales).contains("示例纯牛奶"));

        tap(sales.findViewById(R.id.nicespinner));
        ListView modes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 of the mode spinner switches the filter to salespeople. The title then reads
        // 销售员, and the same field opens PersonListActivity.
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
        assertEquals("销售员", text(sales, R.id.tv_titlename));
        tap(sales.findViewById(R.id.edit_content));
        PersonListActivity people = next(report, PersonListActivity.class);
        RecyclerView personRows = people.findViewById(R.id.rc_user);
        waitFor("the staff", () -> personRows.getAdapter().getItemCount() > 0);
        for (View row : rows(personRows)) {
            if (texts(row).contains("张三")) {
                tap(withText(row, "张三"));
                break;
            }
        }
        result(report, people);
        assertEquals("张三", text(sales, R.id.edit_content));
        tap(sales.findViewById(R.id.img_search));
        waitFor("the salesperson's sales", () -> rowTexts(sales).contains("张三"));
        // With the salesperson filter, the first row must start with 张三, and the food name must no
        // longer be among the rows.
        List<String> row = texts(rows((RecyclerView) sales.findViewById(R.id.rc_list)).get(0));
        assertEquals("张三", row.get(0));
        assertFalse(rowTexts(sales).contains("示例纯牛奶"));
    }
}
