/*
 * Each test creates a fresh account, logs in, and passes the old-password check through
 * confirmOldPassword. It then changes either the password or the phone number, and expects the app
 * to return to the home screen with a toast that asks for a new login. Finally, logInAgain signs
 * in with the changed credentials.
 */
package com.quavalia.myapplication.ui.home.own;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.login.ChangePsdNext2Activity;
import com.quavalia.myapplication.ui.login.ChangePsdPhone2Activity;
import com.quavalia.myapplication.ui.login.LoginActivity;
import com.quavalia.myapplication.ui.widget.PhoneEdittextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the password, or the phone number, after checking the old password; then log in again. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneJobTest {

    /** 我的 → 个人信息 → the row → the old-password dialog. */
    private static OwnDataActivity confirmOldPassword(HomeActivity home, String row, String password) {
        tap(withText(home, "我的"));
        tap(withText(home, "个人信息"));
        OwnDataActivity own = next(home, OwnDataActivity.class);
        tap(withText(own, row));
        // The password field and the 确定 button are both looked up in latestDialog(), so the
        // old-password dialog must be the latest one shown.
        type(latestDialog().findViewById(R.id.text_content), password);
        tap(withText(latestDialog(), "确定"));
        return own;
    }

    private static void logInAgain(HomeActivity home, String user, String password) {
        // A successful change finishes the home screen and leads to the login screen, so home must
        // already be finishing here.
        assertTrue(home.isFinishing());
        LoginActivity login = next(home, LoginActivity.class);
        ((PhoneEdittextWidget) login.findViewById(R.id.ed_loginUser)).setText(user);
        type(login.findViewById(R.id.text_loginPassword), password);
        tap(login.findViewById(R.id.btn_login));
        // Reaching HomeActivity from the login screen is what proves the new credentials are
        // accepted.
        next(login, HomeActivity.class);
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() throws Exception {
        // A fresh account is used so that changing its password or phone leaves the shared BOSS
        // login untouched.
        String phone = newAccount("Old@12345");
        HomeActivity home = login(phone, "Old@12345");
        ChangePsdNext2Activity next = next(confirmOldPassword(home, "修改密码", "Old@12345"), ChangePsdNext2Activity.class);
        type(next.findViewById(R.id.edit_code1), "New@12345");
        type(next.findViewById(R.id.edit_code2), "New@12345");
        tap(withText(next, "确定"));
        toRunningHome(next, home);
        assertEquals("密码修改成功，请重新登录", latestToast());
        logInAgain(home, phone, "New@12345");
    }

    @Test
    public void theNewPhoneNumberIsTheLogin() throws Exception {
        String phone = newAccount("Old@12345");
        // This number is the one to switch to; the SMS code sent to it is read back with
        // backend().lastSmsCode.
        String newPhone = freePhone();
        HomeActivity home = login(phone, "Old@12345");
        ChangePsdPhone2Activity screen = next(confirmOldPassword(home, "手机号", "Old@12345"), ChangePsdPhone2Activity.class);
        type(screen.findViewById(R.id.edit_phone), newPhone);
        tap(withText(screen, "获取验证码"));
        // The code can only be read once the app reports it was sent, so the wait comes before
        // lastSmsCode.
        waitFor("the SMS code", () -> "验证码发送成功".equals(latestToast()));
        type(screen.findViewById(R.id.edit_codec), backend().lastSmsCode(newPhone));
        tap(withText(screen, "确定"));
        toRunningHome(screen, home);
        assertEquals("手机号修改成功，请重新登录", latestToast());
        // The password did not change, so the old one must now work together with the new phone
        // number.
        logInAgain(home, newPhone, "Old@12345");
    }
}
