/*
 * Lists order records as rows showing the seller, order number, creation date and an inspection
 * status label. Each known status code maps to a fixed label and text colour. Each row has two tap
 * targets, the row container and a search icon, and both forward the bound position to the host
 * listener after the same isInvalidClick check.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.OrderinfoListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class OrderFoodListAdapter extends RecyclerView.Adapter<OrderFoodListAdapter.XrViewholder> {
    Context mContext;
    List<OrderinfoListBean.DataBean.ListBean> list;
    OnItemClickListener mOnPicClickListener;
    boolean isShow;

    public OrderFoodListAdapter(Context mContext, List<OrderinfoListBean.DataBean.ListBean> list, OnItemClickListener mOnPicClickListener) {
        this.mContext = mContext;
        this.mOnPicClickListener = mOnPicClickListener;
        this.list = list;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orderfood_list_item, viewGroup, false);
        XrViewholder mviewholer = new XrViewholder(view);
        return mviewholer;
    }


    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewholder, final int i) {
        OrderinfoListBean.DataBean.ListBean listBean = list.get(i);

        // Status must be non-null because equals is called on it; "0", "1" and "2" each set a
        // label and colour, and any other code leaves both as the holder had them from its
        // previous bind.
        String status = listBean.getStatus();
        if(status.equals("0")){
            viewholder.tv_status.setText("未查验");
            viewholder.tv_status.setTextColor(mContext.getResources().getColor(R.color.reset_getcode_color));
        }else if(status.equals("1")){
            viewholder.tv_status.setText("已查验");
            viewholder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_green));
        }else if(status.equals("2")){
            viewholder.tv_status.setText("已撤回");
            viewholder.tv_status.setTextColor(mContext.getResources().getColor(R.color.badge_background_color));
        }


        // Concatenating with "" prints null seller, order number or date values as "null" instead
        // of throwing.
        viewholder.text_name.setText("" + listBean.getSellerName());
        viewholder.text_number.setText("" + listBean.getOrderNo());
        viewholder.text_time.setText("" +listBean.getCreateDate());

        // Sends the position captured at bind time to onItemclick after rejected taps are filtered
        // out.
        viewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onItemclick(i);
            }
        });
        // Same filtering as the row tap, then onPiciClick with the bound position.
        viewholder.img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onPiciClick(i);
            }
        });

    }





    @Override
    public int getItemCount() {
        return list.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        ImageView img_search;
        TextView text_name;
        TextView text_number;
        TextView text_time;
        TextView tv_status;
        RelativeLayout rl;


        /**
         * Looks up the tap targets and text views once per inflated row; rl is the container that
         * receives the row tap.
         */
        public XrViewholder(View view) {
            super(view);
            rl =  view.findViewById(R.id.rl);
            text_name = view.findViewById(R.id.text_name);
            text_number =  view.findViewById(R.id.text_number);
            img_search = view.findViewById(R.id.img_search);
            text_time =  view.findViewById(R.id.text_time);
            tv_status = view.findViewById(R.id.tv_status);

        }
    }


    /**
     * onItemclick fires for taps on the row container and onPiciClick for the search icon; both
     * receive the adapter position.
     */
    public interface OnItemClickListener {
        void onItemclick(int p);

        void onPiciClick(int p);
    }
}
