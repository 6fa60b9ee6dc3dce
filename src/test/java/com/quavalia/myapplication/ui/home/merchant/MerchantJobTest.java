/*
 * Robolectric tests of merchants (商户信息) as the boss: adding an abroad supplier and a home producer
 * through AddMerchantActivity, and editing a merchant created through the API. After each save the
 * test reads the merchant row from backend() by name with stored(), then finds the merchant in the
 * list with row() and opens MerchantDetailActivity to check the shown fields and flags. pickArea
 * and findList step through the address dialog's list levels in order: province, then city, then
 * county.
 */
package com.quavalia.myapplication.ui.home.merchant;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Suppliers and manufacturers (商户信息): list, view, add and edit, at home or abroad. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobTest {

    private static MerchantListActivity merchants() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "商户信息"));
        return next(home, MerchantListActivity.class);
    }

    private static Map<String, Object> stored(String name) {
        // Returns null when no merchant has this name.
        return backend().table("merchant").stream().filter(m -> name.equals(m.get("name"))).findFirst().orElse(null);
    }

    /** Searches the list for the name and waits for its row. */
    private static TextView row(MerchantListActivity list, String name) {
        // The search text filters the list down to this merchant.
        type(list.findViewById(R.id.edit_content), name);
        RecyclerView rows = list.findViewById(R.id.rc_stock);
        // Waits until the list holds exactly one item whose name matches, so the returned view is
        // not a stale row from before the search.
        waitFor(name + " in the list", () -> rows.getAdapter().getItemCount() == 1 && !rows(rows).isEmpty()
                && name.contentEquals(((TextView) rows(rows).get(0).findViewById(R.id.text_name)).getText()));
        return rows(rows).get(0).findViewById(R.id.text_name);
    }

    /** Taps a radio button or check box, which takes taps without a click listener of its own. */
    private static void check(View button) {
        // Fails if the button is hidden, so only buttons a user could tap are used.
        assertTrue(button.isShown());
        button.performClick();
        settle();
    }

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /** Picks the named entry of the address dialog's current level. */
    private static void pickArea(String name) {
        // Each pick replaces the dialog's list with the next level, so the list is looked up again
        // every call.
        ListView levels = findList(latestDialog());
        for (int i = 0; i < levels.getAdapter().getCount(); i++) {
            if (name.equals(levels.getAdapter().getItem(i))) {
                // Clicks position i with a null view and id i, as a tap on that entry would.
                levels.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // Fails when the current level has no entry with this name.
        throw new AssertionError(name + " not offered");
    }

    /**
     * Depth-first search of the view tree; returns the first ListView found, or null if there is
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void abroadSupplierIsAddedThroughTheCountrySearchAndShown() throws Exception {
        MerchantListActivity list = merchants();
        tap(list.findViewById(R.id.title_other1));
        AddMerchantActivity add = next(list, AddMerchantActivity.class);
        // rbt_other switches the form to an abroad merchant, which uses the fields ending in 2.
        check(add.findViewById(R.id.rbt_other));
        type(add.findViewById(R.id.edit_areasearch), "日本");
        // Typing a country opens a dialog with the matches; the test waits for its list.
        waitFor("the countries found", () -> latestDialog().findViewById(R.id.rc_type) != null);
        RecyclerView countries = latestDialog().findViewById(R.id.rc_type);
        rows(countries);
        tap(withText(countries, "日本"));
        String name = "东京示例商事" + System.nanoTime();
        type(add.findViewById(R.id.edit_company2), name);
        // Here edit_phoneCode2 takes the contact name and edit_password2 takes the phone number.
        type(add.findViewById(R.id.edit_socialcode2), "JP0100-01-000001");
        type(add.findViewById(R.id.edit_address2), "東京都千代田区丸の内1-1");
        type(add.findViewById(R.id.edit_phoneCode2), "山田");
        type(add.findViewById(R.id.edit_password2), "0312345678");
        tap(add.findViewById(R.id.btn_submit));
        // The add screen finishes once the save has returned.
        waitFor("the save", add::isFinishing);
        assertEquals("添加成功", latestToast());
        Map<String, Object> saved = stored(name);
        // The country picked in the search is stored with its code and name.
        assertEquals("392", saved.get("countryCode"));
        assertEquals("日本", saved.get("country"));
        // Stored as a supplier even though no box was ticked on the abroad form.
        assertEquals("1", saved.get("isSupplier"));

        tap(row(list, name));
        MerchantDetailActivity detail = next(list, MerchantDetailActivity.class);
        waitFor("the merchant", () -> ((TextView) detail.findViewById(R.id.edit_company2)).length() > 0);
        // edit_company22 shows the country on the details screen.
        assertEquals("日本", ((TextView) detail.findViewById(R.id.edit_company22)).getText().toString());
        assertEquals(name, ((TextView) detail.findViewById(R.id.edit_company2)).getText().toString());
        assertTrue("设为供应商", checked(detail, R.id.checbox_gongyingshang2));
        assertFalse("仅管理员可见", checked(detail, R.id.checbox_admin2));
    }

    @Test
    public void homeProducerIsAddedWithAreaAndLicencePhotoAndShownWithItsFlags() throws Exception {
        MerchantListActivity list = merchants();
        tap(list.findViewById(R.id.title_other1));
        AddMerchantActivity add = next(list, AddMerchantActivity.class);
        String name = "示例调味品厂" + System.nanoTime();
        type(add.findViewById(R.id.edit_company), name);
        type(add.findViewById(R.id.edit_socialcode), "91110105MA0000009X");
        // edit_principal takes the licence number and edit_foodPermmit takes the address.
        type(add.findViewById(R.id.edit_principal), "SC10311010500009");
        type(add.findViewById(R.id.edit_foodPermmit), "朝阳区示例路9号");
        // Opens the address dialog; the three picks fill province, city and county.
        tap(add.findViewById(R.id.text_province));
        pickArea("北京市");
        pickArea("北京市");
        pickArea("朝阳区");
        type(add.findViewById(R.id.edit_phoneCode), "孙七");
        type(add.findViewById(R.id.edit_password), "13912345678");
        // After ticking checbox_gongyingshang, the stored record has isProduce "1" and isSupplier
        // "0", as the asserts below show.
        check(add.findViewById(R.id.checbox_gongyingshang));
        check(add.findViewById(R.id.checbox_admin));
        File licence = File.createTempFile("licence", ".jpg");
        // A few bytes are enough, because the upload is only compared byte for byte.
        Files.write(licence.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        tap(add.findViewById(R.id.btn_selectImg1));
        Intent picked = new Intent().setData(Uri.fromFile(licence));
        // The image picker does not run, so the picked file is delivered as the result of the
        // intent the screen started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        tap(add.findViewById(R.id.btn_submit));
        waitFor("the save", add::isFinishing);
        assertEquals("添加成功", latestToast());
        Map<String, Object> saved = stored(name);
        assertEquals("1", saved.get("isProduce"));
        assertEquals("0", saved.get("isSupplier"));
        assertEquals("1", saved.get("onlyAdmin"));
        assertEquals("北京市 北京市 朝阳区", saved.get("province") + " " + saved.get("city") + " " + saved.get("county"));
        // The stored licensePhoto names an uploaded file whose bytes equal the picked file's.
        assertArrayEquals(Files.readAllBytes(licence.toPath()), backend().file((String) saved.get("licensePhoto")));

        // tv_1 switches the list to producers, where this non-supplier merchant is listed.
        check(list.findViewById(R.id.tv_1));
        tap(row(list, name));
        MerchantDetailActivity detail = next(list, MerchantDetailActivity.class);
        waitFor("the merchant", () -> ((TextView) detail.findViewById(R.id.edit_company)).length() > 0);
        assertEquals("SC10311010500009", ((TextView) detail.findViewById(R.id.edit_xukezheng)).getText().toString());
        assertFalse("设为供应商", checked(detail, R.id.checbox_gongyingshang));
        assertTrue("仅管理员可见", checked(detail, R.id.checbox_admin));
    }

    @Test
    public void editedMerchantIsSavedUnderTheSameRecord() throws Exception {
        String name = "示例粮油商行" + System.nanoTime();
        // Creates the merchant through the API, with an empty id for a new record; code 100 is the
        // success reply.
        assertEquals(100, call("f/merchant/save", token(BOSS, BOSS_PASSWORD), "id", "", "name", name, "code", "91110106MA0000008Y",
                "address", "丰台区示例路8号", "foodNumber", "JY11101060000008", "expirationDate", "2030-01-01", "person", "周八",
                "phone", "13912340008", "isProduce", "0", "isSupplier", "1", "onlyAdmin", "0",
                "province", "北京市", "city", "北京市", "county", "西城区").get("code").getAsInt());
        MerchantListActivity list = merchants();
        // The name's parent is the row view that holds the edit icon.
        View row = (View) row(list, name).getParent();
        tap(row.findViewById(R.id.img_edit));
        AddMerchantActivity edit = next(list, AddMerchantActivity.class);
        // The edit form fills in after opening, so the test waits for the existing name.
        waitFor("the merchant", () -> name.contentEquals(((TextView) edit.findViewById(R.id.edit_company)).getText()));
        // The title shows that the form is editing, not adding.
        assertEquals("修改商户信息", ((TextView) edit.findViewById(R.id.title_text2)).getText().toString());
        type(edit.findViewById(R.id.edit_phoneCode), "吴九");
        type(edit.findViewById(R.id.edit_password), "13912340009");
        tap(edit.findViewById(R.id.btn_submit));
        waitFor("the save", edit::isFinishing);
        assertEquals("修改成功", latestToast());
        // Exactly one record with this name: the edit updated the record instead of adding one.
        assertEquals(1, backend().table("merchant").stream().filter(m -> name.equals(m.get("name"))).count());
        assertEquals("吴九", stored(name).get("person"));
        assertEquals("13912340009", stored(name).get("phone"));
        // Fields left alone, such as the province, keep their values.
        assertEquals("北京市", stored(name).get("province"));
    }
}
