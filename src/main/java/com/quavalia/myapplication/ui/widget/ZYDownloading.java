/*
 * Draws a circular download indicator: a grey full ring, a blue arc from the top whose sweep
 * follows progress, and the value with a percent sign in the centre. startDownload and setProgress
 * update progress and the downloading flag and then redraw; isDownloading reports the flag.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度：圆环表示 0-100 的进度，中间显示百分比。
 */
public class ZYDownloading extends View {

    /**
     * Not clamped: the text shows the raw value, and the arc sweeps 3.6 degrees per unit.
     */
    private int progress;
    private boolean downloading;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ZYDownloading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2B8CF7"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置进度 0-100，到 100 时下载结束。
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Any value of 100 or more ends the downloading state. A lower value never sets it back to
        // true; only startDownload does that.
        if (progress >= 100) {
            downloading = false;
        }
        invalidate();
    }

    /**
     * 开始下载，进度从 0 开始。
     */
    public void startDownload() {
        downloading = true;
        progress = 0;
        invalidate();
    }

    public boolean isDownloading() {
        return downloading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the full stroke width keeps the stroke, which reaches half its width beyond
        // the radius, inside the view with a margin; e.g. a 200 px view at density 2 gives radius
        // 92.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // The arc starts at -90 degrees, which is the top; e.g. progress 25 sweeps 90 degrees
        // clockwise to the right-hand side.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text vertically on the ring's
        // centre.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
