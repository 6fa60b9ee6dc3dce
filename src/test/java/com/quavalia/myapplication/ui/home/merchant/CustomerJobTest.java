/*
 * Robolectric tests of the customer (客户) list reached from 商户信息 as the boss. The 客户 tab starts
 * KehuListActivity for a result, and customers() launches that activity itself from the queued
 * intent and waits for rows. One test opens a customer's details. The other taps the producer and
 * supplier links and hands the result back to MerchantListActivity with result(), which must then
 * switch to the matching tab.
 */
package com.quavalia.myapplication.ui.home.merchant;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse customers (商户信息 → 客户) and look up a customer company. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobTest {

    private static MerchantListActivity merchants() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "商户信息"));
        return next(home, MerchantListActivity.class);
    }

    private static KehuListActivity customers(MerchantListActivity merchants) {
        tap(merchants.findViewById(R.id.tv_3));
        // The tab starts KehuListActivity for a result; the test peeks that intent and launches
        // the activity itself.
        KehuListActivity customers = launch(KehuListActivity.class, shadowOf(merchants).peekNextStartedActivityForResult().intent);
        RecyclerView list = customers.findViewById(R.id.rc_stock);
        // The customer list loads after launch, so callers get it only once rows exist.
        waitFor("the customers", () -> !rows(list).isEmpty());
        return customers;
    }

    private static boolean shows(RecyclerView list, String name) {
        rows(list);
        return texts(list).contains(name);
    }

    /**
     * Local text helper: the TextView's current text as a String.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void customerCompanyIsLookedUpFromTheList() throws Exception {
        KehuListActivity customers = customers(merchants());
        tap(withText(customers.findViewById(R.id.rc_stock), "示例食品供应有限公司"));
        KehuDetailActivity detail = next(customers, KehuDetailActivity.class);
        // The details load after opening, so the test waits for a company name before comparing
        // fields.
        waitFor("the company", () -> text(detail, R.id.edit_company).length() > 0);
        assertEquals("示例食品供应有限公司", text(detail, R.id.edit_company));
        assertEquals("李四", text(detail, R.id.edit_person));
        assertEquals("13800000002", text(detail, R.id.edit_phone));
        assertEquals("食品批发", text(detail, R.id.edit_time));
    }

    @Test
    public void supplierAndProducerLinksOpenTheirOwnTabs() throws Exception {
        MerchantListActivity merchants = merchants();
        RecyclerView list = merchants.findViewById(R.id.rc_stock);

        KehuListActivity customers = customers(merchants);
        tap(customers.findViewById(R.id.tv_scdw));
        // Delivers KehuListActivity's result back to the merchant list.
        result(merchants, customers);
        // tv_1 is the producer (生产单位) tab radio.
        assertTrue("生产单位", ((RadioButton) merchants.findViewById(R.id.tv_1)).isChecked());
        waitFor("the producers", () -> shows(list, "示例乳业有限公司"));

        Thread.sleep(1000); // AntiShakeUtils drops a second tap on 客户 within a second
        customers = customers(merchants);
        tap(customers.findViewById(R.id.tv_gys));
        result(merchants, customers);
        assertTrue("供应商", ((RadioButton) merchants.findViewById(R.id.tv_2)).isChecked());
        // The supplier tab must show the supplier and drop the producer, proving that the list was
        // reloaded.
        waitFor("the suppliers", () -> shows(list, "示例食品供应有限公司") && !shows(list, "示例乳业有限公司"));
    }
}
