/*
 * Draws a wheel picker whose whole state is totalScrollY, the offset in pixels from the first
 * item; item k is centred when it equals k times itemHeight. A drag changes the offset directly in
 * onTouchEvent, and scrollBy hands a fling to an OverScroller that scrollTask polls every 10 ms.
 * settle() snaps to the nearest item with a short scroll before posting the selection. onDraw only
 * reads totalScrollY, so every change is followed by invalidate().
 */
package com.quavalia.myapplication.ui.widget.LoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向排列的文字，拖动或快速滑动后停在某一项上，并通过 OnItemSelectedListener 回调它的下标。
 * 在第一项和最后一项处停止（不循环）。
 */
public class LoopView extends View {

    private static final int VISIBLE_COUNT = 7;
    private static final long SCROLL_FRAME = 10;

    OnItemSelectedListener onItemSelectedListener;

    private List<String> items = new ArrayList<>();
    // 已滚过的距离（像素），除以 itemHeight 即当前居中的项
    private float totalScrollY;
    private float lastY;
    /**
     * Set in init() as 2.4 times the 18 sp text size; e.g. at scaled density 3.0 the text is 54 px
     * and an item is 129 px tall.
     */
    private int itemHeight;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private GestureDetector gestureDetector;
    private OverScroller scroller;

    /**
     * Each run copies the scroller's position into totalScrollY and reposts after 10 ms. When the
     * scroller is done it calls settle(), which either starts a snap and posts this task again, or
     * reports the selection if the offset is already aligned.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                totalScrollY = scroller.getCurrY();
                invalidate();
                postDelayed(this, SCROLL_FRAME);
            } else {
                settle();
            }
        }
    };

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * 2.4f);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#313131"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        scroller = new OverScroller(context);
    }

    /**
     * 调用方用来关闭循环；本控件本就不循环。
     */
    public void setNotLoop() {
    }

    /**
     * Jumps back to the first item but does not stop a running scroll or call the listener. With
     * an empty list, getSelectedItem returns 0 and onDraw stops after the divider lines.
     */
    public void setItems(List<String> items) {
        this.items = items;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 当前居中的项在 items 中的下标。
     */
    public int getSelectedItem() {
        // E.g. with itemHeight 100, totalScrollY 249 gives round(2.49) = 2; the clamp keeps any
        // offset within the valid indices.
        int position = Math.round(totalScrollY / itemHeight);
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    /**
     * 按手势的竖向速度惯性滚动，停下后对齐到某一项。
     */
    void scrollBy(float velocityY) {
        removeCallbacks(scrollTask);
        // The velocity is negated because a downward swipe, which has positive velocity, must
        // lower totalScrollY and bring earlier items to the centre. The 0 to maxScrollY bounds
        // stop the fling at the first and last items.
        scroller.fling(0, Math.round(totalScrollY), 0, (int) -velocityY, 0, 0, 0, maxScrollY());
        post(scrollTask);
    }

    private int maxScrollY() {
        // For n items the last one is centred at (n-1)*itemHeight; the max with 0 keeps an empty
        // list from giving a negative bound.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    /**
     * 对齐到最近的一项；已经对齐时回调选中的项。
     */
    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        // E.g. with itemHeight 100 and totalScrollY 162.4, current is 162 and target is 200, so a
        // 38 px scroll over 200 ms starts. When scrollTask finishes it calls settle again, which
        // now finds them equal and reports the item.
        int current = Math.round(totalScrollY);
        int target = Math.round(totalScrollY / itemHeight) * itemHeight;
        if (current != target) {
            scroller.startScroll(0, current, 0, target - current, 200);
            post(scrollTask);
        } else {
            // The exact target is stored so fractional leftovers do not build up over later drags.
            totalScrollY = target;
            invalidate();
            if (onItemSelectedListener != null) {
                // Posting defers the selection work to a later pass of the message loop instead of
                // running it inside touch or scroll handling.
                post(new OnItemSelectedRunnable(this));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. On ACTION_UP its return value tells whether a fling
        // has taken over, and in that case settle() is skipped.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap in progress, so the finger takes over from
                // the current offset.
                removeCallbacks(scrollTask);
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up, to a smaller y, raises totalScrollY and brings later items
                // toward the centre; the clamp then keeps the offset between the first and last
                // item.
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                totalScrollY = Math.max(0, Math.min(totalScrollY, maxScrollY()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    settle();
                }
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for seven item rows, e.g. 7 x 129 = 903 px. resolveSize lowers this to
        // fit an AT_MOST limit or replaces it with an EXACTLY size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The two dividers frame the centre slot, one item height tall, and are drawn even when
        // the list is empty.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // first is the item at or just above the centre, and half is the number of rows that fit
        // above the centre plus one. The loop from first-half to first+half+1 covers every row
        // that can be partly visible and skips indices outside the list.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        int half = getHeight() / itemHeight / 2 + 1;
        for (int k = first - half; k <= first + half + 1; k++) {
            if (k < 0 || k >= items.size()) {
                continue;
            }
            // Item k sits k item heights below the centre, shifted up by the scroll; e.g. with
            // totalScrollY 250 and itemHeight 100, item 2 is 50 px above the centre and item 3 is
            // 50 px below it.
            float y = centerY + k * itemHeight - totalScrollY;
            // The strict comparison gives the dark paint to at most one item; exactly halfway
            // between two items, as at 250 above, neither of them gets it.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y instead
            // of putting the baseline there.
            canvas.drawText(items.get(k), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
