/*
 * Binds warning entries to rows of the warn_item layout, showing each entry's question type,
 * creation date and a status label taken from its disabled flag. A row tap passes the adapter
 * position to the OnItemClickListener given at construction. The tap first goes through a
 * repeat-click filter, and it reaches the listener only when the entry's flag is null or "0". The
 * adapter keeps a reference to the owner's list, so the owner changes that list and then notifies
 * the adapter.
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
import com.quavalia.myapplication.bean.EarlywarninglistBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class WarnListAdapter extends RecyclerView.Adapter<WarnListAdapter.XrViewholder> {
    Context mContext;

    /**
     * Stored by reference and read directly by getItemCount and onBindViewHolder, so any change to
     * it must be followed by a notify call on this adapter.
     */
    List<EarlywarninglistBean.InfoBean.ListBean> foodList;
    OnItemClickListener mOnPicClickListener;

    public WarnListAdapter(Context mContext, List<EarlywarninglistBean.InfoBean.ListBean> foodList, OnItemClickListener mOnPicClickListener) {
        this.mContext = mContext;
        this.foodList = foodList;
        this.mOnPicClickListener = mOnPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.warn_item, viewGroup, false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewholder, final int position) {
        final EarlywarninglistBean.InfoBean.ListBean model = foodList.get(position);
        viewholder.tv_title.setText("" + model.getQuestionType());
        viewholder.tv_time.setText(model.getCreateDate() + "");
        // Flag "0" gets the pending label in one color, and any other non-null value gets the
        // closed label in another color. A null flag clears the label text and leaves the color as
        // the recycled row had it.
        if (model.getDisabledFlag() != null) {
            if(model.getDisabledFlag().equals("0")){
                viewholder.tv_arrow.setText("未处理");
                viewholder.tv_arrow.setTextColor(mContext.getResources().getColor(R.color.reset_getcode_color));

            }else{
                viewholder.tv_arrow.setText("已关闭");
                viewholder.tv_arrow.setTextColor(mContext.getResources().getColor(R.color.login_hinttext_nor_color));
                viewholder.rl.setOnClickListener(null);
            }
        } else {
            viewholder.tv_arrow.setText("");
        }

        // A new listener is set on every bind and captures this bind's position. The flag is
        // checked again at click time, so a closed entry never reaches mOnPicClickListener,
        // whatever listener was set on the row before.
        viewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that AntiShakeUtils reports as invalid for this view are dropped before
                // the flag check.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                if (model.getDisabledFlag() != null && !model.getDisabledFlag().equals("0")) {
                    return;
                }
                mOnPicClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView tv_title;
        TextView tv_arrow;
        TextView tv_time;

        public XrViewholder(View itemView) {
            super(itemView);
            rl=itemView.findViewById(R.id.rl);
            tv_title =  itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_arrow = itemView.findViewById(R.id.tv_arrow);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
