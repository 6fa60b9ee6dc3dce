/*
 * Shows a flat list of product rows in two layouts: title rows (view type 0) with name, producer,
 * barcode, spec and photo, and batch rows (type 1) with batch number, stock, an editable price and
 * quantity controls. Quantity edits write into the caller's `list` at the row's adapter position
 * and are reported through `onNumChange`, while price edits go through `onPriceChange`. Checkbox
 * state comes from the caller's `map`, keyed by position, and is copied onto each bean whenever it
 * is bound. `foodList`, `list` and `map` must all cover the same positions.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class FoodSealListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Rows in display order; each bean's `isColunmTitle()` picks its layout, and `getItemCount` is
     * this list's size.
     */
    List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
    /**
     * Quantity per adapter position, written by the quantity controls; `List.set` needs the slot
     * to exist already, so it must be at least as long as `foodList`.
     */
    List<Integer> list;
    /**
     * Held only so the caller can get it back through `getPriceList`.
     */
    List<Double> priceList;
    List<ProductBatchInfoListBean.InfoBean.ListBean> excList;

     boolean isScroll = false;



    public void setScrollStatus(boolean scroll) {
        isScroll = scroll;
    }

    /**
     * Stores the caller's references rather than copies, so changes the caller makes to these
     * collections show up on the next bind.
     */
    public FoodSealListAdapter(Context mContext,List<ProductBatchInfoListBean.InfoBean.ListBean> foodList,
                               List<Integer> list,List<Double> priceList, Map<Integer, Boolean> map, OnItemClickListener mOnPicClickListener) {
        this.mContext = mContext;
        this.foodList = foodList;
        this.list = list;
        this.priceList = priceList;
        this.map = map;
        this.mOnPicClickListener = mOnPicClickListener;
        this.excList = new ArrayList<>();
    }

    /**
     * Checked flag per adapter position; every bound position needs an entry, because a missing
     * key returns null and unboxing it for `setChecked` throws a NullPointerException.
     */
    Map<Integer, Boolean> map;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if(type == 0){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_commodity_column, viewGroup, false);
            ColunmTitleViewHoder hoder = new ColunmTitleViewHoder(view);
            return hoder;
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_seal_item, viewGroup, false);
            XrViewholder h = new XrViewholder(view);
            return h;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (foodList.get(position).isColunmTitle()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        // Captured as final so the listeners below can use it; they keep this bind-time position
        // until the holder is bound again.
        final int position = index;
        ProductBatchInfoListBean.InfoBean.ListBean foodBean = foodList.get(position);
        if (holder instanceof ColunmTitleViewHoder) {
            final ColunmTitleViewHoder hoder = (ColunmTitleViewHoder) holder;
            // The map is the source of truth: the bean's selected flag is overwritten from it on
            // every bind.
            hoder.box_title.setChecked(map.get(position));
            foodBean.setSelected(map.get(position));
            hoder.box_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            hoder.tv_foodname.setText(foodBean.getFoodName());
            hoder.tv_production.setText(foodBean.getProductionName());
            setBlodText("条形码",foodBean.getBarcode(),hoder.text_code);
            setBlodText("规格",foodBean.getSpecificationType(),hoder.text_size);
            // Crops to fill, shows the fallback image while loading and on error, and skips the
            // disk cache.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.loadfail)
                    .error(R.mipmap.loadfail)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // The URL is the base image URL joined with the photo path; a null path is
            // concatenated as the text "null".
            Glide.with(mContext)
                    .load(HttpUrl.BASE_IMG_URL +foodBean.getProductPhotos())
                    .apply(options)
                    .into(hoder.img_userHead);
            hoder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {

            final XrViewholder viewholder = (XrViewholder) holder;
            viewholder.tv_foodname.setText(foodBean.getFoodName());
            viewholder.tv_production.setText(foodBean.getProductionName());
            setBlodText("生产日期",foodBean.getProductionDate(),viewholder.text_date);
            setBlodText("批次号",foodBean.getBatchNumber(),viewholder.text_picihao);
            setBlodText("库存",foodBean.getBatchAmount(),viewholder.text_kucun);
            // `text_add` and `text_less` parse this text back into an int, so it must stay a plain
            // integer.
            viewholder.tv_num.setText("" + (foodBean.getCount()));
            // The inner operation controls are shown only when the count is non-zero.
            if (foodBean.getCount() == 0) {
                viewholder.ll_op_children.setVisibility(View.GONE);
            } else {
                viewholder.ll_op_children.setVisibility(View.VISIBLE);
            }
            // The tag carries the position so the watcher reads the position of the current bind,
            // not of an earlier one.
            viewholder.edit_price.setTag(position);
            viewholder.edit_price.setFocusable(true);
            viewholder.edit_price.setFocusableInTouchMode(true);
            // Detaching the previous watcher before `setText` keeps the programmatic price from
            // being reported as a user edit, and stops watchers from piling up on a recycled view.
            if (viewholder.priceWatcher != null) {
                viewholder.edit_price.removeTextChangedListener(viewholder.priceWatcher);
            }
            viewholder.edit_price.setText(foodBean.getFoodPrice()+"");
            // The new watcher is attached only after the stored price is written, so loading a row
            // fires no callback.
            viewholder.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored. Text that `parseDouble` rejects, such as ".", throws
                    // inside the try, so no callback is sent. Typing "3.5" reports 3.5 for the
                    // tagged position.
                    if(!TextUtils.isEmpty(s)){
                        try{
                            int pos = (int)viewholder.edit_price.getTag();
                            mOnPicClickListener.onPriceChange(pos,Double.parseDouble(s.toString()));
                        }catch(Exception e){

                        }

                    }
                }
            };
            viewholder.edit_price.addTextChangedListener(viewholder.priceWatcher);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.loadfail)
                    .error(R.mipmap.loadfail)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(mContext)
                    .load(HttpUrl.BASE_IMG_URL +foodBean.getProductPhotos())
                    .apply(options)
                    .into(viewholder.img_userHead);

            // Tapping the number opens a dialog for typing the quantity directly.
            viewholder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_inputnumber, null);
                    // The cast requires the adapter to be built with an Activity context; any
                    // other Context throws ClassCastException here.
                    final CommonDialog commonDialog = new CommonDialog((Activity)mContext,view,false,false);
                    commonDialog.show();
                    final ImageView img_close = view.findViewById(R.id.img_close);
                    final ImageView img_ok = view.findViewById(R.id.img_ok);
                    final EditText edit_num = view.findViewById(R.id.edit_num);
                    // The dialog is prefilled with the bean's current count.
                    edit_num.setText(foodBean.getCount()+"");
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.Companion.hideWinodowSoft(mContext,view);
                            commonDialog.dimiss();
                        }
                    });
                    img_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(edit_num.getText().toString())){
                                // Accepts a value from 1 up to and including the batch stock. For
                                // example, with stock "10", 10 is accepted, while 0 or 11 shows
                                // the toast and leaves the dialog open.
                                if(Integer.parseInt(edit_num.getText().toString())>0&&(Integer.parseInt(edit_num.getText().toString())<=Integer.parseInt(foodBean.getBatchAmount()))){
                                    // Both the shared quantity list and the bean's count are
                                    // updated before the listener is told, with change code 1 and
                                    // the OK button as the view.
                                    list.set(position,Integer.parseInt(edit_num.getText().toString()));
                                    int[] startLocation = new int[2];
                                    // The clicked view's window coordinates are handed to the
                                    // listener.
                                    v.getLocationInWindow(startLocation); //获取在当前窗口内的绝对坐标
                                    foodList.get(position).setCount(Integer.parseInt(edit_num.getText().toString()));
                                    mOnPicClickListener.onNumChange(position, 1, startLocation, v);
                                    CommonUtil.Companion.hideWinodowSoft(mContext,view);
                                    commonDialog.dimiss();
                                }else{
                                    ToasTool.showToast(mContext,"请输入正确的商品数量(大于等于1且小于当前商品库存)");
                                }
                            }else{
                                ToasTool.showToast(mContext,"请输入正确的商品数量");
                            }

                        }
                    });
                }
            });

            viewholder.text_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The starting value is read from the displayed text, not from the bean.
                    int num = Integer.parseInt(viewholder.tv_num.getText().toString());
                    // Increments only while stock exceeds the bean's count. With stock 5 and count
                    // 4, the list slot becomes the displayed number plus one; with count 5,
                    // nothing happens. The bean's count is not changed here, and the listener gets
                    // change code 0 and the price field.
                    if (!TextUtils.isEmpty(foodBean.getBatchAmount())&&Integer.parseInt(foodBean.getBatchAmount())>foodBean.getCount()) {
                        num++;
                        list.set(position, num);

                        int[] startLocation = new int[2];
                        v.getLocationInWindow(startLocation); //获取在当前窗口内的绝对坐标
                        mOnPicClickListener.onNumChange(position, 0, startLocation, viewholder.edit_price);
                    }
                }
            });

            viewholder.text_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the displayed value minus one (3 becomes 2) and reports change code
                    // -1 with the clicked view.
                    int num = Integer.parseInt(viewholder.tv_num.getText().toString()) - 1;
                    list.set(position, num);

                    int[] startLocation = new int[2];
                    v.getLocationInWindow(startLocation); //获取在当前窗口内的绝对坐标
                    mOnPicClickListener.onNumChange(position, -1, startLocation, v);
                }
            });

            // Rows with positive stock get the operation area, a white background and an enabled
            // price field. Empty or zero stock hides the area, uses the divider colour and
            // disables the price field. The checkbox is invisible in both cases.
            if (!TextUtils.isEmpty(foodBean.getBatchAmount())&&Integer.parseInt(foodBean.getBatchAmount())>0) {
                viewholder.box.setVisibility(View.INVISIBLE);
                viewholder.ll_op.setVisibility(View.VISIBLE);
                viewholder.rl.setBackgroundResource(R.color.white);
                viewholder.edit_price.setEnabled(true);
            } else {
                viewholder.box.setVisibility(View.INVISIBLE);
                viewholder.ll_op.setVisibility(View.INVISIBLE);
                viewholder.rl.setBackgroundResource(R.color.color_partingline);
                viewholder.edit_price.setEnabled(false);
            }
            Log.e("xxx","map:"+position);
            // Same map-driven selection as for title rows; the log line prints the position being
            // bound.
            viewholder.box.setChecked(map.get(position));
            foodBean.setSelected(map.get(position));
            viewholder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!viewholder.box.isShown()) {
                        return;
                    }
                }
            });
            viewholder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!viewholder.box.isShown()) {
                        return;
                    }
                }
            });
        }
    }
    /**
     * Builds "title：text" with a styled label; null text leaves only the label. A full-width colon
     * follows the title.
     */
    void setBlodText(String title,String text,TextView textView){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        SpannableString spannableString = setClickableSpan(title+"：");
        builder.append(spannableString);
        builder.append(text == null ? "" : text);
        textView.setText(builder);
    }
    /**
     * Wraps the string in a span used for how it draws: the title colour, bold, and no underline.
     */
    SpannableString setClickableSpan(String string){
        SpannableString spannableString=new SpannableString(string);
        ClickableSpan clickableSpan= new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                //设置字体样式，根据需求设置
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                //去掉字体下方的下划线
                ds.setUnderlineText(false);
            }
        };
        // Exclusive on both ends, so the value appended after the label in `setBlodText` does not
        // take the label's style.
        spannableString.setSpan(clickableSpan,0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    @Override
    public int getItemCount() {
        // One row per bean, title rows included.
        return foodList.size();
    }


    /**
     * Called without a null check from the quantity and price handlers, so it must be non-null.
     */
    OnItemClickListener mOnPicClickListener;

    /**
     * Batch row holder. Name, producer, date, image, the `ll_scdw` block and the operation
     * children are hidden at creation; binding only toggles the operation children, the checkbox
     * and `ll_op`, so the others stay hidden.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_userHead;
        TextView tv_num,text_date,text_picihao,text_kucun,tv_foodname,tv_production;
        TextView text_less, text_add;
        CheckBox box;
        RelativeLayout rl;
        LinearLayout ll_op,ll_scdw,ll_op_children;
        EditText edit_price;
        /**
         * The watcher currently attached to `edit_price`, kept so the next bind can detach it.
         */
        TextWatcher priceWatcher;

        public XrViewholder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            ll_op = (LinearLayout) itemView.findViewById(R.id.ll_op);
            tv_foodname = (TextView) itemView.findViewById(R.id.tv_foodname);
            tv_foodname.setVisibility(View.GONE);
            tv_production = (TextView) itemView.findViewById(R.id.tv_production);
            tv_production.setVisibility(View.GONE);
            tv_production.setSelected(true);
            edit_price = (EditText)itemView.findViewById(R.id.edit_price);
            box = (CheckBox) itemView.findViewById(R.id.box);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            text_less = (TextView) itemView.findViewById(R.id.text_less);
            text_add = (TextView) itemView.findViewById(R.id.text_add);
            text_date = (TextView)itemView.findViewById(R.id.text_date);
            text_date.setVisibility(View.GONE);
            text_picihao = (TextView)itemView.findViewById(R.id.text_picihao);
            text_kucun = (TextView)itemView.findViewById(R.id.text_kucun);
            img_userHead = (RoundedImageView) itemView.findViewById(R.id.img_userHead);
            img_userHead.setVisibility(View.GONE);
            ll_scdw = (LinearLayout)itemView.findViewById(R.id.ll_scdw);
            ll_scdw.setVisibility(View.GONE);
            ll_op_children = (LinearLayout)itemView.findViewById(R.id.ll_op_children);
            ll_op_children.setVisibility(View.GONE);
            box.setVisibility(View.GONE);
        }
    }
    /**
     * Title row holder; its checkbox is hidden at creation even though binding sets its checked
     * state.
     */
    class ColunmTitleViewHoder extends RecyclerView.ViewHolder {
        CheckBox box_title;
        TextView tv_title,tv_foodname,tv_production,tv_company,text_code,text_size;
        RoundedImageView img_userHead;
        LinearLayout ll;
        public ColunmTitleViewHoder(@NonNull View itemView) {
            super(itemView);
            box_title = (CheckBox) itemView.findViewById(R.id.box_title);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_company = (TextView)itemView.findViewById(R.id.tv_company);
            tv_foodname = (TextView)itemView.findViewById(R.id.tv_foodname);
            tv_production = (TextView)itemView.findViewById(R.id.tv_production);
            tv_production.setSelected(true);
            text_code = (TextView)itemView.findViewById(R.id.text_code);
            text_size = (TextView)itemView.findViewById(R.id.text_size);
            img_userHead = (RoundedImageView) itemView.findViewById(R.id.img_userHead);
             ll = (LinearLayout) itemView.findViewById(R.id.ll);
            box_title.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the same list instance passed to the constructor.
     */
    public List<Double> getPriceList() {
        return priceList;
    }

    public interface OnItemClickListener {
        /**
         * `change` is 1 after a value is set in the dialog, 0 after an increment and -1 after a
         * decrement; `location` holds the clicked view's window coordinates.
         */
        void onNumChange(int pos, int change, int[] location, View childAt);

        /**
         * Receives the bound position and the parsed price after each non-empty, parseable edit.
         */
        void onPriceChange(int pos, double price);
    }
}
