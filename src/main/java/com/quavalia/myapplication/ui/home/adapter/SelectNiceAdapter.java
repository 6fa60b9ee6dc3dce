/*
 * Shows a grid of square photo tiles built from a mixed list. An Integer entry is loaded by Glide
 * as a resource id and acts as the select-photo tile; every other entry is treated as a LocalMedia
 * and loaded from its path. A tap on the Integer tile calls onPhotoSelectClick, and a tap on a
 * media tile calls onPhotoShow with its position, both only after AntiShakeUtils.isInvalidClick
 * lets the click through. Each holder sizes its tile to a third of rootView's width once rootView
 * has laid out.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class SelectNiceAdapter extends RecyclerView.Adapter<SelectNiceAdapter.NiceViewHolder> {
    Context context;
    View rootView ;
    /**
     * Entries are expected to be Integer or LocalMedia; anything else makes the cast in
     * onBindViewHolder throw ClassCastException.
     */
    List<Object> list;
    OnPhontoItemClick onPhontoItemClick;

    public void setOnPhontoItemClickListener(OnPhontoItemClick onPhontoItemClick) {
        this.onPhontoItemClick = onPhontoItemClick;
    }

    public SelectNiceAdapter(Context context,View rootView, List<Object> list) {
        this.context = context;
        // rootView is only read for its width, which fixes the tile size.
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    @Override
    public NiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nicephoto, viewGroup, false);
        return new NiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NiceViewHolder viewHolder, int i) {
        Object obj = list.get(i);
        if (obj instanceof Integer) {
            // Glide treats an Integer model as an Android resource id.
            Glide.with(context).load(obj).into(viewHolder.img_photo);
            viewHolder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShakeUtils.isInvalidClick(view)){
                        return;
                    }
                    // The listener is called without a null check, so it has to be set before any
                    // tile is tapped.
                    onPhontoItemClick.onPhotoSelectClick();
                }
            });
        } else {
            LocalMedia localMedia = (LocalMedia) obj;
            Glide.with(context).load(localMedia.getPath()).into(viewHolder.img_photo);
            viewHolder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      if (AntiShakeUtils.isInvalidClick(view)){
                        return;
                    }
                    // i is the position captured at bind time, so the caller gets the index the
                    // tile had when it was last bound.
                    onPhontoItemClick.onPhotoShow(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class NiceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_nicephoto;
        RoundedImageView img_photo;

        public NiceViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_nicephoto = itemView.findViewById(R.id.rl_nicephoto);
            img_photo = itemView.findViewById(R.id.img_photo);

            // Posting defers the sizing until rootView has been measured, since its width could
            // still be 0 during construction. Integer division drops the remainder, e.g. a width
            // of 1081 gives 360-pixel square tiles.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    int widht = rootView.getWidth()/3;
                    // The cast holds only while the RecyclerView uses a GridLayoutManager, whose
                    // layout params the inflated item receives.
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rl_nicephoto.getLayoutParams();
                    layoutParams.width = widht;
                    layoutParams.height = widht;
                    rl_nicephoto.setLayoutParams(layoutParams);

                }
            });

        }
    }

    public interface OnPhontoItemClick {
        void onPhotoSelectClick();

        void onPhotoShow(int i);
    }
}
