/*
 * Shows inspection records: date, comma-joined inspectors, a fixed check-type label, comma-joined
 * task names and, when tag is true, the conclusion. The tag flag is fixed at construction and goes
 * back to the listener with each clicked position, so one listener can tell which kind of list a
 * tap came from. AntiShakeUtils.isInvalidClick screens every tap first, and the tap is dropped
 * when it returns true.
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
import com.quavalia.myapplication.bean.RecordlistBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class CheckRecordAdapter  extends RecyclerView.Adapter<CheckRecordAdapter.CommonItemTextViewHolder> {
    Context context;
    List<RecordlistBean.DataBean.ListBean> dataBeanList;
    OnItemclickListener onItemclickListener;
    /**
     * Fixed per adapter, so every row takes the same branch below and recycled rows never mix
     * shown and hidden results.
     */
    boolean tag=true;
    public CheckRecordAdapter(Context context,List<RecordlistBean.DataBean.ListBean> dataBeanList,OnItemclickListener onItemclickListener,boolean tag) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onItemclickListener=onItemclickListener;
        this.tag=tag;
    }
    @NonNull
    @Override
    public CheckRecordAdapter.CommonItemTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_checkrecord, parent, false);
        return new CheckRecordAdapter.CommonItemTextViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckRecordAdapter.CommonItemTextViewHolder holder, final int position) {
        final RecordlistBean.DataBean.ListBean dataBean = dataBeanList.get(position);
        // Joins inspectors with commas and no trailing comma, e.g. ["A","B"] gives "A,B";
        // getInspectors is read without a null check, unlike tasks.
        String result="";
        for(int i=0;i<dataBean.getInspectors().size();i++){
            if (i==dataBean.getInspectors().size()-1){
                result=result+dataBean.getInspectors().get(i);
            }else {
                result=result+dataBean.getInspectors().get(i)+",";
            }
        }
        holder.tv_date.setText(""+dataBean.getInformDate());
        holder.tv_person.setText("检查人员："+result);
        holder.tv_checktype.setText("检查类型：");
        String task="";
        // A null task list leaves the task text empty; the same join rule applies, e.g. ["X"]
        // gives "X".
        if (dataBean.getTasks()!=null){
            for(int i=0;i<dataBean.getTasks().size();i++){
                if (i==dataBean.getTasks().size()-1){
                    task=task+dataBean.getTasks().get(i);
                }else {
                    task=task+dataBean.getTasks().get(i)+",";
                }
            }
           
        }
        holder.tv_renwuname.setText(task);
        if (tag){
            // The hasIssue value is appended as-is after the label.
            holder.tv_result.setText("检查结论："+dataBean.getHasIssue());
        }else {
            // Hiding rather than blanking removes the result line from the layout for the whole
            // list.
            holder.tv_result.setVisibility(View.GONE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that AntiShakeUtils flags are ignored before the listener is
                // reached.
                if (AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                onItemclickListener.onItemclick(position,tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class CommonItemTextViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        TextView tv_date, tv_person, tv_renwuname, tv_result, tv_name,tv_checktype;
        public CommonItemTextViewHolder(@NonNull View inflate) {
            super(inflate);
            rl = inflate.findViewById(R.id.rl);
            tv_name=inflate.findViewById(R.id.tv_name);
            tv_date = inflate.findViewById(R.id.tv_date);
            tv_person = inflate.findViewById(R.id.tv_person);
            tv_renwuname = inflate.findViewById(R.id.tv_renwuname);
            tv_result = inflate.findViewById(R.id.tv_result);
            tv_checktype = inflate.findViewById(R.id.tv_checktype);
        }
    }
    public interface OnItemclickListener{
        void onItemclick(int pos,boolean isChecRecord);
    }
}
