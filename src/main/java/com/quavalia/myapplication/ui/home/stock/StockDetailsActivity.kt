/*
 * Shows the goods of one purchase record, loaded by its document number, and lets the user either
 * accept it into stock with a payment channel or send it back with a reason per item. initData
 * reads the intent extras and wires the list and buttons, and onResume asks the server for the
 * record's details. Every reply comes back through the single syntony callback and is routed by
 * its header string. A detail reply refills foodList, testList and statusMap, which are parallel
 * and indexed the same way, and then requests the return-reason dictionary that supplies each
 * row's default reason. onNumChange2 derives the totals from those three collections, and the
 * accept and return buttons send every row as JSON.
 */
package com.quavalia.myapplication.ui.home.stock

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.app.mylibrary.tools.EventBusUtil
import com.google.gson.Gson
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.JinhuoListBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.RecallResonBean
import com.quavalia.myapplication.bean.RecordDetailListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CommonItemTextAdapter
import com.quavalia.myapplication.ui.home.adapter.JinhuoDetailListAdapter
import com.quavalia.myapplication.ui.home.foodinfomation.FoodDetailActivity
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.CommonLinearLayout
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool

import kotlinx.android.synthetic.main.activity_stockmanager_detail_activity.*

import java.math.BigDecimal

/**
 * 功能描述： 入库详情
 */
class StockDetailsActivity : BaseActivity(), JinhuoDetailListAdapter.OnItemClickListener, CommonItemTextAdapter.OnItemclickListener {


    /**
     * Assigned only in showReason. onItemclick dismisses it, which works because the
     * CommonItemTextAdapter that calls onItemclick is created in that same method.
     */
    lateinit var commonDialog: CommonDialog
    /**
     * Index into foodList of the row whose reason is being picked. onResonItemClick sets it before
     * the dialog opens, and onItemclick reads it.
     */
    var currentItemReson: Int = 0
    /**
     * Built on the first call to setUpManagerDialog and reused by every later call.
     */
    var bottomDialog: BottomDialog? = null
    /**
     * Comes from the "investigate" extra. It is passed to the adapter, picks which bottom views
     * initView shows, and skips the plain summary when a detail reply arrives.
     */
    var investigate = false
    /**
     * Record passed in the intent. Only its documentNum is used, and while it is null onResume
     * sends no request.
     */
    var data: JinhuoListBean.InfoBean.ListBean? = null

    /**
     * Runs on every resume, so each return to this screen reloads the record. The reload clears
     * and refills the counts and selections, so unsent edits are lost.
     */
    override fun onResume() {
        super.onResume()
        //请求数据
        val user = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        // Without a stored login user no request is made, and the list stays as it was.
        if (!TextUtils.isEmpty(user)) {
            val userBean = Gson().fromJson(user, LoginBeanData::class.java)
            if (data != null)
                recordDetailList("${userBean.enterpriseId}", "${data!!.documentNum}")
        }
    }

    /**
     * investigate must be read before initView, because initView hands it to the adapter and
     * chooses the visible views from it.
     */
    override fun initData() {
        investigate = intent.getBooleanExtra("investigate", false)
        data = intent.getParcelableExtra("data")
        initView()
        initListener()
    }

    /**
     * Opens the food detail for the tapped row. The row's redundantOne value is sent as "id",
     * together with the fromPici flag.
     */
    override fun onFoodItemClick(position: Int) {
        val intent = Intent(this, FoodDetailActivity::class.java)
        intent.putExtra("id", "${foodList[position].redundantOne}")
        intent.putExtra("fromPici", true)
        startActivity(intent)
    }

    fun initView() {
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = CommonLinearLayout(this)
        rc_food.setHasFixedSize(true)
        rc_food.isNestedScrollingEnabled = false
        // The adapter gets these same list and map instances. Later clear/addAll calls on them
        // become visible after notifyDataSetChanged, but assigning new collections to the fields
        // would leave the adapter showing the old ones.
        adapter = JinhuoDetailListAdapter(this, true, investigate, true, false, foodList, testList, statusMap, this)
        rc_food.adapter = adapter

        if (investigate) {
            rl_opbottom.visibility = View.VISIBLE
            ll_num.visibility = View.GONE
            ll2.visibility = View.VISIBLE
        } else {
            rl_opbottom.visibility = View.GONE
            ll_num.visibility = View.VISIBLE
            ll2.visibility = View.GONE
        }

    }


    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_stockmanager_detail_activity
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    var httpPresenter = HttpPresenter()
    var testList = ArrayList<Int>()
    var statusMap = HashMap<Int, Boolean>()
    var payWay = ""
    /**
     * Recomputes the totals from the selected rows. Callers inside this class pass -1, which skips
     * the log. For counts [2,3], selection [true,false] and price "1.50", the result is quantity 2
     * and amount 1.50×2 = 3.00.
     */
    override fun onNumChange2(vararg postion: Int) {
        if (postion[0] != -1)
            Log.e("xxx","修改位置:"+postion[0]+"    "+testList.get(postion[0]))

        var count = 0
        var index = 0
        for (num in testList) {
            val numInt = num.toInt()
            // The `!!` throws if statusMap has no entry for an index, so every index in testList
            // needs a matching key.
            if (statusMap[index]!!)
                count += numInt
            index++
        }
        var total: BigDecimal = BigDecimal(0.0)

        var index2 = 0
        for (foo in foodList) {
            val temp = statusMap[index2]!!
            if (temp && !TextUtils.isEmpty(foo.unitPrice)) {
                // The price string is parsed as a BigDecimal, so a non-numeric unitPrice throws
                // here. Rows with an empty price add nothing.
                total = BigDecimal(foo.unitPrice.toString()).multiply(BigDecimal(testList.get(index2))).add(total)
            }
            index2++
        }
        Log.e("xxx","状态信息："+statusMap.size)
        // The select-all box ends up checked only when every entry is true. An empty map leaves it
        // checked.
        var flag = true
        for ((key, value) in statusMap.entries) {
            if (!value) {
                flag = false
                break
            }
        }
        box_all.isChecked = flag
        tv_allnum.text = "合计：$count"
        tv_allprice.text = "金额合计（元）：$total"
        adapter.notifyDataSetChanged()
    }

    /**
     * Copies the picked dictionary entry onto the remembered row, with the label in reason2 and
     * the value in reason, then closes the dialog.
     */
    override fun onItemclick(label: String?, value: String?) {
        foodList.get(currentItemReson).reason2 = label
        foodList.get(currentItemReson).reason = value
        adapter.notifyDataSetChanged()
        commonDialog.dimiss()
    }

    override fun onResonChange(postion: Int, reason: String?) {
    }

    /**
     * Refreshes the list and recounts the selected quantity only. The amount total is not updated
     * here.
     */
    override fun onFoodDel2(position: Int) {
        adapter.notifyDataSetChanged()
        var count = 0
        var index = 0
        for (i in testList) {
            if (statusMap[index]!!)
                count += i
            index++
        }
        tv_allnum.text = "数量小计：$count"
    }

    lateinit var adapter: JinhuoDetailListAdapter
    /**
     * Remembers the row before opening the dialog, so onItemclick knows which row gets the chosen
     * reason.
     */
    override fun onResonItemClick(position: Int) {
        currentItemReson = position
        showReason()
    }

    lateinit var commonItemTextAdapter: CommonItemTextAdapter


    var foodList = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    var resaonList = ArrayList<RecallResonBean.DataBean>()


    /**
     * Makes the three payment boxes behave as a single choice. Checking one sets payWay to "1",
     * "2" or "3" and clears the other two. Unchecking the current box empties payWay, so no method
     * is sent.
     */
    var listener = View.OnClickListener {
        when (it?.id) {
            R.id.box_wx -> {
                if ((box_wx as CheckBox).isChecked) {
                    payWay = "1"
                    (box_wx as CheckBox).isChecked = true
                    (box_zfb as CheckBox).isChecked = false
                    (box_other as CheckBox).isChecked = false
                } else {
                    payWay = ""
                }
            }
            R.id.box_zfb -> {
                if ((box_zfb as CheckBox).isChecked) {
                    payWay = "2"
                    (box_wx as CheckBox).isChecked = false
                    (box_zfb as CheckBox).isChecked = true
                    (box_other as CheckBox).isChecked = false
                } else {
                    payWay = ""
                }
            }
            R.id.box_other -> {
                if ((box_other as CheckBox).isChecked) {
                    payWay = "3"
                    (box_wx as CheckBox).isChecked = false
                    (box_zfb as CheckBox).isChecked = false
                    (box_other as CheckBox).isChecked = true
                } else {
                    payWay = ""
                }
            }
        }
    }

    /**
     * 选原因
     */
    fun showReason() {
        // Builds a new dialog and adapter on each call, both over the shared resaonList. If the
        // dictionary has not loaded yet, the list shown is empty.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_recallreason, null)
        commonDialog = CommonDialog(this, view, false, false)
        commonItemTextAdapter = CommonItemTextAdapter(this, resaonList, this)
        commonDialog.show()
        (view.findViewById<View>(R.id.img_close) as ImageView).setOnClickListener {
            commonDialog.dimiss()
        }
        (view.findViewById<View>(R.id.rc_list) as RecyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = commonItemTextAdapter
        }
    }

    fun initListener() {
        // Accept button. Every row is sent: selected rows carry their edited count and unselected
        // rows carry 0. tv_number is filled only by a detail reply, so nothing is sent before that
        // reply arrives.
        tv_rk.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener

            val allFoods = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
            // The keys are row indexes, valid for both foodList and testList because all three
            // collections are filled in the same loop.
            for ((key, value) in statusMap.entries) {
                if (value) {
                    foodList[key].count = testList[key]
                    allFoods.add(foodList[key])
                } else {
                    foodList[key].count = 0
                    allFoods.add(foodList[key])
                }
            }
            if (!TextUtils.isEmpty(tv_number.text.toString())) {
                acceptance(tv_number.text.toString(), payWay, Gson().toJson(allFoods).toString())
            } else {
                ToasTool.showToast(this, "进货单号无法查询")
            }
        }

        // Return button, built the same way as accept. allFoods holds every row whatever its
        // selection, so the toast shows only when no rows are loaded.
        tv_th.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val allFoods = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()

            for ((key, value) in statusMap.entries) {
                if (value) {
                    foodList[key].count = testList[key]
                    allFoods.add(foodList[key])
                } else {
                    foodList[key].count = 0
                    allFoods.add(foodList[key])
                }
            }
            if (allFoods.size > 0) {
                returnOrderinfoSave(tv_number.text.toString(), Gson().toJson(allFoods).toString())
            } else {
                ToasTool.showToast(this, "请选择退货商品")
            }
        }


        box_wx.setOnClickListener(listener)
        box_zfb.setOnClickListener(listener)
        box_other.setOnClickListener(listener)
        // Sets every entry to the box's new state, then onNumChange2(-1) recomputes the totals and
        // sets the box again from the map.
        box_all.setOnClickListener {
            box_all.isChecked = box_all.isChecked
            if (box_all.isChecked) {
                for ((key, value) in statusMap.entries) {
                    // Writing to keys that already exist is not a structural change to the
                    // HashMap, so this loop does not throw ConcurrentModificationException.
                    statusMap[key] = true
                }
            } else {
                for ((key, value) in statusMap.entries) {
                    statusMap[key] = false
                }
            }
            adapter.notifyDataSetChanged()
            onNumChange2(-1)
        }
        // Dials the seller's number shown on screen, and only if the number is not empty.
        tv_phone.setOnClickListener {
            if (!TextUtils.isEmpty(tv_phone.text)) {
                NativeFunctionUtils.toDial(this, tv_phone.text.toString())
            }
        }
    }

    /**
     * Loads the "return_order_reason" dictionary. Its reply is handled in the "getDictList" branch
     * of syntony.
     */
    fun returnReason() {
        httpPresenter.getDictList("return_order_reason", this, syntony)
    }

    /**
     * One callback serves every request of this screen and tells them apart by header. Every
     * success and failure first hides the loading indicator.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "acceptance" -> {
                    // Broadcasts "statusNumbers" over the event bus and shows a toast. A payWay of
                    // "1" opens WeChat and "2" opens Alipay, while "3" or an empty value only
                    // closes the screen.
                    EventBusUtil.send("statusNumbers")
                    ToasTool.showToast(this@StockDetailsActivity, "进货商品入库成功")
                    when (payWay) {
                        "1" -> {
                            CommonUtil.opwnWEIXIN(this@StockDetailsActivity)
                        }
                        "2" -> {
                            CommonUtil.opAlipay(this@StockDetailsActivity)
                        }
                    }
                    finish()
                }
                "acceptanceReturn" -> {
                    EventBusUtil.send("statusNumbers")
                    ToasTool.showToast(this@StockDetailsActivity, "发起退货,等待上游审核")
                    finish()
                }
                "recordDetailList" -> {
                    // content state
                    mv.viewState = 0
                    if (any is RecordDetailListBean) {
                        val data = any
                        if (data.info != null) {
                            tv_number.text = "${data.info.documentNum}"
                            tv_date.text = "${data.info.transactionDate}"
                            tv_1.text = "${data.info.supplierName}"
                            tv_1.tag = "${data.info.supplierId}"
                            tv_2.text = "${data.info.seller}"
                            tv_phone.text = "${data.info.sellerTel}"
                            // All three collections are cleared and rebuilt together so their
                            // indexes stay aligned. A row with an empty amount gets count 0, and
                            // every row starts out selected.
                            testList.clear()
                            statusMap.clear()
                            foodList.clear()
                            if (data.info.details != null) {
                                foodList.addAll(data.info.details)
                                var index = 0
                                for (fo in foodList) {
                                    testList.add(if (TextUtils.isEmpty(fo.amount)) 0 else fo.amount.toInt())
                                    statusMap.put(index, true)
                                    index++
                                }
                                // Builds the read-only summary from amount minus unCheckCount. The
                                // loop stops at the first row with an empty amount. For amounts 5
                                // and 3, unCheckCount 1 and 0, and prices 2 and 4, the result is
                                // quantity 4+3 = 7 and amount 4×2+3×4 = 20.
                                if (!investigate) {
                                    //非调查流程
                                    var total: BigDecimal = BigDecimal("0")
                                    var count = 0
                                    for (fo in foodList) {
                                        if (TextUtils.isEmpty(fo.amount)) {
                                            break;
                                        }
                                        count += fo.amount.toInt() - fo.unCheckCount
                                        if (!TextUtils.isEmpty(fo.unitPrice))
                                            total = BigDecimal("${fo.amount.toInt() - fo.unCheckCount}").multiply(BigDecimal("${fo.unitPrice}")).add(total)
                                    }
                                    tv_datanum.text = "$count"
                                    var payDes = ""
                                    // Appends the payment channel to the amount, using the same
                                    // codes as payWay: 1, 2 or 3. Any other code adds nothing.
                                    if (!TextUtils.isEmpty(data.info.paymentMethod)) {
                                        when (data.info.paymentMethod) {
                                            "1" -> {
                                                payDes = "(微信)"
                                            }
                                            "2" -> {
                                                payDes = "(支付宝)"
                                            }
                                            "3" -> {
                                                payDes = "(其他)"
                                            }
                                        }
                                    }

                                    tv_pricenum.text = "$total$payDes"
                                }
                                adapter.notifyDataSetChanged()
                                // Fills tv_allnum and tv_allprice for the rows that were just
                                // loaded, all of them selected.
                                onNumChange2(-1)
                            }
                        }
                        // Requested after every detail reply, even when info is null. Each reload
                        // therefore reapplies the default reasons.
                        returnReason()
                    }
                }
                "getDictList" -> {
                    //查询退货项
                    if (any is RecallResonBean) {
                        val data = any
                        if (data.data != null && data.data.size > 0) {
                            resaonList.clear()
                            resaonList.addAll(data.data)
                            //设置一个默认的退货原因
                            for (fo in foodList) {
                                fo.reason2 = resaonList[0].label
                                fo.reason = resaonList[0].value
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }


        // Shows the error text as a toast. Only a failed detail load changes the view, switching
        // it to the error state.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@StockDetailsActivity, "$error")
            when (header) {
                "setupNormal" -> {
                }
                "setupManagement" -> {
                }
                "recordDetailList" -> {
                    // error state
                    mv.viewState = 1
                }
            }
        }

        // Opens HomeActivity without finishing this screen.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@StockDetailsActivity, HomeActivity::class.java))
        }
    }


    fun recordDetailList(entID: String, documentNum: String) {
        showLoading()
        httpPresenter.recordDetailList(this, entID, documentNum, syntony)
    }

    fun setupManagement(id: String) {
        showLoading()
        httpPresenter.setupManagement(this, id, syntony)
    }


    /**
     * Sends the "in" operation. payWay may be empty when no payment box is checked.
     */
    fun acceptance(documentNum: String, payWay: String, items: String) {
        showLoading()
        httpPresenter.acceptance(this, "in", documentNum, "", "", payWay, items, syntony)
    }

    /**
     * Sends the "return" operation with an empty payment method and the serialized rows.
     */
    fun returnOrderinfoSave(documentNum: String, items: String) {
        showLoading()
        httpPresenter.acceptanceReturn(this, "return", documentNum, "", "", "", items, syntony)
    }

    /**
     * The click listeners capture the id from the first call. Later calls reuse the same dialog,
     * so they also reuse that first id. Both text_y and text_n call setupManagement, and text_c
     * only closes the dialog.
     */
    fun setUpManagerDialog(id: String) {
        if (bottomDialog == null) {
            val view = layoutInflater.inflate(R.layout.dialog_setupmanager, null)
            bottomDialog = BottomDialog(this, view, true, true)
            (view.findViewById<View>(R.id.text_y) as TextView).setOnClickListener {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            (view.findViewById<View>(R.id.text_n) as TextView).setOnClickListener {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            (view.findViewById<View>(R.id.text_c) as TextView).setOnClickListener {
                bottomDialog!!.dismiss()
            }
        }
        bottomDialog!!.show()
    }
}
