/*
 * Binds product batch rows for a return: name, company, bold-labelled specification, production
 * date, batch number, price and return amount, a product photo, a quantity counter and a reason
 * text. Three caller-owned structures are shared by position: foodList supplies the rows, list
 * holds each row's current quantity, and map holds each row's checkbox state. The plus and minus
 * controls keep list within 1 to the row's amount, and the checkbox changes map; each then calls
 * onNumChange2, and the views show the new value only after the caller rebinds. The investigate
 * and isShow flags choose whether a row offers a checkbox, a delete icon or neither.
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

public class TuihuoDetailListAdapter extends RecyclerView.Adapter<TuihuoDetailListAdapter.XrViewholder> {
    Context mContext;
    /**
     * Only read when investigate is true: true shows the checkbox, false shows the delete icon.
     */
    boolean isShow;
    boolean investigate;
    boolean isJH;
    List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
    /**
     * Quantity per position, indexed like foodList and changed in place by the counter controls.
     */
    List<Integer> list;
    /**
     * Must hold an entry for each position bound while investigate and isShow are both true,
     * because unboxing a missing value throws NullPointerException.
     */
    Map<Integer,Boolean> map;
    OnItemClickListener mOnPicClickListener;

    public TuihuoDetailListAdapter(Context context, boolean isShow,boolean investigate, boolean isjh,List<ProductBatchInfoListBean.InfoBean.ListBean> foodList, List<Integer> list, Map<Integer,Boolean> map,  OnItemClickListener mOnPicClickListener) {
        this.mContext = context;
        this.isShow = isShow;
        this.investigate = investigate;
        this.foodList = foodList;
        this.list = list;
        this.map =map;
        this.mOnPicClickListener = mOnPicClickListener;
        this.isJH =isjh;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_tuihuodetail_item, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {
        final ProductBatchInfoListBean.InfoBean.ListBean bean = foodList.get(position);
        holder.tv_foodname.setText(bean.getCommodityName()+"");

        holder.tv_production.setText(bean.getCompanyName());
        // Specification and unit are joined directly, e.g. 500 and g give 500g; a null part shows
        // as null.
        setBlodText("规格",bean.getSpecification()+ bean.getSpecificationUnit(),holder.text_size);
        setBlodText("生产日期",bean.getProductionDate(),holder.text_date);
        setBlodText("批次号",bean.getBatchNum(),holder.text_picihao);
        setBlodText("单价",bean.getSellingPrice(),holder.text_price);
        setBlodText("退货数量",bean.getAmount(),holder.text_kucun);

        holder.tv_num.setText(list.get(position)+"");

        // centerCrop fills the thumbnail, loadfail covers both loading and failure, and nothing is
        // cached on disk, so images not held in memory are fetched again.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(HttpUrl.BASE_IMG_URL+bean.getProductPhotos()).apply(options).into(holder.img_userHead);

            // Reset on every bind because holders are recycled.
            holder.rl.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        if (investigate) {
            //查验
            if (isShow) {
                holder.box.setVisibility(View.VISIBLE);
                holder.img_less.setVisibility(View.GONE);
                holder.box.setChecked(map.get(position));
            } else {
                holder.img_less.setVisibility(View.VISIBLE);
                holder.box.setVisibility(View.GONE);
                // Clearing the check stops a recycled holder from showing another row's state.
                holder.box.setChecked(false);
            }
        } else {
            //详情
            holder.img_less.setVisibility(View.GONE);
            holder.box.setVisibility(View.GONE);
        // Only the detail branch changes ll_op.
        holder.ll_op.setVisibility(View.GONE);
        }

        // A null or empty reason clears the text so a recycled row does not keep an old one.
        if( !TextUtils.isEmpty(bean.getReason())){
            holder.spinner_reason.setText(""+bean.getReason());
        }else{
                holder.spinner_reason.setText("");
        }



        holder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current count comes from tv_num, which shows list's value from the last
                // bind; parseInt throws NumberFormatException on non-numeric text.
                String num = holder.tv_num.getText().toString();
                int amount=0;
                amount = Integer.parseInt(num) ;
                // The row's amount caps the count: shown 3 with amount 5 stores 4, while shown 5
                // stores nothing; a null or non-numeric amount throws.
                int baseNum = Integer.parseInt(bean.getAmount());
                if(amount<baseNum){
                    int number=amount+1;
                    // Only list changes here; tv_num updates when the caller rebinds after
                    // onNumChange2.
                    list.set(position,number);
                    mOnPicClickListener.onNumChange2(position);
                }
            }
        });

        holder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = holder.tv_num.getText().toString();
                int amount1=0;
                amount1 = Integer.parseInt(num) ;
                // The floor is 1: shown 2 stores 1, shown 1 stores nothing.
                if(amount1>1){
                    int number=amount1-1;
                    list.set(position,number);
                    mOnPicClickListener.onNumChange2(position);
                }
            }
        });

        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox has already toggled itself before this listener runs, so this line
                // reverts the view and the next stores the new state. Trace: unchecked, a tap
                // toggles to true, this resets it to false, map gets true, and setChecked applies
                // true on the rebind.
                holder.box.setChecked(!holder.box.isChecked());
                map.put(position,!holder.box.isChecked());
                    mOnPicClickListener.onNumChange2(position);
            }
        });

        holder.img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is left to the caller, which receives the bind-time position.
                mOnPicClickListener.onFoodDel2(position);
            }
        });


    }
    /**
     * Builds the label plus a full-width colon as a styled span and appends the value only if
     * non-empty, so a null value leaves just the label.
     */
    void setBlodText(String text1,String text2,TextView textView){

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(setClickableSpan(text1+"："));
        if(!TextUtils.isEmpty(text2)){

            spannableStringBuilder.append(text2);
        }
        textView.setText(spannableStringBuilder);

    }

    /**
     * The ClickableSpan is used for its drawing: updateDrawState colours the text, makes it bold
     * and removes the underline, while a click only logs the item.
     */
    SpannableString setClickableSpan(final String item) {
        SpannableString spannableString = new SpannableString(item);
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
        // Calls from setBlodText always include the colon, so the span is always applied for them;
        // an empty item is returned unstyled.
        if (!TextUtils.isEmpty(spannableString)) {
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public int getItemCount() {
        // Row count follows foodList alone; list must have at least as many entries, or list.get
        // throws.
        return foodList.size();
    }


    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_userHead;
        RelativeLayout rl ;
        LinearLayout ll_op;
        TextView tv_foodname,tv_production,text_date,text_picihao,tv_num,text_less,text_add;
        TextView text_size,text_price,text_kucun;
        LinearLayout ll_reason;
        TextView spinner_reason;
        CheckBox box;
        ImageView img_less,img_add;

        public XrViewholder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ll_op = itemView.findViewById(R.id.ll_op);
            img_userHead = itemView.findViewById(R.id.img_userhead);
            tv_foodname = itemView.findViewById(R.id.tv_foodname);
            tv_production = itemView.findViewById(R.id.tv_production);
            text_size =itemView.findViewById(R.id.text_size);
            text_date = itemView.findViewById(R.id.text_date);
            text_picihao = itemView.findViewById(R.id.text_picihao);
            text_price =itemView.findViewById(R.id.text_price);
            text_kucun =itemView.findViewById(R.id.text_kucun);
            box = itemView.findViewById(R.id.box);
            img_less =itemView.findViewById(R.id.img_less);
            tv_num = itemView.findViewById(R.id.tv_num);
            text_less = itemView.findViewById(R.id.text_less);
            text_add = itemView.findViewById(R.id.text_add);

            ll_reason = itemView.findViewById(R.id.ll_reason);
            spinner_reason = itemView.findViewById(R.id.spinner_reason);

        }
    }

    public interface OnItemClickListener {
        /**
         * Called here with a single position after any count or checkbox change.
         */
        void onNumChange2(int... i);
        void onFoodDel2(int i);
        void onResonChange(int i , String reasont);
    }


}
