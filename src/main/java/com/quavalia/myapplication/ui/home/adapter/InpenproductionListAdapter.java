/*
 * Lists chosen products with an editable quantity per row, using one of two row layouts picked by
 * tag. foodList supplies product details, the parallel list holds each row's quantity and map
 * holds per-index checkbox state. Quantity edits from the plus and minus controls or the number
 * dialog are written into list and reported through onNumChange(position). Checkbox toggles are
 * reported through onNumChange() with no index, and the delete icon through onFoodDel(position).
 * After these events the adapter neither removes rows nor calls notify itself.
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
import com.quavalia.myapplication.bean.ProductBasicInfoBean;
import com.quavalia.myapplication.net.HttpUrl;
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog;
import com.quavalia.myapplication.util.CommonUtil;
import com.quavalia.myapplication.util.ToasTool;

import java.util.List;
import java.util.Map;

public class InpenproductionListAdapter extends  RecyclerView.Adapter<InpenproductionListAdapter.XrViewholder> {
        /**
         * Both flags are set only in the constructor, so switching between checkbox, delete and
         * read-only modes needs a new adapter.
         */
        boolean isShow,investigate;
        List<ProductBasicInfoBean.InfoBean.ListBean> foodList;
        Context mContext;
       /**
        * Quantities aligned by index with foodList; the row controls edit them in place.
        */
       List<Integer> list;
       /**
        * Checked state by adapter index, read on bind only when investigate and isShow are both
        * true; every bound index then needs an entry, because the Boolean is unboxed.
        */
       Map<Integer,Boolean>map;
       OnItemClickListener mOnPicClickListener;
       /**
        * Selects the row layout and labels; it is compared with equals, so it must not be null.
        */
       String tag;

    public InpenproductionListAdapter(Context context,boolean isShow,boolean investigate,List<ProductBasicInfoBean.InfoBean.ListBean> foodList,List<Integer> list,Map<Integer,Boolean>map,OnItemClickListener mOnPicClickListener,String tag) {
        this.mContext = context;
        this.isShow=isShow;
        this.investigate=investigate;
        this.foodList=foodList;
        this.list=list;
        this.map=map;
        this.mOnPicClickListener = mOnPicClickListener;
        this.tag=tag;

    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=null;
        // The sales-order tag uses food_inpendent_item and any other tag uses food_pici_item; both
        // layouts must provide the views that onBindViewHolder touches.
        if(tag.equals("销售订单")){
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.food_inpendent_item, viewGroup, false);
        }else {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.food_pici_item, viewGroup, false);
        }

        XrViewholder holder = new XrViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder viewHolder, int i) {
        int position=i;
        ProductBasicInfoBean.InfoBean.ListBean bean=foodList.get(i);
        viewHolder.tv_foodname.setText(bean.getProductName()+"");
        viewHolder.tv_production.setText(bean.getProductionName());
        setBlodText("生产日期", bean.getCreateDate(),viewHolder.text_date);
        // The batch label is reset and hidden first because holders are reused; only the
        // sales-order tag shows it again.
        viewHolder.text_picihao.setText("批次号:");
        viewHolder.text_picihao.setVisibility(View.GONE);
        // For sales orders the text_price line shows the selling price; otherwise the same view
        // shows the specification.
        if(tag.equals("销售订单")){
            setBlodText("价格", bean.getSellingPrice(), viewHolder.text_price);
            viewHolder.text_picihao.setVisibility(View.VISIBLE);
        }else {
            setBlodText("规格", bean.getSpecificationType(), viewHolder.text_price);
        }
        viewHolder.text_kucun.setText("库存:");
        // The shown count comes from list, and the plus and minus handlers parse it back from this
        // text, so the two must stay in step.
        viewHolder.tv_num.setText(""+String.valueOf(list.get(i)));

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(HttpUrl.BASE_IMG_URL+bean.getProductPhotos())
                .apply(options)
                .into(viewHolder.img_userHead);

        // There are three modes: checkbox selection, a delete icon, or neither, with the ll_op
        // area also hidden.
        if(investigate){
            if(isShow){
                viewHolder.box.setVisibility(View.VISIBLE);
                viewHolder.img_less.setVisibility(View.GONE);
                viewHolder.box.setChecked(map.get(i));
            }else {
                viewHolder.img_less.setVisibility(View.VISIBLE);
                viewHolder.box.setVisibility(View.GONE);
                // Cleared so that a reused holder does not carry a tick into delete mode.
                viewHolder.box.setChecked(false);
            }
        }else {
            viewHolder.img_less.setVisibility(View.GONE);
            viewHolder.box.setVisibility(View.GONE);
            viewHolder.ll_op.setVisibility(View.GONE);
        }



        viewHolder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built anew on each tap, and the cast requires mContext to be an
                // Activity.
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_inputnumber, null);
                CommonDialog commonDialog = new CommonDialog((Activity) mContext, view, false, false);
                commonDialog.show();
                ImageView img_cancel = view.findViewById(R.id.img_cancel);
                ImageView img_ok = view.findViewById(R.id.img_ok);
                EditText edit_num=view.findViewById(R.id.edit_num);
                // The input is pre-filled with the count currently shown in the row.
                edit_num.setText(""+viewHolder.tv_num.getText().toString());
                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.Companion.hideWinodowSoft(mContext, view);
                        commonDialog.dimiss();
                    }
                });
                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input and values below 1 keep the dialog open with a toast. For
                        // example, "0" is rejected, while "4" is stored at this index and
                        // reported, and the keyboard is hidden before the dialog is dismissed.
                        if(!TextUtils.isEmpty(edit_num.getText().toString())){
                            if(Integer.parseInt(edit_num.getText().toString())>0){
                                list.set(position,Integer.parseInt(edit_num.getText().toString()));
                                mOnPicClickListener.onNumChange(position);
                                CommonUtil.Companion.hideWinodowSoft(mContext, view);
                                commonDialog.dimiss();
                            }else {
                                ToasTool.showToast(mContext,"请输入正确的商品数量(大于等于1且小于当前商品库存)");
                            }
                        }else {
                            ToasTool.showToast(mContext,"请输入正确的商品数量");
                        }

                    }
                });
            }
        });
        viewHolder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments from the displayed value, so 3 becomes 4 in list; the adapter itself
                // does not refresh the row.
                int num=Integer.parseInt(viewHolder.tv_num.getText().toString());
                num++;
                list.set(position,num);
                mOnPicClickListener.onNumChange(position);
            }
        });
        viewHolder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num=Integer.parseInt(viewHolder.tv_num.getText().toString());
                // The count never drops below 1 here; tapping minus at 1 changes nothing and sends
                // no callback.
                if(num>1){
                    num--;
                    list.set(position,num);
                    mOnPicClickListener.onNumChange(position);
                }
            }
        });

        viewHolder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when its click listener runs. This line
                // therefore restores the previous state, and map receives the new one; the tick
                // shown follows map once the row is rebound.
                viewHolder.box.setChecked(!viewHolder.box.isChecked());
                map.put(position,!viewHolder.box.isChecked());
                // Called with no index, so the listener gets an empty array and can tell a
                // selection change from a quantity change.
                mOnPicClickListener.onNumChange();

            }
        });




        viewHolder.img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the index; this adapter removes nothing from foodList, list or map.
                mOnPicClickListener.onFoodDel(position);
            }
        });

    }



    /**
     * Builds a bold, coloured label with a full-width colon followed by the plain value, so "价格"
     * and "12.5" give "价格：12.5"; a null value leaves the label alone.
     */
    void setBlodText(String s1, String s2, TextView v) {
        SpannableStringBuilder temp = new SpannableStringBuilder();
        temp.append(setClickableSpan(s1 + "："));
        temp.append(s2 == null ? "" : s2);
        v.setText(temp);
    }

    /**
     * The ClickableSpan is used for its drawing hook, and its onClick only logs the text.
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
                super.updateDrawState(ds);
                // These lines override the link colour and underline that super applied, so the
                // label is bold in nav_title_color with no underline.
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                ds.setUnderlineText(false);//下划线
            }
        };
        temp.setSpan(clickableSpan, 0, temp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return temp;
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        TextView  tv_production,text_date,text_picihao,text_less,text_add,tv_num,text_price,text_kucun;
        ImageView  img_add;
        RoundedImageView img_userHead;
        CheckBox box;
        ImageView img_less;
        RelativeLayout rl;
        LinearLayout ll_op;
        TextView tv_foodname;
        public XrViewholder(@NonNull View itemView) {
            super(itemView);
            ll_op=itemView.findViewById(R.id.ll_op);
            img_userHead = itemView.findViewById(R.id.img_userHead);
            tv_foodname = itemView.findViewById(R.id.tv_foodname);
            tv_production = itemView.findViewById(R.id.tv_production);
            // If the layout uses marquee ellipsizing, the selected state lets the producer name
            // scroll without focus.
            tv_production.setSelected(true);
            text_date = itemView.findViewById(R.id.text_date);
            text_picihao = itemView.findViewById(R.id.text_picihao);
            box = itemView.findViewById(R.id.box);
            img_less = itemView.findViewById(R.id.img_less);
            tv_num=itemView.findViewById(R.id.tv_num);
            text_less=itemView.findViewById(R.id.text_less);
            text_add=itemView.findViewById(R.id.text_add);
            text_price=itemView.findViewById(R.id.text_price);
            text_kucun=itemView.findViewById(R.id.text_kucun);
        }
    }
    /**
     * onNumChange receives one index after a quantity edit and none after a checkbox toggle.
     */
    public interface OnItemClickListener {
        public void onFoodDel(int position);
        public void onNumChange(int... position);
    }

}
