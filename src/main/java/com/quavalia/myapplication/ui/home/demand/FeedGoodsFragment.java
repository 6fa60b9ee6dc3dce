/*
 * Shows a searchable list of return orders in a RecyclerView. The fragment owns the list field,
 * and FeedfoodFragListAdapter reads that same list. A query is sent from the search icon, right
 * after the view is built, on every onResume and on a "refresh" EventBus string. Each query uses a
 * new HttpPresenter with the current search text and reports to syntony2. A successful reply
 * clears and refills the list, notifies the adapter and switches the MultiStateView. A failure
 * shows the error as a toast. Tapping a row opens ReturnmanagerDetailsActivity for that order.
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
import com.quavalia.myapplication.bean.GetreturnorderListBean;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.adapter.FeedfoodFragListAdapter;
import com.quavalia.myapplication.ui.home.stock.ReturnmanagerDetailsActivity;
import com.quavalia.myapplication.util.SpacesItemTopDecoration;
import com.quavalia.myapplication.util.ToasTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class FeedGoodsFragment extends Fragment implements FeedfoodFragListAdapter.OnItemClickListener {
    RefreshRecyclerView rc_list;
    MultiStateView mv;
    EditText edit_content;
    ImageView img_search;
    FeedfoodFragListAdapter mOrderFoodListAdapter;
    List<GetreturnorderListBean.DataBean.ListBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /**
         * 注册EventBus
         */
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.frag_demond, container, false);
        mv = view.findViewById(R.id.mv);
        rc_list = view.findViewById(R.id.rc_list);
        // Pull-to-refresh and load-more are both off, so new rows come only through
        // get_return_order_list.
        rc_list.setPullRefreshEnabled(false);
        rc_list.setLoadingMoreEnabled(false);
        rc_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rc_list.addItemDecoration(new SpacesItemTopDecoration(5));
        mOrderFoodListAdapter = new FeedfoodFragListAdapter(getContext(), list, this);
        rc_list.setAdapter(mOrderFoodListAdapter);
        edit_content = view.findViewById(R.id.edit_content);
        img_search = view.findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_return_order_list(edit_content.getText().toString());
            }
        });
        Handler handler = new Handler();
        // postAtTime takes an absolute uptime, not a delay. A time of 0 has already passed, so
        // this runs on the next main-looper pass after onCreateView returns.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                get_return_order_list(edit_content.getText().toString());
            }
        }, 0);
        return view;
    }

    void get_return_order_list(String keyword) {
        HttpPresenter httpPresenter = new HttpPresenter();
        // Each call builds a new presenter, so requests can overlap, such as the posted runnable
        // and onResume on first show. Each reply reaches syntony2, and the reply handled last
        // decides the list, because onSuccess clears the list first.
        httpPresenter.get_return_order_list(getContext(), keyword, 1, 100000, syntony2);

    }

    HttpController.HttpResultBack syntony2 = new HttpController.HttpResultBack() {

        @Override
        public void onLoginQuit(int errcode, @NotNull String errmsg) {
            // A logged-out reply starts HomeActivity from the fragment's context.
            getContext().startActivity(new Intent(getContext(), HomeActivity.class));
        }

        @Override
        public void onFailure(int code, String error, String api) {
            // The list keeps its previous rows, but the view is switched to state 2, the same
            // state used for an empty result.
            mv.setViewState(2);
            ToasTool.showToast(getActivity(), error + "");
        }

        @Override
        public void onSuccess(String api, Object object) {
            Log.e("xxx", "FeedGoodsFragment:" + api);

            // Only replies tagged get_return_order_list touch the list. Other api names are logged
            // and otherwise ignored.
            if (api.equals("get_return_order_list")) {
                // The list is cleared before the type and null checks. A reply of another type, or
                // one without data, therefore leaves an empty list and state 2.
                list.clear();
                if (object instanceof GetreturnorderListBean) {
                    GetreturnorderListBean bean = (GetreturnorderListBean) object;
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
        Intent intent = new Intent(getActivity(), ReturnmanagerDetailsActivity.class);
        // The id is sent as a string. isCheck is true only when the row's status is exactly "1"
        // and false for any other value.
        intent.putExtra("id", list.get(pos).getId() + "");
        intent.putExtra("fromFeedGood", true);
        if(list.get(pos).getStatus().equals("1")){
            intent.putExtra("isCheck", true);
        }else{
            intent.putExtra("isCheck", false);
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        get_return_order_list(edit_content.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView. Without it, a re-created view would
        // register this fragment a second time, and EventBus rejects that.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到 refresh 事件后刷新退货单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String refresh) {
        // Only the string "refresh" reloads. performClick runs the search icon's listener, so the
        // current search text becomes the keyword, and nothing happens while img_search is still
        // null.
        if (refresh.equals("refresh"))
            if (img_search != null) {
                img_search.performClick();
            }
    }
}
