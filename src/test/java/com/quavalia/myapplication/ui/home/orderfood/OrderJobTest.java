/*
 * Robolectric tests of ordering goods (订货管理) as the boss. One test builds an order on screen: it
 * picks the supplier and then the foods, each from an activity started for a result and launched
 * by the test, and hands each choice back with result(). After submitting, it finds the saved
 * order as the one whose id was not in the table before. The other test places an order through
 * the API, finds it under the 采购方 filter, cancels it and checks the stored status.
 */
package com.quavalia.myapplication.ui.home.orderfood;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.merchant.MerchantListActivity;
import com.quavalia.myapplication.ui.home.stock.InpendentProductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Order goods from a supplier (订货管理), then track and cancel the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    /**
     * Supplier's name and social credit code; the code is stored as the order's sellerId.
     */
    private static final String SUPPLIER = "示例食品供应有限公司", SUPPLIER_CODE = "91110000MA0000002B";

    private static OrderGoodsActivity ordering() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "订货管理"));
        return next(home, OrderGoodsActivity.class);
    }

    /** Opens the screen of class cls that from started, passing over the pickers it opened before. */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // A one-slot array, so the lambda can keep the match it finds.
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            // Drains every started intent and keeps the last one for cls, skipping the pickers
            // that the screen started before.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return launch(cls, found[0]);
    }

    /** The order stored since the ids of before were taken. */
    private static Map<String, Object> newOrder(List<Object> before) {
        // The first order whose id was not taken before; get() throws if no order was added.
        return backend().table("order").stream().filter(o -> !before.contains(o.get("id"))).findFirst().get();
    }

    private static List<Object> orderIds() {
        return backend().table("order").stream().map(o -> o.get("id")).collect(java.util.stream.Collectors.toList());
    }

    private static View rowShowing(RecyclerView list, String text) {
        // Waits for a row with this text, then returns the first such row.
        waitFor(text + " in the list", () -> rows(list).stream().anyMatch(r -> texts(r).contains(text)));
        return rows(list).stream().filter(r -> texts(r).contains(text)).findFirst().get();
    }

    @Test
    public void orderForTheSuppliersFoodsIsSaved() throws Exception {
        OrderGoodsActivity order = ordering();
        tap(order.findViewById(R.id.tv_gys));
        // The supplier list is started for a result; the test launches it from the queued intent.
        MerchantListActivity suppliers = launch(MerchantListActivity.class, shadowOf(order).peekNextStartedActivityForResult().intent);
        tap(rowShowing(suppliers.findViewById(R.id.rc_stock), SUPPLIER).findViewById(R.id.text_name));
        result(order, suppliers);

        // Once the supplier is chosen, the order screen starts the foods picker, again for a
        // result.
        InpendentProductionActivity foods = launch(InpendentProductionActivity.class, shadowOf(order).peekNextStartedActivityForResult().intent);
        View water = rowShowing(foods.findViewById(R.id.rc_food), "示例矿泉水");
        // Selecting the row and tapping text_add twice gives the 3 units checked below.
        water.findViewById(R.id.box).performClick();
        tap(water.findViewById(R.id.text_add));
        tap(water.findViewById(R.id.text_add));
        tap(foods.findViewById(R.id.tv_next));
        result(order, foods);
        assertTrue(texts(order).contains("示例矿泉水"));
        assertTrue(texts(order).contains("数量小计：3"));

        List<Object> before = orderIds();
        // title_other1 submits the order, and the app then opens the order list.
        tap(order.findViewById(R.id.title_other1));
        OrderFoodListActivity list = opened(order, OrderFoodListActivity.class);
        assertEquals("添加成功", latestToast());
        Map<String, Object> saved = newOrder(before);
        assertEquals(SUPPLIER_CODE, saved.get("sellerId"));
        // Besides its credit code, the supplier is stored with company id "2".
        assertEquals("2", saved.get("sellerCompanyId"));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) saved.get("items")).get(0);
        assertEquals("示例矿泉水", item.get("productName"));
        assertEquals(3, ((Number) item.get("count")).intValue());
        // The new order is listed with the status "未查验".
        assertTrue(texts(rowShowing(list.findViewById(R.id.rc_food), (String) saved.get("orderNo"))).contains("未查验"));
    }

    @Test
    public void myOrderIsFoundUnderTheBuyerFilterAndCancelled() throws Exception {
        List<Object> before = orderIds();
        // Places the 5-unit order through the API; code 100 is the success reply.
        assertEquals(100, call("f/orderinfo/save", token(BOSS, BOSS_PASSWORD), "tradeDate", "2026-03-01", "sellerId", SUPPLIER_CODE,
                "sellerName", SUPPLIER, "items", "[{\"id\":\"52\",\"productName\":\"示例矿泉水\",\"productionName\":\"示例饮品有限公司\","
                        + "\"specificationType\":\"550\",\"unit\":\"ml\",\"count\":5}]").get("code").getAsInt());
        Map<String, Object> placed = newOrder(before);
        String orderNo = (String) placed.get("orderNo");

        OrderGoodsActivity order = ordering();
        tap(order.findViewById(R.id.title_other2));
        OrderFoodListActivity list = next(order, OrderFoodListActivity.class);
        RecyclerView orders = list.findViewById(R.id.rc_food);
        rowShowing(orders, orderNo);
        tap(list.findViewById(R.id.spinner));
        // The spinner shows its entries in a popup window; the first entry, 采购方, is picked.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) filter.getContentView();
        assertEquals("采购方", entries.getAdapter().getItem(0));
        entries.performItemClick(null, 0, 0);
        // Waits until the latest dialog has closed, meaning the filtered list has loaded.
        waitFor("the filtered list", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        tap(rowShowing(orders, orderNo));

        OrderGoodDetailActivity detail = next(list, OrderGoodDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.rc_stock);
        waitFor("the order's foods", () -> !rows(items).isEmpty());
        assertTrue(texts(detail).contains(SUPPLIER));
        assertTrue(texts(items).contains("数量：5"));
        tap(detail.findViewById(R.id.btn_cancle));
        // Cancelling asks for confirmation in a dialog before it is sent.
        tap(latestDialog().findViewById(R.id.text_sure));
        waitFor("the cancel", detail::isFinishing);
        assertEquals("订单撤销成功", latestToast());
        // A cancelled order is stored with status "2".
        assertEquals("2", backend().table("order").stream().filter(o -> orderNo.equals(o.get("orderNo"))).findFirst().get().get("status"));
    }
}
