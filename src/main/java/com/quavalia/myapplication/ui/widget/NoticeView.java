/*
 * Turns a list of strings into one single-line TextView per notice, cut off with an ellipsis at
 * the end, inside this ViewFlipper, which shows them one at a time. Each view's click listener
 * carries its own index and text and forwards them to whatever listener is set at click time.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动公告：每条公告一个 TextView，由 ViewFlipper 轮流显示，点击回调公告的位置和内容。
 */
public class NoticeView extends ViewFlipper {

    private OnNoticeClickListener onNoticeClickListener;

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用新的公告列表重建所有子 View。
     */
    public void addNotice(List<String> notices) {
        // Old views are removed first, so each call replaces the notices instead of appending; an
        // empty list leaves the flipper with no children.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copied into final locals so each anonymous listener captures its own index and text.
            final int position = i;
            final String notice = notices.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so the listener can be set before or after
                    // addNotice.
                    if (onNoticeClickListener != null) {
                        onNoticeClickListener.onNotieClick(position, notice);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.onNoticeClickListener = onNoticeClickListener;
    }

    public interface OnNoticeClickListener {
        void onNotieClick(int position, String notice);
    }
}
