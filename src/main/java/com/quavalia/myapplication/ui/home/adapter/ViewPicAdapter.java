/*
 * Pages through images, one zoomable PhotoView per page loaded with Glide, and reports the page's
 * URL on a long press. instantiateItem creates and adds each page, destroyItem removes it, and the
 * view itself is the page key that isViewFromObject compares by identity.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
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

public class ViewPicAdapter extends PagerAdapter  {
    List<String> urlList;
    Context mContext;
    OnPhotoClick onPhotoClick;

    public ViewPicAdapter( List<String> urlList, Context context,OnPhotoClick onPhotoClick) {
        this.urlList = urlList;
        this.mContext = context;
        this.onPhotoClick = onPhotoClick;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built for each page; pages are not reused.
        PhotoView photoView = new PhotoView(mContext);

        // No crop is applied, so PhotoView scales the whole image; nothing is cached on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Entries go to Glide unchanged, with no base prefix added.
        Glide.with(mContext).load(urlList.get(position)).apply(options).into(photoView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onPhotoClick.onLongClick(urlList.get(position));
                // Returning true consumes the long press.
                return true;
            }
        });
        // The page must be added to the container before it is returned; destroyItem takes it out
        // again.
        container.addView(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public interface  OnPhotoClick{
        void onLongClick(String url);
    }

}
