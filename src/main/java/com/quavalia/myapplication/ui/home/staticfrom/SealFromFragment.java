/*
 * Shows a sales statistics report that groups rows either by food or by salesperson, filtered by a
 * keyword and an optional start and end date. onCreateView wires the filter widgets and runs a
 * first search through xstj. Later searches come from the search icon, or from a "refresh2" event
 * posted on EventBus while this fragment is visible. xstj passes the filters to HttpPresenter, and
 * the shared syntony callback refills either list or personList, adds up their counts and totals
 * into the summary labels, and refreshes the matching adapter. The field selectType is shared by
 * all these steps: it picks the hint texts, the picker activity, the adapter and the list that a
 * reply fills.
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
import com.google.gson.Gson;
import com.neocean.app.refreshrecyclerview.RefreshRecyclerView;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.bean.LoginBeanData;
import com.quavalia.myapplication.bean.SealFormBean;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.home.adapter.SealFoodFromListAdapter;
import com.quavalia.myapplication.ui.home.adapter.SealFoodFromPersonListAdapter;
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

/**
 * Must be hosted by StaticfromActivity, because xstj and the reply callback cast getActivity() to
 * it to show and hide the loading view.
 */
public class SealFromFragment extends Fragment {

    String type = "";
    NiceSpinner nicespinner;
    RefreshRecyclerView rc_list;
    TextView tv_starttime, tv_endtime, tv_num, tv_price, tv_num2, tv_price2, tv_titlename, tv_titlesize;
    ImageView img_search, img_close, img_close1, img_close2;
    /**
     * Chooses which date label the next picker choice is written to: 0 for the start date, 1 for
     * the end date. Each label's click handler sets it just before opening showTimePicker.
     */
    int tag = 0;

    SealFoodFromListAdapter mOrderFoodListAdapter;
    SealFoodFromPersonListAdapter personAdapter;
    EditText edit_content;
    /**
     * Grouping mode: "1" for food and "2" for salesperson. It is compared with == throughout,
     * which holds only because every assignment uses one of these two string literals, so any new
     * assignment must also use the literals.
     */
    String selectType = "1";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_sealfrom, container, false);
        tv_num = (TextView) root.findViewById(R.id.tv_num);
        tv_num2 = (TextView) root.findViewById(R.id.tv_num2);
        tv_price = (TextView) root.findViewById(R.id.tv_price);
        tv_price2 = (TextView) root.findViewById(R.id.tv_price2);

        nicespinner = (NiceSpinner) root.findViewById(R.id.nicespinner);
        tv_titlename = (TextView) root.findViewById(R.id.tv_titlename);
        tv_titlesize = (TextView) root.findViewById(R.id.tv_titlesize);

        img_close = (ImageView) root.findViewById(R.id.img_close);
        // Clearing the keyword also restores the hint that matches the current mode.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_content.setText("");
                img_close.setVisibility(View.GONE);
                if (selectType == "1") {
                    edit_content.setHint("选择食品");
                } else {
                    edit_content.setHint("选择人员");
                }
            }
        });
        img_close1 = (ImageView) root.findViewById(R.id.img_close1);
        img_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_starttime.setText("");
                img_close1.setVisibility(View.GONE);
                tv_starttime.setHint("开始时间");
            }
        });
        img_close2 = (ImageView) root.findViewById(R.id.img_close2);
        img_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_endtime.setText("");
                img_close2.setVisibility(View.GONE);
                tv_endtime.setHint("结束时间");
            }
        });

        // The watchers on both date labels keep each clear icon visible only while its label holds
        // text, so clearing a date through its icon also hides the icon through the watcher.
        tv_starttime = (TextView) root.findViewById(R.id.tv_starttime);
        tv_starttime.addTextChangedListener(new TextWatcher() {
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

        tv_endtime = (TextView) root.findViewById(R.id.tv_endtime);
        tv_endtime.addTextChangedListener(new TextWatcher() {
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

        tv_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 0;
                showTimePicker();
            }
        });

        tv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 1;
                showTimePicker();
            }
        });


        // Spinner position 0 maps to food mode and position 1 to salesperson mode, following the
        // order in which these entries are added.
        final List<String> dataset = new ArrayList<>();
        dataset.add("按食品");
        dataset.add("按人员");
        nicespinner.attachDataSource(dataset);

        nicespinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching mode empties both lists, resets the summary to placeholders, and swaps
                // the adapter and column titles, but it does not search again. New rows arrive
                // after a search tap or a refresh event. rc_list and edit_content are assigned
                // further down; this handler only reads them when clicked, after onCreateView has
                // finished.
                if (position == 0) {
                    selectType = "1";
                    edit_content.setHint("选择食品");
                    edit_content.setText("");
                    list.clear();
                    personList.clear();
                    tv_num.setText("--单");
                    tv_price.setText("--元");
                    tv_num2.setVisibility(View.VISIBLE);
                    rc_list.setAdapter(mOrderFoodListAdapter);
                    tv_titlename.setText("食品名称");
                    tv_titlesize.setText("规格");
                } else {
                    selectType = "2";
                    edit_content.setHint("选择人员");
                    edit_content.setText("");
                    list.clear();
                    tv_num2.setVisibility(View.GONE);
                    personList.clear();
                    tv_num.setText("--单");
                    tv_price.setText("--元");
                    rc_list.setAdapter(personAdapter);
                    tv_titlename.setText("销售员");
                    tv_titlesize.setText("销售单数");
                }
            }
        });

        // Pull refresh and load more are off, so each reply carries the whole result. Both
        // adapters hold references to list and personList. Those lists are therefore only cleared
        // and refilled in place; assigning a new list would leave an adapter showing the old one.
        rc_list = (RefreshRecyclerView) root.findViewById(R.id.rc_list);
        rc_list.setPullRefreshEnabled(false);
        rc_list.setLoadingMoreEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rc_list.setLayoutManager(mLayoutManager);
        mOrderFoodListAdapter = new SealFoodFromListAdapter(getContext(), list, 0);
        personAdapter = new SealFoodFromPersonListAdapter(getContext(), personList, 0);
        rc_list.setAdapter(mOrderFoodListAdapter);

        edit_content = (EditText) root.findViewById(R.id.edit_content);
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

        // Both picker activities are started with request code 100, and their reply is handled in
        // onActivityResult.
        edit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectType == "1") {
                    Intent intent = new Intent(getContext(), FoodsListActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(getContext(), PersonListActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });

        img_search = (ImageView) root.findViewById(R.id.img_search);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xstj(edit_content.getText().toString(),
                        tv_starttime.getText().toString(),
                        tv_endtime.getText().toString());
            }
        });
        // The first search runs with whatever the filter fields hold when the view is created.
        xstj(edit_content.getText().toString(),
                tv_starttime.getText().toString(),
                tv_endtime.getText().toString());
        // Registered once img_search exists, so a tab switch ("refresh2") can rerun the search.
        EventBus.getDefault().register(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A tab switch reruns the search with the entered filters, only when this report is the one
     * shown: the two reports share one reply slot, so only one of them may ask at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(String msg) {
        if (msg.equals("refresh2") && getUserVisibleHint()) {
            img_search.performClick();
        }
    }


    List<SealFormBean.XstjlistBean> list = new ArrayList<>();
    List<SealFormBean.XstjlistBean> personList = new ArrayList<>();

    /**
     * Opens a date picker and checks the chosen date against the other label before writing it. An
     * empty opposite label skips the check.
     */
    void showTimePicker() {

        TimePickerBuilder pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted by DateUtils.getTodayDate, and that same text is used for
                // the comparison and later sent as a search filter.
                String tt = DateUtils.getTodayDate(date);
                if (tag == 0) {
                    // Example: with an end date already set, a picked start date is written only
                    // if DateUtils.isDateOneBigger(end, picked) is true. Otherwise a toast is
                    // shown and the start label keeps its old value.
                    if (!TextUtils.isEmpty(tv_endtime.getText())) {
                        if (DateUtils.isDateOneBigger(tv_endtime.getText().toString(), tt)) {
                            tv_starttime.setText("" + tt);
                        } else {
                            ToasTool.showToast(getContext(), "开始时间不能大于结束时间");
                        }
                    } else {
                        tv_starttime.setText("" + tt);
                    }
                } else {
                    // For the end date the test is reversed: the picked date is refused when the
                    // start date compares as bigger than it.
                    if (!TextUtils.isEmpty(tv_starttime.getText())) {
                        if (DateUtils.isDateOneBigger(tv_starttime.getText().toString(), tt)) {
                            ToasTool.showToast(getContext(), "结束时间不能小于开始时间");
                        } else {
                            tv_endtime.setText("" + tt);
                        }
                    } else {
                        tv_endtime.setText("" + tt);
                    }
                }
            }
        });

        pvTime.isCenterLabel(true).build().show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the picker closed without a result intent. Only result code 101 fills the
        // keyword, and the request code is not checked. If the "name" extra is absent, the string
        // concatenation writes the text "null".
        if (data == null) {
            return;
        }
        if (resultCode == 101) {
            edit_content.setText("" + data.getStringExtra("name"));
        }
    }

    /**
     * Sends the report request with the current mode and filters; the reply arrives in syntony.
     */
    void xstj(String keyword, String startTime, String endTime) {

        ((StaticfromActivity) getActivity()).showLoading();
        String stringShare =
                SharePresTools.getInstance(getContext(), "login_user").getStringShare("login_user_info");
        // Without stored login info, the method returns before any request is made.
        if (TextUtils.isEmpty(stringShare)) return;
        LoginBeanData loginBeanData = new Gson().fromJson(stringShare, LoginBeanData.class);
        new HttpPresenter().xstj(getContext(), selectType, keyword, startTime, endTime, syntony);
    }

    /**
     * Shared callback for every xstj request. It reads selectType when the reply arrives, so rows
     * are filed under the mode selected at that moment.
     */
    HttpController.HttpResultBack syntony = new HttpController.HttpResultBack<Object>() {
        @Override
        public void onLoginQuit(int errorcode, @NotNull String hintMessage) {
            // A login-quit reply opens HomeActivity.
            Intent intent = new Intent(getContext(), HomeActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFailure(int errorcode, String hintMessage, String status) {
            ((StaticfromActivity) getActivity()).dismissLoading();
            ToasTool.showToast(getActivity(), hintMessage + "");
        }

        @Override
        public void onSuccess(String status, Object obj) {
            ((StaticfromActivity) getActivity()).dismissLoading();
            // Every reply first resets both lists and the summary labels. A reply with no rows
            // therefore leaves the "--" placeholders and an empty list.
            list.clear();
            personList.clear();
            tv_num.setText("--单");
            tv_price.setText("--元");
            if (selectType == "1")
                rc_list.setAdapter(mOrderFoodListAdapter);
            else
                rc_list.setAdapter(personAdapter);
            // Rows go only into the list that belongs to the current mode, so the other adapter
            // stays empty.
            if (obj instanceof SealFormBean) {
                SealFormBean bean = (SealFormBean) obj;
                if (bean.getXstjlist() != null && bean.getXstjlist().size() > 0) {
                    if (selectType == "1") {
                        list.addAll(bean.getXstjlist());
                    } else {
                        personList.addAll(bean.getXstjlist());
                    }

                    // Food-mode example: rows with rowCount "3" and "5" and totals "120.5" and
                    // "30" give "8单" and 150.5. Starting from 0.0 keeps at least one decimal
                    // place, so a whole total such as 12 shows as 12.0. Empty counts and food
                    // totals are skipped; a non-numeric count throws NumberFormatException.
                    int num = 0;
                    BigDecimal totalPrice = new BigDecimal("0.0");
                    if (selectType == "1") {
                        for (SealFormBean.XstjlistBean bean2 : list) {
                            if (!TextUtils.isEmpty(bean2.getTotal())) {
                                totalPrice = totalPrice.add(new BigDecimal(bean2.getTotal()));
                            }
                            if (!TextUtils.isEmpty(bean2.getRowCount())) {
                                num += Integer.parseInt(bean2.getRowCount());
                            }
                        }
                    } else {
                        // In salesperson mode every row's getRedundantTwo value is parsed without
                        // an emptiness check. A null value becomes the text "null", and that or
                        // any other non-numeric value makes new BigDecimal throw
                        // NumberFormatException.
                        for (SealFormBean.XstjlistBean bean2 : personList) {
                            totalPrice = totalPrice.add(new BigDecimal("" + bean2.getRedundantTwo()));
                            if (!TextUtils.isEmpty(bean2.getRowCount())) {
                                num += Integer.parseInt(bean2.getRowCount());
                            }
                        }
                    }
                    tv_num.setText(num + "单");
                    // From 10000 upward the total is shown in units of 万 (ten thousand) with two
                    // decimals. For example, 12345.6 / 10000 = 1.23456, which "#.00" formats as
                    // 1.23. Dividing by a power of ten always gives an exact quotient, so divide
                    // without a rounding mode cannot throw here.
                    if (totalPrice.doubleValue() < 10000) {
                        tv_price.setText(totalPrice + "元");
                    } else {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String format = df.format(totalPrice.divide(new BigDecimal("10000")));
                        tv_price.setText(format + "万");
                    }
                }
                // Only the adapter for the current mode is notified, matching the adapter set on
                // rc_list at the start of this reply.
                if (selectType == "1")
                    mOrderFoodListAdapter.notifyDataSetChanged();
                else
                    personAdapter.notifyDataSetChanged();
            }
        }
    };

}
