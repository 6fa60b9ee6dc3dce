/*
 * Shows a fixed set of twelve home-screen entries, each built from the icon in drawables and the
 * title in names at the same index, plus a badge driven by the statusNumber list. onBindViewHolder
 * chooses the badge text for each index. It passes taps, together with the tapped tile view, to
 * the caller's OnItemClickListener. Each holder sizes its tile to a third of the screen width.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class HomeBannderOPAdapter extends RecyclerView.Adapter<HomeBannderOPAdapter.XrViewholder> {
    /**
     * drawables and names are parallel arrays of twelve entries, and getItemCount uses
     * names.length, so both arrays must keep the same length and order.
     */
    int[] drawables = new int[]{R.mipmap.app_18, R.mipmap.app_22, R.mipmap.app_21, R.mipmap.app_03, R.mipmap.app_12,
            R.mipmap.app_19, R.mipmap.app_05, R.mipmap.app_13, R.mipmap.app_14, R.mipmap.app_07, R.mipmap.app_23, R.mipmap.app_20,};
     String[] names = new String[]{"食品信息", "批次管理", "自采入库", "销售出库", "进货查验", "商户信息", "下游需求", "订货管理", "退货管理", "经营自律", "预警信息", "统计报表"};
    Context mContext;
    OnItemClickListener mOnPicClickListener;
    /**
     * Badge values by index; the list must hold at least as many entries as names, because bind
     * reads statusNumber.get(i) for every row.
     */
    List<Integer> statusNumber;

    public HomeBannderOPAdapter(Context context, List<Integer> statusNumber, OnItemClickListener mOnPicClickListener) {
        this.mContext = context;
        this.mOnPicClickListener = mOnPicClickListener;
        this.statusNumber = statusNumber;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.home_item, viewGroup, false);
        XrViewholder holder = new XrViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewHolder, int i) {
        // Copied so the click listener captures the index the row was bound at.
        int position =i;
        viewHolder.text_title.setText(names[i]);
        Glide.with(mContext)
                .load(drawables[i])
                .into(viewHolder.cimg);

        // Index 2 shows a bare "!" badge for any non-zero value instead of a count.
        if(position!=2){
            // Other entries show the count when it is above zero: 5 shows "5", 98 shows "98", and
            // 99 or more shows "···"; zero or a negative value hides the badge.
            if (statusNumber.get(i) > 0) {
                viewHolder.tv_num.setVisibility(View.VISIBLE);
                if (statusNumber.get(i) < 99) {
                    viewHolder.tv_num.setText("" + String.valueOf(statusNumber.get(i)));
                } else {
                    viewHolder.tv_num.setText("···");
                }

            } else {
                // The badge must be hidden explicitly because holders are reused and may still
                // show a badge from an earlier row.
                viewHolder.tv_num.setVisibility(View.GONE);
            }
        }else {
            if(statusNumber.get(i)==0){
                viewHolder.tv_num.setVisibility(View.GONE);
            }else {
                viewHolder.tv_num.setVisibility(View.VISIBLE);
                viewHolder.tv_num.setText("!");
            }
        }



        viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // Taps are first filtered through AntiShakeUtils.isInvalidClick; then the tile
                // view is passed along with the bind-time index.
                mOnPicClickListener.onitemtClick(position, viewHolder.mRelativeLayout);
            }
        });

    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        TextView text_title, tv_num;
        ImageView cimg;
        RelativeLayout mRelativeLayout;

        public XrViewholder(@NonNull View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.rl);
            cimg = itemView.findViewById(R.id.cimg);
            tv_num = itemView.findViewById(R.id.tv_num);
            text_title = itemView.findViewById(R.id.text_title);

            // Reads the outer adapter's mContext, so holders can only be created through an
            // adapter instance.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();//获取屏幕的宽度
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Each tile is a third of the display width, so a 1080 px screen gives 360 px tiles;
            // the height stays WRAP_CONTENT.
            layoutParams.width = width / 3;
            mRelativeLayout.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemClickListener {
        public void onitemtClick(int position, View view);
        ;
    }

}
