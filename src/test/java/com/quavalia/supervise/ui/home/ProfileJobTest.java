/*
 * Checks the profile flows of a logged-in user, comparing what the screens show with the backend's
 * user row and stored files. One test edits the name and ID card through edit dialogs on
 * OwnDataActivity, then uploads an avatar there. The other uploads an avatar from Mine. It then
 * sends unrelated EventBus strings and checks that the avatar and the stored photo survive them.
 * Avatar uploads are driven by answering the screen's own started-for-result intent with a
 * generated PNG.
 */
package com.quavalia.supervise.ui.home;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.app.mylibrary.tools.EventBusUtil;
import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.own.OwnDataActivity;
import com.quavalia.myapplication.util.SharePresTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

/** View and edit my profile: name, ID card and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * Looks the row up again on each call, matching by mobile. It throws NoSuchElementException
     * when no user has that phone.
     */
    private static Map<String, Object> user(String phone) {
        return backend().table("user").stream().filter(u -> phone.equals(u.get("mobile"))).findFirst().get();
    }

    /** An image picked in the gallery, as the picker hands it back. */
    private static Intent picked(File image) throws Exception {
        // The stream is closed before the Uri is returned, so the whole 48x48 PNG is on disk when
        // the app reads it and when the test compares bytes. The PNG's exact bytes become the
        // reference for the uploaded file.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(image));
    }

    @Test
    public void aSalespersonChangesNameIdCardAndAvatarOnTheProfileScreen() throws Exception {
        String boss = newAccount("Boss@1234");
        String phone = newStaff(boss, "Boss@1234", "Staff@1234");
        HomeActivity home = login(phone, "Staff@1234");
        tap(withText(home, "我的"));
        tap(withText(home, "个人信息"));
        OwnDataActivity own = next(home, OwnDataActivity.class);

        tap(withText(own, "姓名"));
        assertEquals("修改姓名", texts(latestDialog()).get(0));
        type(latestDialog().findViewById(R.id.text_content), "赵小六");
        tap(withText(latestDialog(), "确定"));
        waitFor("the new name", () -> texts(own).contains("赵小六"));

        tap(withText(own, "身份证号"));
        type(latestDialog().findViewById(R.id.text_content), "110101199003071234");
        tap(withText(latestDialog(), "确定"));
        // The two numbers share their first 17 digits, so the rejection here depends only on the
        // last one, 4 versus 3.
        assertEquals("请输入正确的身份证号", latestToast());
        type(latestDialog().findViewById(R.id.text_content), "110101199003071233");
        tap(withText(latestDialog(), "确定"));
        waitFor("the new ID card", () -> texts(own).contains("110101199003071233"));
        // Both edits must reach the server's user row, not just the screen.
        assertEquals("赵小六", user(phone).get("name"));
        assertEquals("110101199003071233", user(phone).get("cardnum"));

        tap(withText(own, "头像"));
        File image = File.createTempFile("avatar", ".png");
        // Tapping the avatar must first start an activity for result. Otherwise
        // getNextStartedActivityForResult gives null. Its intent is answered with RESULT_OK and
        // the picked file, as a gallery would.
        shadowOf(own).receiveResult(shadowOf(own).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(image));
        // Waits for both the non-empty photo field and the success toast, so neither alone ends
        // the wait.
        waitFor("the avatar", () -> !"".equals(user(phone).get("photo")) && "头像设置成功".equals(latestToast()));
        // The server must hold byte-for-byte the PNG written by picked().
        assertArrayEquals(Files.readAllBytes(image.toPath()), backend().file((String) user(phone).get("photo")));
    }

    @Test
    public void theAvatarPickedOnMineIsUploadedAndOtherScreensEventsAreNotTakenForOne() throws Exception {
        String phone = newAccount("Boss@1234");
        HomeActivity home = login(phone, "Boss@1234");
        tap(withText(home, "我的"));
        ImageView avatar = home.findViewById(R.id.img_head);
        tap(avatar);
        File image = File.createTempFile("avatar", ".png");
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(image));
        waitFor("the avatar", () -> !"".equals(user(phone).get("photo")) && "头像设置成功".equals(latestToast()));
        // Kept so the later checks can prove the events did not change the stored photo.
        String photo = (String) user(phone).get("photo");
        assertArrayEquals(Files.readAllBytes(image.toPath()), backend().file(photo));
        // Mine then reloads my profile (findMe) and shows the stored photo from the server.
        waitFor("the avatar to show", () -> photo.equals(new Gson().fromJson(SharePresTools.getInstance(home, "login_user").getStringShare("login_user_info"),
                LoginBeanData.class).getPhoto()) && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.loadfail);

        // Sent by the stock-acceptance, return-review and sale screens when they are done, and by the company choice at login.
        EventBusUtil.send("statusNumbers");
        EventBusUtil.send("refresh_getBatchInfo");
        EventBusUtil.send("finish");
        // Lets the three events be handled before the avatar is checked.
        settle();
        // Taken for an image path, an event name would replace the avatar with the failure image.
        assertNotEquals(R.mipmap.loadfail, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // The events must not trigger another upload that changes the stored photo.
        assertEquals(photo, user(phone).get("photo"));
    }
}
