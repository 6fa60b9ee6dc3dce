/*
 * Binds customer beans to rows showing the buyer name, and reports the row position through
 * OnItemClickListener.onItemclick when either the name or the edit icon is tapped.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.KehuListBean;
import com.quavalia.myapplication.util.AntiShakeUtils;

import java.util.List;

public class KehuAdapter extends RecyclerView.Adapter<KehuAdapter.XrViewholder> {
    Context mContext;

    /**
     * The caller's list is kept by reference, so getItemCount follows its current size. Changes
     * still need a notify call to appear.
     */
    List<KehuListBean.Data.ListBean> mListBeans;
    OnItemClickListener mOnPicClickListener;

    boolean isShow;

    public KehuAdapter(Context context, List<KehuListBean.Data.ListBean> listBeans, OnItemClickListener onPicClickListener) {
        this.mContext = context;
        this.mListBeans = listBeans;
        this.mOnPicClickListener = onPicClickListener;
    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kehu_list_item, parent, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int position) {
        final KehuListBean.Data.ListBean bean = mListBeans.get(position);
        // The empty-string prefix turns a null buyer name into the text "null" instead of passing
        // null to setText.
        viewholder.text_name.setText(""+bean.getBuyerName());

        // Unlike the edit icon, name taps are not passed through the debounce check.
        viewholder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPicClickListener.onItemclick(position);

            }
        });
        viewholder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AntiShakeUtils.isInvalidClick rejects the tap, it is dropped before the
                // listener is called.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                // Reports through the same callback as the name tap, so the listener receives only
                // the position and cannot tell which view was tapped.
                mOnPicClickListener.onItemclick(position);

            }
        });





    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    /**
     * Looks up the row views once per holder so binding does no findViewById calls.
     */
    class XrViewholder extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        TextView text_name;
        ImageView img_edit;

        public XrViewholder(View view) {
            super(view);
            rl= view.findViewById(R.id.rl);
            text_name= view.findViewById(R.id.text_name);
            img_edit= view.findViewById(R.id.img_edit);

        }
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
        void onEditText(int position);
    }
}
