/*
 * Binds product batch beans to rows that show a name, a producer, a photo, bolded label/value
 * lines and an editable quantity, plus a checkbox, a delete icon and reason controls that four
 * constructor flags show or hide. Row quantities live in the caller's list and checked states in
 * the caller's map, both indexed by adapter position. The add, subtract, dialog and checkbox
 * handlers write to them and then report the position to OnItemClickListener. The adapter never
 * calls notify itself, so shown values change only when the listener refreshes rows. Each quantity
 * is capped by Integer.parseInt(amount) minus unCheckCount, the available count.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JinhuoDetailListAdapter extends RecyclerView.Adapter<JinhuoDetailListAdapter.XrViewholder> {

    Context mContext;
    List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
    OnItemClickListener mOnPicClickListener;
    /**
     * investigate turns the checkbox, delete icon and reason controls on. isShow picks the
     * checkbox over the delete icon. isJH allows the reason row. isTuihuo keeps the two-count
     * layout even while investigating.
     */
    boolean isShow,investigate,isJH,isTuihuo;
    /**
     * Selected quantity per row, indexed by position. The passed-in reference is kept and written
     * to, so the caller sees every change.
     */
    List<Integer> list;

    public JinhuoDetailListAdapter(Context context, boolean isShow,boolean investigate ,boolean isjh, boolean tuihuo, List<ProductBatchInfoListBean.InfoBean.ListBean> foodlist, List<Integer> list, Map<Integer,Boolean> map, OnItemClickListener mOnPicClickListener) {
        Log.e("xxx", "investigate:" + investigate+"   isJH:"+isjh);
        this.mContext = context;
        this.isShow = isShow;
        this.investigate = investigate;
        this.foodList = foodlist;
        this.list = list;
        this.map = map;
        this.mOnPicClickListener = mOnPicClickListener;
        this.isJH = isjh;
        this.isTuihuo = tuihuo;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_jinhuodetail_item, parent, false);
        return new XrViewholder(view);
    }

    /**
     * Checked state per row, indexed by position. onBindViewHolder unboxes map.get(position), so
     * every bound position needs a non-null entry.
     */
    Map<Integer, Boolean> map;

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder holder, final int position) {

        List<String> testlist = new ArrayList<>();

        // amount must parse as an integer, because every available-count calculation below uses
        // Integer.parseInt on it.
        final ProductBatchInfoListBean.InfoBean.ListBean bean = foodList.get(position);
        holder.tv_foodname.setText(bean.getCommodityName() + "" );
        holder.tv_production.setText(bean.getProductionName());
        String unit ="";
        // A null or empty unit adds nothing, so the specification is shown alone.
        if(!TextUtils.isEmpty(bean.getSpecificationUnit())){
            unit = bean.getSpecificationUnit();
        }
        setBlodText("规格",bean.getSpecification()+unit,holder.text_size);
        setBlodText("生产日期",bean.getProductionDate(),holder.text_date);
        setBlodText("批次号",bean.getBatchNum(),holder.text_picihao);
        setBlodText("单价(元)",bean.getUnitPrice(),holder.text_price);

        // When investigating a list that is not a return, one count is shown: text_kucun carries
        // the available count under the purchase label and tv_innum is hidden. Otherwise tv_innum
        // shows redundantTwo and text_kucun shows the available count as stock. For example,
        // amount "10" and unCheckCount 3 give 7.
        if(investigate&&!isTuihuo){
            holder.tv_innum.setVisibility(View.GONE);
            setBlodText("采购数量",""+(Integer.parseInt(bean.getAmount())-bean.getUnCheckCount()),holder.text_kucun);
        }else {
            setBlodText("采购数量",""+bean.getRedundantTwo(),holder.tv_innum);
            setBlodText("库存数量",""+(Integer.parseInt(bean.getAmount())-bean.getUnCheckCount()),holder.text_kucun);


        }

        holder.tv_num.setText("" + String.valueOf(list.get(position)));
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // The photo path is appended to HttpUrl.BASE_IMG_URL. Disk caching is off, so each bind
        // fetches again unless Glide's memory cache holds the image.
        Glide.with(mContext)
                .load(HttpUrl.BASE_IMG_URL + bean.getProductPhotos())
                .apply(options)
                .into(holder.img_userHead);
        // A stored quantity of 0 is displayed as 1, the minimum the subtract button allows. The
        // list still holds 0 until a handler writes to it.
        if (list.get(position)==0) {
            holder.tv_num.setText("1");
        }else {
            holder.tv_num.setText("" + String.valueOf(list.get(position)));
        }

        // A row is white only when the shown number equals the full available count and the row is
        // checked. For example, with 7 available, showing "7" and checked gives white, while
        // showing "5" gives code_bg. Both branches set a color because holders are recycled.
        if(holder.tv_num.getText().toString().equals(""+(Integer.parseInt(bean.getAmount())-bean.getUnCheckCount()))&&map.get(position)){
            holder.rl.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }else {
            holder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.code_bg));
        }

        // With investigate and isShow, the checkbox mirrors the map, and it is hidden along with
        // ll_op and ll_reason when nothing is available. With investigate but not isShow, the
        // delete icon replaces the checkbox. Without investigate, all these controls are hidden.
        if (investigate) {

            if (isShow) {
                holder.box.setVisibility(View.VISIBLE);
                holder.img_less.setVisibility(View.GONE);
                holder.box.setChecked(map.get(position));

                if((Integer.parseInt(bean.getAmount())-bean.getUnCheckCount())>0){
                    holder.box.setVisibility(View.VISIBLE);
                    holder.ll_op.setVisibility(View.VISIBLE);
                    holder.ll_reason.setVisibility(View.VISIBLE);
                }else {

                    holder.box.setVisibility(View.GONE);
                    holder.ll_op.setVisibility(View.GONE);
                    holder.ll_reason.setVisibility(View.GONE);


                }

            } else {

                holder.img_less.setVisibility(View.VISIBLE);
                holder.box.setVisibility(View.GONE);
                holder.box.setChecked(false);

                holder.ll_reason.setVisibility(View.GONE);

            }

        }else {
            holder.img_less.setVisibility(View.GONE);
            holder.box.setVisibility(View.GONE);
            holder.ll_op.setVisibility(View.GONE);
            holder.ll_reason.setVisibility(View.GONE);
        }
        // Tapping the number opens an input dialog prefilled with the stored quantity. mContext
        // must be an Activity for the cast passed to CommonDialog.
        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_inputnumber, null);

                final CommonDialog commonDialog = new CommonDialog((Activity) mContext, view, false, false);
                commonDialog.show();

                ImageView img_cancle = view.findViewById(R.id.img_cancle);
                ImageView img_ok = view.findViewById(R.id.img_ok);
                final EditText edit_num = view.findViewById(R.id.edit_num);
                edit_num.setText(""+String.valueOf(list.get(position)));
                img_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        CommonUtil.Companion.hideWinodowSoft(mContext, view);
                        commonDialog.dimiss();
                    }
                });

                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        // Accepted values run from 1 to the available count inclusive. With 7
                        // available, "7" is stored and reported, while "0" or "8" only shows a
                        // toast and leaves the dialog open. Empty input gets its own toast.
                        if (!TextUtils.isEmpty(edit_num.getText().toString())){

                            if(Integer.parseInt(edit_num.getText().toString())>0&&Integer.parseInt(edit_num.getText().toString())<=(Integer.parseInt(bean.getAmount())-bean.getUnCheckCount())){
                                list.set(position, Integer.parseInt(edit_num.getText().toString()));
                                mOnPicClickListener.onNumChange2(position);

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

        // Runs after the investigate block and overrides its ll_reason choice. The reason row ends
        // up visible only when isJH, investigate and a positive available count all hold.
        if(isJH){//有就是进货，没有就是售货

            if(Integer.parseInt(bean.getAmount())-bean.getUnCheckCount()>0&&investigate){
                holder.ll_reason.setVisibility(View.VISIBLE);

            }else {
                holder.ll_reason.setVisibility(View.GONE);
            }
            // reason2 is shown as given, or blanked so a recycled row does not keep an earlier
            // reason.
            if(!TextUtils.isEmpty(bean.getReason2())){
                holder.spinner_reason.setText(""+bean.getReason2());
            }else {
                holder.spinner_reason.setText("");
            }

            // The tap only forwards the position; choosing and storing a reason is up to the
            // listener.
            holder.spinner_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnPicClickListener.onResonItemClick(position);
                }
            });


        }else {

            holder.ll_reason.setVisibility(View.GONE);
        }

        holder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the number from the TextView rather than the list, so a stored 0 shown as
                // 1 steps to 2. It stops at the available count, so with 7 of 7 a tap does
                // nothing.
                int num = Integer.parseInt(holder.tv_num.getText().toString());

                 if (num< (Integer.parseInt(bean.getAmount())-bean.getUnCheckCount())){
                    list.set(position, num + 1);
                    mOnPicClickListener.onNumChange2(position);

                }
            }
        });
        holder.text_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(holder.tv_num.getText().toString());

                // Stops at 1, so this button never stores 0 or less.
                if (num > 1) {
                    list.set(position, num - 1);
                    mOnPicClickListener.onNumChange2(position);
                }
            }
        });

        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox has already flipped itself when its click listener runs. This line
                // therefore restores the previous state, and the map receives the flipped value.
                // For example, a box that was unchecked before the tap shows unchecked while the
                // map holds true, until the row is rebound from the map.
                holder.box.setChecked(!holder.box.isChecked());
                map.put(position, !holder.box.isChecked());
                mOnPicClickListener.onNumChange2(position);

            }
        });
        // The delete icon and the row tap only forward the position; the adapter removes nothing
        // from its lists.
        holder.img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onFoodDel2(position);
            }
        });
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onFoodItemClick(position);
            }
        });

    }

    /**
     * Builds "label：value" with the label styled by setClickableSpan. A null value leaves only the
     * label.
     */
    void setBlodText(String text, String item, TextView textView) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        // 设置文字
        style.append(setClickableSpan(text + "："));
        style.append(item == null ? "" : item);
        // 配置给TextView
        textView.setText(style);
    }

    /**
     * The span is used for how it draws: updateDrawState paints the label in nav_title_color, bold
     * and without the link underline. Its onClick only logs the label.
     */
    SpannableString setClickableSpan(String item) {
        SpannableString string = new SpannableString(item);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("xxx", "点击事件:" + item);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));// 设置文字颜色
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);    // 去除超链接的下划线
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    @Override
    public int getItemCount() {
        // The row count follows foodList alone. list and map must be at least as long for every
        // position, or binding fails.
        return foodList.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
            TextView tv_foodname;

        RelativeLayout rl;
        TextView tv_production;
        LinearLayout ll_op;
        TextView text_date;
        TextView text_picihao;
        RoundedImageView img_userHead;
        TextView tv_num;
        TextView text_add;
        TextView text_less;
        CheckBox box;
        ImageView img_less;
        ImageView img_add;
        TextView text_price;
        TextView text_kucun;
        TextView text_size;
        TextView spinner_reason;
        LinearLayout ll_reason;
        TextView tv_innum;

        public XrViewholder(View view) {
            super(view);
            rl= view.findViewById(R.id.rl);
            ll_op= view.findViewById(R.id.ll_op);
            img_userHead = view.findViewById(R.id.img_userHead);
            tv_foodname = view.findViewById(R.id.tv_foodname);
            tv_production = view.findViewById(R.id.tv_production);
            // Selecting the view lets a marquee-ellipsized TextView scroll without focus.
            tv_production.setSelected(true);
            text_date = view.findViewById(R.id.text_date);
            text_picihao = view.findViewById(R.id.text_picihao);
            box = view.findViewById(R.id.box);
            img_less = view.findViewById(R.id.img_less);
            tv_num = view.findViewById(R.id.tv_num);
            text_less = view.findViewById(R.id.text_less);
            text_add = view.findViewById(R.id.text_add);
            text_price = view.findViewById(R.id.text_price);
            text_kucun = view.findViewById(R.id.text_kucun);
            text_size= view.findViewById(R.id.text_size);
            ll_reason= view.findViewById(R.id.ll_reason);
            spinner_reason= view.findViewById(R.id.spinner_reason);
            tv_innum= view.findViewById(R.id.tv_innum);
        }
    }

    /**
     * Callbacks receive adapter positions. The code here calls onNumChange2 with a single position
     * after every quantity or checkbox change.
     */
    public interface OnItemClickListener {
        void onFoodDel2(int position);
        void onFoodItemClick(int position);
        void onNumChange2(int... position);
        void onResonItemClick(int position);
        void onResonChange(int position,String itemtype);


    }
}
