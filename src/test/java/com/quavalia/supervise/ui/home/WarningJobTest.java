/*
 * Checks the early-warning flow opened from home "更多" against the backend's warning data, under
 * Robolectric. The list must show exactly one warning and react to search text, including two
 * quick searches that must not double the row. Tapping the row opens WarnDetailActivity, whose
 * evidence picture opens a viewer fragment. That fragment's image URL must point at a file stored
 * on the backend.
 */
package com.quavalia.supervise.ui.home;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Early warnings from home "更多": list, search and one warning's detail with its evidence picture. */
@RunWith(RobolectricTestRunner.class)
public class WarningJobTest {

    @Test
    public void warningsAreListedSearchedAndShownWithTheirEvidence() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        tap(home.findViewById(R.id.text_more));
        WarnListActivity warnings = next(home, WarnListActivity.class);
        RecyclerView list = warnings.findViewById(R.id.rc_food);
        waitFor("the warnings", () -> list.getAdapter().getItemCount() > 0);
        List<View> rows = rows(list);
        // The backend is expected to hold exactly one warning for BOSS.
        assertEquals(1, rows.size());
        // Row texts come in this order: problem type, handling state, warning time.
        assertEquals(Arrays.asList("质量问题", "未处理", "2024-05-01 09:00:00"), texts(rows.get(0)));

        // A term matching no warning must empty the list, proving the search reaches the data.
        type(warnings.findViewById(R.id.edit_search), "没有这种问题");
        waitFor("the empty search", () -> list.getAdapter().getItemCount() == 0);
        // Typed quickly, 牛 and 牛奶 are searched at once; the warning shows once.
        type(warnings.findViewById(R.id.edit_search), "牛");
        type(warnings.findViewById(R.id.edit_search), "牛奶");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());

        // The rows are read again because the search redrew the list.
        tap(withText(rows(list).get(0), "质量问题"));
        WarnDetailActivity detail = next(warnings, WarnDetailActivity.class);
        waitFor("the detail", () -> texts(detail).contains("问题类型：质量问题"));
        assertTrue(texts(detail).containsAll(Arrays.asList("存在问题：抽检发现该批次菌落总数超标，请核查并下架。",
                "预警时间：2024-05-01 09:00:00", "示例纯牛奶", "生产单位：示例乳业有限公司", "许可证号：SC10513010000003",
                "生产日期：2024-04-20", "批次：20240420A")));

        tap(detail.findViewById(R.id.img_zj));
        DialogFragment viewer = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("PicDailogFragment");
        // The viewer gets its image URLs in the "list" argument; the first is the evidence
        // picture.
        String url = viewer.getArguments().getStringArrayList("list").get(0);
        // Cutting the base URL off leaves the path the backend stored the file under, so a null
        // would mean the picture is not served by this backend.
        assertTrue(url, url.startsWith(backend().baseUrl()));
        assertNotNull(backend().file(url.substring(backend().baseUrl().length())));
    }
}
