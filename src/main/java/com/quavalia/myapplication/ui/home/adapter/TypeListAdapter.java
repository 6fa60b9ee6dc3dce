/*
 * Shows each string as a text row and passes the tapped row's bind-time position to the listener
 * given to the constructor.
 */
package com.quavalia.myapplication.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalia.myapplication.R;

import java.util.List;

public class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.XrViewholder> {
    Context mContext;
    OnItemClickListener mOnPicClickListener;

    List<String> mAddressBeanList;

    /**
     * The list is kept by reference and its size is the row count; the listener must be non-null
     * because the click calls it directly.
     */
    public TypeListAdapter(Context context, List<String> addressBeanList, OnItemClickListener pic) {
        this.mContext = context;
        this.mOnPicClickListener = pic;
        this.mAddressBeanList = addressBeanList;

    }

    @NonNull
    @Override
    public XrViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_accounttype, viewGroup, false);
        return new XrViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XrViewholder viewholder, final int position) {
      viewholder.tv_type.setText(mAddressBeanList.get(position));
      // Only tv_type takes the click, not the whole item view, and taps are not debounced.
      viewholder.tv_type.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
          mOnPicClickListener.onItemClick(position);
          }
      });
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so the caller notifies the adapter after changing it.
        return mAddressBeanList.size();
    }


    class XrViewholder extends RecyclerView.ViewHolder {
        TextView tv_type;
        public XrViewholder(View itemView) {
            super(itemView);
            tv_type = (TextView)itemView.findViewById(R.id.tv_type);
        }


}
        public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
