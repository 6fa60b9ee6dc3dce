/*
 * Shows server images as square grid tiles: each String entry is appended to HttpUrl.BASE_IMG_URL
 * and loaded with Glide, and a tap passes the tile's bind-time position to onPhotoShow2. Tiles are
 * sized to a third of rootView's width after rootView lays out, and taps are neither debounced nor
 * require a listener.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.net.HttpUrl;

import java.util.List;

public class ShowNiceAdapter extends RecyclerView.Adapter<ShowNiceAdapter.NiceViewHolder> {
    Context context;
    View rootView ;
    List<String> list;

    public void setOnPhontoItemClickListener(OnPhontoShowItemClick onPhontoItemClick) {
        this.onPhontoItemClick = onPhontoItemClick;
    }

    /**
     * May stay null; the click handler checks it before calling, so the grid can be shown without
     * reacting to taps.
     */
    OnPhontoShowItemClick onPhontoItemClick;
    public ShowNiceAdapter(Context context,View rootView, List<String> list) {
        this.context = context;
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
        String url = list.get(i);
        // Entries are relative paths; e.g. an entry a.jpg yields BASE_IMG_URL directly followed by
        // a.jpg, with no separator added.
        String path =HttpUrl.BASE_IMG_URL+url;
        // Logs the full URL at error level on every bind.
        Log.e("xxx","url:"+path);
        Glide.with(context).load(path).into(viewHolder.img_photo);
            viewHolder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onPhontoItemClick!=null){
                        onPhontoItemClick.onPhotoShow2(i);
                    }
                }
            });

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

            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // Deferred via post so the width is measured; e.g. 900 px gives 300 px square
                    // tiles, and the cast needs a GridLayoutManager.
                    int widht = rootView.getWidth()/3;
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rl_nicephoto.getLayoutParams();
                    layoutParams.width = widht;
                    layoutParams.height = widht;
                    rl_nicephoto.setLayoutParams(layoutParams);

                }
            });

        }
    }

    public interface OnPhontoShowItemClick {
        void onPhotoShow2(int i);
    }
}
