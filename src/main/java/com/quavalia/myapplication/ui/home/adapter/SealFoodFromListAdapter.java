/*
 * Displays sales statistics from SealFormBean.XstjlistBean entries, one sealfoodfrom_list_item row
 * per entry, with a name, a specification, a sold count and a total. The tag passed to the
 * constructor picks which name field is shown. Each field falls back to "--" when its value is
 * null or empty, so rows never show "null".
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.SealFormBean;

import java.util.List;

public class SealFoodFromListAdapter extends RecyclerView.Adapter<SealFoodFromListAdapter.XrViewholder> {

    List<SealFormBean.XstjlistBean> list;
    Context mContext;
    /**
     * 0 selects FoodName, and any other value selects CommodityName.
     */
    int tag;

    public SealFoodFromListAdapter(Context mContext, List<SealFormBean.XstjlistBean> list,int tag) {
        this.mContext = mContext;
        this.list = list;
        this.tag = tag;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sealfoodfrom_list_item,parent,false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {
        SealFormBean.XstjlistBean bean = list.get(position);

        //tag 为 0 时显示菜品名称 FoodName，否则显示商品名称 CommodityName
        if (tag==0){
            if (!TextUtils.isEmpty(bean.getFoodName())){
                holder.tv_foodname.setText(""+bean.getFoodName());
            }else holder.tv_foodname.setText("--");
        }else
        {
            if (!TextUtils.isEmpty(bean.getCommodityName())){
                holder.tv_foodname.setText(""+bean.getCommodityName());
            }else holder.tv_foodname.setText("--");
        }

        // Specification and unit are joined with no space. For example, "500" and "g" give "500g",
        // a missing unit gives "500", and a missing specification gives "--" even if a unit
        // exists.
        if (!TextUtils.isEmpty(bean.getSpecification())){
            String mStr="";
            if (!TextUtils.isEmpty(bean.getSpecificationUnit())){
                mStr=bean.getSpecificationUnit();
            }
            holder.tv_size.setText(bean.getSpecification()+mStr);
        }else holder.tv_size.setText("--");

        // TextUtils.isEmpty treats null and "" alike, so both show "--".
        if (!TextUtils.isEmpty(bean.getRowCount())){
            holder.tv_sealnum.setText(""+bean.getRowCount());
        }else holder.tv_sealnum.setText("--");

        if (!TextUtils.isEmpty(bean.getTotal())){
            holder.tv_price.setText(""+bean.getTotal());
        }else holder.tv_price.setText("--");

    }


    @Override
    public int getItemCount() {

        // The list is read by reference, so it must be non-null and callers must notify the
        // adapter after changing it.
        return list.size();
    }

    class XrViewholder extends  RecyclerView.ViewHolder{
        RelativeLayout rl;
        TextView tv_foodname,tv_size,tv_sealnum,tv_price;


        public XrViewholder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            tv_foodname = view.findViewById(R.id.tv_foodname);
            // Selecting the view lets a marquee ellipsize scroll if the layout sets one, and this
            // is done once per inflated row.
            tv_foodname.setSelected(true);
            tv_size = (TextView) view.findViewById(R.id.tv_size);
            tv_sealnum = view.findViewById(R.id.tv_sealnum);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }
}
