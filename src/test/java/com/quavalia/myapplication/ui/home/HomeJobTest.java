/*
 * Checks the home screen of the one-company login against the backend. One test waits for the
 * warning ticker and then compares four grid badges with counts it fetches itself from the status
 * endpoint, using the session token the app stored. It then opens the first warning. The other
 * test taps the second child of the space view twice and delivers a scan result each time: first a
 * fixed code, which must open the sale list, then a code made fresh on each run, which must open
 * the product form. In both cases the scanner must be finishing. badge, shown and serverCounts
 * serve only the first test.
 */
package com.quavalia.myapplication.ui.home;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.ui.home.foodinfomation.AddFoodActivity;
import com.quavalia.myapplication.ui.home.foodseal.FoodSealListActivity;
import com.quavalia.myapplication.ui.widget.NoticeView;
import com.quavalia.myapplication.util.SharePresTools;
import com.quavalia.supervise.ui.home.WarnDetailActivity;
import com.yanzhenjie.zbar.camera.CameraPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The home dashboard (badges and warning ticker), and scanning a product code from home. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /** The badge a grid tile shows ("" when hidden). */
    private static String badge(HomeActivity home, String tile) {
        // Tiles are matched by title; a title that no row shows ends in the AssertionError below.
        for (View cell : rows((RecyclerView) home.findViewById(R.id.rc_list))) {
            if (tile.contentEquals(((TextView) cell.findViewById(R.id.text_title)).getText())) {
                TextView num = cell.findViewById(R.id.tv_num);
                // A hidden badge reads as "", so it equals what shown gives for a zero count.
                return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    /** What the screen's badge rule makes of a count. */
    private static String shown(int count) {
        // Worked cases: 0 or less gives "", 98 gives "98", and 99 or more gives "···". This must
        // follow the screen's rule, or the badge wait below can never succeed.
        return count <= 0 ? "" : count < 99 ? String.valueOf(count) : "···";
    }

    /** The counts the server now answers to the logged-in user, asked as another client would. */
    private static JsonObject serverCounts(HomeActivity home) throws Exception {
        // Login must already have stored the user JSON under these keys, since its token is the
        // only credential sent.
        String token = new Gson().fromJson(SharePresTools.getInstance(home, "login_user").getStringShare("login_user_info"),
                LoginBeanData.class).getToken();
        // This is a separate connection from the app's own client, so the counts come straight
        // from the backend as another client would see them.
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + "f/entuser/entUser/statusNumbers").openConnection();
        c.setRequestProperty("Token", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Only the "data" object is kept; the reply's code is not checked here.
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("data");
        }
    }

    @Test
    public void badgesShowTheServersCountsAndTheTickerOpensAWarning() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        NoticeView ticker = home.findViewById(R.id.notice_warn);
        // The ticker fills asynchronously, so child 0 exists only after this wait.
        waitFor("the warning ticker", () -> ticker.getChildCount() > 0);
        assertEquals("质量问题", ((TextView) ticker.getChildAt(0)).getText().toString());

        JsonObject n = serverCounts(home);
        // The 下游需求 tile shows a sum, for example returnNCnt 2 plus orderNCnt 3 gives "5". The
        // entries must stay in the same order as tiles.
        String[] expected = {shown(n.get("recallCnt").getAsInt()), shown(n.get("purchaseNCnt").getAsInt()),
                shown(n.get("returnNCnt").getAsInt() + n.get("orderNCnt").getAsInt()), shown(n.get("selfSuperviseWarn").getAsInt())};
        String[] tiles = {"食品信息", "进货查验", "下游需求", "经营自律"};
        // All four badges are re-read on every poll until they all match together.
        waitFor("the badges", () -> {
            for (int i = 0; i < tiles.length; i++) {
                if (!expected[i].equals(badge(home, tiles[i]))) {
                    return false;
                }
            }
            return true;
        });

        tap(ticker.getChildAt(0));
        WarnDetailActivity detail = next(home, WarnDetailActivity.class);
        waitFor("the warning", () -> texts(detail).contains("问题类型：质量问题"));
        assertTrue(texts(detail).contains("示例纯牛奶"));
    }

    @Test
    public void scannedCodeWithBatchesOpensTheSaleListAndAnUnknownCodeTheProductForm() throws Exception {
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        // The same view is tapped twice, because each scanner finishes once it has handed on its
        // code.
        View centre = ((ViewGroup) home.findViewById(R.id.space)).getChildAt(1);

        tap(centre);
        HomeQcodeActivity scan = next(home, HomeQcodeActivity.class);
        ((CameraPreview) scan.findViewById(R.id.zxingview)).deliverScanResult("6900000000014");
        FoodSealListActivity sale = next(scan, FoodSealListActivity.class);
        assertEquals("6900000000014", ((TextView) sale.findViewById(R.id.edit_content)).getText().toString());
        assertTrue(scan.isFinishing());

        // The code changes with each run, so the backend has no product for it. For example,
        // nanoTime 123456789012345 leaves 56789012345, which gives "6956789012345".
        String unknown = "69" + System.nanoTime() % 100000000000L;
        tap(centre);
        HomeQcodeActivity scan2 = next(home, HomeQcodeActivity.class);
        ((CameraPreview) scan2.findViewById(R.id.zxingview)).deliverScanResult(unknown);
        AddFoodActivity add = next(scan2, AddFoodActivity.class);
        assertEquals(unknown, ((TextView) add.findViewById(R.id.edit_tiaoxingma)).getText().toString());
        assertTrue(scan2.isFinishing());
    }
}
