/*
 * Runs a stock-procurement screen: the user picks a supplier, then products, adjusts quantities in
 * a list and submits the result to the server. The "from" extra chooses which list and adapter are
 * shown: "自采入库" and "进货自采" use batch items in list with adapterDinghuo, and every other value uses
 * foodList with adapter. Both adapters share testList and statusMap, which are kept aligned by
 * position with whichever product list is active. Picker screens return their data through
 * onActivityResult, and submission goes through httpPresenter, whose outcome is routed by header
 * in syntony.
 */
package com.quavalia.myapplication.ui.home.stock

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.ProductDetailInfoSaveData2
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CaidouproductionListAdapter
import com.quavalia.myapplication.ui.home.adapter.DinghuoproductionListAdapter
import com.quavalia.myapplication.ui.home.merchant.MerchantListActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_stockprocument_activity.*
import java.util.Date

/**
 * Implements both adapters' item callbacks: onNumChange and onFoodDel come from the food-list
 * adapter, and onNumChange2 and onFoodDel2 come from the batch-list adapter.
 */
class StocProcumentActivity : BaseActivity(), CaidouproductionListAdapter.OnItemClickListener,
        DinghuoproductionListAdapter.OnItemClickListener {

    lateinit var adapter: CaidouproductionListAdapter
    lateinit var adapterDinghuo: DinghuoproductionListAdapter
    var isShowOp = false
    var httpPresenter: HttpPresenter = HttpPresenter()
    /**
     * Holds one entry per row. It is filled with 1 for each item when a product selection comes
     * back, and rows are removed from it in step with the product list.
     */
    var testList = ArrayList<Int>()   //记录每个按钮的状态
    /**
     * Maps row position to a per-row flag shared with both adapters. Keys must stay contiguous
     * from 0, which is why deletions go through removeStatus rather than a plain remove.
     */
    var statusMap = HashMap<Int, Boolean>()
    var foodList = ArrayList<ProductBasicInfoBean.InfoBean.ListBean>()
    var list = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    /**
     * Set from the supplier picker's "companyCode" result. It is passed to the product picker and
     * is also stored as tv_gys's plain tag.
     */
    var companyCode = ""
    /**
     * Read from the launching intent in initData. It is forwarded to the product picker so that
     * screen knows which list type to return.
     */
    var from = ""
    /**
     * Supplier contact name and phone from the supplier picker. They are sent only in the
     * record-save payload.
     */
    var seller = ""
    var sellerTel = ""
    var stockList = ArrayList<FindUserBean.UsersListBean>()
    override fun layoutId(): Int {
        return R.layout.activity_stockprocument_activity
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun initData() {
        // Read before initView and initListener, because the product-picker click forwards this
        // value.
        from = intent.getStringExtra("from")
        initView()
        initListener()
    }

    fun initView() {
        // Pre-selected so the supplier field shows its selected style before a supplier is chosen.
        tv_gys.isSelected = true
        // Defaults the trade date to today. The same DateUtils formatting is reused when the user
        // picks another date.
        tv_date.text = "${DateUtils.getTodayDate(Date(System.currentTimeMillis()))}"
        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this@StocProcumentActivity)
        adapter = CaidouproductionListAdapter(this, false, true,
                foodList, testList, statusMap, this)
        adapterDinghuo = DinghuoproductionListAdapter(this, false, true,
                list, testList, statusMap, this)
        // Attaches only one of the two prepared adapters. The other still exists, so the callbacks
        // for both stay valid.
        when (intent.getStringExtra("from")) {
            "自采入库", "进货自采" -> {
                rc_stock.adapter = adapterDinghuo
            }
            else -> {
                rc_stock.adapter = adapter
            }

        }


    }

    fun initListener() {
        tv_date.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AntiShakeUtils.isInvalidClick(v)) return
                showTimePicker()
            }
        })
        rl_selectfood.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AntiShakeUtils.isInvalidClick(v)) return
                // From here on, intent in this listener refers to this local Intent, not the
                // activity's. The when below therefore switches on the "from" value just copied
                // into it.
                var intent = Intent(this@StocProcumentActivity, InpendentProductionActivity::class.java)
                // Passes the supplier id stored under the R.id.id_1 tag. Before any supplier is
                // picked the tag is unset, so the string will be "null".
                intent.putExtra("companyId", "${tv_gys.getTag(R.id.id_1)}")
                intent.putExtra("companyCode", companyCode)
                intent.putExtra("from", from)


                when (intent.getStringExtra("from")) {
                    "自采入库", "进货自采" -> {
                        rc_stock.adapter = adapterDinghuo
                        // Sends the current selection so the picker can show what is already
                        // chosen. Both branches use request code 100.
                        intent.putParcelableArrayListExtra("foodlist", list)
                        startActivityForResult(intent, 100)
                    }
                    else -> {
                        rc_stock.adapter = adapter
                        intent.putParcelableArrayListExtra("foodlist", foodList)

                        startActivityForResult(intent, 100)
                    }

                }
            }
        })
        tv_gys.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AntiShakeUtils.isInvalidClick(v)) return
                var intent = Intent(this@StocProcumentActivity, MerchantListActivity::class.java)
                intent.putExtra("isstocproduction", true)
                // Request code 101. The returned result code 101 is handled in onActivityResult,
                // which stores the supplier and then opens the product picker.
                startActivityForResult(intent, 101)
            }
        })
        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AntiShakeUtils.isInvalidClick(v)) return
                // Here intent is the activity's launching intent. The "orderinfoSave" flag decides
                // whether an order is placed from foodList or a purchase record is saved from
                // list.
                val isOrderStock = intent.getBooleanExtra("orderinfoSave", false)
                if (isOrderStock) {
                    orderinfoSave(tv_date.text.toString(),
                            "${tv_gys.tag}",
                            "${tv_gys.text.toString()}",
                            "${Gson().toJson(foodList)}")
                } else {
                    // The record-save path needs the logged-in user, read as JSON from the
                    // "login_user" preferences. If that value is empty, nothing is sent and no
                    // loading indicator is shown.
                    val userInfo = SharePresTools.getInstance(this@StocProcumentActivity, "login_user")
                        .getStringShare("login_user_info")

                    if (!TextUtils.isEmpty(userInfo)) {
                        val loginBeanData = Gson().fromJson(userInfo, LoginBeanData::class.java)
                        // Builds the record payload. The user id fills the first two fields,
                        // followed by company id and name, supplier code (tv_gys.tag), supplier
                        // name, seller contact and the date text. The batch list is attached as
                        // the items.
                        var productDetailInfoSaveData2 = ProductDetailInfoSaveData2(
                                ProductDetailInfoSaveData2().Data(
                                        "${loginBeanData.id}",
                                        "${loginBeanData.id}",
                                        "${loginBeanData.companyId}",
                                        "${loginBeanData.entname}",
                                        "${tv_gys.tag}",
                                        "${tv_gys.text.toString()}",
                                        seller,
                                        sellerTel,
                                        "${tv_date.text}"),
                                list)
                        recordDetailSave(Gson().toJson(productDetailInfoSaveData2))
                    }
                }
            }
        })

    }

    /**
     * Shifts statusMap keys after a row is deleted so they match the list's new indexes. For
     * example, {0:a, 1:b, 2:c} with position 1 becomes {0:a, 1:c}. Keys below position are kept,
     * the key equal to it is dropped, and higher keys move down by one.
     */
    private fun removeStatus(position: Int) {
        val shifted = HashMap<Int, Boolean>()
        statusMap.forEach { (k, v) -> if (k < position) shifted[k] = v else if (k > position) shifted[k - 1] = v }
        statusMap.clear()
        statusMap.putAll(shifted)
    }

    /**
     * Shows the loading indicator before the call. syntony dismisses it on success or failure.
     */
    fun recordDetailSave(data:String) {
        showLoading()
        httpPresenter.recordDetailSave(this, data, syntony)

    }

    fun orderinfoSave(tradeDate: String,
                      sellerId: String,
                      sellerName: String,
                      items: String) {
        showLoading()
        httpPresenter.orderinfoSave(this,
                tradeDate,
                sellerId,
                sellerName,
                items, syntony)
    }

    /**
     * Recounts the total quantity over every batch item, regardless of which position changed.
     * Callers pass -1 when there is no specific row. The amount is accumulated from redundantThree
     * when it is non-empty, but only the quantity is displayed.
     */
    override fun onNumChange2(vararg postion: Int) {
        var num = 0
        var jine = 0.0
        list.forEachIndexed { index, it ->
            num += it.count
            if (!TextUtils.isEmpty(list[index].redundantThree)) {
                jine += it.count * list[index].redundantThree.toDouble()
            }

        }
        tv_num.text = "数量小计：" + num + "  "
        adapterDinghuo.notifyDataSetChanged()
    }

    /**
     * Removes the row from testList, statusMap and list together so positions stay aligned. It
     * then hides the submit button and total once the list becomes empty.
     */
    override fun onFoodDel2(position: Int) {
        testList.removeAt(position)
        removeStatus(position)
        list.removeAt(position)
        adapterDinghuo.notifyDataSetChanged()
        if (list.size > 0) {
            btn_submit.visibility = View.VISIBLE
            tv_num.visibility = View.VISIBLE
        } else {
            btn_submit.visibility = View.GONE
            tv_num.visibility = View.GONE
        }
    }

    /**
     * Recomputes both totals over all of foodList. For example, counts 2 and 3 with selling prices
     * "1.5" and "" give a quantity of 5 and an amount of 2 × 1.5 = 3.0, because rows with an empty
     * price add nothing to the amount.
     */
    override fun onNumChange(vararg postion:Int) {

        var sum = 0
        var jine = 0.0
        foodList.forEachIndexed { index, it ->
            sum+= it.count
            if (!TextUtils.isEmpty(foodList[index].sellingPrice)) {
                jine += it.count * (foodList[index].sellingPrice).toDouble()
            }

        }
        tv_num.text = "数量小计：" + sum + "  ¥:" + jine
        adapter.notifyDataSetChanged()

    }

    /**
     * Same deletion sequence as onFoodDel2, but for foodList and its adapter.
     */
    override fun onFoodDel(position: Int) {

        testList.removeAt(position)
        removeStatus(position)
        foodList.removeAt(position)
        adapter.notifyDataSetChanged()

        if (foodList.size > 0) {
            btn_submit.visibility = View.VISIBLE
            tv_num.visibility = View.VISIBLE
        } else {
            btn_submit.visibility = View.GONE
            tv_num.visibility = View.GONE
        }
    }

    /**
     * Shared callback for both submit requests. On success the header string names the request,
     * and either toasts a confirmation and closes the screen.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onLoginQuit(code: Int, error: String) {
            // When the session is reported as ended, the user is sent to HomeActivity. This path
            // does not call dismissLoading.
            startActivity(Intent(this@StocProcumentActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "orderinfoSave" -> {
                    ToasTool.showToast(this@StocProcumentActivity, "订购成功")
                    finish()
                }
                "recordDetailSave" -> {
                    ToasTool.showToast(this@StocProcumentActivity, "采购成功")
                    finish()
                }
            }
        }

        // Any failed request dismisses the loading indicator and shows the server's error text.
        // The screen stays open so the user can retry.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@StocProcumentActivity, "$error")
        }
    }

    fun showTimePicker() {
        //时间选择器
        var pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {

                // The picked date replaces the text that the submit handlers later send as the
                // trade date.
                tv_date.text = "${DateUtils.getTodayDate(date)}"

            }
        })
                .isCenterLabel(true)
                .build();

        pvTime.show();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Branches on resultCode, not requestCode. The pickers return 100 for a product selection
        // and 101 for a supplier selection.
        when (resultCode) {
            100 -> {
                if (data != null) {
                    // The returned "from" decides which list is replaced. Each branch clears
                    // testList and statusMap and rebuilds them with one entry per returned item,
                    // keeping all three collections the same length.
                    when (data.getStringExtra("from")) {
                        "订货管理" -> {
                            testList.clear()
                            statusMap.clear()
                            foodList.clear()
                            val datalist = data.getParcelableArrayListExtra<ProductBasicInfoBean.InfoBean.ListBean>("datalist")
                            datalist?.let {
                                foodList.addAll(it)

                                for (index in 0 until foodList.size) {
                                    statusMap[index] = true
                                    testList.add(1)
                                }
                            }
                            if (foodList.size > 0) {
                                isShowOp = true
                                btn_submit.visibility = View.VISIBLE
                                tv_num.visibility = View.VISIBLE
                            } else {
                                isShowOp = false
                                btn_submit.visibility = View.GONE
                                tv_num.visibility = View.GONE
                            }
                            adapter.notifyDataSetChanged()
                            // Passing -1 refreshes the quantity and amount text for the new list,
                            // since the handler ignores the position.
                            onNumChange(-1)
                        }
                        "自采入库", "进货自采" -> {
                            testList.clear()
                            statusMap.clear()
                            list.clear()
                            val datalist = data.getParcelableArrayListExtra<ProductBatchInfoListBean.InfoBean.ListBean>("datalist")
                            datalist?.let {
                                list.addAll(it)

                                for (index in 0 until list.size) {
                                    statusMap[index] = true
                                    testList.add(1)
                                }
                            }
                            if (list.size > 0) {
                                isShowOp = true
                                btn_submit.visibility = View.VISIBLE
                                tv_num.visibility = View.VISIBLE
                            } else {
                                isShowOp = false
                                btn_submit.visibility = View.GONE
                                tv_num.visibility = View.GONE
                            }
                            adapterDinghuo.notifyDataSetChanged()
                            onNumChange2(-1)
                        }
                    }

                }

            }
            101 -> {
                if (data != null) {
                    var companyName = data.getStringExtra("companyname")
                    var companyId = data.getStringExtra("id")
                    // The supplier id goes into the R.id.id_1 tag. The plain tag still holds the
                    // previous supplier's code until the comparison below.
                    tv_gys.setTag(R.id.id_1, "$companyId")
                    companyCode = data.getStringExtra("companyCode")
                    seller = data.getStringExtra("person")
                    sellerTel = data.getStringExtra("phone")
                    // Compares the previous code with the new one before overwriting the tag, so
                    // switching suppliers discards products chosen for the old one. On the first
                    // pick the tag is unset, so its string is "null" and the lists are cleared.
                    if ("${tv_gys.tag}" != companyCode) {
                        list.clear()
                        testList.clear()
                        statusMap.clear()
                        foodList.clear()
                        adapter.notifyDataSetChanged()
                    }
                    tv_gys.text = "${companyName}"
                    // The plain tag now holds the supplier code, which the submit handlers send as
                    // the supplier id.
                    tv_gys.tag = companyCode
                    rl_selectfood.visibility = View.VISIBLE
                    // Opens the product picker right away, so choosing a supplier leads directly
                    // to choosing products.
                    rl_selectfood.performClick()
                }
            }
        }


    }
}
