/*
 * Animates a 100×100 box image along a curved path from the centre of a tapped view to a point
 * near a cart image, all inside one RelativeLayout, then briefly swaps the cart's picture and
 * bumps a shared static counter. addCart builds the path in the layout's own coordinates and
 * drives a one-second linear ValueAnimator over the path's length. On each frame it writes the
 * position into the caller's mCurrentPosition array and moves the box there.
 */
package com.quavalia.myapplication.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavalia.myapplication.R;

public class AnimationCar {

    /**
     * Incremented once per finished flight in onAnimationEnd; nothing here reads or resets it.
     */
    static int completedCount;

    public static void addCart(final Context context, View view, final RelativeLayout rl, final ImageView cart, final float[] mCurrentPosition) {
        final ImageView goods = new ImageView(context);
        goods.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_box2));
        rl.addView(goods, new RelativeLayout.LayoutParams(100, 100));
        int[] parentLocation = new int[2];
        rl.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        cart.getLocationInWindow(endLoc);
        // Window positions are made relative to rl, because the box is a child of rl and its
        // translation is measured from rl's top-left; integer division means a 101 px wide view
        // adds 50.
        float startX = startLoc[0] - parentLocation[0] + view.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + view.getHeight() / 2;
        float toX = endLoc[0] - parentLocation[0] + cart.getWidth() / 5;
        Log.e("xxx", "box高度：" + cart.getHeight());
        // The target is one fifth into the cart horizontally and a cart height minus 10 px above
        // its top, e.g. cart top 800 in rl with height 120 gives toY = 690.
        float toY = endLoc[1] - parentLocation[1] - cart .getHeight() + 10;
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point keeps startY and sits halfway in x, so the box leaves level and then
        // bends toward the cart.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        // Animating distance along the path with a linear interpolator gives constant speed;
        // getPosTan turns each distance into x and y.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // mCurrentPosition needs at least two slots and is overwritten every frame.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //开始动画
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //结束动画，切换数量
                completedCount++;
                // The cart shows icon_box3 for 500 ms, then icon_box; removing the box keeps
                // repeated calls from piling up views in rl.
                cart.setImageResource(R.mipmap.icon_box3);
                rl.removeView(goods);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cart.setImageResource(R.mipmap.icon_box);
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
