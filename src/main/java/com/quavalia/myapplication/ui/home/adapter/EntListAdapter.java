/*
 * Shows company names, one TextView per row, and reports to the caller the position of the name
 * that was tapped.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.FindEntBean;

import java.util.List;

public class EntListAdapter extends RecyclerView.Adapter<EntListAdapter.BaseViewHolder> {

   OnItemClick onItemClick;
   /**
    * Holds the caller's list itself, so later changes show after the caller notifies the adapter.
    */
   private final List<FindEntBean.EntlistBean> mData;

   public EntListAdapter(List<FindEntBean.EntlistBean> mData,OnItemClick onItemClick) {
      this.mData=mData;
      this.onItemClick=onItemClick;
   }

   @Override
   public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
      View view = LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.item_ent, viewGroup, false);
      BaseViewHolder holder = new BaseViewHolder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int i) {
      FindEntBean.EntlistBean data=mData.get(i);
      baseViewHolder.tv_company.setText(data.getCommonName());
      // Selected state is needed for marquee scrolling of long names, if the layout enables it.
      baseViewHolder.tv_company.setSelected(true);
   // Only the name view takes clicks, and it reports the position captured at this bind.
   baseViewHolder.tv_company.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         onItemClick.onItemClick(i);
      }
   });

   }

   @Override
   public int getItemCount() {
      // Row count follows mData.
      return mData.size();
   }
   //自定义viewholder
   class BaseViewHolder extends RecyclerView.ViewHolder {

      TextView tv_company;
      public BaseViewHolder(View itemView) {
         super(itemView);
         tv_company=itemView.findViewById(R.id.tv_company);
      }
   }

   public interface OnItemClick {
      void onItemClick(int position);
   }
}
