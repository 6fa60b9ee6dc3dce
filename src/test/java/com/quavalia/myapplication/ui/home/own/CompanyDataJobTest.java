/*
 * Robolectric test of the company data screen (企业信息) for a freshly registered account. It opens 我的
 * so that the profile loads into the stored login, then checks the company fields shown. It
 * changes the expiry date through a date dialog and replaces the 营业执照 photo through a delivered
 * picker result. Each change is checked both in the company row in backend() and on screen, and
 * the photo is also checked in the login stored in shared preferences.
 */
package com.quavalia.myapplication.ui.home.own;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.util.SharePresTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** Company data: the licence photos and their expiry date. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDataJobTest {

    private static Map<String, Object> company(String entname) {
        // get() throws when no company has this name.
        return backend().table("company").stream().filter(c -> entname.equals(c.get("entname"))).findFirst().get();
    }

    /**
     * Depth-first search of the dialog's views for its DatePicker; returns null if there is none.
     */
    private static DatePicker datePicker(View root) {
        if (root instanceof DatePicker) {
            return (DatePicker) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCompanyIsShownAndItsExpiryDateAndLicencePhotoAreReplaced() throws Exception {
        // A new account per run; the company name is derived from its phone number, so it is
        // unique.
        String phone = newAccount("Boss@1234");
        String entname = "测试商行" + phone;
        HomeActivity home = login(phone, "Boss@1234");
        tap(withText(home, "我的"));
        // 我的 loads my profile (findMe), which adds the licence photos and their expiry date to the stored login.
        waitFor("my profile", () -> stored(home).getExpirationDate() != null);
        tap(withText(home, "企业信息"));
        CompanyDataActivity screen = next(home, CompanyDataActivity.class);
        // Fields include the licence number "JY1" + phone and the current expiry date.
        assertTrue(texts(screen).containsAll(Arrays.asList(entname, "北京市海淀区测试路3号", "王五", phone, "JY1" + phone, "2031-01-31")));

        tap(withText(screen, "有效期至"));
        // DatePicker months count from zero, so (2032, 5, 30) is 2032-06-30.
        datePicker(latestDialog()).updateDate(2032, 5, 30);
        tap(withText(latestDialog(), "确定"));
        // The date must be both stored and confirmed by the 修改成功 toast.
        waitFor("the new date to be saved", () -> "2032-06-30".equals(company(entname).get("expirationDate")) && "修改成功".equals(latestToast()));
        assertTrue(texts(screen).contains("2032-06-30"));

        tap(withText(screen, "营业执照"));
        File image = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 64×40 PNG to stand in for the picked photo.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().setData(Uri.fromFile(image));
        // Delivers the file as the result of the image picker intent the screen started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The same photo path must reach the company row and the stored login.
        waitFor("the new photo in the company and the stored login", () -> company(entname).get("licensePhoto") != null
                && company(entname).get("licensePhoto").equals(stored(screen).getLicensePhoto()));
        assertArrayEquals(Files.readAllBytes(image.toPath()), backend().file(stored(screen).getLicensePhoto()));
        assertEquals("2032-06-30", company(entname).get("expirationDate"));
    }

    /**
     * The login as stored in shared preferences, parsed from its JSON.
     */
    private static LoginBeanData stored(Activity screen) {
        return new Gson().fromJson(SharePresTools.getInstance(screen, "login_user").getStringShare("login_user_info"), LoginBeanData.class);
    }
}
