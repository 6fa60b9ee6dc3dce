/*
 * Binds merchant beans to rows showing the name, a producer badge and a supplier badge driven by
 * string flags. The background is greyed unless DateUtils.isDateOneBigger ranks the expiration
 * date above today's date. Name taps go to onItemclick and edit-icon taps go to onEditText, both
 * behind a debounce check.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.MerchantListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;
import com.quavalia.myapplication.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MechantAdapter extends RecyclerView.Adapter<MechantAdapter.XrViewholder> {
    Context mContext;

    List<MerchantListBean.DataBean.ListBean> mListBeans;
    OnItemClickListener mOnPicClickListener;

    boolean isShow;

    public MechantAdapter(Context context, List<MerchantListBean.DataBean.ListBean> listBeans, OnItemClickListener onPicClickListener) {
        this.mContext = context;
        this.mListBeans = listBeans;
        this.mOnPicClickListener = onPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_list_item, parent, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int position) {
        final MerchantListBean.DataBean.ListBean bean = mListBeans.get(position);
        viewholder.text_name.setText(""+bean.getName());
        // Only the exact string "0" hides the badge and any other value shows it. getIsProduce
        // must be non-null because equals is called on it.
        if(bean.getIsProduce().equals("0")){//不是上游
            viewholder.img_sc.setVisibility(View.GONE);
        }else {
            viewholder.img_sc.setVisibility(View.VISIBLE);
        }

        // Same rule for the supplier badge: only "0" hides it, and the flag must be non-null.
        if(bean.getIsSupplier().equals("0")){//不是供应商
            viewholder.img_gys.setVisibility(View.GONE);
        }else {
            viewholder.img_gys.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(bean.getExpirationDate())){
            // Today is formatted as yyyy-MM-dd in the device's default time zone so it matches the
            // expiration string's format for the comparison.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            if(DateUtils.isDateOneBigger(bean.getExpirationDate(),df.format(new Date(System.currentTimeMillis())))){//yes 可用
                // Every branch sets a background because holders are recycled. Without this, a
                // valid row could keep the grey of an expired one.
                viewholder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                Log.e("xxx","未到有效期："+ bean.getExpirationDate());
            }else {//已过期
                Log.e("xxx","有效期已过："+ bean.getExpirationDate());
                viewholder.rl.setBackgroundColor(Color.parseColor("#30f2f2f2"));
            }


        } else {
            // A missing or empty expiration date is treated like a valid one.
            viewholder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        viewholder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShakeUtils.isInvalidClick rejects a repeated tap, the listener is not
                // called.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onItemclick(position);

            }
        });
        viewholder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // The edit icon has its own callback, unlike the name tap, so the listener can
                // tell the two apart.
                mOnPicClickListener.onEditText(position);

            }
        });





    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        TextView text_name;
        ImageView img_sc;
        ImageView img_gys;
        ImageView img_edit;

        TextView text_time;


        public XrViewholder(View view) {
            super(view);
            rl= view.findViewById(R.id.rl);


            text_name= view.findViewById(R.id.text_name);
            // Selecting the view lets a marquee-ellipsized name scroll without focus.
            text_name.setSelected(true);
            img_sc= view.findViewById(R.id.img_sc);
            img_gys= view.findViewById(R.id.img_gys);
            img_edit= view.findViewById(R.id.img_edit);


        }
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
        void onEditText(int position);
    }
}
