/*
 * Checks logging out and forced logout on the home screen under Robolectric, through AppDriver
 * helpers. One test logs out from Mine; the other changes the logged-in staff account on the
 * server with the boss's token. Both tests require the home activity to finish and LoginActivity
 * to start next.
 */
package com.quavalia.supervise.ui.home;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.login.LoginActivity;
import com.quavalia.myapplication.ui.widget.PhoneEdittextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out, and the forced logout when the server ends the session (code 101). */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Test
    public void quitGoesBackToTheLoginScreen() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "我的"));
        tap(withText(home, "退出登录"));
        toRunningHome(home, home);
        assertTrue(home.isFinishing());
        LoginActivity login = next(home, LoginActivity.class);
        // The login screen is expected to come back with the phone number of the account that just
        // left already filled in.
        assertEquals(BOSS, ((PhoneEdittextWidget) login.findViewById(R.id.ed_loginUser)).getText());
    }

    @Test
    public void anAccountCancelledMeanwhileIsSentBackToTheLoginScreen() throws Exception {
        String boss = newAccount("Boss@1234");
        String staff = newStaff(boss, "Boss@1234", "Staff@1234");
        HomeActivity home = login(staff, "Staff@1234");
        String id = (String) backend().table("user").stream().filter(u -> staff.equals(u.get("mobile"))).findFirst().get().get("id");
        // Sends the staff id as a one-item ids list, signed by the boss, while the staff stays
        // logged in on the home screen.
        call("f/entuser/entUser/setupNormals", token(boss, "Boss@1234"), "ids", id + ",");
        // Tapping Mine is the only step after that call, so this is the step that must meet the
        // ended session.
        tap(withText(home, "我的"));
        toRunningHome(home, home);
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
    }
}
