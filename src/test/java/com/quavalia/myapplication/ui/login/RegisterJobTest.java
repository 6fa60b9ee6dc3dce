/*
 * Registers a company with a new phone number. The empty form is first rejected; then every field
 * is filled, a province is chosen in its dialog, and a generated PNG is handed back as the picked
 * licence image. After the form finishes, the backend's company and user tables and its stored
 * file are compared with what was entered. A login with the new phone and password must then store
 * the same company and person.
 */
package com.quavalia.myapplication.ui.login;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.foodseal.MerchantActivity;
import com.quavalia.myapplication.util.MD5Util;
import com.quavalia.myapplication.util.SharePresTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

/** Register a company account from the login screen, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void theRegisteredCompanyAndBossCanLogIn() throws Exception {
        // A phone number not yet registered, which also makes the company name, credit code and
        // licence number unique for this run.
        String phone = freePhone();
        String entname = "新注册食品店" + phone;
        LoginActivity login = (LoginActivity) launchApp();
        tap(withText(login, "注册账号"));
        MerchantActivity form = next(login, MerchantActivity.class);
        tap(withText(form, "注册"));
        // Tapping 注册 on the empty form is rejected with a request for the credit code.
        assertEquals("请输入社会统一信用代码", latestToast());

        type(form.findViewById(R.id.edit_entname), entname);
        type(form.findViewById(R.id.edit_companyId), "93" + phone);
        type(form.findViewById(R.id.edit_foodLicensing), "JY2" + phone);
        type(form.findViewById(R.id.edit_name), "孙七");
        type(form.findViewById(R.id.edit_cardnum), "310115198808084569");
        type(form.findViewById(R.id.edit_mobile), phone);
        type(form.findViewById(R.id.edit_password), "Reg@12345");
        tap(form.findViewById(R.id.text_province));
        // The dialog's default province is accepted and then read back from text_province, so the
        // address check below holds whichever province that is.
        tap(withText(latestDialog(), "确定"));
        String province = ((TextView) form.findViewById(R.id.text_province)).getText().toString();
        type(form.findViewById(R.id.edit_detailAddress), "测试路8号");
        tap(form.findViewById(R.id.btn_selectImg1));
        // A 60×40 PNG written to a temp file is what the image picker returns below.
        File licence = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().setData(Uri.fromFile(licence));
        // Taken from the started screens, so that the login below finds the home screen as the next one.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // The picked file's name appears in edit_address.
        assertEquals(licence.getName(), ((TextView) form.findViewById(R.id.edit_address)).getText().toString());
        tap(withText(form, "注册"));
        waitFor("the registration", form::isFinishing);
        assertEquals("注册成功", latestToast());

        Map<String, Object> company = backend().table("company").stream().filter(c -> entname.equals(c.get("entname"))).findFirst().get();
        // The backend stores the credit code as laterUniscid and the address as the province
        // followed by the detail address.
        assertEquals("93" + phone, company.get("laterUniscid"));
        assertEquals(province + "测试路8号", company.get("address"));
        // The uploaded annex must equal the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(licence.toPath()), backend().file((String) company.get("annex")));
        Map<String, Object> boss = backend().table("user").stream().filter(u -> phone.equals(u.get("mobile"))).findFirst().get();
        // The boss's password is stored as its MD5 hash, not as typed.
        assertEquals(MD5Util.md5("Reg@12345"), boss.get("password"));

        HomeActivity home = login(phone, "Reg@12345");
        // The login stored after sign-in must carry the new company and the person entered on the
        // form.
        LoginBeanData stored = new Gson().fromJson(SharePresTools.getInstance(home, "login_user").getStringShare("login_user_info"), LoginBeanData.class);
        assertEquals(entname, stored.getEntname());
        assertEquals("孙七", stored.getName());
    }
}
