/*
 * Shows a grid of picture thumbnails whose entries come in three kinds, told apart at bind time.
 * An Integer is loaded as a drawable resource, a string starting with "http" as a remote URL, and
 * any other string as a local file path. A debounced tap reports the entry's kind to the
 * OnItemClickListener as two flags, not as a position. Each holder sizes its thumbnail to a square
 * a third as wide as the screen less 40dp.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.util.AntiShakeUtils;
import com.quavalia.myapplication.util.DensityUtil;

import java.io.File;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.XrViewholder> {
    /**
     * Entries must be Integer resource ids or Strings, because the last branch casts to String.
     */
    List<Object> list;
    Context mContext;
    OnItemClickListener mOnPicClickListener;

    public PicAdapter(Context mContext, OnItemClickListener onItemClickListener, List<Object> list) {
        this.mContext = mContext;
        this.mOnPicClickListener = onItemClickListener;
        this.list = list;
    }


    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pic_item, parent, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, final int position) {
        // The Integer check runs first, so a resource id is never read through toString.
        if (list.get(position) instanceof Integer) {
            int res = (int) list.get(position);
            Glide.with(mContext)
                    .load(res)
                    .into(holder.img_pic);
            holder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }
                    // A resource tap reports (true, true).
                    mOnPicClickListener.onItemclick(true, true);
                }
            });
        } else if (list.get(position).toString().startsWith("http") || list.get(position).toString().startsWith("https")) {
            Glide.with(mContext)
                    .load((String) list.get(position))
                    .into(holder.img_pic);
            holder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }
                    // A remote-URL tap reports (false, false).
                    mOnPicClickListener.onItemclick(false, false);
                }
            });
        } else {
            // Strings that do not start with "http" are wrapped in a File, so they must be local
            // paths.
            Glide.with(mContext)
                    .load(new File((String) list.get(position)))
                    .into(holder.img_pic);
            holder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShakeUtils.isInvalidClick(view)) {
                        return;
                    }
                    // A local-file tap reports (false, true), so isNotUrl is true for both
                    // resource and file entries.
                    mOnPicClickListener.onItemclick(false, true);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * isResource is true only for Integer entries, and isNotUrl is false only for http entries.
     * Because no position is passed, the receiver learns which kind was tapped, not which
     * thumbnail.
     */
    public interface OnItemClickListener {
        void onItemclick(boolean isResource, boolean isNotUrl);
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_pic;

        /**
         * The constructor reads mContext from the enclosing adapter to compute the thumbnail size.
         */
        public XrViewholder(View itemView) {
            super(itemView);
            img_pic = itemView.findViewById(R.id.img_pic);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: if dip2px(mContext, 40) returns 120 on a 1080-pixel-wide screen, each side
            // is (1080 - 120) / 3 = 320 pixels.
            layoutParams.width = (DensityUtil.getScreenMetrics(mContext).x - DensityUtil.dip2px(mContext, 40)) / 3;
            layoutParams.height = layoutParams.width;
            // The margin of 5 is in raw pixels; it is not converted from dp.
            layoutParams.leftMargin = 5;
            img_pic.setLayoutParams(layoutParams);
        }
    }
}
