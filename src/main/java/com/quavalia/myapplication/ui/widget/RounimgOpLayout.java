/*
 * A RelativeLayout showing a rounded image with a delete icon on top, and passing taps on that
 * icon to an optional listener. Each constructor stores the context and calls addCommView, so the
 * child views exist before any setImgData call. Images load from a URL or a local file through
 * Glide. URL loads skip Glide's memory and disk caches, and if Glide fails the same URL is tried
 * again with Picasso into the same view.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class RounimgOpLayout extends RelativeLayout {
    Context mContext;
    RoundedImageView roundimg;
    ImageView img_del;

    public RounimgOpLayout(Context context) {
        super(context);
        this.mContext = context;
        addCommView();
    }

    public RounimgOpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        addCommView();
    }

    public RounimgOpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        addCommView();
    }

    /**
     * Inflates layout_picop with no parent and then adds it, so its root becomes a child of this
     * layout. The lookups below need roundimg and img_del to exist in that layout.
     */
    private void addCommView() {
        View contentview = inflate(mContext, R.layout.layout_picop, null);
        addView(contentview);
        roundimg = contentview.findViewById(R.id.roundimg);
        img_del = contentview.findViewById(R.id.img_del);
        // A tap does nothing while no delete listener has been set.
        img_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageDeleteListener != null) {
                    onImageDeleteListener.onImageDelete();
                }
            }
        });
    }

    /**
     * isdelete is optional and only its first value is read: true shows the delete icon and false
     * hides it. With no value, the icon keeps its current visibility.
     */
    public void setImgData(String url, boolean... isdelete) {
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)//不缓存到内存
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存到sd
        // If the load fails, this starts a Picasso load of the same URL and returns false, so
        // Glide still applies its own error drawable to roundimg.
        Glide.with(mContext).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Picasso.with(mContext).load(url).into(roundimg);
                Log.e("xxx", "图片加载失败：" + (e != null ? e.getLocalizedMessage() : null));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Returning false lets Glide place the drawable into roundimg as usual.
                return false;
            }
        }).into(roundimg);
        if (isdelete.length > 0) {
            if (isdelete[0])
                img_del.setVisibility(VISIBLE);
            else
                img_del.setVisibility(GONE);
        }
    }

    /**
     * Loads a local file. Unlike the URL version, it keeps the memory cache on, has no Picasso
     * fallback and leaves the delete icon's visibility unchanged.
     */
    public void setImgData(File file) {
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存到sd
        Glide.with(mContext).load(file).apply(options).into(roundimg);
    }

    /**
     * Set by setImageDeleteListener. While it is null, taps on the delete icon are ignored.
     */
    OnImageDeleteListener onImageDeleteListener;

    public void setImageDeleteListener(OnImageDeleteListener listener) {
        onImageDeleteListener = listener;
    }

    public interface OnImageDeleteListener {
        void onImageDelete();
    }


}
