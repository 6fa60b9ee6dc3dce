/*
 * Shows the detail lines of a product record, one food_jinhuodetail_item row per DetailInfosBean.
 * Each row holds food name, producer, date, batch, shipping price, shipping quantity and a product
 * photo. setBlodText builds each field's text by prefixing the value with a bold, colored label
 * span from setClickableSpan. The photo URL is HttpUrl.BASE_IMG_URL joined with the bean's photo
 * path and is loaded through Glide with a placeholder and an error image. The view holder hides
 * the reason block, operation bar, size text and inbound count once per inflated row, so rows here
 * show values only.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.quavalia.myapplication.bean.ProductDetailInfoViewBean;
import com.quavalia.myapplication.net.HttpUrl;

import java.util.List;

public class SealDetailListAdapter extends RecyclerView.Adapter<SealDetailListAdapter.XrViewholder> {

    /**
     * Held by reference and must be non-null, since getItemCount calls size() on it.
     */
    List<ProductDetailInfoViewBean.InfoBean.DetailInfosBean> foodList;
    Context mContext;

    public interface OnItemClickListener {
        void onFoodDel2(int position);
        void onNumChange2(int... params);
    }

    public SealDetailListAdapter(Context mContext,List<ProductDetailInfoViewBean.InfoBean.DetailInfosBean> foodList) {
        this.mContext = mContext;
        this.foodList = foodList;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_jinhuodetail_item,parent,false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {
        ProductDetailInfoViewBean.InfoBean.DetailInfosBean bean = foodList.get(position);

        holder.tv_foodname.setText(""+bean.getFoodName());
        // Set directly, so a null production name leaves the field empty because TextView treats
        // null as empty text.
        holder.tv_production.setText(bean.getProductionName());//生产单位
        // Each call overwrites the whole TextView. For example, batch number "A12" shows as
        // "批次号：A12" with only the label styled, and a null value shows the label alone.
        setBlodText("生产日期",bean.getProductionDate(),holder.text_date);
        setBlodText("批次号",bean.getBatchNumber(),holder.text_picihao);
        setBlodText("单价(元)",bean.getShippingPrice(),holder.text_price);
        setBlodText("销售数量",bean.getShippingNum(),holder.text_kucun);

        //使用占位图片
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)    //图片加载出来前，显示的图片
                .error(R.mipmap.loadfail)    //图片加载失败后，显示的图片
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // centerCrop fills the rounded image view, and loadfail shows both while loading and after
        // a failure. DiskCacheStrategy.NONE keeps results out of Glide's disk cache, so a later
        // bind cannot read them from disk.
        Glide.with(mContext).load(HttpUrl.BASE_IMG_URL+bean.getProductPhotos()).apply(options).into(holder.img_userHead);
    }

    /**
     * Joins "preText：" and laterText in one SpannableStringBuilder. The full-width colon is added
     * here, so callers pass the label without it, and a null laterText adds nothing.
     */
    void setBlodText(String preText,String laterText,TextView textView){
        /* 设置模板 */
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append(setClickableSpan(preText+"："));
        builder.append(laterText == null ? "" : laterText);
        textView.setText(builder);
    }

    /* 设置点击事件 */
    SpannableString setClickableSpan(final String item){
        SpannableString ss = new SpannableString(item);
        // Each call creates its own span, which captures item for the log message in onClick.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("xxx","点击事件:"+item);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the default link color and underline first. The lines
                // after it replace the color with nav_title_color, make the text bold and turn the
                // underline off.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // The span covers the label from 0 to its length, and EXCLUSIVE_EXCLUSIVE stops it from
        // spreading onto the value appended afterwards.
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @Override
    public int getItemCount() {
        return foodList.size();
    }

    /**
     * Looks up every view in the row once per inflation, and hides several of them at the end of
     * the constructor.
     */
    class XrViewholder extends  RecyclerView.ViewHolder{
        CheckBox box;
        RelativeLayout rl;
        LinearLayout ll_op,ll_reason;
        TextView tv_innum,tv_foodname,tv_production,text_date,text_picihao,text_size,text_price,text_kucun,tv_num;
        ImageView img_less,img_add;
        RoundedImageView img_userHead;
        TextView text_less,text_add;


        public XrViewholder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            ll_op = view.findViewById(R.id.ll_op);
            img_userHead = (RoundedImageView) view.findViewById(R.id.img_userHead);
            tv_foodname = (TextView) view.findViewById(R.id.tv_foodname);
            tv_production = (TextView) view.findViewById(R.id.tv_production);
            text_date = (TextView) view.findViewById(R.id.text_date);
            text_picihao = (TextView) view.findViewById(R.id.text_picihao);
            box = (CheckBox) view.findViewById(R.id.box);
            img_less = (ImageView)view.findViewById(R.id.img_less);
            tv_num = view.findViewById(R.id.tv_num);
            text_less = (TextView)view.findViewById(R.id.text_less);
            text_add = (TextView)view.findViewById(R.id.text_add);
            text_price = (TextView) view.findViewById(R.id.text_price);
            text_kucun = (TextView) view.findViewById(R.id.text_kucun);
            text_size = (TextView) view.findViewById(R.id.text_size);
            // Visibility is set once at creation, not in onBindViewHolder, because no binding in
            // this adapter shows these views again.
            text_size.setVisibility(View.GONE);
            ll_reason = view.findViewById(R.id.ll_reason);
            ll_reason.setVisibility(View.GONE);
            ll_op.setVisibility(View.GONE);
            tv_innum = (TextView)view.findViewById(R.id.tv_innum);
            tv_innum.setVisibility(View.GONE);
        }
    }
}
