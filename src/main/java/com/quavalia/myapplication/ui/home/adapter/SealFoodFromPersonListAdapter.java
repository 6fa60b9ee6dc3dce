/*
 * Lists per-seller sales statistics from SealFormBean.XstjlistBean entries, one
 * sealfoodfrom_personlist_item row per entry, showing the seller, the row count and the
 * RedundantTwo value. Unlike the food-level list, binding here applies no "--" fallback for empty
 * values.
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
import com.quavalia.myapplication.bean.SealFormBean;

import java.util.List;

public class SealFoodFromPersonListAdapter extends RecyclerView.Adapter<SealFoodFromPersonListAdapter.XrViewholder> {

    List<SealFormBean.XstjlistBean> list;
    Context mContext;
    int tag;

    public SealFoodFromPersonListAdapter(Context mContext, List<SealFormBean.XstjlistBean> list,int tag) {
        this.mContext = mContext;
        this.list = list;
        this.tag = tag;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sealfoodfrom_personlist_item,parent,false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {
        SealFormBean.XstjlistBean bean = list.get(position);

        // Values go straight to setText, so a null seller or count shows as empty text.
        holder.tv_foodname.setText(bean.getSeller());
        holder.tv_sealnum.setText(bean.getRowCount());
        // Concatenating with "" turns a null value into the literal text "null", unlike the two
        // lines above.
        holder.tv_price.setText(""+bean.getRedundantTwo());

    }


    @Override
    public int getItemCount() {

        // The list is read by reference and must be non-null.
        return list.size();
    }

    class XrViewholder extends  RecyclerView.ViewHolder{
        RelativeLayout rl;
        TextView tv_foodname,tv_size,tv_sealnum,tv_price;


        public XrViewholder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            tv_foodname = view.findViewById(R.id.tv_foodname);
            tv_size = (TextView) view.findViewById(R.id.tv_size);
            tv_sealnum = view.findViewById(R.id.tv_sealnum);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }
}
