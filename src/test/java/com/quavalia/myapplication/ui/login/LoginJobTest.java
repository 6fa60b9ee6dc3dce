/*
 * Checks login from the launcher. A single-company account lands on home with its login saved as
 * JSON in the "login_user" preferences, and a multi-company account stores the company it picked.
 * Missing or wrong credentials keep the user on the login screen with a toast. stored reads the
 * saved JSON back into LoginBeanData for these checks.
 */
package com.quavalia.myapplication.ui.login;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.widget.PhoneEdittextWidget;
import com.quavalia.myapplication.util.SharePresTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in from the launcher, with one company or with several. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Reads the key login_user_info from the login_user preference file and parses it with Gson
     * into a LoginBeanData.
     */
    private static LoginBeanData stored(android.content.Context context) {
        return new Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBeanData.class);
    }

    @Test
    public void oneCompanyGoesHomeWithTheLoginStored() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        LoginBeanData user = stored(home);
        assertEquals(BOSS, user.getLoginName());
        // A non-empty token shows that the server's answer was stored, not just the typed name.
        assertTrue(user.getToken().length() > 0);
        assertTrue(texts(home).contains("我的"));
    }

    @Test
    public void severalCompaniesAreListedAndTheChosenOneIsCheckedIn() throws Exception {
        // loginToCompany picks the named company from the list that several companies bring up.
        HomeActivity home = loginToCompany(MANAGER, MANAGER_PASSWORD, "示例食品供应有限公司");
        assertEquals("示例食品供应有限公司", stored(home).getEntname());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheScreensHint() throws Exception {
        // The checks follow the screen's own order: empty phone first, then empty password, then
        // the server's answer.
        LoginActivity login = (LoginActivity) launchApp();
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", latestToast());
        ((PhoneEdittextWidget) login.findViewById(R.id.ed_loginUser)).setText(BOSS);
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", latestToast());
        type(login.findViewById(R.id.text_loginPassword), "wrong-password");
        tap(login.findViewById(R.id.btn_login));
        // The wait skips the earlier 请输入 hints, which are still the latest toast right after the
        // tap.
        waitFor("the failure", () -> latestToast() != null && !latestToast().startsWith("请输入"));
        assertEquals("用户名或密码错误", latestToast());
        // No activity was started, so the failure leaves the user on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
