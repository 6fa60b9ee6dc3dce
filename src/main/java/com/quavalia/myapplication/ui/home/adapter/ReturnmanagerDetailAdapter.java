/*
 * Fills a return-detail list with sample values from TestDataUtil instead of a data list.
 * onCreateViewHolder inflates return_managerdetail_item, and XrViewholder looks up that row's
 * views once. onBindViewHolder then loads an image with Glide and writes the name, producer, date,
 * batch, price and quantity text. setBlodText and setClickableSpan together build a bold, colored
 * "label：" prefix followed by plain value text. getItemCount reports 0, so the RecyclerView
 * creates and binds no rows from this adapter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.TestDataUtil;

public class ReturnmanagerDetailAdapter extends RecyclerView.Adapter<ReturnmanagerDetailAdapter.XrViewholder> {

    /**
     * Used for the Glide request and to resolve the span color resource, so it must still be valid
     * whenever a row is bound or its spans are drawn.
     */
    Context mContext;

    public ReturnmanagerDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public interface OnItemClickListener {
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_managerdetail_item,parent,false);

        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {
        /* 加载项目图片 */
        Glide.with(mContext)
                .load(TestDataUtil.getImgUrl())
                .into(holder.img_food);

        // Prefixing "" converts the value to a String, so a null name would show as the text
        // "null".
        holder.tv_foodname.setText(""+TestDataUtil.getName());
        holder.tv_production.setText("生产单位："+TestDataUtil.getMerchant());

        // The plain text set here is replaced at once by setBlodText below, which shows the same
        // date after a styled "生产日期：" label.
        holder.text_date.setText("生产日期:"+TestDataUtil.getDate());
        setBlodText("生产日期", TestDataUtil.getDate(), holder.text_date);

        holder.text_picihao.setText("批次号:"+TestDataUtil.getSize());
        // Price and quantity are fixed strings and are not taken from TestDataUtil.
        holder.text_price.setText("单价：1000");
        holder.text_num.setText("数量:120");

    }

    /**
     * Builds "preText：" as a styled span and appends laterText unstyled, then replaces the
     * TextView's text. For example, ("生产日期", null) shows only "生产日期：".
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
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("xxx","点击事件:"+item);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The super call first applies the default link look. These lines then replace it
                // with nav_title_color, bold type and no underline.
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it, so only the
        // label gets the color and bold.
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * Caches each inflated row's views so that binding does not search the view tree again.
     */
    class XrViewholder extends  RecyclerView.ViewHolder{
        CheckBox box;
        RelativeLayout rl;
        LinearLayout ll_op;
        TextView tv_foodname,tv_production,text_date,text_picihao,text_price,text_num;
        RoundedImageView img_food;


        public XrViewholder(View view) {
            super(view);
            ll_op = view.findViewById(R.id.ll_op);
            img_food = (RoundedImageView) view.findViewById(R.id.img_food);
            tv_foodname = (TextView) view.findViewById(R.id.tv_foodname);
            tv_production = (TextView) view.findViewById(R.id.tv_production);
            text_date = (TextView) view.findViewById(R.id.text_date);
            text_picihao = (TextView) view.findViewById(R.id.text_picihao);
            box = (CheckBox) view.findViewById(R.id.box);
            text_price = (TextView) view.findViewById(R.id.text_price);
            text_num = (TextView) view.findViewById(R.id.text_num);
        }
    }
}
