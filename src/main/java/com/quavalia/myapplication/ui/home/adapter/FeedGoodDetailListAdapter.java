/*
 * Shows exactly ten return-item rows filled with sample values instead of stored data. Each bind
 * pulls name, merchant, date and batch from TestDataUtil and loads an image from
 * TestDataUtil.GOOD_PATHS. Price, quantity and return reason are fixed text. The checkbox, delete
 * icon and operation row are hidden on every bind.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.TestDataUtil;
import com.quavalia.myapplication.util.RandomUtils;

public class FeedGoodDetailListAdapter extends RecyclerView.Adapter<FeedGoodDetailListAdapter.XrViewholder> {
/**
 * Used for Glide loads and the label colour in setClickableSpan.
 */
Context mContext;
   OnItemClickListener mOnPicClickListener;

   public FeedGoodDetailListAdapter(Context mContext,OnItemClickListener mOnPicClickListener){
      this.mContext=mContext;
      this.mOnPicClickListener=mOnPicClickListener;
   }

   @NonNull
   @Override
   public FeedGoodDetailListAdapter.XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View view =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_feed_item, viewGroup, false);
      XrViewholder holder = new XrViewholder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(@NonNull FeedGoodDetailListAdapter.XrViewholder viewholder, int i) {
      // Values are fetched from TestDataUtil on each bind, so the adapter holds no row data.
      viewholder.tv_foodname.setText(TestDataUtil.getName() + "");
      viewholder.tv_production.setText(TestDataUtil.getMerchant());
      viewholder.text_date.setText("生产日期:" + TestDataUtil.getDate());
      viewholder.text_picihao.setText("批次号:" + TestDataUtil.getSize());
      viewholder.text_price.setText("单价：1000");
      viewholder.text_num.setText("数量:120");
      viewholder.text_reson.setText("退货原因：商品损坏");
      // The image index comes from RandomUtils.getRandom, called with GOOD_PATHS.length.
      Glide.with(mContext).load(TestDataUtil.GOOD_PATHS[RandomUtils.getRandom(TestDataUtil.GOOD_PATHS.length)]).into(viewholder.img_userHead);


      // These are hidden on every bind, so recycled rows never show the controls.
      viewholder.img_less.setVisibility(View.GONE);
      viewholder.box.setVisibility(View.GONE);
      viewholder.ll_op.setVisibility(View.GONE);




            }
   /**
    * Builds "label：value" with a full-width colon; a null value leaves only the styled label.
    */
   void setBlodText(String startText,String endText,TextView textView){
      SpannableStringBuilder builder = new SpannableStringBuilder();
      SpannableString startSpanText =setClickableSpan(startText+"：");
      builder.append(startSpanText);
      builder.append(endText == null ? "" : endText);
      textView.setText(builder);
   }

   /**
    * Wraps the whole string in a span that draws bold, in nav_title_color, without underline; its
    * click only logs.
    */
   SpannableString setClickableSpan(final String item) {
      final SpannableString sp = new SpannableString(item);
      sp.setSpan(new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            Log.e("xxx","点击事件:"+item);

         }
         @Override
         public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setUnderlineText(false);
         }
      }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      return sp;
   }
   @Override
   public int getItemCount() {
      // Fixed at ten rows regardless of any data.
      return 10;
   }

   public interface OnItemClickListener{
      void onNumChange();

      void onFoodDel(int position);
   }

   /**
    * Caches each row's views once per inflated layout, including text_reson for the return reason.
    */
   class XrViewholder extends RecyclerView.ViewHolder{
      RoundedImageView img_userHead;
      TextView tv_foodname,tv_production;
      TextView text_date,text_picihao;
      CheckBox box;
      ImageView img_less;
      TextView tv_num;
      TextView text_less,text_add;
      TextView text_price,text_num;
      ImageView img_add;
      LinearLayout ll_op;
      TextView text_reson;
      RelativeLayout rl;
      public XrViewholder(View itemView) {
         super(itemView);
         ll_op=itemView.findViewById(R.id.ll_op);
         img_userHead=itemView.findViewById(R.id.img_userHead);
         tv_foodname=itemView.findViewById(R.id.tv_foodname);
         tv_production=itemView.findViewById(R.id.tv_production);
         text_date=itemView.findViewById(R.id.text_date);
         text_picihao=itemView.findViewById(R.id.text_picihao);
         box=itemView.findViewById(R.id.box);
         img_less=itemView.findViewById(R.id.img_less);
         tv_num=itemView.findViewById(R.id.tv_num);
         text_less=itemView.findViewById(R.id.text_less);
         text_add=itemView.findViewById(R.id.text_add);
         text_price=itemView.findViewById(R.id.text_price);
         text_num=itemView.findViewById(R.id.text_num);
         text_reson=itemView.findViewById(R.id.text_reson);
      }
   }

}
