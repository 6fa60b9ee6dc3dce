/*
 * Lists selectable text options, each row showing a label. A tap hands the label and the value, as
 * a String, to the listener passed in at construction. AntiShakeUtils.isInvalidClick screens each
 * tap first, and the tap is dropped when it returns true.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.RecallResonBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class CommonItemTextAdapter extends RecyclerView.Adapter<CommonItemTextAdapter.CommonItemTextViewHolder> {
    Context context;
    List<RecallResonBean.DataBean> dataBeanList;
    OnItemclickListener onItemclickListener;
    public CommonItemTextAdapter(Context context,List<RecallResonBean.DataBean> dataBeanList,OnItemclickListener onItemclickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onItemclickListener=onItemclickListener;
    }
    @NonNull
    @Override
    public CommonItemTextAdapter.CommonItemTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, and without attaching
        // to the parent so the RecyclerView can add the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_commontext, parent, false);
        return new CommonItemTextAdapter.CommonItemTextViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonItemTextAdapter.CommonItemTextViewHolder holder, int position) {
        // Declared final so the click listener keeps this row's bean, not whichever bean the
        // holder is bound to later.
        final RecallResonBean.DataBean dataBean = dataBeanList.get(position);
        holder.tv_item.setText(dataBean.getLabel());
        holder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                // Concatenation makes a null value arrive as the text "null" rather than null.
                onItemclickListener.onItemclick(dataBean.getLabel(),""+dataBean.getValue());
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class CommonItemTextViewHolder extends RecyclerView.ViewHolder{
        TextView tv_item;
        public CommonItemTextViewHolder(@NonNull View inflate) {
            super(inflate);
            tv_item = inflate.findViewById(R.id.tv_item);
        }
    }
    public interface OnItemclickListener{
        void onItemclick(String label, String value);
    }
}
