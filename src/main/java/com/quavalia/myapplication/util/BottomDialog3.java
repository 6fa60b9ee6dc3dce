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

/**
 * Dialog that covers the whole screen with a caller-supplied view; the view lays out its own
 * sheet at the bottom and the area around it.
 */
public class BottomDialog3 extends Dialog {

    private View view;
    private boolean iscancelable;
    private boolean isBackCancelable;

    public BottomDialog3(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.MyDialog);
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);//true：可以返回取消,false:不能返回取消
        setCanceledOnTouchOutside(isBackCancelable);//true：触摸外边取消,false:触摸外边不能取消
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setGravity(Gravity.BOTTOM);
        // 设置弹出的动画效果
        window.setWindowAnimations(R.style.MyDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
