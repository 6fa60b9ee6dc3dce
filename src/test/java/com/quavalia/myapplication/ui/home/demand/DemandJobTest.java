/*
 * Exercises 下游需求 as the supplier. Each test first creates its data by calling the backend
 * directly, then opens the supplier's demand screen and works through it. Before each action that
 * stores something, ids() takes a snapshot of a table's row ids, and added() then picks out the
 * new row by comparing against that snapshot. One test has the shop place an order for 4 waters;
 * the supplier opens it, picks 4 from the batch, and saves a sale, after which the test checks the
 * saved sale's customer and the order's status. The other test has the supplier sell 3 to the
 * shop; the shop stocks them and asks to return 1, and the supplier agrees, which sets the
 * request's status to "2".
 */
package com.quavalia.myapplication.ui.home.demand;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.foodseal.FoodSealListActivity;
import com.quavalia.myapplication.ui.home.foodseal.FoodSealProcumentActivity;
import com.quavalia.myapplication.ui.home.orderfood.OrderGoodDetailActivity;
import com.quavalia.myapplication.ui.home.stock.ReturnmanagerDetailsActivity;
import com.quavalia.myapplication.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 下游需求: the supplier 示例食品供应有限公司 (second company of 13800000002) handles
 * an order and reviews a return request from its customer 示例食品商行 (13800000001).
 */
@RunWith(RobolectricTestRunner.class)
public class DemandJobTest {

    /**
     * These names and credit codes must match the seeded companies; the codes go out as sellerId
     * and nextWholesalerId and are compared with stored fields.
     */
    private static final String SHOP = "示例食品商行", SHOP_CODE = "91110000MA0000001A";
    private static final String SUPPLIER = "示例食品供应有限公司", SUPPLIER_CODE = "91110000MA0000002B";

    /**
     * This must be taken before the action whose new row added() is meant to find.
     */
    private static List<Object> ids(String table) {
        List<Object> ids = new ArrayList<>();
        backend().table(table).forEach(row -> ids.add(row.get("id")));
        return ids;
    }

    /**
     * This returns the first row whose id was not in the snapshot, so it assumes one new row. With
     * none, get() throws NoSuchElementException.
     */
    private static Map<String, Object> added(String table, List<Object> before) {
        return backend().table(table).stream().filter(row -> !before.contains(row.get("id"))).findFirst().get();
    }

    /**
     * The id is compared with equals, so its type must match the stored one; "62" and 62 are not
     * equal.
     */
    private static Map<String, Object> row(String table, Object id) {
        return backend().table(table).stream().filter(row -> id.equals(row.get("id"))).findFirst().get();
    }

    /** The supplier's session, as SelectCompanyActivity checks in to its second company. */
    private static String supplierToken() throws Exception {
        // The password is sent as its MD5. The login token is then exchanged through checkIn with
        // id "21", and the token checkIn returns is the one handed back.
        String login = call("f/phone/sys/login", null, "userName", MANAGER, "password", MD5Util.md5(MANAGER_PASSWORD)).get("token").getAsString();
        return call("f/phone/sys/checkIn", null, "token", login, "id", "21").get("token").getAsString();
    }

    private static void postJson(String path, String token, Object body) throws Exception {
        // This posts a JSON body with OkHttp, unlike call's parameters, because the sale save
        // takes nested data and list objects.
        Request request = new Request.Builder().url(backend().baseUrl() + path).header("Token", token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body))).build();
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = new JsonParser().parse(reply.body().string()).getAsJsonObject();
            // 100 is the success code that every call in these tests expects; on failure, the
            // whole reply becomes the assertion message.
            assertEquals(json.toString(), 100, json.get("code").getAsInt());
        }
    }

    /**
     * This goes through the company choice, since this login has more than one company.
     */
    private static DomandActivity demandAsSupplier() throws Exception {
        HomeActivity home = loginToCompany(MANAGER, MANAGER_PASSWORD, SUPPLIER);
        tap(withText(home, "下游需求"));
        return next(home, DomandActivity.class);
    }

    private static TextView rowShowing(RecyclerView list, String text) {
        // Both the rows and the text are awaited, because the list fills asynchronously and
        // withText needs the text already present.
        waitFor(text + " in the list", () -> !rows(list).isEmpty() && texts(list).contains(text));
        return withText(list, text);
    }

    private static View rowOf(RecyclerView list, View child) {
        // This climbs from the text to the list's direct child, its row. The child must lie inside
        // list, or the climb runs past the top.
        while (child.getParent() != list) {
            child = (View) child.getParent();
        }
        return child;
    }

    @Test
    public void customersOrderReachesTheSaleFormWithItsCustomer() throws Exception {
        List<Object> orders = ids("order");
        // The shop orders 4 of item "52" from the supplier, and the tap count and the "4" checks
        // below rely on this amount.
        assertEquals(100, call("f/orderinfo/save", token(BOSS, BOSS_PASSWORD), "tradeDate", "2026-04-01", "sellerId", SUPPLIER_CODE,
                "sellerName", SUPPLIER, "items", "[{\"id\":\"52\",\"productName\":\"示例矿泉水\",\"productionName\":\"示例饮品有限公司\","
                        + "\"specificationType\":\"550\",\"unit\":\"ml\",\"count\":4}]").get("code").getAsInt());
        Map<String, Object> order = added("order", orders);

        DomandActivity demand = demandAsSupplier();
        ViewPager pager = demand.findViewById(R.id.viewpager);
        // Page 0 of the pager holds orders, and a row is found by the order number the backend
        // stored.
        tap(rowShowing(pager.getChildAt(0).findViewById(R.id.rc_list), (String) order.get("orderNo")));
        OrderGoodDetailActivity detail = next(demand, OrderGoodDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.rc_stock);
        waitFor("the order's foods", () -> !rows(items).isEmpty());
        assertTrue(texts(detail).contains(SHOP));
        assertTrue(texts(items).contains("数量：4"));

        tap(withText(detail, "销售订单"));
        FoodSealListActivity sale = next(detail, FoodSealListActivity.class);
        RecyclerView batches = sale.findViewById(R.id.rc_food);
        View batch = rowOf(batches, rowShowing(batches, "批次号：20240415B"));
        // Four taps on the batch's add button match the ordered count, which the form then shows
        // in tv_datanum.
        for (int i = 0; i < 4; i++) {
            tap(batch.findViewById(R.id.text_add));
        }
        tap(sale.findViewById(R.id.tv_next));
        FoodSealProcumentActivity form = next(sale, FoodSealProcumentActivity.class);
        assertEquals(SHOP, ((TextView) form.findViewById(R.id.tv_kehu)).getText().toString());
        assertEquals(SHOP_CODE, ((TextView) form.findViewById(R.id.tv_gys)).getText().toString());
        assertEquals("4", ((TextView) form.findViewById(R.id.tv_datanum)).getText().toString());

        List<Object> sales = ids("sale");
        // Saving finishes the form; the new sale must name the shop's code as its next wholesaler,
        // and the order's status must move to "1".
        tap(form.findViewById(R.id.title_other1));
        waitFor("the sale", form::isFinishing);
        assertEquals(SHOP_CODE, added("sale", sales).get("nextWholesalerId"));
        assertEquals("1", row("order", order.get("id")).get("status"));
    }

    @Test
    public void customersReturnRequestIsAgreed() throws Exception {
        // The supplier sells to the shop, the shop stocks the goods and asks to return one.
        List<Object> purchases = ids("purchase");
        // This sale sells 3 of batch "62" at price "2" to the shop, and the backend turns it into
        // the shop's purchase record, found through the purchase snapshot.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nextWholesalerId", SHOP_CODE);
        data.put("nextWholesaler", SHOP);
        data.put("socialCreditCode", SHOP_CODE);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", "62");
        line.put("count", 3);
        line.put("foodPrice", "2");
        Map<String, Object> sale = new LinkedHashMap<>();
        sale.put("data", data);
        sale.put("list", java.util.Collections.singletonList(line));
        postJson("app/productdetail/productDetailInfo/save", supplierToken(), sale);
        Map<String, Object> record = added("purchase", purchases);
        String shop = token(BOSS, BOSS_PASSWORD);
        // The shop takes all 3 into stock; the item's redundantOne carries the batch id "62".
        assertEquals(100, call("app/purchase/recordDetail/acceptance", shop, "type", "in", "documentNum", (String) record.get("documentNum"),
                "paymentMethod", "3", "items", "[{\"redundantOne\":\"62\",\"count\":3}]").get("code").getAsInt());
        @SuppressWarnings("unchecked")
        Map<String, Object> back = new LinkedHashMap<>(((List<Map<String, Object>>) record.get("details")).get(0));
        back.put("count", 1);
        back.put("reason", "质量问题");
        List<Object> returns = ids("returnOrder");
        assertEquals(100, call("f/returnOrderinfo/save", shop, "id", (String) record.get("id"), "sellerId", SUPPLIER_CODE, "sellerName", SUPPLIER,
                "items", new Gson().toJson(java.util.Collections.singletonList(back)), "sellerPerson", "李四", "sellerPhone", MANAGER).get("code").getAsInt());
        Map<String, Object> request = added("returnOrder", returns);

        DomandActivity demand = demandAsSupplier();
        tap(withText(demand, "下游退货"));
        ViewPager pager = demand.findViewById(R.id.viewpager);
        // Page 1 of the pager holds returns, and it is filled only after the 下游退货 tab is tapped.
        RecyclerView list = pager.getChildAt(1).findViewById(R.id.rc_list);
        TextView number = rowShowing(list, (String) request.get("orderNo"));
        // Before the review, the request's row must show 待审核.
        assertTrue(texts(rowOf(list, number)).contains("待审核"));
        tap(number);
        ReturnmanagerDetailsActivity review = next(demand, ReturnmanagerDetailsActivity.class);
        RecyclerView items = review.findViewById(R.id.rc_food);
        waitFor("the returned foods", () -> !rows(items).isEmpty());
        assertTrue(texts(review).contains("退货审核"));
        assertTrue(texts(review).contains(SHOP));
        assertTrue(texts(items).contains("示例矿泉水"));

        // Submitting finishes the review screen; the stored request's status then has to be "2".
        tap(review.findViewById(R.id.btn_submit));
        waitFor("the review", review::isFinishing);
        assertEquals("处理成功", latestToast());
        assertEquals("2", row("returnOrder", request.get("id")).get("status"));
    }
}
