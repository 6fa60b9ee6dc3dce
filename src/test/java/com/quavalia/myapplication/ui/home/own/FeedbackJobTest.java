/*
 * Drives the feedback screen as BOSS through 我的 → 意见反馈, submits a text, and then finds the stored
 * row in the backend's feedback table to check its appType, appVersion and userId.
 */
package com.quavalia.myapplication.ui.home.own;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Send feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void theFeedbackIsStoredWithTheAppVersion() throws Exception {
        // The nanoTime suffix makes the content unique per run, so the lookup below finds this
        // run's row and not an older one with the same text.
        String content = "扫码入库时希望能连续扫码 " + System.nanoTime();
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(withText(home, "我的"));
        tap(withText(home, "意见反馈"));
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        type(feedback.findViewById(R.id.edit_content), content);
        tap(withText(feedback, "提交"));
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("反馈成功", latestToast());
        // findFirst().get() throws NoSuchElementException when no stored row has this content.
        Map<String, Object> row = backend().table("feedback").stream().filter(f -> content.equals(f.get("content"))).findFirst().get();
        assertEquals("2", row.get("appType"));
        assertEquals("1", row.get("appVersion"));
        assertEquals("11", row.get("userId"));
    }
}
