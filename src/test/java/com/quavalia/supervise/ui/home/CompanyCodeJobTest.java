/*
 * Checks the company QR code on the 我的 page and in its enlarged dialog by decoding both images
 * with ZXing and comparing the JSON they hold, then saves the image. Gallery is registered as the
 * MediaStore provider. Each insert appends the display name and returns a Uri whose id is its
 * index, and the test registers an output stream at id 0 so the written bytes can be checked.
 */
package com.quavalia.supervise.ui.home;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Show and save the company QR code. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCodeJobTest {

    /**
     * The device's gallery, the system's media provider, which Robolectric lacks: takes each image
     * inserted into it, under its name; the bytes go to the stream the test registers for it.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Display names in insertion order, where each name's index is the id in its Uri. The list
         * is static, so the test clears it before use.
         */
        static final List<String> names = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // On the first insert, names has size 1, so the Uri ends in /0, the one the test's
            // output stream is registered for.
            names.add(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            return ContentUris.withAppendedId(uri, names.size() - 1);
        }

        /**
         * Reports one updated row without storing anything.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Removes the name whose index is the Uri's id and reports one deleted row.
            return names.remove((int) ContentUris.parseId(uri)) != null ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries are not supported, and this returns null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is typed as JPEG, matching the .jpg names the save produces.
            return "image/jpeg";
        }
    }

    /**
     * Copies the drawable's pixels into an ARGB array of width × height ints (a 300×300 image
     * gives 90,000) and decodes it with QRCodeReader. The decode throws when no code is found.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theCodeNamesTheCompanyAndIsSavedToTheGallery() throws Exception {
        // The provider is registered before login so that the app's save reaches it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The names list is static and survives from earlier tests in the same JVM, so it is
        // cleared first.
        Gallery.names.clear();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        HomeActivity home = login(BOSS, BOSS_PASSWORD);
        // The stream is bound to id 0 because the first insert returns that id.
        shadowOf(home.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0), saved);
        tap(withText(home, "我的"));
        assertEquals("{\"companyId\":\"1\",\"entname\":\"示例食品商行\"}", decode(home.findViewById(R.id.img_code)));
        tap(home.findViewById(R.id.img_code));
        View dialog = latestDialog();
        assertTrue(texts(dialog).contains("示例食品商行"));
        assertEquals("{\"companyId\":\"1\",\"entname\":\"示例食品商行\"}", decode(dialog.findViewById(R.id.img_code)));
        tap(withText(dialog, "保存图片"));
        assertEquals("图片保存成功,可在相册中查看", latestToast());
        // Exactly one image was inserted, its name ends in .jpg, and bytes were written to the
        // registered stream.
        assertEquals(1, Gallery.names.size());
        assertTrue(Gallery.names.get(0).endsWith(".jpg"));
        assertTrue(saved.size() > 0);
    }
}
