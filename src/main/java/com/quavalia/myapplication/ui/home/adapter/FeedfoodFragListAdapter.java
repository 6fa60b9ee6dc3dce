/*
 * Lists return orders with buyer name, order number, creation date and a status badge, and passes
 * row taps to the caller by position. The status string maps to a label: "1" pending review and
 * "2" agreed, both on an orange background; any other non-empty value is disagreed and an empty or
 * null status is unknown, both on a blue background with the date and badge selected. Taps first
 * pass through AntiShakeUtils so that repeated quick taps are dropped.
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
import com.quavalia.myapplication.bean.GetreturnorderListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class FeedfoodFragListAdapter extends RecyclerView.Adapter<FeedfoodFragListAdapter.XrViewholder> {
Context mContext;
   boolean isShow;
   /**
    * Holds the caller's list itself; rows and count follow it.
    */
   List<GetreturnorderListBean.DataBean.ListBean> list;
   OnItemClickListener mOnPicClickListener;

   public FeedfoodFragListAdapter(Context mContext,List<GetreturnorderListBean.DataBean.ListBean> list,
                                  OnItemClickListener mOnPicClickListener){
      this.mContext=mContext;
      this.list=list;
      this.mOnPicClickListener=mOnPicClickListener;
   }

   @NonNull
   @Override
   public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View view =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stock_list_item, viewGroup, false);
      XrViewholder holder = new XrViewholder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(@NonNull XrViewholder viewholder, int position) {
      GetreturnorderListBean.DataBean.ListBean bean=list.get(position);
      // Concatenating with "" makes a null field show as the text "null" instead of failing.
      viewholder.text_name.setText(bean.getBuyerName()+"");
      viewholder.text_number.setText(bean.getOrderNo()+"");
viewholder.text_time.setText(bean.getCreateDate()+"");
// TextUtils.isEmpty treats null and "" alike, so both go to the unknown-status branch.
if(!TextUtils.isEmpty(bean.getStatus())){
   // Every branch sets visibility, text, selection and background, so a recycled row keeps nothing
   // from its previous status.
   if(bean.getStatus().equals("1")){
      viewholder.text_status.setVisibility(View.VISIBLE);
      viewholder.text_status.setText("待审核");
      viewholder.text_time.setSelected(false);
      viewholder.text_status.setSelected(false);
      viewholder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_oragne));
   }else if(bean.getStatus().equals("2")){
      viewholder.text_status.setVisibility(View.VISIBLE);
      viewholder.text_status.setText("同意");
      viewholder.text_time.setSelected(false);
      viewholder.text_status.setSelected(false);
      viewholder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_oragne));
   }else{
      viewholder.text_status.setVisibility(View.VISIBLE);
      viewholder.text_status.setText("不同意");
      // Selected state marks the rejected look, which selector resources in the layout can use.
      viewholder.text_time.setSelected(true);
      viewholder.text_status.setSelected(true);
      viewholder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_blue));
   }
}else{
   viewholder.text_status.setVisibility(View.VISIBLE);
   viewholder.text_status.setText("未知状态");
   viewholder.text_time.setSelected(true);
   viewholder.text_status.setSelected(true);
   viewholder.text_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_blue));
}
      // The whole row takes the click and reports the position captured at bind time.
      viewholder.rl.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // When AntiShakeUtils reports the tap as invalid, the caller is not notified.
            if(AntiShakeUtils.isInvalidClick(view)){
               return;
            }
            mOnPicClickListener.onItemclick(position);
         }
      });
   }


   @Override
   public int getItemCount() {
      // Row count follows the caller's list.
      return list.size(); 
   }

   public interface OnItemClickListener{
      void onItemclick(int position);
   }

   /**
    * Looks up the row's views once per inflated layout; rl is the clickable container.
    */
   class XrViewholder extends RecyclerView.ViewHolder{
      TextView text_name;
      TextView text_status;
      TextView text_time;
      TextView text_number;
      RelativeLayout rl;
      public XrViewholder(View itemView) {
         super(itemView);
         rl=itemView.findViewById(R.id.rl);
         text_name=itemView.findViewById(R.id.text_name);
         text_status=itemView.findViewById(R.id.text_status);
         text_number=itemView.findViewById(R.id.text_number);
         text_time=itemView.findViewById(R.id.text_time);
      }
   }

}
