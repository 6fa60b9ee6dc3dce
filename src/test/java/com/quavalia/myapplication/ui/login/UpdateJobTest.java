/*
 * Covers the update check against the version the backend advertises. With version 2, the launch
 * screen shows an offer with its release notes, and 立即更新 opens a DownloadDialog. The downloaded
 * file is then handed to the package installer through an ACTION_VIEW intent. From 我的, with the
 * backend at version 1, the check reports that the app is current and no download starts.
 */
package com.quavalia.myapplication.ui.login;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.widget.dialog.DownloadDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Check for an update and install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    /**
     * Runs after every test, so a raised version does not carry over into later tests.
     */
    @After
    public void backToTheAppsOwnVersion() {
        backend().setAppVersion(1);
    }

    @Test
    public void theLaunchScreenOffersANewVersionAndHandsTheDownloadedFileToTheInstaller() throws Exception {
        // Raising the backend to version 2 makes the launch check find a newer version.
        backend().setAppVersion(2);
        LoginActivity login = (LoginActivity) launchApp();
        // The offer arrives after an asynchronous check, so the test waits for a dialog to exist.
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(latestDialog()).contains("发现新版本"));
        assertTrue(texts(latestDialog()).contains("1. 修复已知问题\n2. 优化进货查验流程"));
        assertTrue(withText(latestDialog(), "立即更新").performClick());
        // The dialog is kept in a field so its closing can still be checked after the installer
        // starts.
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog);
        assertTrue(texts(latestDialog()).contains("正在下载新版本"));

        // peek waits without consuming the intent; getNextStartedActivity then takes it.
        waitFor("the installer", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the intent points to must hold exactly the bytes the backend serves as the APK.
        assertArrayEquals(backend().file("files/app-release.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        waitFor("the download dialog to close", () -> !download.isShowing());
    }

    @Test
    public void checkUpdateInMineSaysTheAppIsUpToDate() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "我的"));
        tap(withText(home, "检查更新"));
        waitFor("the answer", () -> "您的客户端已经是最新版本。".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }
}
