/*
 * Runs a full self-inspection. The location is fixed through three system properties, and the 经营自律
 * cell opens the list. The upload screen loads a two-item template, one generated JPEG is returned
 * per item, and the submission is checked in the backend's selfsupervise table. The list is then
 * resumed so it reloads; its first row must show the stored createDate, and the detail shows both
 * items and opens the photo viewer with the stored photo's URL.
 */
package com.quavalia.myapplication.ui.managerdiscipline;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Self-inspection (经营自律): submit one with a photo per template item and the location, then list and view it. */
@RunWith(RobolectricTestRunner.class)
public class SelfInspectionJobTest {

    @After
    public void noFix() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    /**
     * Clears earlier started activities so that next returns the one this tap starts. It then taps
     * rl on every cell whose text_title is 经营自律.
     */
    private static ManagerDisciplineActivity open(HomeActivity home) {
        shadowOf(home).clearNextStartedActivities();
        for (View cell : rows((RecyclerView) home.findViewById(R.id.rc_list))) {
            if ("经营自律".contentEquals(((TextView) cell.findViewById(R.id.text_title)).getText())) {
                tap(cell.findViewById(R.id.rl));
            }
        }
        return next(home, ManagerDisciplineActivity.class);
    }

    /** A photo as the camera hands it back: a file path in the result Intent. */
    private static Intent photo() throws Exception {
        // A 64×48 JPEG at quality 90 written to a temp file, whose file Uri becomes the result
        // Intent's data.
        File f = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    @Test
    public void inspectionIsSentWithItsPhotosAndLocationThenListedAndShown() throws Exception {
        // The stored record must carry exactly these three values, as checked below, and the
        // fine-location permission is granted beforehand.
        System.setProperty("location.latitude", "39.915");
        System.setProperty("location.longitude", "116.404");
        System.setProperty("location.address", "北京市东城区示例路1号");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        ManagerDisciplineActivity list = open(home);
        tap(list.findViewById(R.id.title_other));
        ManagerDisciplineUploadFileActivity upload = next(list, ManagerDisciplineUploadFileActivity.class);
        ViewGroup items = upload.findViewById(R.id.ll_file);
        // The template loads asynchronously; two child views mean both items are in place.
        waitFor("the template", () -> items.getChildCount() == 2);
        assertTrue(texts(upload).containsAll(Arrays.asList("请按示例照片拍摄以下位置",
                "经营场所全景（每月至少完成一次经营自查）", "食品贮存区（每月至少完成一次经营自查）")));

        // For each item, tapping img_2 starts an activity for result, and that same request is
        // answered with RESULT_OK and a new photo, so each item gets its own file.
        for (int i = 0; i < items.getChildCount(); i++) {
            tap(items.getChildAt(i).findViewById(R.id.img_2));
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
        }
        tap(withText(upload, "提交"));
        waitFor("the inspection to be sent", upload::isFinishing);
        assertEquals("自查记录提交成功", latestToast());

        // The first row of selfsupervise is taken as this submission.
        Map<String, Object> stored = backend().table("selfsupervise").get(0);
        assertEquals("116.404", stored.get("longitude"));
        assertEquals("39.915", stored.get("latitude"));
        assertEquals("北京市东城区示例路1号", stored.get("address"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> photos = (List<Map<String, Object>>) stored.get("attachments");
        // There are two attachments, one per template item, and each photo path must resolve to a
        // file the backend holds.
        assertEquals(2, photos.size());
        for (Map<String, Object> p : photos) {
            assertNotNull(backend().file((String) p.get("photo")));
        }

        // Back on the list, which reloads as it comes to the front again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        RecyclerView rows = list.findViewById(R.id.rc_list);
        // Waits until the adapter has rows and the first one shows this createDate, so an earlier,
        // stale load does not pass.
        waitFor("the new inspection in the list", () -> rows.getAdapter().getItemCount() > 0
                && texts(rows(rows).get(0)).contains(stored.get("createDate")));
        assertEquals(Arrays.asList("提交时间：", stored.get("createDate"), "查看 >"), texts(rows(rows).get(0)));
        tap(withText(rows(rows).get(0), "查看 >"));
        ManagerDisciplineDetailsActivity detail = next(list, ManagerDisciplineDetailsActivity.class);
        waitFor("the detail", () -> ((ViewGroup) detail.findViewById(R.id.ll_file)).getChildCount() == 2);
        assertTrue(texts(detail).containsAll(Arrays.asList("经营场所全景（参考图片）", "实际拍摄（经营场所全景）图片",
                "食品贮存区（参考图片）", "实际拍摄（食品贮存区）图片")));
        // Tapping the first item's img_2 shows the PicDailogFragment, whose list argument must
        // start with the backend base URL followed by the stored photo path.
        tap(((ViewGroup) detail.findViewById(R.id.ll_file)).getChildAt(0).findViewById(R.id.img_2));
        DialogFragment viewer = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PicDailogFragment");
        assertEquals(backend().baseUrl() + photos.get(0).get("photo"), viewer.getArguments().getStringArrayList("list").get(0));
    }
}
