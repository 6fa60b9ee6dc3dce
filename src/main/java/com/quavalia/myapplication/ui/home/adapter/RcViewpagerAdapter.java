/*
 * Shows a list of image URLs as items of the photo_view layout. Glide loads each one
 * centre-cropped, with both memory and disk caching turned off, so every bind loads the image from
 * its source again. A tap on an image sends its position to the OnItemClick callback given at
 * construction. The final field fixes only the list reference; its contents belong to the caller,
 * who has to notify the adapter after changing them.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quavalia.myapplication.R;

import java.util.List;

public class RcViewpagerAdapter extends RecyclerView.Adapter<RcViewpagerAdapter.BaseViewHolder> {
    Context context;
    /**
     * Sources are handed to Glide unchanged. getItemCount reads the list's size, so it must not be
     * null.
     */
    private final List<String> mData;
    OnItemClick onItemClick;

    public RcViewpagerAdapter(Context context, List<String> strList, OnItemClick onItemClick) {
        this.context = context;
        mData = strList;
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int currentPosition);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_view, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        // These options turn off both the memory cache and the disk cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context)
                .load(mData.get(position))
                .apply(options)
                .into(holder.imageView);

        // A new listener replaces the recycled holder's old one on each bind. It reports the
        // position captured at bind time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
