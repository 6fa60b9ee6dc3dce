/*
 * Pages through a list of image URLs in a ViewPager. instantiateItem builds a new zoomable
 * PhotoView for each page and has Glide load its URL with disk caching off. The page view itself
 * is the key object returned to the pager, so isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it. A tap on a page is passed to the
 * OnImageClick callback with that page's index.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.quavalia.myapplication.R;

import java.util.List;

public class PhotoAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context activity;
    OnImageClick onImageClick;

    public PhotoAdapter(List<String> imageUrls, Context context,OnImageClick onImageClick) {
        super();
        this.imageUrls = imageUrls;
        this.activity = context;
        this.onImageClick = onImageClick;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        String url = imageUrls.get(position);

        // Views are not reused: each call builds a new PhotoView, and destroyItem removes it from
        // the container.
        PhotoView imageView = new PhotoView(activity);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(activity).load(url).apply(options).into(imageView);

        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the index captured when this page was created.
                onImageClick.onImgClick(position);
            }
        });

        return imageView;
    }

    @Override
    public int getCount() {
        // A null URL list gives zero pages instead of an exception.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnImageClick {
        void onImgClick(int position);
    }
}
