/*
 * Binds a list of product batches to a RecyclerView, mixing column title rows and batch rows
 * according to each bean's isColunmTitle flag. Batch rows show a name, a producer, bold labelled
 * fields, a photo loaded with Glide, and a quantity. The tag chooses the row layout and whether
 * price or specification is shown. Quantity edits from the plus and minus buttons or the number
 * dialog are written into the caller's shared list at the row position and reported through
 * onNumChange, while checkbox state lives in the shared map. The adapter calls no notify method
 * itself.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.app.Activity;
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

public class InpenproductionListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<ProductBatchInfoListBean.InfoBean.ListBean> foodList;
    /**
     * Compared with "销售订单" in both onCreateViewHolder and onBindViewHolder, so it must not be
     * null, since equals is called on it.
     */
    String tag;
    /**
     * When false, batch rows hide the checkbox, the delete image and the ll_op bar, whatever
     * isShow holds.
     */
    boolean investigate;
    boolean isShow;  //checkbox是否显示
    /**
     * Checked state keyed by adapter position. It is unboxed from map.get(position) when
     * investigate and isShow are both true, so every batch row position needs an entry in that
     * mode.
     */
    Map<Integer, Boolean> map;
    /**
     * Indexed by the same positions as foodList. The adapter writes new quantities here but
     * displays bean.getCount(), so a written value shows only after it reaches the bean and the
     * row is bound again.
     */
    List<Integer> list;   //存放的是批次商品数量
    OnItemClickListener mOnPicClickListener;

    /**
     * Keeps the caller's list and map by reference, so every write made by the click handlers is
     * visible to the caller.
     */
    public InpenproductionListAdapter2(Context mContext, boolean isShow, boolean investigate, List<ProductBatchInfoListBean.InfoBean.ListBean> foodList, List<Integer> list, Map<Integer, Boolean> map, OnItemClickListener mOnPicClickListener, String tag) {
        this.mContext = mContext;
        this.isShow = isShow;
        this.investigate = investigate;
        this.foodList = foodList;
        this.list = list;
        this.map = map;
        this.mOnPicClickListener = mOnPicClickListener;
        this.tag = tag;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for column title rows and 1 for batch rows, the only two values
        // onCreateViewHolder distinguishes.
        if (foodList.get(position).isColunmTitle()) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_commodity_column, parent, false);
            return new ColunmTitleViewHoder(view);
        } else {
            // Sales-order rows inflate food_inpendent_item and all others food_pici_item. Both
            // layouts are bound through the same XrViewholder view ids.
            View view = tag.equals("销售订单") ? LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.food_inpendent_item, parent, false) : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.food_pici_item, parent, false);
            return new XrViewholder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ProductBatchInfoListBean.InfoBean.ListBean bean = foodList.get(position);
        if (bean.isColunmTitle()) {
            ColunmTitleViewHoder hoder = (ColunmTitleViewHoder) holder;
            hoder.tv_title.setText(bean.getFoodName());
            hoder.tv_company.setText(bean.getProductionName());
        } else {
            XrViewholder viewholder = (XrViewholder) holder;
            viewholder.tv_foodname.setText("" + bean.getFoodName());
            viewholder.tv_production.setText(bean.getProductionName());
            setBlodText("生产日期", bean.getProductionDate(), viewholder.text_date);
            setBlodText("批次号", bean.getBatchNumber(), viewholder.text_picihao);
            // The batch number is hidden by default and shown only for the sales-order tag. In the
            // other case the text_price slot shows the specification instead of the price.
            viewholder.text_picihao.setVisibility(View.GONE);
            if (tag.equals("销售订单")) {
                setBlodText("价格（元）", bean.getFoodPrice(), viewholder.text_price);
                viewholder.text_picihao.setVisibility(View.VISIBLE);
            } else {
                setBlodText("规格", bean.getSpecificationType(), viewholder.text_price);
            }
            setBlodText("库存", bean.getBatchAmount(), viewholder.text_kucun);
            // Placeholder and error share the loadfail image. DiskCacheStrategy.NONE makes Glide
            // skip its disk cache, so a photo not in memory is fetched again on each bind.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.loadfail)
                    .error(R.mipmap.loadfail).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(HttpUrl.BASE_IMG_URL + bean.getProductPhotos())
                    .apply(options).into(viewholder.img_userHead);
            // A count of 0 is displayed as 1, so the row never shows a zero quantity, while the
            // dialog below still prefills the raw count.
            if (bean.getCount() == 0) {
                viewholder.tv_num.setText("1");
            } else {
                viewholder.tv_num.setText("" + bean.getCount());
            }
            //盘库
            if (investigate) {
                // Checkbox mode hides the delete image and restores this position's tick from map.
                // The other branch shows the delete image instead.
                if (isShow) {
                    viewholder.box.setVisibility(View.VISIBLE);
                    viewholder.img_less.setVisibility(View.GONE);
                    viewholder.box.setChecked(map.get(position));
                } else {
                    viewholder.img_less.setVisibility(View.VISIBLE);
                    viewholder.box.setVisibility(View.GONE);
                    viewholder.box.setChecked(false);
                }
            } else {
                viewholder.img_less.setVisibility(View.GONE);
                viewholder.box.setVisibility(View.GONE);
                viewholder.ll_op.setVisibility(View.GONE);
            }
            viewholder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_inputnumber, null);
                    // The cast requires an Activity context. A new dialog is built on every tap of
                    // the number.
                    final CommonDialog commonDialog = new CommonDialog((Activity) mContext, view, false, false);
                    commonDialog.show();
                    final ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
                    final ImageView imgOk = (ImageView) view.findViewById(R.id.img_ok);
                    final EditText edit_num = (EditText) view.findViewById(R.id.edit_num);
                    edit_num.setText("" + bean.getCount());
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.Companion.hideWinodowSoft(mContext, view);
                            commonDialog.dimiss();
                        }
                    });
                    imgOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input gets the shorter toast. Example with batch amount "10":
                            // input "10" is stored and reported, while "0", "11" or "abc" show the
                            // range toast and leave the dialog open.
                            if (!TextUtils.isEmpty(edit_num.getText().toString())) {
                                // Accepts only a quantity from 1 up to and including the batch
                                // stock. Non-numeric or out-of-int input is rejected with the
                                // toast; a batch amount that does not parse makes parseInt throw.
                                int inputNum;
                                try {
                                    inputNum = Integer.parseInt(edit_num.getText().toString());
                                } catch (NumberFormatException e) {
                                    inputNum = -1;
                                }
                                if ((inputNum > 0 && (inputNum <= Integer.parseInt(bean.getBatchAmount())))) {
                                    list.set(position, inputNum);
                                    mOnPicClickListener.onNumChange(position);
                                    CommonUtil.Companion.hideWinodowSoft(mContext, view);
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
            viewholder.text_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XrViewholder vho = (XrViewholder) holder;
                    // The new value is the displayed number plus one, but the stock check compares
                    // against list.get(position). Example: stock "10", list value 9, shown 9
                    // stores 10; a further tap finds 10 > 10 false and changes nothing. An empty
                    // batch amount disables adding.
                    int num = Integer.parseInt(vho.tv_num.getText().toString());
                    if (!TextUtils.isEmpty(bean.getBatchAmount())) {
                        if (Integer.parseInt(bean.getBatchAmount()) > list.get(position)) {
                            list.set(position, num + 1);
                            mOnPicClickListener.onNumChange(position);
                        }
                    }
                }
            });
            viewholder.text_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XrViewholder vho = (XrViewholder) holder;
                    // Decrements down to a floor of 1: a shown 2 stores 1 and notifies, a shown 1
                    // does nothing. No stock check is made when going down.
                    int num = Integer.parseInt(vho.tv_num.getText().toString());
                    if (num > 1) {
                        list.set(position, num - 1);
                        mOnPicClickListener.onNumChange(position);
                    }
                }
            });
            viewholder.box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XrViewholder vho = (XrViewholder) holder;
                    vho.box.setChecked(!vho.box.isChecked());
                    map.put(position, !vho.box.isChecked());
                    // Called with no arguments, which the varargs signature allows, so the
                    // listener receives an empty position array.
                    mOnPicClickListener.onNumChange();
                }
            });
            viewholder.img_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads getAdapterPosition at click time instead of the position captured at
                    // bind, so the index follows the holder's current place. It is NO_POSITION
                    // (-1) if the holder is no longer in the adapter.
                    mOnPicClickListener.onFoodDel(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Looks up the batch row views once per holder, so binding reuses these references instead of
     * searching the view tree each time.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        RoundedImageView img_userHead;
        TextView tv_foodname, tv_production, tv_num, text_date, text_picihao;
        RelativeLayout rl;
        LinearLayout ll_op;
        ImageView img_less, img_add;
        CheckBox box;
        TextView text_less, text_add, text_price, text_kucun;

        public XrViewholder(View view) {
            super(view);
            ll_op = (LinearLayout) view.findViewById(R.id.ll_op);
            img_userHead = (RoundedImageView) view.findViewById(R.id.img_userHead);
            tv_foodname = (TextView) view.findViewById(R.id.tv_foodname);
            tv_production = (TextView) view.findViewById(R.id.tv_production);
            // Selected state is what a TextView with marquee ellipsizing needs before it scrolls
            // long text.
            tv_production.setSelected(true);
            text_date = (TextView) view.findViewById(R.id.text_date);
            text_picihao = (TextView) view.findViewById(R.id.text_picihao);
            box = (CheckBox) view.findViewById(R.id.box);
            img_less = (ImageView) view.findViewById(R.id.img_less);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            text_less = (TextView) view.findViewById(R.id.text_less);
            text_add = (TextView) view.findViewById(R.id.text_add);
            text_price = (TextView) view.findViewById(R.id.text_price);
            text_kucun = (TextView) view.findViewById(R.id.text_kucun);

        }
    }

    /**
     * Holds the column title row, filled from the bean's food name and production name.
     */
    class ColunmTitleViewHoder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_company;
        CheckBox box_title;

        public ColunmTitleViewHoder(@NonNull View view) {
            super(view);
            box_title = (CheckBox) view.findViewById(R.id.box_title);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            tv_company.setSelected(true);
        }
    }

    //设置字体加粗
    void setBlodText(String label, String content, TextView view) {
        // Builds "label：content" with only the label carrying the span style. A null content
        // leaves just the label and colon.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // SpannableString对象会让文本不可更改
        builder.append(setClickableSpan(label + "："));
        builder.append(content == null ? "" : content);
        view.setText(builder);
    }

    /**
     * 设置点击单个文字事件
     */
    SpannableString setClickableSpan(final String item) {
        // The span covers the whole label including the full-width colon. Its click only logs the
        // label, while updateDrawState supplies the bold, coloured, non-underlined look.
        SpannableString string = new SpannableString(item);
        //设置点击事件
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("xxx", "点击事件:" + item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.nav_title_color));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);     //去除下划线
            }
        }, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    @Override
    public int getItemCount() {
        // foodList alone sets the count. list and map are read at the same positions, so they need
        // entries for every batch row position that is bound or clicked.
        return foodList.size();
    }

    /**
     * Callbacks for quantity, selection and delete events. The adapter never edits foodList
     * itself, so any removal or refresh happens outside it.
     */
    public interface OnItemClickListener {
        /**
         * Receives the changed position after a quantity edit, or no position after a checkbox
         * toggle.
         */
        void onNumChange(int... position);

        void onFoodDel(int position);
    }
}
