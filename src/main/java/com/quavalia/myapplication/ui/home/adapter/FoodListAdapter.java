/*
 * Binds basic product records to RecyclerView rows inflated from food_list_item and routes taps
 * back to a listener supplied by the caller. XrViewholder caches the row's views once.
 * onBindViewHolder then sets the name and producer, formats the specification and barcode through
 * setBlodText, loads the photo with Glide, and decides from two record fields whether the edit
 * button is visible. Row, batch and edit taps each call a different OnItemClickListener method
 * with the bound position.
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
import android.text.TextUtils;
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

public class FoodListAdapter extends RecyclerView.Adapter<FoodListAdapter.XrViewholder> {

    Context mContext;
    /**
     * Kept by reference, so changes the caller makes become visible only after the adapter is
     * notified.
     */
    List<ProductBasicInfoBean.InfoBean.ListBean> list;
    /**
     * Called on every row, batch and edit tap without a null check, so it must be set.
     */
    OnItemClickListener mOnPicClickListener;
    boolean isShow;

    public FoodListAdapter(Context context, List<ProductBasicInfoBean.InfoBean.ListBean> list, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOnPicClickListener = onItemClickListener;
        this.list = list;
    }


    /**
     * Saves the flag and asks RecyclerView to rebind all rows.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row correct layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_list_item, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewholder, final int position) {
        final ProductBasicInfoBean.InfoBean.ListBean list = this.list.get(position);
        viewholder.text_foodname.setText(list.getProductName());
        viewholder.text_production.setText(list.getProductionName());
        // No null check is needed here because setBlodText turns a null value into an empty
        // string.
        setBlodText("规格", list.getSpecificationType(), viewholder.text_size);
        setBlodText("条形码", list.getBarcode(), viewholder.text_txcode);
        // Same drawable for placeholder and failure; disk caching is off, so a photo may be
        // downloaded again when its row rebinds.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)//预加载图片
                .error(R.mipmap.loadfail)//加载失败图片
                .priority(Priority.HIGH)//优先级
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)//作用域
                .load(HttpUrl.BASE_IMG_URL + list.getProductPhotos())//加载地址
                .apply(options)//属性
                .into(viewholder.img_userHead);//组件控件
        // Click handlers are attached on each bind so the captured position matches the record
        // currently shown in this recycled holder.
        viewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onItemclick(position);
            }
        });
        viewholder.tv_pici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onPiciClick(position);
            }
        });
        // The edit button appears only when redundantOne is exactly "0" and type is exactly "1".
        // For example, redundantOne "0" with type "2", or redundantOne "1" with any type, leaves
        // it GONE.
        if (!TextUtils.isEmpty(list.getRedundantOne()) && list.getRedundantOne().equals("0")) {
            if (list.getType() != null && list.getType().equals("1")) {
                viewholder.tv_edit.setVisibility(View.VISIBLE);
            } else {
                viewholder.tv_edit.setVisibility(View.GONE);
            }
        } else {
            viewholder.tv_edit.setVisibility(View.GONE);
        }
        viewholder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that AntiShakeUtils reports as invalid returns here and never reaches
                // onEditClick.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onEditClick(position);
            }
        });
    }

    /**
     * Produces "label：value" with only the label part styled; for example ("条形码", null) yields
     * just "条形码：" in bold colour.
     */
    void setBlodText(String text, String text2, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(text + "："));
        builder.append(text2 == null ? "" : text2);
        textView.setText(builder);
    }

    /**
     * The span serves for styling: onClick only writes a log line, while updateDrawState sets the
     * colour and bold weight and removes the underline.
     */
    SpannableString setClickableSpan(final String item) {
        SpannableString msp = new SpannableString(item);
        // The exclusive flag stops the span from covering characters appended right after it,
        // which keeps the value plain.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.e("xxx", "点击事件:" + item);


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
            }
        }, 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return msp;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size is read directly.
        return list.size();
    }

    /**
     * Finds each child view once when a row is inflated, so onBindViewHolder can reuse the
     * references.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        RoundedImageView img_userHead;
        TextView text_size;
        TextView text_txcode;
        TextView text_foodname;
        TextView text_production;
        TextView tv_pici;
        TextView tv_edit;

        public XrViewholder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            img_userHead = itemView.findViewById(R.id.img_userHead);
            text_foodname = itemView.findViewById(R.id.text_foodname);
            text_size = itemView.findViewById(R.id.text_size);
            text_txcode = itemView.findViewById(R.id.text_txcode);
            text_production = itemView.findViewById(R.id.text_production);
            // Selecting the producer view lets a marquee scroll, in case the layout turns one on;
            // TextView only scrolls while selected.
            text_production.setSelected(true);
            tv_pici = itemView.findViewById(R.id.tv_pici);
            tv_edit = itemView.findViewById(R.id.tv_edit);
        }
    }

    /**
     * Each callback gets the position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemclick(int position);

        void onPiciClick(int position);

        void onEditClick(int position);
    }
}
