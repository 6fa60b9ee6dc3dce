/*
 * Lists text options by label, like CommonItemTextAdapter, but reports each tap with the raw
 * label, the raw value and a tag string fixed at construction. Because the tag comes back with
 * every tap, one listener can tell which list it came from. AntiShakeUtils.isInvalidClick screens
 * each tap first, and the tap is dropped when it returns true.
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

public class ConditataionItemTextAdapter extends RecyclerView.Adapter<ConditataionItemTextAdapter.CommonItemTextViewHolder> {
    Context context;
    List<RecallResonBean.DataBean> dataBeanList;
    ConditataionItemTextAdapter.OnItemclickListener onItemclickListener;
    /**
     * The empty default is always replaced by the constructor argument; a null passed in stays
     * null and reaches the listener as null.
     */
    String tag="";
    public ConditataionItemTextAdapter(Context context, List<RecallResonBean.DataBean> dataBeanList, ConditataionItemTextAdapter.OnItemclickListener onItemclickListener, String tag) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onItemclickListener=onItemclickListener;
        this.tag=tag;
    }
    @NonNull
    @Override
    public CommonItemTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_commontext, parent, false);
        return new ConditataionItemTextAdapter.CommonItemTextViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ConditataionItemTextAdapter.CommonItemTextViewHolder holder, int position) {
        // Declared final so the click listener keeps this row's bean even after the holder is
        // rebound.
        final RecallResonBean.DataBean dataBean = dataBeanList.get(position);
        holder.tv_item.setText(dataBean.getLabel());
        holder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                // Unlike CommonItemTextAdapter, value is passed without concatenation, so a null
                // value reaches the listener as null.
                onItemclickListener.onItemclick(dataBean.getLabel(),dataBean.getValue(),tag);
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
        void onItemclick(String label, String value,String tag);
    }
}
