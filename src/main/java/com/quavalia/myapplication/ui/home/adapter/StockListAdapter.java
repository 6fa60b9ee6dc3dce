/*
 * Binds purchase-record entries to rows showing supplier name, document number with a
 * purchasing-model suffix, creation date, and a status badge whose text, background and selected
 * state depend on acceptance status. A row tap, once AntiShakeUtils.isInvalidClick lets it
 * through, passes the bind-time position to the listener given to the constructor. setIsShow
 * stores a flag and rebinds every row.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.JinhuoListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class StockListAdapter extends RecyclerView.Adapter<StockListAdapter.XrViewholder> {
    Context mContext;
    boolean isShow;
    OnItemClickListener mOnPicClickListener;
    List<JinhuoListBean.InfoBean.ListBean> list;

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        // Rebinds every visible row.
        notifyDataSetChanged();
    }

    /**
     * Keeps the list by reference, so the caller changes it in place and then notifies the
     * adapter; the listener must be non-null because clicks call it directly.
     */
    public StockListAdapter(Context context, OnItemClickListener pic, List<JinhuoListBean.InfoBean.ListBean> addressBeanList) {
        this.mContext = context;
        this.mOnPicClickListener = pic;
        this.list = addressBeanList;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stock_list_item, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewholder, final int i) {
        final JinhuoListBean.InfoBean.ListBean listBean = list.get(i);
        // Concatenating with an empty string shows a null name as the text null instead of
        // throwing.
        viewholder.text_name.setText(listBean.getSupplierName() + "");
        // getPurchasingModel must not be null; the value 0 picks the first suffix and any other
        // value, empty included, picks the second.
        if(listBean.getPurchasingModel().equals("0"))
        viewholder.text_number.setText(listBean.getDocumentNum() + " (销转采)");
        else
            viewholder.text_number.setText(listBean.getDocumentNum() + " (自采)");

        viewholder.text_time.setText(listBean.getCreateDate() + "");

        // A null status, or any value other than 1, falls to the pending branch.
        if (listBean.getAcceptanceStatus() != null&&listBean.getAcceptanceStatus().equals("1")) {
            viewholder.text_status.setText("已入库");
            // Both branches set text, selected state and background, because a recycled holder
            // would otherwise keep the previous row's badge.
            viewholder.text_time.setSelected(true);
            viewholder.text_status.setSelected(true);
            viewholder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_blue));
        } else {
            viewholder.text_status.setText("待查验");
            viewholder.text_time.setSelected(false);
            viewholder.text_status.setSelected(false);
            viewholder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_oragne));
        }

        viewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)){
                    return;
                }
                mOnPicClickListener.onItemclick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often.
        Log.e("xxx", "list：" + list.size());
        return list.size();
    }


    class XrViewholder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView text_name,text_status,text_number,text_time;

        public XrViewholder(View itemView) {
            super(itemView);
            rl =(RelativeLayout)itemView.findViewById(R.id.rl);
            text_name =(TextView) itemView.  findViewById(R.id.text_name);
            text_status =(TextView)itemView.  findViewById(R.id.text_status);
            text_number =(TextView)itemView.  findViewById(R.id.text_number);
            text_time =(TextView)  itemView.findViewById(R.id.text_time);
        }
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }



}
