/*
 * Binds purchased-product rows: name, producer, labeled date, price and quantity lines, a quantity
 * counter and a photo loaded with Glide. Two flags fixed at construction choose the edit controls:
 * investigate with isShow shows a checkbox backed by the shared map, investigate alone shows a
 * delete icon, and neither hides both. The caller's count list, checkbox map and listener are
 * shared by reference. The +/- buttons write into list and call onNumChange(position), the
 * checkbox writes map and calls onNumChange() with no arguments, and the delete icon calls
 * onFoodDel. The adapter makes no notify calls itself, so the caller must refresh rows after these
 * callbacks for changes to show.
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
import com.quavalia.myapplication.bean.ProductBasicInfoBean;
import com.quavalia.myapplication.net.HttpUrl;

import java.util.List;
import java.util.Map;

public class CaidouproductionListAdapter extends RecyclerView.Adapter<CaidouproductionListAdapter.XrViewholder> {
    Context mContext;
    /**
     * isShow picks checkbox mode over delete-icon mode, and only while investigate is true; with
     * investigate false both controls are hidden.
     */
    boolean isShow,investigate;
    List<ProductBasicInfoBean.InfoBean.ListBean> foodList;
    /**
     * Per-row quantities indexed like foodList, so it must be at least as long as foodList; the
     * +/- buttons overwrite entries in place.
     */
    List<Integer> list;
    OnItemClickListener mOnPicClickListener;
/**
 * Checkbox state by row position; in checkbox mode every shown position needs an entry, because
 * the Boolean from map.get is unboxed into setChecked.
 */
Map<Integer,Boolean> map;
    public CaidouproductionListAdapter(Context context,boolean isShow,boolean investigate, List<ProductBasicInfoBean.InfoBean.ListBean> foodList, List<Integer> list, Map<Integer,Boolean> map,OnItemClickListener l){
        this.mContext=context;
        this.isShow=isShow;
        this.investigate=investigate;
        this.foodList=foodList;
        this.list=list;
        this.map=map;
        this.mOnPicClickListener=l;
    }

    @NonNull
    @Override
    public CaidouproductionListAdapter.XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_inpendent_item, parent, false);
        return new CaidouproductionListAdapter.XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CaidouproductionListAdapter.XrViewholder holder, final int position) {
        ProductBasicInfoBean.InfoBean.ListBean bean = foodList.get(position);
        // Concatenation turns a null product name into the text "null" instead of passing null to
        // setText.
        holder.tv_foodname.setText(""+bean.getProductName());
        holder.tv_production.setText(bean.getProductionName());
        setBlodText("生产日期",bean.getCreateDate(),holder.text_date);
        holder.text_picihao.setText("批次号:");
        // The batch label is filled in but stays hidden for every row.
        holder.text_picihao.setVisibility(View.GONE);
        setBlodText("单价",bean.getSellingPrice(),holder.text_price);
        // The numeric count is turned into a String because setBlodText only takes text.
        setBlodText("采购数量",""+bean.getCount(),holder.text_kucun);
        holder.tv_num.setText(""+list.get(position));

        // Center-crops the photo, shows the same loadfail image while loading and on error,
        // requests high priority and skips the disk cache.
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The image URL is the base image URL with the bean's photo path appended.
        Glide.with(mContext)
                .load(HttpUrl.BASE_IMG_URL+bean.getProductPhotos())
                .apply(options2)
                .into(holder.img_userHead);

        // A zero count is shown as 1, the lowest value the minus button leaves, so the counter
        // starts from a usable minimum.
        if (bean.getCount()==0){
            holder.tv_num.setText("1");
        }else {
            holder.tv_num.setText(""+bean.getCount());
        }

        // In checkbox mode the box state is restored from the map on every bind, so recycled rows
        // show their own selection.
        if (investigate){
            if (isShow){
                holder.box.setVisibility(View.VISIBLE);
                holder.img_less.setVisibility(View.GONE);
                holder.box.setChecked(map.get(position));
            }else {
                holder.img_less.setVisibility(View.VISIBLE);
                holder.box.setVisibility(View.GONE);
                holder.box.setChecked(false);
            }
        }else {
            holder.img_less.setVisibility(View.GONE);
            holder.box.setVisibility(View.GONE);
            holder.ll_op.setVisibility(View.GONE);
        }
        // ll_op is hidden after the mode branches in every case, whichever flags are set.
        holder.ll_op.setVisibility(View.GONE);
        holder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the number currently displayed, e.g. a shown 3 stores 4 in list at
                // this position; the display only changes once the caller rebinds.
                int num = Integer.parseInt(holder.tv_num.getText().toString());
                num = num+1;
                list.set(position,num);
                mOnPicClickListener.onNumChange(position);
            }
        });

        holder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(holder.tv_num.getText().toString());
                // Decrements only above 1, so a count of 1 stays put and no callback fires.
                if (num>1){
                    num=num-1;
                    list.set(position,num);
                    mOnPicClickListener.onNumChange(position);
                }

            }
        });
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A CheckBox toggles itself before its click listener runs, so this line sets it
                // back and the map receives the new state; e.g. tapping an unchecked box stores
                // true while the box shows unchecked until the row is rebound.
                holder.box.setChecked(!holder.box.isChecked());
                map.put(position,!holder.box.isChecked());
                // The no-argument call marks a selection change, as opposed to a count change,
                // which passes the position.
                mOnPicClickListener.onNumChange();

            }
        });

        holder.img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left entirely to the listener; the adapter removes nothing from
                // foodList itself.
                mOnPicClickListener.onFoodDel(position);
            }
        });

    }
    /**
     * Builds "title：content" with the title styled by setClickableSpan and a null content shown as
     * empty, e.g. "单价" and "12.5" give "单价：12.5".
     */
    void setBlodText(String title,String content,TextView textView){
        SpannableStringBuilder builder;
        builder=new SpannableStringBuilder();
        builder.append(setClickableSpan(title+"："));
        builder.append(content == null ? "" : content);
        textView.setText(builder);
    }
    /**
     * Wraps the whole string in one ClickableSpan that draws it bold in nav_title_color without an
     * underline; clicking it only writes a log line.
     */
    SpannableString setClickableSpan(String item) {
        SpannableString subjectSpanText = new SpannableString(item);
        subjectSpanText.setSpan(new ClickableSpan() {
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
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return subjectSpanText;
    }
    @Override
    public int getItemCount() {
        // foodList alone sets the row count; list and map are indexed by the same positions.
        return foodList.size();
    }
    class XrViewholder extends RecyclerView.ViewHolder {
        ImageView img_add;
        RelativeLayout rl;
        LinearLayout ll_op;
        RoundedImageView img_userHead;
        TextView tv_foodname;
        TextView tv_production;
        TextView text_date;
        TextView text_picihao;
        CheckBox box;
        ImageView img_less;
        TextView tv_num;
        TextView text_less;
        TextView text_add;
        TextView text_price;
        TextView text_kucun;

        public XrViewholder(View inflate) {
            super(inflate);
            ll_op=inflate.findViewById(R.id.ll_op);
            img_userHead=inflate.findViewById(R.id.img_userHead);
            tv_foodname=inflate.findViewById(R.id.tv_foodname);
            tv_production=inflate.findViewById(R.id.tv_production);
            // Marks the view selected, which a TextView needs before a marquee can scroll if its
            // layout enables one.
            tv_production.setSelected(true);
            text_date=inflate.findViewById(R.id.text_date);
            text_picihao=inflate.findViewById(R.id.text_picihao);
            box=inflate.findViewById(R.id.box);
            img_less=inflate.findViewById(R.id.img_less);
            tv_num=inflate.findViewById(R.id.tv_num);
            text_less=inflate.findViewById(R.id.text_less);
            text_add=inflate.findViewById(R.id.text_add);
            text_price=inflate.findViewById(R.id.text_price);
            text_kucun=inflate.findViewById(R.id.text_kucun);

        }
    }

    /**
     * The varargs in onNumChange lets one method serve both the count change with a position and
     * the checkbox change without one.
     */
    public interface OnItemClickListener{
        void onFoodDel(int position);
        void onNumChange(int... position);
    }



}
