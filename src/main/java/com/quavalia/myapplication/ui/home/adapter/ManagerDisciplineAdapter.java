/*
 * Shows one row per FindListBean entry with its creation date. Tapping the row sends its position
 * to OnItemClickListener.onitemtClick after a debounce check.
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
import com.quavalia.myapplication.bean.FindListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class ManagerDisciplineAdapter extends RecyclerView.Adapter<ManagerDisciplineAdapter.XrViewholder> {

    Context mContext;

    OnItemClickListener mOnPicClickListener;
    /**
     * Row data kept by reference; getItemCount follows its current size.
     */
    List<FindListBean.DataBean.ListBean> list;

    public ManagerDisciplineAdapter(Context context, OnItemClickListener onPicClickListener,
                                    List<FindListBean.DataBean.ListBean> list) {
        this.mContext = context;
        this.mOnPicClickListener = onPicClickListener;
        this.list = list;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_managerdiscipline, parent, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int position) {

        FindListBean.DataBean.ListBean bean = list.get(position);

        // The position is captured at bind time, so the listener gets the index this row had when
        // it was last bound.
        viewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // When AntiShakeUtils.isInvalidClick rejects the tap, it returns before the
                // listener runs.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onitemtClick(position);
            }
        });
        // The date string is shown exactly as received; no parsing or formatting happens here.
        viewholder.tv_time.setText(bean.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    class XrViewholder extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        TextView tv_time;

        public XrViewholder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            tv_time = view.findViewById(R.id.tv_time);

        }
    }


    public interface OnItemClickListener {

        void onitemtClick(int position);

    }
}
