/*
 * Binds a list of product batch records to RecyclerView rows and passes row taps back to a
 * listener supplied by the caller. onCreateViewHolder inflates food_batchlist_item, and
 * XrViewholder caches its child views. onBindViewHolder then fills those views from the record at
 * the bound position: each labelled field goes through setBlodText, the product photo is loaded
 * with Glide, and the action badge and status image are chosen from the record's flags. Taps on
 * the row, the add icon and the action badge each call a different OnItemClickListener method with
 * the bound position.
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
import android.widget.ImageView;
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
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class FoodBatchListAdapter extends RecyclerView.Adapter<FoodBatchListAdapter.XrViewholder> {

    /**
     * Used for Glide requests and to look up the label colour inside setClickableSpan.
     */
    Context mContext;
    /**
     * Stored by reference, not copied, so binding and getItemCount read the caller's current list;
     * after the caller changes it, the caller must notify the adapter.
     */
    List<ProductBatchInfoListBean.InfoBean.ListBean> list;
    /**
     * Receives every row, add-icon and badge click, so it must be non-null by the time a click
     * happens.
     */
    OnItemClickListener mOnPicClickListener;
    boolean isShow;

    public FoodBatchListAdapter(Context context, List<ProductBatchInfoListBean.InfoBean.ListBean> list, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOnPicClickListener = onItemClickListener;
        this.list = list;
    }


    /**
     * Stores the flag and rebinds every visible row through notifyDataSetChanged.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_batchlist_item, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int position) {
        // This local name shadows the field, so the backing list is reached as this.list.
        final ProductBatchInfoListBean.InfoBean.ListBean list = this.list.get(position);
        viewholder.tv_foodname.setText(list.getFoodName());
        setBlodText("生产日期", list.getProductionDate(), viewholder.text_date);
        // Both branches end in setBlodText, so a null specification still shows the bold label,
        // with nothing after it.
        if (list.getSpecificationType() != null) {
            setBlodText("规格", list.getSpecificationType(), viewholder.text_size);
        } else {
            viewholder.text_size.setText("规格：");
            setBlodText("规格", "", viewholder.text_size);
        }

        setBlodText("批次号", list.getBatchNumber(), viewholder.text_picihao);
        setBlodText("库存", list.getBatchAmount(), viewholder.text_num);

        viewholder.tv_production.setText(list.getProductionName());
        // Badge choice: redundantFour "0" with batch status 0 shows the first label. A non-empty
        // redundantFour other than "0", with status 2 and stock above zero, shows the second
        // label. For example, redundantFour "1", status 2 and stock "5" give the second label; the
        // same record with stock "0" hides the badge.
        if (!TextUtils.isEmpty(list.getRedundantFour()) && list.getRedundantFour().equals("0") && list.getBatchStatus() == 0) {
            viewholder.img_recall.setVisibility(View.VISIBLE);
            viewholder.img_recall.setText("召回");
        } else if (!TextUtils.isEmpty(list.getRedundantFour()) && !list.getRedundantFour().equals("0") && (list.getBatchStatus() == 2) && Integer.parseInt(list.getBatchAmount()) > 0) {//退货
            viewholder.img_recall.setVisibility(View.VISIBLE);
            viewholder.img_recall.setText("退货");
        } else {
            viewholder.img_recall.setVisibility(View.GONE);
        }
        // Placeholder and error use the same drawable. With DiskCacheStrategy.NONE the photo is
        // not written to Glide's disk cache, so a row scrolled back into view may fetch it again.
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
        // Listeners are set again on every bind, so a recycled holder reports the position of the
        // record it now shows.
        viewholder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onItemclick(position);
            }
        });
        // Status image: 0 hides it, 2 and 3 load two different drawables, and any other value
        // falls through to the clearing branch. For example, status 5 ends up cleared and GONE.
        if (list.getBatchStatus() == 0) {
            viewholder.img_pici.setVisibility(View.GONE);
        } else {
            viewholder.img_pici.setVisibility(View.VISIBLE);
            if (list.getBatchStatus() == 2) {//召回
                Glide.with(mContext).load(R.mipmap.pi_recallstatus).into(viewholder.img_pici);
            } else if (list.getBatchStatus() == 3) {
                Glide.with(mContext).load(R.mipmap.pi_recall2).into(viewholder.img_pici);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view and drops
                // the image from a previous row before the view is hidden.
                Glide.with(mContext).clear(viewholder.img_pici);
                viewholder.img_pici.setVisibility(View.GONE);
            }
        }
        viewholder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onAddClick(position);
            }
        });
        viewholder.img_recall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShakeUtils reports the click as invalid, the method returns and the
                // listener is not called.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // The badge's current text is passed along so the listener can tell which of the
                // two actions the row offered.
                mOnPicClickListener.onRecallClick(position, viewholder.img_recall.getText().toString());
            }
        });
    }

    /**
     * Builds "label：value" with only the label and colon styled; a null value leaves the label
     * alone. For example, ("批次号", "B07") gives "批次号：B07", where the first four characters are bold
     * and coloured and "B07" is plain.
     */
    void setBlodText(String text, String text2, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(text + "："));
        builder.append(text2 == null ? "" : text2);
        textView.setText(builder);
    }

    /**
     * ClickableSpan is used here for its drawing hook; its onClick only logs the label.
     */
    SpannableString setClickableSpan(final String item) {
        SpannableString msp = new SpannableString(item);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text appended after it, so
        // the value that setBlodText adds stays unstyled.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.e("xxx", "点击事件:" + item);


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call runs first, so the colour, bold typeface and underline removal
                // below override its default link styling.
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
        // Reads the held list directly, so the list must be non-null before RecyclerView asks for
        // a count.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding never repeats findViewById.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        RoundedImageView img_userHead;
        TextView text_size;
        TextView text_date;
        TextView text_num;
        TextView text_picihao;
        TextView tv_foodname;
        TextView img_recall;
        ImageView img_add;
        ImageView img_pici;
        TextView tv_production;

        public XrViewholder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            img_userHead = itemView.findViewById(R.id.img_userHead);
            text_size = itemView.findViewById(R.id.text_size);
            text_date = itemView.findViewById(R.id.text_date);
            text_picihao = itemView.findViewById(R.id.text_picihao);
            text_num = itemView.findViewById(R.id.text_num);
            img_add = itemView.findViewById(R.id.img_add);
            img_recall = itemView.findViewById(R.id.img_recall);
            tv_production = itemView.findViewById(R.id.tv_production);
            // Marks the producer text selected once per holder; a TextView only scrolls as a
            // marquee while selected, in case the layout enables it.
            tv_production.setSelected(true);
            tv_foodname = itemView.findViewById(R.id.tv_foodname);
            img_pici = itemView.findViewById(R.id.img_pici);
        }
    }

    /**
     * Every callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemclick(int position);

        void onAddClick(int position);

        /**
         * The name is the badge text, which is one of the two labels set in onBindViewHolder.
         */
        void onRecallClick(int position, String name);
    }
}
