/*
 * Tests resetting a password by SMS from two starting points, using three shared steps.
 * verifyPhone enters the phone, reads the code the backend sent for it and confirms; setPassword
 * types the new password twice and confirms; logIn signs in on a given login screen. From the
 * login screen, the reset finishes its own screen and the new password then logs in. From the
 * profile, the reset ends the running home screen, and the next screen started is the login.
 */
package com.quavalia.myapplication.ui.login;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.own.OwnDataActivity;
import com.quavalia.myapplication.ui.widget.PhoneEdittextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password with an SMS code, from the login screen or from my profile. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

    /** On the phone-number screen: asks for the SMS code, types it and goes on to the new-password screen. */
    static ChangePsdNextActivity verifyPhone(ChangePsdPhoneActivity screen, String phone) {
        type(screen.findViewById(R.id.edit_phone), phone);
        tap(withText(screen, "获取验证码"));
        // Waiting for the success toast makes sure the request has reached the backend before
        // lastSmsCode is read for this phone.
        waitFor("the SMS code", () -> "验证码发送成功".equals(latestToast()));
        type(screen.findViewById(R.id.edit_codec), backend().lastSmsCode(phone));
        tap(withText(screen, "确定"));
        return next(screen, ChangePsdNextActivity.class);
    }

    static void setPassword(Activity screen, String password) {
        // Both password fields take the same value before the confirm tap.
        type(screen.findViewById(R.id.edit_code1), password);
        type(screen.findViewById(R.id.edit_code2), password);
        tap(withText(screen, "确定"));
    }

    static HomeActivity logIn(LoginActivity login, String phone, String password) {
        ((PhoneEdittextWidget) login.findViewById(R.id.ed_loginUser)).setText(phone);
        type(login.findViewById(R.id.text_loginPassword), password);
        tap(login.findViewById(R.id.btn_login));
        return next(login, HomeActivity.class);
    }

    @Test
    public void fromTheLoginScreenTheNewPasswordIsSetAndLogsIn() throws Exception {
        // A fresh account with a known old password, so that the reset does not change credentials
        // other tests rely on.
        String phone = newAccount("Old@12345");
        LoginActivity login = (LoginActivity) launchApp();
        tap(withText(login, "忘记密码"));
        ChangePsdNextActivity next = verifyPhone(next(login, ChangePsdPhoneActivity.class), phone);
        setPassword(next, "New@12345");
        waitFor("the reset", next::isFinishing);
        assertEquals("密码修改成功，请重新登录", latestToast());
        // Logging in with the new password on the same login activity must reach a screen that
        // shows 首页.
        assertTrue(texts(logIn(login, phone, "New@12345")).contains("首页"));
    }

    @Test
    public void fromMyProfileTheResetEndsTheSessionAndGoesBackToLogin() throws Exception {
        String phone = newAccount("Old@12345");
        HomeActivity home = login(phone, "Old@12345");
        tap(withText(home, "我的"));
        tap(withText(home, "个人信息"));
        OwnDataActivity own = next(home, OwnDataActivity.class);
        tap(withText(own, "修改密码"));
        // The profile's change-password dialog offers 忘记密码？, which starts the same
        // phone-verification screen as the login path.
        tap(withText(latestDialog(), "忘记密码？"));
        ChangePsdNextActivity next = verifyPhone(next(own, ChangePsdPhoneActivity.class), phone);
        setPassword(next, "New@12345");
        // Returning to the running home screen after the reset must leave that screen finishing,
        // so the login screen is the next one started.
        toRunningHome(next, home);
        assertTrue(home.isFinishing());
        logIn(next(home, LoginActivity.class), phone, "New@12345");
    }
}
