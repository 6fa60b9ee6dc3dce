/*
 * Shows product records in a RecyclerView, with one food_list_item row per element of the list
 * passed in. onBindViewHolder fills each row's name and producer text and builds two
 * label-and-value lines through setBlodText and setClickableSpan. It also loads the product photo
 * with Glide and forwards row taps to the caller's OnItemClickListener by index. The list is kept
 * by reference, so the caller edits it and then notifies the adapter to redraw.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.ProductBasicInfoBean;
import com.quavalia.myapplication.net.HttpUrl;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class FoodsListAdapter extends RecyclerView.Adapter<FoodsListAdapter.XrViewholder> {
    /**
     * Backing data that getItemCount and onBindViewHolder read directly, so it must not be null.
     */
    List<ProductBasicInfoBean.InfoBean.ListBean> list;
    Context mContext;
    OnItemClickListener mOnPicClickListener;
    boolean isShow;

    public FoodsListAdapter(Context context, List<ProductBasicInfoBean.InfoBean.ListBean> list, OnItemClickListener mOnPicClickListener) {
        this.mContext = context;
        this.mOnPicClickListener = mOnPicClickListener;
        this.list = list;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.food_list_item, viewGroup, false);
        XrViewholder holder = new XrViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewHolder, int i) {
        // The index is copied into a local so the click listener can capture it; the listener
        // keeps acting on this bind-time index until the row is bound again.
        int position = i;
        ProductBasicInfoBean.InfoBean.ListBean bean = list.get(i);
        viewHolder.text_foodname.setText(bean.getProductName());
        viewHolder.text_production.setText(bean.getProductionName());
        // Each line is a styled label followed by a plain value; a null value shows the label
        // alone.
        setBlodText("规格", bean.getSpecificationType(), viewHolder.text_size);
        setBlodText("条形码", bean.getBarcode(), viewHolder.text_txcode);

        // Disk caching is off, so loaded images are not written to Glide's disk cache; the same
        // loadfail image covers both the wait and a failed load.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The image address is HttpUrl.BASE_IMG_URL followed by the bean's photo path.
        Glide.with(mContext)
                .load(HttpUrl.BASE_IMG_URL + bean.getProductPhotos())
                .apply(options)
                .into(viewHolder.img_userHead);

        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that AntiShakeUtils.isInvalidClick rejects are dropped before the
                // listener is called.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onItemclick(position);
            }
        });

    }

    /**
     * Builds "label：value" with only the label and its full-width colon styled; for example s1
     * "规格" and s2 "500g" give "规格：500g", with the span over the first three characters.
     */
    void setBlodText(String s1, String s2, TextView v) {
        SpannableStringBuilder temp = new SpannableStringBuilder();
        temp.append(setClickableSpan(s1 + "："));
        temp.append(s2 == null ? "" : s2);
        v.setText(temp);
    }

    /**
     * Wraps the whole string in a ClickableSpan that is used here for its drawing hook; its
     * onClick only logs the text.
     */
    SpannableString setClickableSpan(String item) {
        SpannableString temp = new SpannableString(item);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("xxx", "点击事件:" + item);
            }

            //个性化可点击文本的外观
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline, and the lines after it
                // override both, so the label is bold in nav_title_color with no underline.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                ds.setUnderlineText(false);//下划线
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it, which
        // is why the value added in setBlodText stays unstyled.
        temp.setSpan(clickableSpan, 0, temp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return temp;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        TextView text_foodname, text_size, text_txcode, text_production, tv_pici, tv_edit;
        RoundedImageView img_userHead;
        RelativeLayout rl;

        public XrViewholder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            img_userHead = itemView.findViewById(R.id.img_userHead);
            text_foodname = itemView.findViewById(R.id.text_foodname);
            text_size = itemView.findViewById(R.id.text_size);
            text_txcode = itemView.findViewById(R.id.text_txcode);
            text_production = itemView.findViewById(R.id.text_production);
            // If the layout uses marquee ellipsizing, the selected state lets the producer name
            // scroll without holding focus.
            text_production.setSelected(true);
            tv_pici = itemView.findViewById(R.id.tv_pici);
            // tv_pici is hidden in every row this adapter creates.
            tv_pici.setVisibility(View.GONE);
            tv_edit = itemView.findViewById(R.id.tv_edit);



        }
    }

    /**
     * Implemented by the host, which receives the adapter index of the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemclick(int position);
        ;
    }

}
