/*
 * Shows sales records, one row each with a name, creation date, order number and a status badge
 * styled by `checkFlag`. Taps on the row and on the badge first pass through
 * `AntiShakeUtils.isInvalidClick`, and only accepted taps reach the listener with the row's
 * bind-time position.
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
import com.quavalia.myapplication.bean.ProductSalesInfoListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class FoodSealRecordListAdapter extends RecyclerView.Adapter<FoodSealRecordListAdapter.XrViewholder> {
    Context mContext;
    List<ProductSalesInfoListBean.InfoBean.ListBean> list;

    /**
     * Keeps the caller's list reference; the listener is invoked without a null check, so it must
     * be non-null.
     */
    public FoodSealRecordListAdapter(Context mContext, List<ProductSalesInfoListBean.InfoBean.ListBean> list, OnItemClickListener mOnPicClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.mOnPicClickListener = mOnPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.foodsealrecord_list_item, viewGroup, false);
        XrViewholder h = new XrViewholder(view);
        return h;

    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, int position) {
        ProductSalesInfoListBean.InfoBean.ListBean bean = list.get(position);
        holder.text_name.setText(bean.getNextWholesaler());
        holder.text_time.setText(bean.getCreateDate());
        // The order number is turned into text by concatenating it with an empty string.
        holder.text_number.setText(""+bean.getOrderNumber());

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Repeated taps that the anti-shake check rejects are dropped before the listener
                // is called.
                if (AntiShakeUtils.isInvalidClick(v1)){
                    return;
                }
                mOnPicClickListener.onItemclick(position);
            }
        });
        holder.text_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                // The position is passed as both arguments.
                mOnPicClickListener.onStatusClick(position, position);
            }
        });
        // A `checkFlag` of 0 gets the pending text, unselected state and orange background; any
        // other value gets the shipped text, selected state and blue background. Both branches set
        // every property, so a recycled holder carries nothing over from its previous row.
        if(bean.getCheckFlag()==0){
            holder.text_status.setText("待查验");
            holder.text_time.setSelected(false);
            holder.text_status.setSelected(false);
            holder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_oragne));
        }else{
            holder.text_status.setText("已出库");
            holder.text_time.setSelected(true);
            holder.text_status.setSelected(true);
            holder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_blue));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    OnItemClickListener mOnPicClickListener;
    public interface OnItemClickListener {
        /**
         * Receives the bind-time position of a tapped row.
         */
        void onItemclick(int pos);
        void onStatusClick(int pos, int type);
    }
    class XrViewholder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView  text_number,text_time,text_name,text_status;
        public XrViewholder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            text_name = itemView.findViewById(R.id.text_name);
            text_status = itemView.findViewById(R.id.text_status);
            text_number = itemView.findViewById(R.id.text_number);
            text_time = itemView.findViewById(R.id.text_time);
        }
    }
}
