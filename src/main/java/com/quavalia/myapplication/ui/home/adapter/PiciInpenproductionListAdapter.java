/*
 * Binds batch entries to rows of food_inpendent_item: food name, producer, and four label/value
 * lines whose labels setBlodText draws bold and coloured. The caller passes in three collections
 * that are shared by reference. foodList supplies the rows, list holds each row's quantity at the
 * same index, and map holds each row's checkbox state keyed by position. The investigate and
 * isShow flags choose among checkbox mode, delete-icon mode and a mode with no controls. The
 * quantity dialog, the plus and minus controls and the checkbox write into list or map, then call
 * onNumChange2 so the caller can react.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog;
import com.quavalia.myapplication.util.CommonUtil;
import com.quavalia.myapplication.util.ToasTool;

import java.util.List;
import java.util.Map;

/**
 * 批次列表
 */
public class PiciInpenproductionListAdapter extends RecyclerView.Adapter<PiciInpenproductionListAdapter.XrViewholder> {
    /**
     * Rows to display. list and map are indexed by the same positions, so list must have an entry
     * for every row.
     */
    List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
    Context mContext;
    boolean isShow;
    boolean investigate;
    /**
     * Quantity per row: tv_num shows it, and the quantity controls write it.
     */
    List<Integer> list;
    /**
     * Checkbox state by row position. In checkbox mode it needs a value for every bound position,
     * because map.get(position) is unboxed into setChecked.
     */
    Map<Integer, Boolean> map;
    OnItemClickListener mOnPicClickListener;

    public PiciInpenproductionListAdapter(Context mContext, boolean isShow, boolean investigate, List<Integer> list, List<ProductBatchInfoListBean.InfoBean.ListBean> foodList, Map<Integer, Boolean> map, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.isShow = isShow;
        this.investigate = investigate;
        this.foodList = foodList;
        this.list = list;
        this.map = map;
        this.mOnPicClickListener = onItemClickListener;
    }


    /**
     * onFoodDel2 receives the position of a row whose delete icon was tapped. onNumChange2
     * receives the position after a quantity change, and no arguments after a checkbox toggle.
     */
    public interface OnItemClickListener {
        void onFoodDel2(int clickData);

        void onNumChange2(int... data);
    }

    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_inpendent_item, parent, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, final int position) {
        // Final so that the click listeners below can read the bean's batch amount.
        final ProductBatchInfoListBean.InfoBean.ListBean bean = foodList.get(position);

        //商品名称
        holder.tv_foodname.setText("" + bean.getFoodName());

        //生产单位名称
        holder.tv_production.setText(bean.getProductionName());

        //生产日期
        setBlodText("生产日期", bean.getProductionDate(), holder.text_date);

        //批次号
        setBlodText("批次号", bean.getBatchNumber(), holder.text_picihao);

        //单价
        setBlodText("单价（元）", bean.getRedundantThree(), holder.text_price);

        //数量
        setBlodText("数量", bean.getBatchAmount(), holder.text_kucun);


        //商品数量
        holder.tv_num.setText("" + list.get(position));


        // The image is centre-cropped, with loadfail as placeholder and error image and no disk
        // caching.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load(HttpUrl.BASE_IMG_URL + bean.getProductPhotos())
                .apply(options)
                .into(holder.img_userHead);
        // With investigate on, isShow chooses between the checkbox, restored from map, and the
        // delete icon. With investigate off, both are hidden, and so is ll_op.
        if (investigate) {
            if (isShow) {
                holder.box.setVisibility(View.VISIBLE);
                holder.img_less.setVisibility(View.GONE);
                // A missing key in map yields null here, and unboxing null throws
                // NullPointerException.
                holder.box.setChecked(map.get(position));
            } else {
                holder.img_less.setVisibility(View.VISIBLE);

                holder.box.setVisibility(View.GONE);
                holder.box.setChecked(false);
            }
        } else {
            holder.img_less.setVisibility(View.GONE);
            holder.box.setVisibility(View.GONE);
            // ll_op's visibility is set only in this branch.
            holder.ll_op.setVisibility(View.GONE);

        }
        // tv_num, text_add and text_less are set to GONE on every bind, while their click
        // listeners are still attached below.
        holder.tv_num.setVisibility(View.GONE);
        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog edit field is prefilled with the row's current quantity from list.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_inputnumber, null);
                // mContext is cast to Activity, so this dialog needs the adapter to be built with
                // an Activity context.
                CommonDialog commonDialog = new CommonDialog((Activity) mContext, inflate, false, false);
                commonDialog.show();
                ImageView img_close = inflate.findViewById(R.id.img_close);
                ImageView img_ok = inflate.findViewById(R.id.img_ok);
                EditText edit_num = inflate.findViewById(R.id.edit_num);
                edit_num.setText("" + list.get(position));
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.Companion.hideWinodowSoft(mContext, inflate);
                        commonDialog.dimiss();
                    }
                });
                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(edit_num.getText().toString())) {
                            // A value n is accepted only if 1 <= n <= batch amount. For example,
                            // with a batch amount of "10", 10 is accepted, while 0 and 11 show the
                            // toast. parseInt throws NumberFormatException for text that is not an
                            // integer.
                            if (Integer.parseInt(edit_num.getText().toString()) > 0 && Integer.parseInt(edit_num.getText().toString()) <= Integer.parseInt(bean.getBatchAmount())) {
                                // The new count goes into the shared list, and the listener is
                                // told, before the keyboard is hidden and the dialog closed.
                                list.set(position, Integer.parseInt(edit_num.getText().toString()));
                                mOnPicClickListener.onNumChange2(position);
                                CommonUtil.Companion.hideWinodowSoft(mContext, inflate);
                                commonDialog.dimiss();
                            } else {
                                ToasTool.showToast(mContext, "请输入正确的商品数量(大于等于1且小于当前商品库存)");
                            }
                        } else {
                            ToasTool.showToast(mContext, "请输入正确的商品数量");
                        }
                    }
                });

            }
        });
        holder.text_add.setVisibility(View.GONE);
        holder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the displayed count rather than from list; the two agree right after
                // a bind.
                int i = Integer.parseInt(holder.tv_num.getText().toString());
                if (!TextUtils.isEmpty(bean.getBatchAmount())) {
                    // Increments only while the stored quantity is below the batch amount. For
                    // example, with a batch amount of "5", a count of 4 becomes 5, and further
                    // taps change nothing.
                    if (Integer.parseInt(bean.getBatchAmount()) > list.get(position)) {
                        list.set(position, i + 1);
                        mOnPicClickListener.onNumChange2(position);
                    }
                }
            }
        });

        holder.text_less.setVisibility(View.GONE);
        holder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = Integer.parseInt(holder.tv_num.getText().toString());
                // The quantity never drops below 1; a minus tap at 1 does nothing.
                if (i > 1) {
                    list.set(position, i - 1);
                    mOnPicClickListener.onNumChange2(position);
                }
            }
        });
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the new checked state under this row's position. onNumChange2 is then
                // called with no arguments, since the quantity has not changed.
                map.put(position, holder.box.isChecked());
                mOnPicClickListener.onNumChange2();
            }
        });

        holder.img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the position; this adapter does not remove anything from foodList
                // itself.
                mOnPicClickListener.onFoodDel2(position);
            }
        });

    }

    /**
     * Builds "label：value" with the label styled by setClickableSpan. A null value shows the label
     * alone.
     */
    void setBlodText(String s1, String s2, TextView view) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = setClickableSpan(s1 + "：");
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(s2 == null ? "" : s2);
        view.setText(spannableStringBuilder);
    }


    /**
     * Wraps the whole label in a ClickableSpan. Its updateDrawState applies nav_title_color, bold
     * and no underline; its onClick only logs the label.
     */
    SpannableString setClickableSpan(String item) {
        SpannableString spanString = new SpannableString(item);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("xxx", "点击事件:" + item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span on the label only, so the value appended after
        // it is not styled.
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    @Override
    public int getItemCount() {
        return foodList.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_userHead;
        TextView tv_foodname;
        TextView tv_num;
        TextView tv_production;
        TextView text_less;
        TextView text_add;
        TextView text_date;
        TextView text_picihao;
        LinearLayout ll_op;
        RelativeLayout rl;
        CheckBox box;
        ImageView img_less;
        ImageView img_add;
        TextView text_price;
        TextView text_kucun;

        public XrViewholder(View itemView) {
            super(itemView);
            ll_op = itemView.findViewById(R.id.ll_op);
            img_userHead = itemView.findViewById(R.id.img_userHead);
            tv_foodname = itemView.findViewById(R.id.tv_foodname);
            tv_production = itemView.findViewById(R.id.tv_production);
            // Selecting the TextView is what lets marquee scrolling run, if the layout turns
            // marquee on.
            tv_production.setSelected(true);
            text_date = itemView.findViewById(R.id.text_date);
            text_picihao = itemView.findViewById(R.id.text_picihao);
            box = itemView.findViewById(R.id.box);
            img_less = itemView.findViewById(R.id.img_less);
            tv_num = itemView.findViewById(R.id.tv_num);
            text_less = itemView.findViewById(R.id.text_less);
            text_add = itemView.findViewById(R.id.text_add);
            text_price = itemView.findViewById(R.id.text_price);
            text_kucun = itemView.findViewById(R.id.text_kucun);
        }
    }
}
