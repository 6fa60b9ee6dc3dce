/*
 * Shows a purchase statistics report: the user picks a food from FoodsListActivity and optional
 * start and end dates, then taps search, which sends the stored login's enterprise id and those
 * filters through HttpPresenter.jhtj. The syntony callback refills the shared list in place, sums
 * the rows into the order count and amount labels, and tells the adapter, which wraps that same
 * list, to redraw. The tag field carries which date field opened the picker into the picker's
 * callback. A "refresh2" message on the EventBus replays the search; registration in onCreateView
 * is paired with unregistration in onDestroyView.
 */
package com.quavalia.myapplication.ui.home.staticfrom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.neocean.app.refreshrecyclerview.RefreshRecyclerView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.JinhuoFormBean;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.bean.SealFormBean;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.adapter.SealFoodFromListAdapter;
import com.quavalia.myapplication.ui.widget.spinner.NiceSpinner;
import com.quavalia.myapplication.util.DateUtils;
import com.quavalia.myapplication.util.SharePresTools;
import com.quavalia.myapplication.util.ToasTool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class StockFromFragment extends Fragment {

    ImageView img_close, img_close1, img_close2;
    NiceSpinner nicespinner;
    RefreshRecyclerView rc_list;
    SealFoodFromListAdapter mOrderFoodListAdapter;
    /**
     * Only tv_num and tv_price show computed results; tv_num2, tv_price2, tv_title1 and tv_title2
     * only receive fixed labels in onCreateView.
     */
    TextView tv_starttime, tv_endtime, tv_num, tv_num2, tv_price, tv_price2,tv_title1,tv_title2;
    EditText edit_content;
    ImageView img_search;
    String type = "";
    /**
     * 0 means the start-date field opened the picker and 1 the end-date field; each click listener
     * sets it just before showTimePicker, and onTimeSelect reads it to pick the target field.
     */
    int tag = 0;
    /**
     * This instance is handed to the adapter in onCreateView, so results must go into it with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    List<SealFormBean.XstjlistBean> list = new ArrayList<>();

    /**
     * 进货统计的回调
     */
    HttpController.HttpResultBack syntony = new HttpController.HttpResultBack<Object>() {
        // When the server reports the session has ended, HomeActivity is started.
        @Override
        public void onLoginQuit(int i, @NotNull String s) {
            startActivity(new Intent(getContext(), HomeActivity.class));
        }

        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        @Override
        public void onFailure(int code, String errMessage, String rtnData) {
            ((StaticfromActivity) getActivity()).dismissLoading();
            ToasTool.showToast(getActivity(), errMessage + "");
        }

        @Override
        public void onSuccess(String hint, Object response) {
            ((StaticfromActivity) getActivity()).dismissLoading();
            // Resetting first means an empty list, or a response that is not a JinhuoFormBean,
            // leaves the "--" placeholders and an empty list rather than the previous search's
            // results.
            list.clear();
            tv_num.setText("--单");
            tv_price.setText("--元");
            if (response instanceof JinhuoFormBean) {
                JinhuoFormBean bean = (JinhuoFormBean) response;
                if (bean.getXstjlist() != null && bean.getXstjlist().size() > 0) {
                    list.addAll(bean.getXstjlist());
                    // Rows with an empty total or row count are skipped, while a non-numeric value
                    // throws. Example: totals "1200.5" and "300" with row counts "3" and "2" give
                    // "5单" and "1500.5元".
                    BigDecimal total = new BigDecimal("0.0");
                    int rows = 0;
                    for (SealFormBean.XstjlistBean item : list) {
                        if (!TextUtils.isEmpty(item.getTotal())) {
                            total = total.add(new BigDecimal(item.getTotal()));
                        }
                        if (!TextUtils.isEmpty(item.getRowCount())) {
                            rows += Integer.parseInt(item.getRowCount());
                        }
                    }
                    tv_num.setText(rows + "单");
                    // Under 10000 the plain BigDecimal text is shown. Otherwise the total is
                    // divided by 10000, which always terminates because the divisor is a power of
                    // ten, and formatted to two decimals, e.g. 123456.7 becomes 12.34567 and shows
                    // as "12.35万". The total is at least 1 on this branch, so the "#.00" pattern's
                    // lack of a leading zero never matters here.
                    if (total.doubleValue() < 10000) {
                        tv_price.setText(total + "元");
                    } else {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String m = df.format(total.divide(new BigDecimal("10000")));//保留两位小数
                        tv_price.setText(m + "万");
                    }
                }
            }
            // Called on every success path so a cleared list is redrawn as empty too.
            mOrderFoodListAdapter.notifyDataSetChanged();
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each newly created view registers
        // once.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.frag_sealfrom, container, false);
        nicespinner = view.findViewById(R.id.nicespinner);
        // The spinner stays hidden, so its two options and its empty item listener below are never
        // reachable in this report.
        nicespinner.setVisibility(View.GONE);
        img_close1 = view.findViewById(R.id.img_close1);
        // Clearing the text also fires the start-date watcher, which hides this icon as well.
        img_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_starttime.setText("");
                img_close1.setVisibility(View.GONE);
                tv_starttime.setHint("开始时间");
            }
        });
        img_close2 = view.findViewById(R.id.img_close2);
        img_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_endtime.setText("");
                img_close2.setVisibility(View.GONE);
                tv_endtime.setHint("结束时间");
            }
        });
        tv_starttime = view.findViewById(R.id.tv_starttime);
        // The clear icon follows the text: it is shown only while a start date is present, whether
        // that date came from the picker or was cleared.
        tv_starttime.addTextChangedListener(new TextWatcher() {//开始时间监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_close1.setVisibility(View.VISIBLE);
                } else {
                    img_close1.setVisibility(View.GONE);
                }
            }
        });
        tv_endtime = view.findViewById(R.id.tv_endtime);
        tv_endtime.addTextChangedListener(new TextWatcher() {//结束时间监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_close2.setVisibility(View.VISIBLE);
                } else {
                    img_close2.setVisibility(View.GONE);
                }
            }
        });
        tv_num = view.findViewById(R.id.tv_num);
        tv_price = view.findViewById(R.id.tv_price);
        // tag must be set before the picker opens, because onTimeSelect reads it only when a date
        // is confirmed.
        tv_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 0;
                showTimePicker();
            }
        });
        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 1;
                showTimePicker();
            }
        });
        img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_content.setText("");
                img_close.setVisibility(View.GONE);
                edit_content.setHint("选择食品");
            }
        });

        tv_title1 = view.findViewById(R.id.tv_title1);
        tv_title2 = view.findViewById(R.id.tv_title2);
        // The titles and column headers are set in code to purchase wording, replacing whatever
        // the frag_sealfrom layout supplies.
        tv_title1.setText("进货总单数合计");
        tv_title2.setText("进货总金额");

        tv_num2 = view.findViewById(R.id.tv_num2);
        tv_price2 = view.findViewById(R.id.tv_price2);
        tv_num2.setText("进货单数");
        tv_price2.setText("进货金额");

        List data = new ArrayList<>();
         data.add("按食品");
        data.add("按人员");
        nicespinner.attachDataSource(data);

        nicespinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        rc_list = (RefreshRecyclerView) view.findViewById(R.id.rc_list);
        rc_list.setPullRefreshEnabled(false);
        rc_list.setLoadingMoreEnabled(false);
        rc_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the list field directly, so the callback's changes become visible
        // after notifyDataSetChanged.
        mOrderFoodListAdapter = new SealFoodFromListAdapter(getContext(), list, 1);
        rc_list.setAdapter(mOrderFoodListAdapter);

        edit_content = view.findViewById(R.id.edit_content);
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    img_close.setVisibility(View.GONE);
                }
            }
        });
        // Opens the food list with request code 100; the chosen name comes back through
        // onActivityResult.
        edit_content.setOnClickListener(new View.OnClickListener() {//选择食品
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FoodsListActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        img_search = view.findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unset filters are sent as empty strings, since the current text of each field is
                // passed as is.
                jhtj(edit_content.getText().toString(), tv_starttime.getText().toString(), tv_endtime.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    void showTimePicker() {//时间选择器
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked Date is turned into text by DateUtils.getTodayDate, and that same
                // text is later compared and sent as a filter.
                String time = DateUtils.getTodayDate(date);
                // A new start date is kept only when no end date is set or isDateOneBigger(end,
                // new start) returns true; otherwise a toast is shown and the field keeps its old
                // value.
                if (tag == 0) {//开始时间
                    if (!TextUtils.isEmpty(tv_endtime.getText())) {
                        boolean b = DateUtils.isDateOneBigger(tv_endtime.getText() + "", time);
                        if (!b) {
                            ToasTool.showToast(getContext(), "开始时间不能大于结束时间");
                        } else {
                            tv_starttime.setText(time + "");
                        }
                    } else {
                        tv_starttime.setText(time + "");
                    }
                } else {//结束时间
                    // A new end date is rejected with a toast when isDateOneBigger(start, new end)
                    // returns true; with no start date set, any date is accepted.
                    if (!TextUtils.isEmpty(tv_starttime.getText())) {
                        boolean b = DateUtils.isDateOneBigger(tv_starttime.getText() + "", time);
                        if (b) {
                            ToasTool.showToast(getContext(), "结束时间不能小于开始时间");
                        } else {
                            tv_endtime.setText(time + "");
                        }
                    } else {
                        tv_endtime.setText(time + "");
                    }
                }

            }
        }).isCenterLabel(true)
                .build();
        pvTime.show();
    }

    /**
     * 进货统计
     */
    void jhtj(String name, String startDate, String endDate) {
        ((StaticfromActivity) getActivity()).showLoading();
        // The logged-in user's JSON is read from the "login_user" preferences; when it is empty,
        // no request is sent.
        SharePresTools instance = SharePresTools.getInstance(getContext(), "login_user");
        String stringShare = instance.getStringShare("login_user_info");
        if (!TextUtils.isEmpty(stringShare)) {
            LoginBeanData data = new Gson().fromJson(stringShare, LoginBeanData.class);
            // The reply, success or failure, arrives in syntony, which fills the list and the
            // total labels.
            new HttpPresenter().jhtj(getContext(), data.getEnterpriseId(), name, startDate, endDate, syntony);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the food list is closed without a choice, leaves the
        // food field unchanged.
        if (data == null) {
            return;
        }
        // Only the result code is checked, not the request code 100; 101 carries the chosen food's
        // name.
        if (resultCode == 101) {
            // If the "name" extra is missing, the appended empty string makes the field show
            // "null".
            edit_content.setText(data.getStringExtra("name") + "");//食品名字
        }
    }


    /**
     * 接受通知，刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String msg) {
        // Any other string on the bus is ignored. "refresh2" reruns the search with whatever
        // filters are currently entered, when this report is the one shown (the sales report
        // answers the same event, and both share one reply slot).
        if (msg.equals("refresh2") && getUserVisibleHint()) {
            // The null check covers a message arriving before onCreateView has bound the button;
            // performClick then runs the same search as a tap, using the current filters.
            if (img_search != null) {
                img_search.performClick();
            }
        }

    }


}
