package com.quavalia.myapplication.ui.login;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Read the service agreement and the privacy policy, from the login screen and from 我的. */
@RunWith(RobolectricTestRunner.class)
public class AgreementJobTest {

    /** Opens the page the link leads to and checks its title and the page it loads. */
    private static void reads(Activity from, String link, String title, String page) throws Exception {
        tap(withText(from, link));
        ServiceagreementActivity screen = next(from, ServiceagreementActivity.class);
        assertEquals(title, texts(screen).get(0));
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/" + page, url);
    }

    @Test
    public void theLoginScreenLinksOpenBothTexts() throws Exception {
        Activity login = launchApp();
        reads(login, "《服务协议》", "校园食品自律服务协议", "service.html");
        reads(login, "《隐私政策》", "校园食品自律隐私政策", "xieyi.html");
    }

    @Test
    public void mineOpensBothTexts() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "我的"));
        reads(home, "服务协议", "校园食品自律服务协议", "service.html");
        reads(home, "隐私政策", "校园食品自律隐私政策", "xieyi.html");
    }
}
