/*
 * Shows a read-only list of order items, each with a name, producer, spec, photo and quantity. The
 * name and quantity come from the item record itself. The producer, spec and photo come from the
 * item's nested food record. Spec and quantity share one routine that prints a bold coloured label
 * followed by the value.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.OrderinfoDetailBean;
import com.quavalia.myapplication.net.HttpUrl;

import java.util.List;

public class OrderFoodDetailAdapter extends RecyclerView.Adapter<OrderFoodDetailAdapter.XrViewholder> {
    Context mContext;

    List<OrderinfoDetailBean.DataBean.OrderItemsBean> mOrderItemsBeanList;
    OrderFoodDetailAdapter.OnItemClickListener mOnPicClickListener;

    public OrderFoodDetailAdapter(Context mContext, List<OrderinfoDetailBean.DataBean.OrderItemsBean> mOrderItemsBeanList, OrderFoodDetailAdapter.OnItemClickListener mOnPicClickListener) {
        this.mContext = mContext;
        this.mOrderItemsBeanList = mOrderItemsBeanList;
        this.mOnPicClickListener = mOnPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the RecyclerView does the attaching, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_fooddetail_item, viewGroup, false);
        XrViewholder mviewholer = new XrViewholder(view);
        return mviewholer;
    }


    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, int i) {
        OrderinfoDetailBean.DataBean.OrderItemsBean information = mOrderItemsBeanList.get(i);

        // Concatenating with "" shows a null food name as the text "null" instead of throwing.
        holder.tv_foodname.setText("" + information.getFoodName());
        // Producer, spec and photo come from the nested food record and are cleared when it
        // is absent.
        if(information.getFood() != null){
            OrderinfoDetailBean.DataBean.OrderItemsBean.FoodBean food = information.getFood();
            holder.tv_production.setText(food.getProductionName());
            setBlodText("规格",food.getSpecificationType(),holder.text_size);
            // Disk caching is off, so each bind loads from memory or the network; loadfail covers
            // both the loading and the failed state.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.loadfail)
                    .error(R.mipmap.loadfail)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(HttpUrl.BASE_IMG_URL+food.getProductPhotos()).apply(options).into(holder.img_userHead);
        } else {
            // Holders are recycled, so without these resets a row with no food record would keep
            // the previous row's producer, spec and photo; clear also cancels a pending load that
            // could otherwise land in this view.
            holder.tv_production.setText("");
            holder.text_size.setText("");
            Glide.with(mContext).clear(holder.img_userHead);
        }


        // The quantity is passed as a string; when it is null, the view shows just the "数量："
        // label.
        setBlodText("数量",information.getQuantity(),holder.text_num);

    }


    @Override
    public int getItemCount() {
        return mOrderItemsBeanList.size();
    }

    /**
     * Caches the five child views once per inflated row, so rebinding does no lookups.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_userHead;
        TextView tv_foodname;
        TextView text_size;
        TextView text_num;
        TextView tv_production;

        public XrViewholder(View view) {
            super(view);
            tv_foodname = view.findViewById(R.id.tv_foodname);
            text_size = view.findViewById(R.id.text_size);
            text_num =  view.findViewById(R.id.text_num);
            tv_production = view.findViewById(R.id.tv_production);
            img_userHead = view.findViewById(R.id.img_userHead);

        }
    }


    /**
     * 设置加粗着色的标题，后接内容
     *
     * @param title   标题
     * @param content 内容
     * @param view    显示文本的view
     */
    void setBlodText(String title, String content,TextView view) {

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        // The label, full-width colon included, gets the styling span; the exclusive end keeps the
        // appended value plain.
        mSpannableStringBuilder.append(setClickableSpan(title + "："));
        // A null content appends nothing, leaving the label alone in the view.
        if (content != null) {
            mSpannableStringBuilder.append(content);
        }

        view.setText(mSpannableStringBuilder);

    }

    SpannableString setClickableSpan(final String item) {
        SpannableString spanStr = new SpannableString(item);

        // The span is used only to style the label through updateDrawState; its onClick just logs.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("xxx", "点击事件:" + item);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // super sets the link colour and underline, and both are replaced here with
                // nav_title_color, bold and no underline.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);    //去除下划线
            }
        };

        // Covers the whole label, e.g. indexes 0 to 3 for "数量：".
        spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    public interface OnItemClickListener {
        void onNumChange();

        void onFoodDel(int p);
    }
}
