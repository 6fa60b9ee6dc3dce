/*
 * Feeds a RecyclerView an effectively endless, repeating list of warning entries. It reports
 * Integer.MAX_VALUE items and maps each adapter position back onto the backing list with a modulo.
 * Each bound row shows the company name and question type. A tap passes the wrapped list index to
 * the OnItemClick callback supplied at construction. The list is kept by reference, so entries the
 * caller changes appear on later binds.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.EarlywarninglistBean;

import java.util.List;

public class AutoPollAdapter  extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder>{
    private final List<EarlywarninglistBean.InfoBean.ListBean> mData;
    OnItemClick onItemClick;
    public AutoPollAdapter(List<EarlywarninglistBean.InfoBean.ListBean> data,OnItemClick itemclick) {
        this.mData = data;
        this.onItemClick=itemclick;
    }

    @NonNull
    @Override
    public AutoPollAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建 ViewHolder 相当于listview中getView方法中的创建view和viewholder
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_poll, parent, false);
        return new AutoPollAdapter.BaseViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // 绑定 ViewHolder，相当于getView方法中，绑定数据
        if (mData.size()>0){
            // Wraps the position onto the data so rows repeat cyclically, e.g. position 7 with 3
            // items binds index 1.
            EarlywarninglistBean.InfoBean.ListBean list = mData.get(position % mData.size());
            // Text is cleared when the name is missing so a recycled row does not keep the
            // previous entry's company.
            if (list.getCompanyName()!=null){
                holder.tv_company.setText(list.getCompanyName()) ;
            } else {
                holder.tv_company.setText("");
            }
            holder.tv_problem.setText(list.getQuestionType());
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is wrapped again at click time with the list size current at that
                    // moment, so the callback always gets a list index, never the raw adapter
                    // position.
                    onItemClick.onItemClick(position % mData.size());
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Reporting a near-unbounded count means scrolling never reaches an end; the real data
        // size only enters through the modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }
    class BaseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        TextView tv_company;
        TextView tv_problem;

        public BaseViewHolder(View itemView) {
            super(itemView);
            rl=itemView.findViewById(R.id.rl);
            tv_company=itemView.findViewById(R.id.tv_company);
            tv_problem=itemView.findViewById(R.id.tv_problem);
        }
    }
    public interface OnItemClick{
        void onItemClick(int pos);
    }
}
