/*
 * Renders product batch rows showing name, company, production date, batch number, unit price,
 * purchase quantity and photo, and lets the user change quantities, tick rows or delete them.
 * foodList supplies the rows. list holds per-position quantities, and map holds per-position
 * checked states. All three are indexed by adapter position and owned by the caller, which the
 * adapter writes into and then notifies through OnItemClickListener. The two flags fixed at
 * construction choose the row controls: checkbox mode, delete-icon mode, or no controls.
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.ProductBatchInfoListBean;
import com.quavalia.myapplication.net.HttpUrl;

import java.util.List;
import java.util.Map;

public class DinghuoproductionListAdapter extends RecyclerView.Adapter<DinghuoproductionListAdapter.XrViewholder> {
/**
 * Used for Glide requests and for resolving the label colour in setClickableSpan.
 */
Context mContext;
   OnItemClickListener mOnPicClickListener;
   List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
   boolean isShow;
   boolean investigate;
   /**
    * Per-position quantities; it must hold at least as many entries as foodList, because bind
    * reads it and the +/- handlers call list.set(position, ...).
    */
   List<Integer> list;
   /**
    * Checked states keyed by position; in checkbox mode map.get(position) is unboxed for
    * setChecked, so a missing key throws NullPointerException.
    */
   Map<Integer,Boolean> map;
   public DinghuoproductionListAdapter(Context mContext,boolean isShow, boolean investigate, List<ProductBatchInfoListBean.InfoBean.ListBean> foodList, List<Integer> list,Map<Integer,Boolean> map, OnItemClickListener mOnPicClickListener){
      this.mContext=mContext;
      this.isShow=isShow;
      this.investigate=investigate;
      this.foodList=foodList;
      this.list=list;
      this.map=map;
      this.mOnPicClickListener=mOnPicClickListener;
   }

   @NonNull
   @Override
   public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      // attachToRoot is false because RecyclerView attaches the row view itself.
      View view =LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_inpendent_item, viewGroup, false);
      XrViewholder holder = new XrViewholder(view);
      return holder;
   }

   @Override
   public void onBindViewHolder(@NonNull XrViewholder viewholder, final int position) {
      // Declared final so the click listeners below can capture this bind's bean.
      final ProductBatchInfoListBean.InfoBean.ListBean bean = foodList.get(position);
      viewholder.tv_foodname.setText(bean.getFoodName() + "");
      viewholder.tv_production.setText(bean.getCompanyName());
      // Each label is drawn bold in the nav title colour, followed by the value; a null value
      // leaves only the label and colon.
      setBlodText("生产日期",bean.getCreateDate(),viewholder.text_date);
      setBlodText("批次号",bean.getBatchNumber(),viewholder.text_picihao);
      setBlodText("单价",bean.getRedundantThree(),viewholder.text_price);
      setBlodText("采购数量",bean.getCount()+"",viewholder.text_kucun);

      viewholder.tv_num.setText(list.get(position)+"");
      // DiskCacheStrategy.NONE keeps images out of Glide's disk cache, so only its memory cache
      // can spare a reload when a row is rebound.
      RequestOptions options = new RequestOptions().centerCrop()
              .placeholder(R.mipmap.loadfail) .error(R.mipmap.loadfail)
              .priority(Priority.HIGH)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              ;
      Glide.with(mContext).load(HttpUrl.BASE_IMG_URL + bean.getProductPhotos())
              .apply(options)
              .into(viewholder.img_userHead);
      // A stored count of 0 is shown as 1, so the +/- handlers, which parse tv_num, start from 1.
      // Example: count 0 shows "1", and pressing + stores 2 in both list and bean.
      if (bean.getCount() == 0) {
         viewholder.tv_num.setText("1");
      } else {
         viewholder.tv_num.setText(bean.getCount() + "");
      }
      // With investigate off, all controls are hidden; with it on, isShow picks the checkbox or
      // the delete icon.
      if (investigate) {
         if (isShow) {
            viewholder.box.setVisibility(View.VISIBLE);
            viewholder.img_less.setVisibility(View.GONE);
            viewholder.box.setChecked(map.get(position));

         } else {
            viewholder.img_less.setVisibility(View.VISIBLE);
            viewholder.box.setVisibility(View.GONE);
            // Clears the tick so a recycled holder does not keep a previous row's checked state.
            viewholder.box.setChecked(false);
         }

      } else {
         viewholder.img_less.setVisibility(View.GONE);
         viewholder.box.setVisibility(View.GONE);
         viewholder.ll_op.setVisibility(View.GONE);
      }
      // ll_op is hidden after the branches, whichever branch ran.
      viewholder.ll_op.setVisibility(View.GONE);

      // Listeners are re-attached on every bind and capture this bind's position and bean.
      viewholder.text_add.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The step starts from the displayed number, not from list or bean.
            int  num = Integer.parseInt(viewholder.tv_num.getText().toString());
            num=num + 1;
            // The new quantity goes to list and to the count the row shows; the caller is told
            // through onNumChange2 and is expected to redraw the row.
            list.set(position, num);
            bean.setCount(num);
            mOnPicClickListener.onNumChange2(position);

         }
      });
      // Decrement is floored at 1: when the row shows 1, nothing is stored and no callback fires.
      viewholder.text_less.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            int num = Integer.parseInt(viewholder.tv_num.getText().toString());
            if (num > 1) {
               num=num - 1;
               list.set(position, num);
               bean.setCount(num);
               mOnPicClickListener.onNumChange2(position);
            }
         }
      });
      // Trace: an unchecked box is tapped, the widget checks itself, this handler sets it back to
      // unchecked, and map stores true for the position.
      viewholder.box.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            viewholder.box.setChecked(!viewholder.box.isChecked());
            map.put(position, !viewholder.box.isChecked());
            // Called with no arguments through the varargs signature, unlike the +/- handlers,
            // which pass the position.
            mOnPicClickListener.onNumChange2();
         }
      });
      viewholder.img_less.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Removal is left to the caller; the adapter does not change foodList itself.
            mOnPicClickListener.onFoodDel2(position);
         }
      });

   }
   /**
    * Builds "label：value" with a full-width colon, styling only the label part.
    */
   void setBlodText(String startText,String endText,TextView textView){
      SpannableStringBuilder builder = new SpannableStringBuilder();
      SpannableString startSpanText =setClickableSpan(startText+"：");
      builder.append(startSpanText);
      builder.append(endText == null ? "" : endText);
      textView.setText(builder);
   }

   /**
    * The span covers the whole string; tapping it only logs, and updateDrawState draws it bold in
    * nav_title_color with no underline.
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
      // Row count comes from foodList alone, so list and map must cover the same positions.
      return foodList.size();
   }

   /**
    * onNumChange2 takes the changed position, or no argument when a checkbox changed.
    */
   public interface OnItemClickListener{
      void onNumChange2(int...is);

      void onFoodDel2(int position);
   }

   /**
    * Looks up the row's views once per inflated row so rebinding avoids findViewById.
    */
   class XrViewholder extends RecyclerView.ViewHolder{
      RoundedImageView img_userHead;
      TextView tv_foodname,tv_production;
      TextView text_date,text_picihao;
      CheckBox box;
      ImageView img_less;
      TextView tv_num;
      TextView text_less,text_add;
      TextView text_price,text_kucun;
      ImageView img_add;
      LinearLayout ll_op;
      RelativeLayout rl;
      public XrViewholder(View itemView) {
         super(itemView);
         ll_op=itemView.findViewById(R.id.ll_op);
         img_userHead=itemView.findViewById(R.id.img_userHead);
         tv_foodname=itemView.findViewById(R.id.tv_foodname);
         tv_production=itemView.findViewById(R.id.tv_production);
         // A TextView marquee scrolls only while the view is selected, so this turns scrolling on
         // if the layout uses marquee.
         tv_production.setSelected(true);
         text_date=itemView.findViewById(R.id.text_date);
         text_picihao=itemView.findViewById(R.id.text_picihao);
         box=itemView.findViewById(R.id.box);
         img_less=itemView.findViewById(R.id.img_less);
         tv_num=itemView.findViewById(R.id.tv_num);
         text_less=itemView.findViewById(R.id.text_less);
         text_add=itemView.findViewById(R.id.text_add);
         text_price=itemView.findViewById(R.id.text_price);
         text_kucun=itemView.findViewById(R.id.text_kucun);
      }
   }

}
