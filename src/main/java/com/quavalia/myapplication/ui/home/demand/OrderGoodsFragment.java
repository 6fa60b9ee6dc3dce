/*
 * Shows a searchable order list inside DomandActivity and sends requests through that activity's
 * shared HttpPresenter. Queries come from the search icon, a runnable posted after view creation,
 * every onResume and any EventBus string equal to "get_order_list". Each query uses the current
 * search text and reports to syntony. A successful reply replaces the contents of the list that
 * OrderFoodListAdapter reads and sets the MultiStateView to state 0 or 2. A failure sets state 2
 * and shows the error in a toast. Tapping a row opens OrderGoodDetailActivity with that order's
 * id.
 */
package com.quavalia.myapplication.ui.home.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.neocean.app.library.MultiStateView;
import com.neocean.app.refreshrecyclerview.RefreshRecyclerView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.GetorderistLBean;
import com.quavalia.myapplication.bean.OrderinfoListBean;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.adapter.OrderFoodListAdapter;
import com.quavalia.myapplication.ui.home.orderfood.OrderGoodDetailActivity;
import com.quavalia.myapplication.util.SpacesItemTopDecoration;
import com.quavalia.myapplication.util.ToasTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class OrderGoodsFragment extends Fragment implements OrderFoodListAdapter.OnItemClickListener {
    RefreshRecyclerView rc_list;
    MultiStateView mv;
    EditText edit_content;
    ImageView img_search;
    OrderFoodListAdapter mOrderFoodListAdapter;
    List<OrderinfoListBean.DataBean.ListBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_demond, container, false);
        /**
         * 注册EventBus
         */
        EventBus.getDefault().register(this);
        rc_list = view.findViewById(R.id.rc_list);
        mv = view.findViewById(R.id.mv);
        // Both refresh gestures are off, so the list changes only when get_order_list gets a
        // reply.
        rc_list.setPullRefreshEnabled(false);
        rc_list.setLoadingMoreEnabled(false);
        rc_list.addItemDecoration(new SpacesItemTopDecoration(5));
        rc_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderFoodListAdapter = new OrderFoodListAdapter(getContext(), list, this);
        rc_list.setAdapter(mOrderFoodListAdapter);
        edit_content = view.findViewById(R.id.edit_content);
        img_search = view.findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_order_list(edit_content.getText().toString());
            }
        });
        Handler handler = new Handler();
        // postAtTime takes an absolute uptime, not a delay. An uptime of 1000 ms is normally
        // already past, so this runs on the next main-looper pass after the view is returned.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                get_order_list(edit_content.getText().toString());
            }
        }, 1000);
        return view;
    }

    void get_order_list(String keyword) {
        // The cast requires the host to be DomandActivity. Any exception, such as a failed cast or
        // a null activity after detach, is swallowed, and then no request is sent.
        try {
            ((DomandActivity) getActivity()).getHttpPresenter().get_order_list(getContext(), keyword, 1, 100000, syntony);
        } catch (Exception e) {
        }

    }

    HttpController.HttpResultBack syntony = new HttpController.HttpResultBack() {


        @Override
        public void onLoginQuit(int errcode, @NotNull String errmsg) {
            // A logged-out reply starts HomeActivity from the fragment's context.
            getContext().startActivity(new Intent(getContext(), HomeActivity.class));
        }

        @Override
        public void onFailure(int code, String error, String api) {
            // The list keeps its previous rows while the view shows state 2.
            mv.setViewState(2);
            ToasTool.showToast(getActivity(), error + "");
        }

        @Override
        public void onSuccess(String api, Object object) {
            Log.e("xxx", "OrderGoodsFragment:" + api);

            // The callback can see other api names, but only get_order_list rebuilds the list.
            if (api.equals("get_order_list")) {
                // The list is cleared before the checks. A reply that is not a GetorderistLBean,
                // or that has no list, ends with an empty list and state 2.
                list.clear();
                if (object instanceof GetorderistLBean) {
                    GetorderistLBean bean = (GetorderistLBean) object;
                    if (bean != null) {
                        if (bean.getData() != null) {
                            if (bean.getData().getList() != null) {
                                list.addAll(bean.getData().getList());
                            }
                        }
                    }
                }


                mOrderFoodListAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    mv.setViewState(0);
                } else {
                    mv.setViewState(2);
                }
            }

        }
    };

    @Override
    public void onItemclick(int pos) {
        Intent intent = new Intent(getActivity(), OrderGoodDetailActivity.class);
        // Only the id, as a string, and the fromNeed flag go to the detail screen. No status flag
        // is sent.
        intent.putExtra("id", list.get(pos).getId() + "");
        intent.putExtra("fromNeed", true);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        get_order_list(edit_content.getText().toString());
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, matching the register call in onCreateView. A re-created view
        // can then register again without EventBus rejecting a duplicate.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(String methodName) {
        // A posted "get_order_list" string reloads with the current search text. Any other string
        // is ignored.
        if (methodName.equals("get_order_list")) {
            get_order_list(edit_content.getText().toString());
        }
    }

    @Override
    public void onPiciClick(int pos) {

    }
}
