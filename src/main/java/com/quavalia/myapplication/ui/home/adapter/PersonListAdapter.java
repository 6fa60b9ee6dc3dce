/*
 * Binds a list of user beans to rows of the personlist_item layout, loading each avatar with Glide
 * from HttpUrl.BASE_IMG_URL plus the bean's photo path and filling in name, phone, role and
 * account-status text. The isShow flag comes from the constructor and can be changed later through
 * setIsShow; it decides whether each row's checkbox is visible. A tap on a row's RelativeLayout
 * first passes the AntiShakeUtils check and then goes to the caller's OnItemClickListener as the
 * row position. The list is held by reference, so the caller has to notify the adapter after
 * changing it.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.FindUserBean;
import com.quavalia.myapplication.net.HttpUrl;
import com.quavalia.myapplication.ui.widget.circleimageview.CircleImageView;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;
import java.util.Map;

/**
 * 员工列表
 */
public class PersonListAdapter extends RecyclerView.Adapter<PersonListAdapter.XrViewholder> {
    /**
     * Rows to display. getItemCount and onBindViewHolder both read this list directly, so its size
     * is the row count.
     */
    List<FindUserBean.UsersListBean> list;
    Context mContext;
    /**
     * When true, every bound row shows its checkbox; when false, the checkbox is GONE.
     */
    boolean isShow;
    Map<Integer, Boolean> statusMap;
    OnItemClickListener mOnPicClickListener;

    public PersonListAdapter(Context mContext, Map<Integer, Boolean> statusMap, OnItemClickListener onItemClickListener, List<FindUserBean.UsersListBean> list, boolean isShow) {
        this.mContext = mContext;
        this.statusMap = statusMap;
        this.mOnPicClickListener = onItemClickListener;
        this.list = list;
        this.isShow = isShow;
    }


    /**
     * notifyDataSetChanged rebinds every visible row, so the new flag takes effect without
     * building a new adapter.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personlist_item, parent, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull XrViewholder holder, final int position) {
        FindUserBean.UsersListBean bean = list.get(position);

        // The same avatar options are built on every bind: the image is centre-cropped, and
        // loadfail is shown both while loading and on error.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .load(HttpUrl.BASE_IMG_URL + bean.getPhoto())
                .apply(options)
                .into(holder.img_userHead);
        //名字
        holder.text_userName.setText(bean.getName());

        //联系电话
        holder.text_phone.setText("联系电话：" + bean.getMobile());

        //角色 0: 老板, 1: 管理员, 其他: 销售员
        if (bean.getUserType().equals("0")) {
            // Reached when getUserType() is "0". The type must not be null, because equals is
            // called on it.
            holder.text_role.setText("角色：老板");
            // The boss and admin branches both hide the edit icon; only the salesperson branch
            // shows it.
            holder.img_edit.setVisibility(View.GONE);
        } else if (bean.getUserType().equals("1")) {
            holder.text_role.setText("角色：管理员");
            holder.img_edit.setVisibility(View.GONE);
        } else {
            holder.text_role.setText("角色：销售员");
            // Each branch sets the edit icon's visibility, because a recycled holder would
            // otherwise keep the previous row's setting.
            holder.img_edit.setVisibility(View.VISIBLE);
        }

        //账号状态 0: 正常 ，其他: 注销
        if (bean.getDelFlag().equals("0")) {
            holder.text_status.setText("账号状态：正常");
        } else {
            holder.text_status.setText("账号状态：注销");
        }

        Log.e("xxx", "isShow：" + isShow);
        // Both branches set visibility explicitly, so a recycled holder does not keep an earlier
        // row's checkbox state.
        if (isShow) {
            holder.box.setVisibility(View.VISIBLE);
        } else {
            holder.box.setVisibility(View.GONE);
        }

        // A new listener replaces the recycled holder's old one on each bind. It reports the
        // position captured at bind time.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that AntiShakeUtils.isInvalidClick rejects as repeats never reach the
                // listener.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                mOnPicClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Callback for row taps; clickData is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int clickData);
    }

    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    class XrViewholder extends RecyclerView.ViewHolder {
        CircleImageView img_userHead;
        TextView text_userName;
        TextView text_phone;
        TextView text_status;
        TextView text_role;
        ImageView img_status;
        ImageView img_look;
        ImageView img_edit;
        CheckBox box;
        RelativeLayout rl;

        public XrViewholder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            box = itemView.findViewById(R.id.box);
            img_userHead = itemView.findViewById(R.id.img_userHead);
            img_edit = itemView.findViewById(R.id.img_edit);
            img_look = itemView.findViewById(R.id.img_look);
            img_status = itemView.findViewById(R.id.img_status);
            text_userName = itemView.findViewById(R.id.text_userName);
            text_phone = itemView.findViewById(R.id.text_phone);
            // The phone and status views are hidden once per holder. onBindViewHolder fills their
            // text but never changes their visibility, so they stay hidden.
            text_phone.setVisibility(View.GONE);
            text_status = itemView.findViewById(R.id.text_status);
            text_status.setVisibility(View.GONE);
            text_role = itemView.findViewById(R.id.text_role);

        }
    }
}
