/*
 * Builds a loading dialog in code: a vertical LinearLayout with a ProgressBar above a TextView, on
 * a semi-transparent dark rounded background sized in dp. The constructor fixes the cancel
 * behaviour once, and setText changes the caption while the dialog lives.
 */
package com.quavalia.myapplication.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a short text, on a dark rounded box.
 */
public class AppLoadingDialog extends Dialog {

    private TextView textView;

    public AppLoadingDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pixels per dp; e.g. at density 3.0 the padding is 60 px, the minimum width 360 px and
        // the corner radius 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        textView.setText("加载中...");
        layout.addView(textView);

        setContentView(layout);
        // Clears the window's default dialog background, so only the rounded box drawn by the
        // layout shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
