package com.quavalia.myapplication.ui.home.foodinfomation;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.QcodeActivity;
import com.quavalia.myapplication.util.MD5Util;
import com.yanzhenjie.zbar.camera.CameraPreview;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the food and batch job tests share: the way to the food list, pickers, scans, and arrangements made on the backend. */
final class FoodScreens {
    private FoodScreens() {
    }

    /** Taps a tile of the home grid (食品信息 or 批次管理) and opens the food list it starts. */
    static FoodInfomationListActivity openFoodList(HomeActivity home, String tile) {
        RecyclerView grid = home.findViewById(R.id.rc_list);
        rows(grid);
        tap(withText(grid, tile));
        return next(home, FoodInfomationListActivity.class);
    }

    /** Types into the list's search box and returns the first row showing {@code text} once the list shows only what matches. */
    static View search(Activity screen, String text) {
        type(screen.findViewById(R.id.edit_content), text);
        return shown(screen, text);
    }

    /** Waits until the screen's list shows only rows that match {@code text}, and returns the first row showing it. */
    static View shown(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.rc_food);
        waitFor("the list to show " + text, () -> {
            List<View> shown = rows(list);
            return !shown.isEmpty() && shown.stream().allMatch(r -> texts(r).stream().anyMatch(t -> t.contains(text)));
        });
        return row(list, text);
    }

    /** The first row of the list with a text containing {@code text}, once the list has it. */
    static View row(RecyclerView list, String text) {
        waitFor("a row showing " + text, () -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        for (View r : rows(list)) {
            if (texts(r).stream().anyMatch(t -> t.contains(text))) {
                return r;
            }
        }
        return null;
    }

    /** A valid EAN-13 code no one has used yet. */
    static String newBarcode() {
        String body = "69" + String.format("%010d", System.nanoTime() % 10_000_000_000L);
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            int d = body.charAt(i) - '0';
            sum += i % 2 == 0 ? d : d * 3;
        }
        return body + (10 - sum % 10) % 10;
    }

    /** A photo in the gallery: a PNG of the given size. */
    static String photo(int width, int height) throws IOException {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Taps a picture button and hands the picked file back, as the gallery does. */
    static void pick(Activity screen, View button, String path) {
        tap(button);
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(new File(path)));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, picked);
        settle();
    }

    /** Hands the result of the finished screen back to the one that started it. */
    static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Taps the scan button and hands the scanner a decoded code, as its camera would. */
    static void scan(Activity screen, int button, String code) {
        tap(screen.findViewById(button));
        QcodeActivity scanner = next(screen, QcodeActivity.class);
        ((CameraPreview) scanner.findViewById(R.id.zxingview)).deliverScanResult(code);
        returnTo(screen, scanner);
    }

    /** The stored row of a table whose field has the value, or null. */
    static Map<String, Object> stored(String table, String field, Object value) {
        for (Map<String, Object> row : backend().table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    // ---- arrangements, made as the user's other device would: calls to the backend ----

    /** Logs in on the backend and returns the session token (for a person with several companies, of user row userId). */
    static String session(String user, String password, String userId) throws IOException {
        Map<?, ?> login = post(null, "f/phone/sys/login", "userName", user, "password", MD5Util.md5(password));
        if (((List<?>) login.get("data")).size() == 1) {
            return (String) login.get("token");
        }
        return (String) post(null, "f/phone/sys/checkIn", "id", userId, "token", login.get("token")).get("token");
    }

    /** A product of the caller's company, of type "1" (packaged) or "2" (bulk), with photos; returns its id. */
    static String newProduct(String token, String name, String type) throws IOException {
        post(token, "app/productbasic/productBasicInfo/save", "id", "", "productName", name, "barcode", newBarcode(),
                "productionId", "91130000MA0000003C", "productionName", "示例乳业有限公司", "type", type, "specificationType", "100",
                "unit", "g", "shelfLife", "6", "costPrice", "5", "sellingPrice", "8", "countryCode", "156", "redundantTwo", "0",
                "permitNumber", "SC10513010000003", "productPhoto", new File(photo(200, 100)), "productTagPhoto", new File(photo(100, 50)));
        return (String) stored("product", "productName", name).get("id");
    }

    /** A batch the caller's company made of its product; returns its id. */
    static String newBatch(String token, String productId, String batchNumber, int amount) throws IOException {
        Map<String, Object> p = stored("product", "id", productId);
        post(token, "app/productbatch/productBatchInfo/save", "foodId", productId, "foodName", p.get("productName"),
                "batchNumber", batchNumber, "productionDate", "2024-06-01", "batchAmount", amount, "barcode", p.get("barcode"),
                "productionId", p.get("productionId"), "productionName", p.get("productionName"), "specificationType", "100",
                "unit", "g", "productPhotos", p.get("productPhotos"), "redundantThree", "8", "inspectionReportFile", new File(photo(100, 200)));
        return (String) stored("batch", "batchNumber", batchNumber).get("id");
    }

    /** A multipart request (values that are Files go as file parts); fails unless the reply's code is 100. */
    static Map<?, ?> post(String token, String path, Object... form) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < form.length; i += 2) {
            if (form[i + 1] instanceof File) {
                File file = (File) form[i + 1];
                body.addFormDataPart((String) form[i], file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            } else {
                body.addFormDataPart((String) form[i], String.valueOf(form[i + 1]));
            }
        }
        return call(token, path, body.build());
    }

    static Map<?, ?> postJson(String token, String path, Object json) throws IOException {
        return call(token, path, RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(json)));
    }

    private static Map<?, ?> call(String token, String path, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + path).post(body);
        if (token != null) {
            request.header("Token", token);
        }
        try (Response reply = new OkHttpClient().newCall(request.build()).execute()) {
            Map<?, ?> json = new Gson().fromJson(reply.body().string(), Map.class);
            assertEquals(path + ": " + json.get("message"), 100.0, json.get("code"));
            return json;
        }
    }
}
