/*
 * A Dialog that shows a caller-supplied view pinned to the screen bottom, full width and 350 px
 * tall, using the MyDialog style and MyDialogAnimation. The view and both cancel flags are only
 * stored by the constructor. They are applied in onCreate, so they take effect when the dialog is
 * first shown.
 */
package com.quavalia.myapplication.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quavalia.myapplication.R;

public class BottomDialog extends Dialog {

    private Context context;
    private View view;
    private boolean iscancelable;
    private boolean isBackCancelable;

    public BottomDialog(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);//true：可以返回取消,false:不能返回取消
        setCanceledOnTouchOutside(isBackCancelable);//true：触摸外边取消,false:触摸外边不能取消
        Window window = getWindow();
        // An empty ColorDrawable is transparent, replacing the style's window background so only
        // the content view's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setGravity(Gravity.BOTTOM);
        // 设置弹出的动画效果
        window.setWindowAnimations(R.style.MyDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A raw pixel value, so the visible height differs across screen densities.
        params.height = 350;
        window.setAttributes(params);

    }
}
