// Stand-in for PictureSelector (com.luck.picture.lib): openGallery/openCamera start the system's
// picker or camera for a result (see PictureSelectionModel.forResult), and obtainMultipleResult
// reads what came back: the data Uri or ClipData (file:// as is, content:// copied into <cache dir>/picture_selector), or the camera's "data"
// thumbnail bitmap (saved there as JPEG). openExternalPreview shows one picked image full screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** Application context of the last create(), used to copy picked content into the cache. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The preview below uses a plain full-screen dialog, so the style is not applied. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Shows only the image at position, with no paging through medias, unlike PictureSelector's
     * preview screen. A path that BitmapFactory cannot decode leaves the view empty.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(BitmapFactory.decodeFile(medias.get(position).getPath()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }

    /**
     * Unlike PictureSelector, which reads the list its own screen put into the intent, this builds
     * the list from the returned Uris or from the camera's small "data" thumbnail rather than a
     * full-size photo. An IOException stops reading and returns what was read so far.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                result.add(media(pathOf(uri)));
            }
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (thumbnail instanceof Bitmap) {
                result.add(media(save((Bitmap) thumbnail)));
            }
        } catch (IOException e) {
            Log.e(TAG, "读取所选文件失败", e);
        }
        return result;
    }

    private static LocalMedia media(String path) {
        // Duration and mime type are always 0 here; only the path is filled.
        return new LocalMedia(path, 0, 0, null);
    }

    private static File newFolder() throws IOException {
        File dir = new File(new File(appContext.getCacheDir(), "picture_selector"),
                String.valueOf(System.nanoTime()));
        if (!dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir.getPath());
        }
        return dir;
    }

    private static String pathOf(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        File out = new File(newFolder(), name);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
        return out.getPath();
    }

    private static String save(Bitmap bitmap) throws IOException {
        File out = new File(newFolder(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        return out.getPath();
    }
}
