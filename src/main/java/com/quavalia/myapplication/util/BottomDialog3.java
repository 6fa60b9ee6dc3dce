package com.quavalia.myapplication.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog that covers the whole screen with a caller-supplied view; the view lays out its own
 * sheet at the bottom and the area around it.
 */
public class BottomDialog3 extends BottomDialog2 {

    public BottomDialog3(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, view, iscancelable, isBackCancelable);
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
