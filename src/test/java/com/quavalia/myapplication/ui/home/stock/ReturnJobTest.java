/*
 * Drives the buyer's return flow under Robolectric. A sale of water to the buyer is accepted into
 * stock, and the stocked line is opened in the return form. Submitting the form creates a return
 * order, which is checked both on screen and in the backend's returnOrder table. stockedPurchases
 * and returnForm are the shared entry steps, and myReturns narrows the backend rows to company id
 * "1". The second test submits repeatedly to make more than one page of returns, then checks
 * searching, paging without repeats and the order's detail screen.
 */
package com.quavalia.myapplication.ui.home.stock;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.TradeSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.returnmanager.ReturnDetailsActivity;
import com.quavalia.myapplication.ui.home.returnmanager.ReturnManagerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 退货管理: goods bought from the supplier and taken into stock go back to it, and
 * the company follows its return orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnJobTest {

    /** The buyer's stocked purchases, from the grid's 退货管理. */
    private static StockListActivity stockedPurchases() throws Exception {
        HomeActivity buyer = buyerHome();
        return go(buyer, withText(buyer, "退货管理"), StockListActivity.class);
    }

    /**
     * Opens the stocked row labelled with the document number plus the "(销转采)" suffix. It then
     * waits until tv_number shows that number and the reason list is non-empty, so callers can
     * read lines and pick reasons without racing the form's load.
     */
    private static ReturnDetailsActivity returnForm(StockListActivity stocked, String doc) {
        ReturnDetailsActivity form = go(stocked, rowText(stocked.findViewById(R.id.rc_stock), doc + " (销转采)"), ReturnDetailsActivity.class);
        waitFor("the record and the reasons", () -> doc.equals(text(form, R.id.tv_number)) && !form.getResaonList().isEmpty());
        return form;
    }

    /**
     * Keeps only rows whose buyerCompanyId is the string "1"; a row with no such field is dropped
     * too, since "1".equals(null) is false.
     */
    private static List<Map<String, Object>> myReturns() {
        List<Map<String, Object>> mine = backend().table("returnOrder");
        mine.removeIf(o -> !"1".equals(o.get("buyerCompanyId")));
        return mine;
    }


    @Test
    public void stockedGoodsGoBackToTheSupplierInTheChosenCountForTheChosenReason() throws Exception {
        // Two units are stocked so that one minus tap leaves 1, a count that differs from the
        // stock of 2 and so proves the chosen count is what gets sent.
        String doc = sellWaterToBuyer(2);
        acceptAll(doc);
        StockListActivity stocked = stockedPurchases();
        ReturnDetailsActivity form = returnForm(stocked, doc);
        RecyclerView lines = form.findViewById(R.id.rc_food);
        String line = "批次号：" + WATER_BATCH_NUMBER;
        // Before any change the line shows a stock of 2 and the default reason 质量问题.
        assertTrue(texts(row(lines, line)).containsAll(asList("库存数量：2", "质量问题")));
        // One tap on text_less: 2 − 1 = 1, which the subtotal in tv_allnum must reflect.
        tap(row(lines, line).findViewById(R.id.text_less));
        assertEquals("数量小计：1", text(form, R.id.tv_allnum));
        // The reason is picked from the dialog's rv_back list, and the row must then show it in
        // place of the default.
        tap(row(lines, line).findViewById(R.id.spinner_reason));
        tap(rowText(latestDialog().findViewById(R.id.rv_back), "临近保质期"));
        assertTrue(texts(row(lines, line)).contains("临近保质期"));

        // Submitting through tv_th leads to the return list, and the toast confirms the return
        // went upstream for review.
        ReturnManagerListActivity returns = go(form, form.findViewById(R.id.tv_th), ReturnManagerListActivity.class);
        assertEquals("发起退货,等待上游审核", latestToast());
        // The order is found by documentNum. Status "1" and reason "2" are the values the backend
        // holds for this just-submitted return and for the reason picked above.
        Map<String, Object> order = myReturns().stream().filter(o -> doc.equals(o.get("documentNum"))).findFirst().get();
        assertEquals(SUPPLIER, order.get("sellerName"));
        assertEquals("1", order.get("status"));
        @SuppressWarnings("unchecked")
        Map<String, Object> item = ((List<Map<String, Object>>) order.get("orderItems")).get(0);
        assertEquals(1, item.get("count"));
        assertEquals("2", item.get("reason"));
        // The call serves only as a lookup that a row of the return list shows the new orderNo;
        // its result is unused.
        rowText(returns.findViewById(R.id.rc_stock), (String) order.get("orderNo"));
    }

    @Test
    public void theReturnRecordsPageOnWithoutRepeatsAndOpenOneOrder() throws Exception {
        // One stocked unit is enough, because each pass below returns the same stocked line again.
        String doc = sellWaterToBuyer(1);
        acceptAll(doc);
        StockListActivity stocked = stockedPurchases();
        // Enough return orders for a second page: the stocked water is returned again and again.
        Intent again = returnForm(stocked, doc).getIntent();
        do {
            // Each pass launches a fresh form from the saved intent, waits for it to load, submits
            // it and waits for it to finish. The loop stops once 16 returns exist, one more than
            // the 15-row first page.
            ReturnDetailsActivity form = launch(ReturnDetailsActivity.class, again);
            waitFor("the record and the reasons", () -> doc.equals(text(form, R.id.tv_number)) && !form.getResaonList().isEmpty());
            tap(form.findViewById(R.id.tv_th));
            waitFor("the return", form::isFinishing);
        } while (myReturns().size() < 16);
        // all is counted after the loop, so it is above 16 only when returns already existed. The
        // second page must then hold min(all, 30) rows.
        int all = myReturns().size();
        String newest = (String) myReturns().get(0).get("orderNo");

        // title_other1 on the stocked list opens the return list.
        ReturnManagerListActivity returns = go(stocked, stocked.findViewById(R.id.title_other1), ReturnManagerListActivity.class);
        RecyclerView list = returns.findViewById(R.id.rc_stock);
        waitFor("the first page", () -> rows(list).size() == 15);
        // Typed quickly, two searches are on their way at once; the first page shows once.
        type(returns.findViewById(R.id.edit_content), SUPPLIER.substring(0, 2));
        type(returns.findViewById(R.id.edit_content), SUPPLIER);
        // After both searches have settled, the count must still be 15 and not 30, which shows the
        // later response did not append to the earlier one.
        settle();
        assertEquals(15, rows(list).size());
        pullUp(returns.findViewById(R.id.easylayout), list);
        waitFor("the second page", () -> rows(list).size() == Math.min(all, 30));
        // Each row's TH-prefixed number goes into a set, and equal sizes mean no order appears
        // twice across the two pages; a row without such a number makes findFirst().get() throw.
        Set<String> numbers = new HashSet<>();
        for (View row : rows(list)) {
            numbers.add(texts(row).stream().filter(t -> t.startsWith("TH")).findFirst().get());
        }
        assertEquals(rows(list).size(), numbers.size());

        // The newest order's row opens its detail screen, which must name the supplier, the
        // contact, the product and a returned quantity of 1.
        ReturnmanagerDetailsActivity order = go(returns, rowText(list, newest), ReturnmanagerDetailsActivity.class);
        waitFor("the order", () -> newest.equals(text(order, R.id.tv_number)));
        assertTrue(texts(order).containsAll(asList(SUPPLIER, "李四", "13800000002", "示例矿泉水", "退货数量：1")));
    }

    /** A finger drags the list up from its end, which asks for the next page. */
    private static void pullUp(View layout, RecyclerView list) {
        rows(list);
        // A down at y=900, a move to y=300 50 ms later and an up at 100 ms form a 600-pixel upward
        // drag, all stamped from the single uptime base t.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }
}
