/*
 * Lists return orders from a ReturnOrderinfoListBean list, one stock_list_item row per entry,
 * showing seller, order number, trade date and a status badge. onBindViewHolder maps each status
 * code to a label, text color and background. Taps on the row container pass through
 * AntiShakeUtils before reaching the OnItemClickListener given to the constructor. The list is
 * held by reference, so callers change its contents and then call a notify method. setIsShow
 * stores a flag and rebinds every row.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.ReturnOrderinfoListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class ReturnmanagerListAdapter extends RecyclerView.Adapter<ReturnmanagerListAdapter.XrViewholder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    List<ReturnOrderinfoListBean.DataBean.ListBean> list;
    Context mContext;
    OnItemClickListener mOnPicClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the position that was captured when the tapped row was last bound.
         */
        void onItemclick(int position);
    }

    public ReturnmanagerListAdapter(Context mContext, OnItemClickListener mOnPicClickListener,List<ReturnOrderinfoListBean.DataBean.ListBean> list) {
        this.mContext = mContext;
        this.mOnPicClickListener = mOnPicClickListener;
        this.list = list;
    }

    boolean isShow;
    public void setIsShow(boolean isShow){
        this.isShow = isShow;
        // notifyDataSetChanged rebinds every visible row after the flag changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_list_item,parent,false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {


        ReturnOrderinfoListBean.DataBean.ListBean bean = list.get(position);
        holder.text_name.setText(""+bean.getSellerName());
        holder.text_number.setText(""+bean.getOrderNo());
        holder.text_time.setText(""+bean.getTradeDate());

        // A null status hides the badge. A non-null status other than "1", "2" or "3" matches no
        // branch, so a recycled row keeps the badge text, color and visibility from its previous
        // binding.
        if (bean.getStatus()!=null){
            //1：未审核  2：同意  3：不同意
            if (bean.getStatus().equals("1")){
                holder.text_status.setText("未审核");
                holder.text_status.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
                holder.text_status.setBackgroundResource(R.drawable.shape_bg_oragne);
                // Each branch sets VISIBLE again because a recycled row may have been hidden by an
                // earlier null status.
                holder.text_status.setVisibility(View.VISIBLE);
            }else if (bean.getStatus().equals("2")){
                holder.text_status.setText("同意");
                holder.text_status.setTextColor(mContext.getResources().getColor(R.color.app_color));
                holder.text_status.setBackgroundResource(R.drawable.shape_bg_appcolor);
                holder.text_status.setVisibility(View.VISIBLE);
            }else if (bean.getStatus().equals("3")){
                holder.text_status.setText("不同意");
                holder.text_status.setTextColor(mContext.getResources().getColor(android.R.color.black));
                holder.text_status.setBackgroundResource(R.drawable.shape_bg_black);
                holder.text_status.setVisibility(View.VISIBLE);
            }
        }else holder.text_status.setVisibility(View.GONE);

        // A new listener replaces the old one on every bind, and it captures the position as of
        // this bind.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShakeUtils reports the click as invalid, the click is dropped and the
                // listener is not called.
                if(AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                mOnPicClickListener.onItemclick(position);
            }
        });

    }


    @Override
    public int getItemCount() {

        return list.size();
    }

    class XrViewholder extends  RecyclerView.ViewHolder{
        RelativeLayout rl;
        TextView text_status,text_name,text_number,text_time;


        public XrViewholder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            text_name = view.findViewById(R.id.text_name);
            text_status = view.findViewById(R.id.text_status);
            text_number = view.findViewById(R.id.text_number);
            text_time = view.findViewById(R.id.text_time);
        }
    }
}
