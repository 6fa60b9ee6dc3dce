/*
 * Logs in as BOSS, opens 人员管理, and drives the staff screen against the backend. addAndFind creates
 * a salesperson through the add form with an SMS code, then filters the list by name. row and
 * listed read the RecyclerView's rows as text, and user looks up the stored account by mobile to
 * check what was saved. Each test adds its own person with a nanoTime-based name and phone, so
 * runs do not clash with each other or with seeded staff such as 张三.
 */
package com.quavalia.myapplication.ui.home.own;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Manage staff from 我的 → 人员管理 (list, search, add, view, edit, set as administrator, deactivate). */
@RunWith(RobolectricTestRunner.class)
public class StaffJobTest {

    private static PersonManagerActivity openStaff() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "我的"));
        tap(home.findViewById(R.id.rl_person));
        PersonManagerActivity staff = next(home, PersonManagerActivity.class);
        // Waiting for the seeded 张三 makes sure the list has loaded before a test reads or filters
        // it.
        waitFor("the staff list", () -> listed(staff).contains("张三"));
        return staff;
    }

    /** Adds a salesperson through 添加人员 with the SMS code sent to the phone, then finds the row by searching the name. */
    private static View addAndFind(PersonManagerActivity staff, String name, String phone, File photo) {
        tap(staff.findViewById(R.id.fl_btn));
        PersonManagerAddActivity add = next(staff, PersonManagerAddActivity.class);
        // A null photo skips the picture step. Otherwise the picker started by btn_img is answered
        // directly with a RESULT_OK intent whose data is the file's Uri.
        if (photo != null) {
            tap(add.findViewById(R.id.btn_img));
            Intent picked = new Intent().setData(Uri.fromFile(photo));
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        }
        type(add.findViewById(R.id.edit_usersName), name);
        type(add.findViewById(R.id.edit_idcard), "110101900101123");
        type(add.findViewById(R.id.edit_phone), phone);
        tap(add.findViewById(R.id.text_vertifyPhoneCode));
        // The SMS code only exists in the backend after the app reports it sent, so this wait must
        // come before lastSmsCode.
        waitFor("the SMS code", () -> "验证码发送成功".equals(latestToast()));
        type(add.findViewById(R.id.edit_phoneCode), backend().lastSmsCode(phone));
        type(add.findViewById(R.id.edit_password), "Abc@12345");
        tap(add.findViewById(R.id.btn_subimt));
        waitFor("the person to be saved", add::isFinishing);
        assertEquals("添加成功", latestToast());
        // Typing the name into the search field filters the list, so row() can find the new person
        // among the visible rows.
        type(staff.findViewById(R.id.edit_userName), name);
        return row(staff, name);
    }

    /** The texts of every row the list holds (laid out at full length). */
    private static List<String> listed(PersonManagerActivity staff) {
        List<String> all = new ArrayList<>();
        for (View row : rows((RecyclerView) staff.findViewById(R.id.rc_user))) {
            all.addAll(texts(row));
        }
        return all;
    }

    private static View row(PersonManagerActivity staff, String name) {
        RecyclerView list = staff.findViewById(R.id.rc_user);
        // A one-element array lets the waitFor lambda hand back the matching row, because a lambda
        // can only capture effectively final locals. The loop does not break, so if several rows
        // contain the name, the last one wins.
        View[] found = new View[1];
        waitFor(name + " in the list", () -> {
            for (View row : rows(list)) {
                if (texts(row).contains(name)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Map<String, Object> user(String phone) {
        for (Map<String, Object> u : backend().table("user")) {
            if (phone.equals(u.get("mobile"))) {
                return u;
            }
        }
        // Returns null when no account has that mobile; callers that go on to call get then fail
        // with NullPointerException.
        return null;
    }

    private static String phone() {
        // Builds 139 followed by nanoTime modulo 10^8, zero-padded to eight digits; for example,
        // nanoTime 123456789012 gives 56789012 and so 13956789012.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void addedPersonIsStoredFoundBySearchAndShownInDetail() throws Exception {
        PersonManagerActivity staff = openStaff();
        // The seeded BOSS row must show role 老板, phone 13800000001 and status 正常.
        assertTrue(listed(staff).containsAll(Arrays.asList("角色：老板", "手机号：13800000001", "账号状态：正常")));
        File photo = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×40 bitmap compressed to JPEG gives the picker a real image file to upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String name = "员工" + System.nanoTime(), phone = phone();

        View row = addAndFind(staff, name, phone, photo);

        // A row's texts come in this order: name, role, phone, status. A newly added person is 销售员
        // and 正常.
        assertEquals(Arrays.asList(name, "角色：销售员", "手机号：" + phone, "账号状态：正常"), texts(row));
        Map<String, Object> stored = user(phone);
        assertEquals("1", stored.get("companyId"));
        // The backend holds the MD5 of the password, so comparing with MD5Util.md5 checks the
        // plain password the form sent.
        assertEquals(MD5Util.md5("Abc@12345"), stored.get("password"));
        // The stored photo value must name a file that the backend actually holds.
        assertNotNull(backend().file((String) stored.get("photo")));

        tap(row.findViewById(R.id.img_look));
        PersonManagerAddActivity detail = next(staff, PersonManagerAddActivity.class);
        assertEquals("人员详情", ((TextView) detail.findViewById(R.id.title_text1)).getText().toString());
        assertTrue(texts(detail).containsAll(Arrays.asList(name, "110101900101123", phone)));
        // img_look opens the 人员详情 mode, which must hide the submit button.
        assertFalse(detail.findViewById(R.id.btn_subimt).isShown());
    }

    @Test
    public void personIsEditedWithoutACodeWhileThePhoneStays() throws Exception {
        PersonManagerActivity staff = openStaff();
        String name = "员工" + System.nanoTime(), phone = phone();
        View row = addAndFind(staff, name, phone, null);

        tap(row.findViewById(R.id.img_status));
        // img_status opens the same activity in 人员编辑 mode instead.
        PersonManagerAddActivity edit = next(staff, PersonManagerAddActivity.class);
        assertEquals("人员编辑", ((TextView) edit.findViewById(R.id.title_text1)).getText().toString());
        type(edit.findViewById(R.id.edit_usersName), name + "改");
        // Only the name changes, and no SMS code is requested, because the phone stays the same.
        tap(edit.findViewById(R.id.btn_subimt));
        waitFor("the edit to be saved", edit::isFinishing);

        assertEquals("修改成功", latestToast());
        assertEquals(name + "改", user(phone).get("name"));
        // The unchanged hash shows that an edit sent without a new password keeps the old one.
        assertEquals(MD5Util.md5("Abc@12345"), user(phone).get("password"));
    }

    @Test
    public void settingAsAdministratorAndDeactivatingReloadTheOwnCompanysStaff() throws Exception {
        PersonManagerActivity staff = openStaff();
        String name = "员工" + System.nanoTime(), phone = phone();
        View row = addAndFind(staff, name, phone, null);

        tap(row.findViewById(R.id.img_edit));
        tap(withText(latestDialog(), "设为管理员"));
        // The row is found again inside the wait, since the role text only changes once the list
        // reloads; the backend marks an administrator with userType "1".
        waitFor("the new role", () -> texts(row(staff, name)).contains("角色：管理员"));
        assertEquals("1", user(phone).get("userType"));

        // The reload after each change lists this company's staff again.
        type(staff.findViewById(R.id.edit_userName), "");
        // Clearing the search must bring back both the seeded 张三 and the new person.
        waitFor("the whole list", () -> listed(staff).contains("张三") && listed(staff).contains(name));
        tap(staff.findViewById(R.id.title_other1));
        row(staff, name).findViewById(R.id.box).performClick();
        tap(staff.findViewById(R.id.nicespinner));
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 of the spinner's popup list is the choice that cancels the checked accounts.
        // performItemClick gets a view built by the adapter, as a real tap on that item would.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        waitFor("the account to be cancelled", () -> texts(row(staff, name)).contains("账号状态：注销"));
        assertEquals("1", user(phone).get("delFlag"));
        // The reload leaves no one checked, so the same choice again changes no one.
        tap(staff.findViewById(R.id.nicespinner));
        // The popup is looked up again after the second tap, rather than reusing the first one.
        choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertEquals("请先勾选人员", latestToast());
        assertEquals("1", user(phone).get("delFlag"));
        assertTrue(listed(staff).contains("张三"));
        for (View r : rows((RecyclerView) staff.findViewById(R.id.rc_user))) {
            // Each row's third text is 手机号： followed by the mobile; stripping the prefix gives the
            // key for user(). Every listed person must belong to company 1.
            String mobile = texts(r).get(2).substring("手机号：".length());
            assertEquals(mobile, "1", user(mobile).get("companyId"));
        }
    }
}
