/*
 * Shows product batches for a selection dialog, one item_dialoglist row per ListBean, with name,
 * batch number, price and current count. The plus and minus taps do not change the count here.
 * Instead they report the row position and a flag to OnCompanySelectdListener. The count shown
 * comes from bean.getCount(), so it changes only after the bean is updated and the row is rebound.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.ProductBatchInfoListBean;

import java.util.List;

public class SelectFoodSealListAdapter extends RecyclerView.Adapter<SelectFoodSealListAdapter.SelectFoodSealListViewHolder>{

    List<ProductBatchInfoListBean.InfoBean.ListBean> list;
    SelectFoodSealListAdapter.OnCompanySelectdListener onCompanySelectdListener;

    public interface OnCompanySelectdListener {
        /**
         * flag is 0 for an add tap and -1 for a remove tap.
         */
        void onNumChange2(int position,int flag);
    }

    public SelectFoodSealListAdapter(List<ProductBatchInfoListBean.InfoBean.ListBean> list,
                                     OnCompanySelectdListener onCompanySelectdListener) {

        this.list = list;
        this.onCompanySelectdListener = onCompanySelectdListener;
    }

    @NonNull
    @Override
    public SelectFoodSealListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialoglist,parent,false);
        return new SelectFoodSealListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectFoodSealListViewHolder companyViewHolder, final int position) {
        final ProductBatchInfoListBean.InfoBean.ListBean bean = list.get(position);


        companyViewHolder.tv_num.setText(""+bean.getCount());
        companyViewHolder.tv_name.setText(""+bean.getFoodName());
        companyViewHolder.tv_pici.setText("批次号："+bean.getBatchNumber());
        companyViewHolder.tv_price.setText("¥ "+bean.getFoodPrice());

        // Listeners are replaced on each bind, and each captures this bind's position and bean.
        companyViewHolder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the shown count and discards the result. Text that is not an integer
                // throws NumberFormatException before the batch check runs.
                Integer.parseInt(companyViewHolder.tv_num.getText().toString());
                // An add is reported only while the batch amount exceeds the current count. For
                // example, amount "5" with count 4 reports, while count 5 does not. A null or
                // empty amount blocks adding.
                if (!TextUtils.isEmpty(bean.getBatchAmount())){
                    //批次数量大于购物车数量就允许增加,
                    if (Integer.parseInt(bean.getBatchAmount())>bean.getCount()){
                        onCompanySelectdListener.onNumChange2(position,0);
                    }
                }
            }
        });

        companyViewHolder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No lower bound is checked here, so a tap at count 0 still reports -1 and the
                // listener decides what happens.
                onCompanySelectdListener.onNumChange2(position,-1);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list is held by reference and must be non-null.
        return list.size();
    }

    class SelectFoodSealListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_pici,tv_price,tv_num,text_add,text_less;
        LinearLayout ll_op_children;


        public SelectFoodSealListViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_op_children = (LinearLayout)itemView.findViewById(R.id.ll_op_children);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_pici = itemView.findViewById(R.id.tv_pici);
            tv_price = itemView.findViewById(R.id.tv_price);
            text_add = itemView.findViewById(R.id.text_add);
            text_less = itemView.findViewById(R.id.text_less);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }



}
