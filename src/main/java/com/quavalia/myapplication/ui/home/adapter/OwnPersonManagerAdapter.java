/*
 * Renders a staff list with avatar, name, phone, role, account status and action icons. Which
 * icons a row shows depends on both the row user's role code and the logged-in user's role. The
 * constructor reads the logged-in user once as JSON from shared preferences and parses it with
 * Gson; each bind dereferences that parsed user or its cached type. Checkbox state lives in a map
 * keyed by position that is shared with the caller, and setIsShow switches selection mode by
 * rebinding every row. Icon taps and checkbox changes go to the host listener with the bound
 * position and the row's role code.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.FindUserBean;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.net.HttpUrl;
import com.quavalia.myapplication.ui.widget.circleimageview.CircleImageView;
import com.quavalia.myapplication.util.AntiShakeUtils;
import com.quavalia.myapplication.util.SharePresTools;

import java.util.List;
import java.util.Map;

public class OwnPersonManagerAdapter extends RecyclerView.Adapter<OwnPersonManagerAdapter.XrViewholder> {
    Context mContext;
     OnItemClickListener mOnPicClickListener;

    /**
     * Checked state per adapter position, held by the caller; bind unboxes statusMap.get(i), so
     * every position needs an entry or binding throws NullPointerException.
     */
    Map<Integer, Boolean> statusMap;
    List<FindUserBean.UsersListBean> list;
    boolean isShow;

    public OwnPersonManagerAdapter(Context mContext, Map<Integer, Boolean> statusMap, OnItemClickListener mOnPicClickListener, List<FindUserBean.UsersListBean> list, boolean isShow) {
        this.mContext = mContext;

        this.statusMap = statusMap;
        this.mOnPicClickListener = mOnPicClickListener;
        this.list = list;
        this.isShow = isShow;
        // When the stored login JSON is empty, userMsgBean and userType stay null, and the first
        // bind then throws when it compares roles.
        String user = SharePresTools.getInstance(mContext, "login_user").getStringShare("login_user_info");
        if (!TextUtils.isEmpty(user)) {
            Gson gson = new Gson();
            userMsgBean = gson.fromJson(user, LoginBeanData.class);
            // userType caches the same value that bind also reads through
            // userMsgBean.getUserType().
            userType = userMsgBean.getUserType();
        }
    }

    /**
     * Switches selection mode and rebinds every row, so the checkbox visibility rules run again.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.own_personmanager_item, viewGroup, false);
        XrViewholder mviewholer = new XrViewholder(view);
        return mviewholer;
    }

    /**
     * Field initializers run before the constructor body, so this null is assigned first and the
     * user parsed in the constructor is kept.
     */
    LoginBeanData userMsgBean = null;
    String userType;

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int i) {
        final FindUserBean.UsersListBean findUserBean = list.get(i);


        // No disk cache strategy is set here, so Glide's default caching applies to avatars.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH);
        Glide.with(mContext).load(HttpUrl.BASE_IMG_URL +  findUserBean.getPhoto()).apply(options).into(viewholder.img_userHead);

        viewholder.text_userName.setText(findUserBean.getName());
        viewholder.text_phone.setText("手机号：" + findUserBean.getMobile());

        // Role codes used below are "0" shown as boss, "1" as administrator, and anything else as
        // salesperson; a boss row never shows edit, and shows its status icon only to a viewer
        // whose type is "0".
        if (findUserBean.getUserType().equals("0")) {//老板
            viewholder.text_role.setText("角色：老板");
            viewholder.img_edit.setVisibility(View.GONE);
            if (userType.equals("0")) {
                viewholder.img_status.setVisibility(View.VISIBLE);
            } else {
                viewholder.img_status.setVisibility(View.GONE);
            }
        } else if (findUserBean.getUserType().equals("1")) {//管理者
            viewholder.text_role.setText("角色：管理员");
            // A boss viewer gets both icons; any other viewer gets no edit icon and sees the
            // status icon only on the row whose id matches their own.
            if (userMsgBean.getUserType().equals("0")) {//老板操作
                viewholder.img_edit.setVisibility(View.VISIBLE);
                viewholder.img_status.setVisibility(View.VISIBLE);
            } else {//管理员操作
                viewholder.img_edit.setVisibility(View.GONE);
                if (findUserBean.getId().equals(userMsgBean.getId())) {
                    viewholder.img_status.setVisibility(View.VISIBLE);
                } else {
                    viewholder.img_status.setVisibility(View.GONE);
                }
            }

        } else {//普通销售人员
            viewholder.text_role.setText("角色：销售员");
            // Boss and administrator viewers get both icons on a salesperson row; other viewers
            // see the status icon only on their own row.
            if (userMsgBean.getUserType().equals("0") || userMsgBean.getUserType().equals("1")) {
                viewholder.img_edit.setVisibility(View.VISIBLE);
                viewholder.img_status.setVisibility(View.VISIBLE);
            } else {
                viewholder.img_edit.setVisibility(View.GONE);
                if (findUserBean.getId().equals(userMsgBean.getId())) {
                    viewholder.img_status.setVisibility(View.VISIBLE);
                } else {
                    viewholder.img_status.setVisibility(View.GONE);
                }
            }

        }


        String delFlag = findUserBean.getDelFlag(); //0正常 1注销
        // Any value other than "0" is shown as cancelled; delFlag must be non-null because equals
        // is called on it.
        if (delFlag.equals("0")) {
            viewholder.text_status.setText("账号状态：正常");
        } else {
            String text = "账号状态：注销";
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#f44336"));
            // The span starts at 5, the length of the "账号状态：" prefix, so only the two characters
            // 注销 (indexes 5 to 7) turn red.
            spannableString.setSpan(redSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.text_status.setText(spannableString);
        }


        // In selection mode the box is hidden on the viewer's own row; a boss viewer sees it on
        // every other row, an administrator only on salesperson rows, and a viewer of any other
        // type reaches no visibility call, so the box keeps the visibility the holder had before.
        if (isShow) {
            if (userMsgBean.getId().equals(findUserBean.getId())) {
                viewholder.box.setVisibility(View.GONE);
            } else {
                if (userMsgBean.getUserType().equals("0")) {
                    viewholder.box.setVisibility(View.VISIBLE);
                } else if (userMsgBean.getUserType().equals("1")) {
                    if (findUserBean.getUserType().equals("0") || findUserBean.getUserType().equals("1")) {
                        viewholder.box.setVisibility(View.GONE);
                    } else {
                        viewholder.box.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            viewholder.box.setVisibility(View.GONE);
        }

        viewholder.box.setTag(i);
        // Detaching the old listener before setChecked stops the restore from firing the listener
        // of the holder's previous position and writing that state into statusMap.
        viewholder.box.setOnCheckedChangeListener(null);
        viewholder.box.setChecked(statusMap.get(i));

        viewholder.box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int position = (int) buttonView.getTag();
                // The state is stored under the bound position i; onBoxClick carries no position,
                // so the change is recorded only in statusMap.
                statusMap.put(i, isChecked);
                mOnPicClickListener.onBoxClick();
            }
        });


        viewholder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // Sends the bound position and the row's role code after rejected taps are
                // filtered out.
                mOnPicClickListener.onsetUpManagerClick(i,findUserBean.getUserType());
            }
        });
        viewholder.img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // The status and view icons share onEditClicl; the flag is true here and false for
                // the view icon.
                mOnPicClickListener.onEditClicl(i,findUserBean.getUserType(),true);
            }
        });
        viewholder.img_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }

                mOnPicClickListener.onEditClicl(i,findUserBean.getUserType(),false);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class XrViewholder extends RecyclerView.ViewHolder {
        CheckBox box;
        CircleImageView img_userHead;
        ImageView img_status;
        ImageView img_edit;
        ImageView img_look;
        TextView text_userName;
        TextView text_phone;
        TextView text_status;
        TextView text_role;


        /**
         * Looks up every child view once per inflated row so rebinding avoids repeated lookups.
         */
        public XrViewholder(View view) {
            super(view);
            box = view.findViewById(R.id.box);
            img_userHead = view.findViewById(R.id.img_userHead);
            img_edit = view.findViewById(R.id.img_edit);
            img_look = view.findViewById(R.id.img_look);
            img_status =  view.findViewById(R.id.img_status);
            text_userName = view.findViewById(R.id.text_userName);
            text_phone =  view.findViewById(R.id.text_phone);
            text_status = view.findViewById(R.id.text_status);
            text_role = view.findViewById(R.id.text_role);

        }
    }


    /**
     * onBoxClick follows any checkbox change, onsetUpManagerClick comes from the edit icon, and
     * onEditClicl comes from the status icon (isEdit true) and the view icon (isEdit false).
     */
    public interface OnItemClickListener {
        void onBoxClick();

        void onsetUpManagerClick(int position,String userType);//管理员

        void onEditClicl(int position,String userType,boolean isEdit);

    }
}
