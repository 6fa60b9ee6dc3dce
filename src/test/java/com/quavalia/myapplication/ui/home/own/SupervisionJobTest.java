/*
 * Opens 我的 → 监督检查 as BOSS and checks both lists of JianduActivity against backend data. The
 * records list (rc1) is checked with its filter by conclusion and the report page a record opens.
 * In the notifications list (rc2), a notification is answered with an opinion, two picked photos
 * and a camera picture. The backend's inform row is then read to confirm what was stored. Finally,
 * the notification is reopened to see the answer shown in place of the form.
 */
package com.quavalia.myapplication.ui.home.own;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.wonderkiln.camerakit.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Supervision records and notifications (我的 → 监督检查), and answering a notification. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionJobTest {

    private static JianduActivity open() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "我的"));
        tap(home.findViewById(R.id.rl_crash));
        return next(home, JianduActivity.class);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 64×48 bitmap compressed at quality 90 gives real JPEG bytes, used both for the
        // picked photo files and for the camera picture.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String file(String name) throws Exception {
        // createTempFile adds a random part to the name, so two calls with "photo" give two
        // different files.
        File f = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(jpeg());
        }
        return f.getPath();
    }

    @Test
    public void recordsAreFilteredAndARecordOpensItsReportPage() throws Exception {
        JianduActivity jiandu = open();
        RecyclerView records = jiandu.findViewById(R.id.rc1);
        waitFor("the records", () -> records.getAdapter().getItemCount() > 0);
        // The first record's texts, in order: title, date, inspectors, the type label and value,
        // and conclusion 否.
        assertEquals(Arrays.asList("检查记录", "2024-05-10", "检查人员：王检查,赵检查", "检查类型：", "日常监督检查", "检查结论：否"),
                texts(rows(records).get(0)));

        tap(withText(rows(records).get(0), "2024-05-10"));
        InfolistCheckActivity record = next(jiandu, InfolistCheckActivity.class);
        WebView page = record.findViewById(R.id.web);
        waitFor("the report page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The report page is baseUrl plus page/record/ and the record's id, here 801.
        assertEquals(backend().baseUrl() + "page/record/801", shadowOf(page).getLastLoadedUrl());

        tap(jiandu.findViewById(R.id.tv_department));
        RecyclerView choices = latestDialog().findViewById(R.id.rc_dialog);
        // Picking 是 filters to records whose conclusion is 是; the wait expects an empty list,
        // which matches the record above having 否.
        for (View row : rows(choices)) {
            if (texts(row).contains("是")) {
                tap(withText(row, "是"));
            }
        }
        waitFor("the records with issues", () -> records.getAdapter().getItemCount() == 0);
        assertEquals("是", ((TextView) jiandu.findViewById(R.id.tv_department)).getText().toString());
    }

    @Test
    public void notificationIsAnsweredWithOpinionPhotosAndThePersonsPicture() throws Exception {
        JianduActivity jiandu = open();
        // btn_2 switches to the notifications tab, whose list is rc2.
        jiandu.findViewById(R.id.btn_2).performClick();
        RecyclerView notices = jiandu.findViewById(R.id.rc2);
        waitFor("the notifications", () -> notices.getAdapter().getItemCount() > 0);
        tap(withText(rows(notices).get(0), "2024-05-12"));
        DetailActivity detail = next(jiandu, DetailActivity.class);
        // ll_op is the reply form; once the notification is answered, the reopened screen must
        // show ll_detail and hide ll_op.
        waitFor("the reply form", () -> detail.findViewById(R.id.ll_op).isShown());
        assertEquals(backend().baseUrl() + "page/inform/82", shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl());

        String opinion = "已整改完毕" + System.nanoTime();
        type(detail.findViewById(R.id.edit_contentqd), opinion);
        // The photo grid is the first child of rc_shopphoto. Its first row holds the img_photo
        // that starts the picker, and it is still there after two photos are added (three rows).
        RecyclerView photos = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.rc_shopphoto)).getChildAt(0);
        tap(rows(photos).get(0).findViewById(R.id.img_photo));
        // Two files come back through ClipData, as from a multi-select picker: the first is the
        // raw Uri item, and the second is added to it.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(new File(file("photo"))));
        two.addItem(new ClipData.Item(Uri.fromFile(new File(file("photo")))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals(3, rows(photos).size());
        tap(detail.findViewById(R.id.btn_submit));
        ((CameraView) detail.findViewById(R.id.camera)).deliverImage(jpeg());
        waitFor("the answer to be sent", detail::isFinishing);
        assertEquals("提交成功", latestToast());

        Map<String, Object> inform = null;
        // Keeps the last inform row with id 82; if there is none, inform stays null and the
        // asserts fail with NullPointerException.
        for (Map<String, Object> row : backend().table("inform")) {
            if ("82".equals(row.get("id"))) {
                inform = row;
            }
        }
        // The stored row must have isUpdate "1", the opinion as dissent, a stored file behind
        // autodyne, and exactly the two picked photos.
        assertEquals("1", inform.get("isUpdate"));
        assertEquals(opinion, inform.get("dissent"));
        assertNotNull(backend().file((String) inform.get("autodyne")));
        @SuppressWarnings("unchecked")
        List<String> stored = (List<String>) inform.get("photosList");
        assertEquals(2, stored.size());

        Thread.sleep(1000); // the row ignores a second tap within a second
        tap(withText(rows(notices).get(0), "2024-05-12"));
        DetailActivity answered = next(jiandu, DetailActivity.class);
        waitFor("the answer", () -> answered.findViewById(R.id.ll_detail).isShown());
        assertTrue(texts(answered).contains("提交意见：" + opinion));
        assertFalse(answered.findViewById(R.id.ll_op).isShown());
        RecyclerView shown = answered.findViewById(R.id.rc_shopphoto2);
        // The answered view lists the two stored photos in rc_shopphoto2.
        assertEquals(2, shown.getAdapter().getItemCount());
    }
}
