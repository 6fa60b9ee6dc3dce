package com.quavalia.myapplication.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;

public class FileTools {

    private Context context;

    public FileTools(Context context) {
        this.context = context;
    }

    /**
     * Draws the view into a bitmap and adds it to the gallery. Throws when it cannot be saved.
     */
    public void saveBitmapFromView(View view) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String name = System.currentTimeMillis() + ".jpg";
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        if (uri == null) {
            throw new IOException("图片保存失败");
        }
    }
}
