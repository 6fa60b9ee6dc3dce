/*
 * Shows a numbered list of companies taken from login data, each row giving a 1-based number and
 * the entname. A tap, once AntiShakeUtils.isInvalidClick lets it through, reports the row's
 * 0-based position to the listener. The caller then looks the company up in its own copy of the
 * list.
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
import com.quavalia.myapplication.bean.LoginBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    List<LoginBean.DataBean> list;
    OnCompanySelectdListener onCompanySelectdListener;

    public CompanyAdapter(List<LoginBean.DataBean> list, OnCompanySelectdListener onCompanySelectdListener) {
        this.list = list;
        this.onCompanySelectdListener = onCompanySelectdListener;
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, final int position) {
        // Numbering is one-based for display, e.g. position 0 shows "1.".
        holder.tv_num.setText((position + 1) + ".");
        // Concatenation shows a null entname as the text "null" instead of failing.
        holder.tv_company_name.setText(""+list.get(position).getEntname());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AntiShakeUtils flags are dropped before the selection callback.
                if (AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                // Reports the 0-based position captured at bind time, an index into list, not the
                // displayed number.
                onCompanySelectdListener.onComapnySelected(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl;
        TextView tv_num, tv_company_name;
        public CompanyViewHolder(@NonNull View inflate) {
            super(inflate);
            rl = inflate.findViewById(R.id.rl);
            tv_num = inflate.findViewById(R.id.tv_num);
            tv_company_name = inflate.findViewById(R.id.tv_company_name);
        }
    }
    public interface OnCompanySelectdListener{
        void onComapnySelected(int position);
    }

}
