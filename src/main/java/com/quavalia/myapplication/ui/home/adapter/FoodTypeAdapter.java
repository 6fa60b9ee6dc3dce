/*
 * Lists food types as one text row each, showing the bean's description. A tap on the text is
 * filtered by `AntiShakeUtils.isInvalidClick`, and each accepted tap reports the row's bind-time
 * position to the listener.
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
import com.quavalia.myapplication.bean.FoodTypeBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class FoodTypeAdapter extends RecyclerView.Adapter<FoodTypeAdapter.FoodTypeViewHolder> {
    Context context;
    List<FoodTypeBean> foodTypeBeanList;

    /**
     * Keeps the caller's list reference, so later changes show on the next bind; the listener must
     * be non-null because it is called unchecked.
     */
    public FoodTypeAdapter(Context mContext, List<FoodTypeBean> foodTypeBeanList,OnItemClickListener onItemClickListener){
        this.context = mContext;
        this.foodTypeBeanList = foodTypeBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public FoodTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_foodtype,viewGroup,false);
        FoodTypeAdapter.FoodTypeViewHolder viewHolder = new FoodTypeAdapter.FoodTypeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FoodTypeViewHolder foodTypeViewHolder, int i) {
        // Captured as final for the click listener, which reports this bind-time position until
        // the holder is rebound.
        final int position = i;
        FoodTypeBean foodTypeBean = foodTypeBeanList.get(i);
        foodTypeViewHolder.tv_foodtypename.setText(foodTypeBean.getDescription());
        // Every bound row's text view is put in the selected state.
        foodTypeViewHolder.tv_foodtypename.setSelected(true);
        foodTypeViewHolder.tv_foodtypename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps the anti-shake check rejects never reach the listener.
                if (AntiShakeUtils.isInvalidClick(v)){
                    return;
                }
                onItemClickListener.onItemClick(position);

            }
        });

    }



    @Override
    public int getItemCount() {
        // One row per food type bean.
        return foodTypeBeanList.size();
    }

    class FoodTypeViewHolder extends RecyclerView.ViewHolder{
        TextView tv_foodtypename;

        public FoodTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_foodtypename = (TextView)itemView.findViewById(R.id.tv_foodtypename);

        }
    }

    public interface OnItemClickListener{
        /**
         * Called with the position of the tapped row.
         */
        void onItemClick(int pos);
    }
}
