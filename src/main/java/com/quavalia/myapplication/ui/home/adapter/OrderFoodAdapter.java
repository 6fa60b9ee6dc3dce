/*
 * Binds product records to editable order rows showing a photo, name, producer, spec line, a
 * quantity counter and a checkbox. The quantity buttons do not touch the row views. They parse the
 * count currently shown, write the new value into the shared Integer list at the row's position,
 * and report that position through onNumChange. The product list and the count list are indexed by
 * the same adapter position, so the count list needs an entry for every row that can be tapped.
 * Checkbox taps call onNumChange with no position, and the delete icon reports through onFoodDel.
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
import com.quavalia.myapplication.bean.ProductBasicInfoBean;
import com.quavalia.myapplication.net.HttpUrl;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class OrderFoodAdapter extends RecyclerView.Adapter<OrderFoodAdapter.XrViewholder> {
    Context mContext;

    List<ProductBasicInfoBean.InfoBean.ListBean> foodList;
    OnItemClickListener mOnPicClickListener;
    boolean isShow;
    /**
     * The caller's own list object is stored, so the caller sees each write; set() needs an entry
     * to already exist at the clicked position.
     */
    List<Integer> list;
    boolean investigate;

    public OrderFoodAdapter(Context mContext, boolean isShow, boolean investigate, List<Integer> list, List<ProductBasicInfoBean.InfoBean.ListBean> foodList, OnItemClickListener mOnPicClickListener) {
        this.mContext = mContext;
        this.isShow = isShow;
        this.investigate = investigate;
        this.list = list;
        this.foodList = foodList;
        this.mOnPicClickListener = mOnPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_food_item, viewGroup, false);
        XrViewholder mviewholer = new XrViewholder(view);
        return mviewholer;
    }


    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, int i) {
        final ProductBasicInfoBean.InfoBean.ListBean information = foodList.get(i);

        // Concatenating with "" turns a null name or count into the text "null" instead of
        // throwing; the count text is what the quantity buttons parse later.
        holder.tv_foodname.setText("" + information.getProductName());
        holder.tv_num.setText("" + information.getCount());
        holder.tv_production.setText(information.getProductionName());
        // Shows "规格：" as a bold coloured label followed by the spec, or the label alone when the
        // spec is null.
        setBlodText("规格",information.getSpecificationType(),holder.text_size);

        // With disk caching off, each bind loads from memory or the network; loadfail shows while
        // loading and when the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The base address and photo path are joined as-is, with no separator inserted between
        // them.
        Glide.with(mContext).load(HttpUrl.BASE_IMG_URL+information.getProductPhotos()).apply(options).into(holder.img_userHead);

        holder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the count back from the text set at bind time, e.g. "3" becomes 4 and is
                // stored at position i; text that is not an integer makes parseInt throw
                // NumberFormatException.
                int num = Integer.parseInt(holder.tv_num.getText().toString());
                num++;
                list.set(i, num);

                // tv_num is left unchanged here, so a second tap before the row is refreshed reads
                // the same old count and stores the same value again.
                mOnPicClickListener.onNumChange(i);
            }
        });

        holder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(holder.tv_num.getText().toString());
                // Decrements only above 1, which keeps the minimum at 1: 2 becomes 1 and is
                // stored, while a tap at 1 stores nothing and fires no callback.
                if(num > 1){
                    num--;
                    list.set(i,num);
                    mOnPicClickListener.onNumChange(i);
                }

            }
        });


        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isInvalidClick rejects are dropped before any state change or
                // callback.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                holder.box.setChecked(!holder.box.isChecked());
                // The varargs callback gets no arguments here, so the listener sees an empty
                // position array, whereas the quantity buttons pass one element.
                mOnPicClickListener.onNumChange();
            }
        });

        holder.img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // Reports the position captured when this row was bound; it is not looked up again
                // at tap time.
                mOnPicClickListener.onFoodDel(i);
            }
        });
    }


    @Override
    public int getItemCount() {
        return foodList.size();
    }

    /**
     * Caches the row's child views once per inflated layout, so each rebind avoids new
     * findViewById lookups.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_userHead;
        TextView tv_foodname;
        TextView text_size;
        TextView text_add;
        TextView text_less;
        TextView tv_num;
        TextView tv_production;
        CheckBox box;
        ImageView img_less;
        LinearLayout ll_op;
        RelativeLayout rl;

        public XrViewholder(View view) {
            super(view);
            ll_op =  view.findViewById(R.id.ll_op);
            img_userHead = view.findViewById(R.id.img_userHead);
            tv_foodname = view.findViewById(R.id.tv_foodname);
            text_size = view.findViewById(R.id.text_size);
            box = view.findViewById(R.id.box);
            img_less = view.findViewById(R.id.img_less);
            tv_num =  view.findViewById(R.id.tv_num);
            text_less = view.findViewById(R.id.text_less);
            text_add = view.findViewById(R.id.text_add);
            tv_production = view.findViewById(R.id.tv_production);
            // A TextView runs a marquee only while it is selected or focused, so selecting it lets
            // a long producer name scroll if the layout enables marquee.
            tv_production.setSelected(true);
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
        // The label and its full-width colon carry the styling span; the content appended after it
        // stays plain because the span is exclusive at its end.
        mSpannableStringBuilder.append(setClickableSpan(title + "："));
        mSpannableStringBuilder.append(content == null ? "" : content);

        view.setText(mSpannableStringBuilder);

    }

    SpannableString setClickableSpan(final String item) {
        SpannableString spanStr = new SpannableString(item);

        // The span is used for its draw-state hook, which styles the label; its onClick only logs
        // the label text.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("xxx", "点击事件:" + item);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link colour and underline first, and the next lines override
                // them with nav_title_color, bold and no underline.
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);    //去除下划线
            }
        };

        // Covers index 0 to the full length, e.g. 0 to 3 for "规格：", so the whole label is styled.
        spanStr.setSpan(clickableSpan, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    /**
     * onNumChange receives one position from the quantity buttons and none from the checkbox;
     * onFoodDel receives the row position from the delete icon.
     */
    public interface OnItemClickListener {
        void onNumChange(int... p);

        void onFoodDel(int p);
    }
}
