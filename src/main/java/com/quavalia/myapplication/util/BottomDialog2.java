package com.quavalia.myapplication.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Full-width dialog pinned to the bottom of the screen that shows a caller-supplied view,
 * as high as that view.
 */
public class BottomDialog2 extends BottomDialog {

    public BottomDialog2(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, view, iscancelable, isBackCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height();
        getWindow().setAttributes(params);
    }

    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
