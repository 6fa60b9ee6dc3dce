/*
 * A Dialog in the MyDialog style that shows a view passed in by the caller, centred and sized to
 * 85% of the screen width. The constructors record the view and the two cancel flags. onCreate
 * sets the content view and applies them: iscancelable for touches outside the dialog, and
 * isBackCancelable for setCancelable. onStart recomputes the window width from the current screen
 * metrics each time the dialog starts.
 */
package com.quavalia.myapplication.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.mylibrary.tools.DensityUtil;
import com.quavalia.myapplication.R;

public class CommonDialog2 extends Dialog {
    private Context context;
    private View view;
    private boolean iscancelable;
    private boolean isBackCancelable;
    float heigtSize;

    String url = "";

    public CommonDialog2(Activity context, View view, boolean iscancelable, boolean isBackCancelable, float... size) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        setCanceledOnTouchOutside(iscancelable);
        this.isBackCancelable = isBackCancelable;
        if (size.length > 0) {
            heigtSize = size[0];
        }

    }

    /**
     * Records only the cancel flags and leaves view unset.
     */
    public CommonDialog2(Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Width is 85% of the screen width, so a screen 1080 px wide gives (int) 918.0 = 918 px.
        // Height keeps its default.
        Point outSize = DensityUtil.getScreenMetrics(context);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (outSize.x * 0.85);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Touch-outside cancelling follows iscancelable, and back-key cancelling follows
        // isBackCancelable.
        setCanceledOnTouchOutside(iscancelable);
        setCancelable(isBackCancelable);
    }

    /**
     * A thin wrapper that only calls dismiss.
     */
    public void dimiss() {
        this.dismiss();
    }

    TextView text_sure;

}
