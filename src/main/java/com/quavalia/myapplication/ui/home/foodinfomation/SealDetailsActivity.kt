/*
 * Shows the details of one sales order and lets the user tick its rows. initData reads the "id"
 * extra and calls initView, which attaches the adapter to foodList and requests the order through
 * httpPresenter. The syntony callback then fills the header fields and rebuilds foodList, testList
 * and statusMap together. testList holds each row's shipping quantity and statusMap its ticked
 * flag, both keyed by row index. The select-all box and the adapter callbacks (onNumChange2,
 * onFoodDel2) recompute the subtotal of ticked rows from these two, and the payment boxes keep one
 * choice in payWay.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.ProductDetailInfoViewBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.SealDetailListAdapter
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_stockmanager_detail_activity.*

import java.math.BigDecimal

/**
 * Passes itself to the adapter as its listener, so row changes come back through onNumChange2 and
 * onFoodDel2.
 */
class SealDetailsActivity : BaseActivity(), SealDetailListAdapter.OnItemClickListener {

    lateinit var adapter: SealDetailListAdapter
    var bottomDialog: BottomDialog? = null
    var investigate: Boolean = false
    //网络请求处理
    var httpPresenter = HttpPresenter()

    /**
     * Holds each row's quantity at the same index as foodList; it is filled only in the
     * "productDetailInfoView" success branch.
     */
    var testList: ArrayList<Int> = arrayListOf()    //测试存放数量的集合
    /**
     * Maps row index to ticked state. The !! reads below need an entry for every index of
     * testList, which holds because onSuccess adds both in the same loop step.
     */
    var statusMap: HashMap<Int, Boolean> = HashMap()
    /**
     * "1", "2" or "3" for box_wx, box_zfb and box_other. After an "acceptance" success, "1" calls
     * CommonUtil.opwnWEIXIN, "2" calls opAlipay and "3" calls neither.
     */
    var payWay: String = "1"   //支付方式

    /**
     * A first argument of -1 means no single row changed, as when select-all calls it; the
     * argument must not be empty, since postion[0] is read. Example: testList [3,5,2] with flags
     * {0:true,1:false,2:true} gives allNum 5 and allSelect false.
     */
    override fun onNumChange2(vararg postion: Int) {
        if (postion[0] != -1) {  //非全选
            Log.e("xxx", "修改位置:" + postion[0] + "    " + testList[postion[0]])
        }
        var allNum = 0
        for (index in 0 until testList.size) {
            val number = testList[index]
            if (statusMap[index]!!) {
                allNum = allNum + number
            }
        }

        //判断全选是否要改变状态
        Log.e("xxx", "状态信息：" + statusMap.size)
        // With an empty statusMap the loop never runs, so select-all shows as checked when there
        // are no rows.
        var allSelect: Boolean = true
        for ((key, value) in statusMap) {
            if (!statusMap[key]!!) {
                allSelect = false
                break
            }
        }

        box_all.isChecked = allSelect
        tv_allnum.text = "数量小计：$allNum"

        adapter.notifyDataSetChanged()
    }

    /**
     * Recomputes the ticked subtotal the same way as onNumChange2 but leaves the select-all box
     * unchanged.
     */
    override fun onFoodDel2(position: Int) {
        adapter.notifyDataSetChanged()

        var allNum2 = 0
        for (index in 0 until testList.size) {
            val number = testList[index]
            if (statusMap[index]!!) {
                allNum2 = allNum2 + number
            }
        }

        tv_allnum.text = "数量小计：$allNum2"
    }

    override fun initData() {
        (findViewById<View>(R.id.title_text) as TextView).text = "销售明细"

        // The starting Intent must carry an "id" extra, because id is a non-null String.
        id = intent.getStringExtra("id")

        tv_datatitle.text = "销售日期"
        // Runs after id is set, because initView sends the detail request with it.
        initView()
        initListener()
    }

    fun initView() {
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        rc_food.isNestedScrollingEnabled = false
        // The adapter gets the foodList object itself, so the clear and addAll in onSuccess
        // followed by notifyDataSetChanged update the list on screen.
        adapter = SealDetailListAdapter(this, foodList)
        rc_food.adapter = adapter

        ll2.visibility = View.GONE
        tv_kehu.text = "客        户"
        tv_person.text = "销  售  员"
        tv_phonetitle.text = "电        话"
        ll_num.visibility = View.VISIBLE

        // The detail response arrives asynchronously in syntony.onSuccess under the
        // "productDetailInfoView" header.
        productDetailInfoView(id)
    }

    //监听事件
    fun initListener() {

        box_wx.setOnClickListener(listener)
        box_zfb.setOnClickListener(listener)
        box_other.setOnClickListener(listener)

        //判断是全选还是反选
        box_all.setOnClickListener {
            // The checkbox has already toggled itself before this click listener runs, so
            // isChecked is the new state.
            val select = box_all.isChecked
            box_all.isChecked = select
            if (select) {
                // put on existing keys only replaces values while iterating. It does not change
                // the map's structure, so the iteration is not disturbed.
                for ((key, value) in statusMap) {
                    statusMap.put(key, true)
                }
            } else if (!select) {
                for ((key, value) in statusMap) {
                    statusMap.put(key, false)
                }
            }
            adapter.notifyDataSetChanged()

            // Passing -1 skips the per-row log, which would otherwise index testList at -1.
            onNumChange2(-1)
        }
        tv_phone.setOnClickListener {
            if (!TextUtils.isEmpty(tv_phone.text)) {
                NativeFunctionUtils.toDial(this,tv_phone.text.toString())
            }
        }

    }

    //针对选择
    var listener: View.OnClickListener = View.OnClickListener { v ->
        when (v?.id) {
            // Acts only when the click left the box checked. Clicking the box that is already
            // selected unchecks it and leaves payWay unchanged.
            R.id.box_wx ->
                if (box_wx.isChecked) {
                    payWay = "1"
                    box_wx.isChecked = true
                    box_zfb.isChecked = false
                    box_other.isChecked = false
                }
            R.id.box_zfb ->
                if (box_zfb.isChecked) {
                    payWay = "2"
                    box_wx.isChecked = false
                    box_zfb.isChecked = true
                    box_other.isChecked = false
                }
            R.id.box_other ->
                if (box_other.isChecked) {
                    payWay = "3"
                    box_wx.isChecked = false
                    box_zfb.isChecked = false
                    box_other.isChecked = true
                }
        }
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun layoutId(): Int {
        return R.layout.activity_stockmanager_detail_activity
    }

    override fun onResume() {
        super.onResume()
    }

    var foodList: ArrayList<ProductDetailInfoViewBean.InfoBean.DetailInfosBean> = arrayListOf()
    var id: String = ""
    /**
     * The request is sent only when a stored login entry exists under "login_user_info".
     */
    fun productDetailInfoView(id: String) {
        showLoading()
        val spf = SharePresTools.getInstance(this, "login_user")
        val loginstr = spf.getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginstr)) {
            val gson = Gson()
            val loginBean = gson.fromJson(loginstr, LoginBean::class.java)
            httpPresenter.productDetailInfoView(this, id, syntony)
        }
    }

    fun setupManagement(id: String) {
        showLoading()
        httpPresenter.setupManagement(this, id, syntony)
    }

    fun acceptance(documentNum: String, payWay: String, items: String) {
        showLoading()
    }

    fun returnOrderinfoSave(items: String) {
        showLoading()
    }

    //网络请求回调接口
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        // The header names the request that produced the result, and the when picks the branch to
        // run from it.
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "productDetailInfoView" -> {
                    // 0: content state
                    mv.setViewState(0)
                    var allNum = 0
                    // Uses BigDecimal so summed prices keep exact decimal digits instead of float
                    // rounding.
                    var allPrice = BigDecimal("0")
                    if (any is ProductDetailInfoViewBean) {
                        if (any.info != null) {
                            tv_number.text = "${any.info.orderNumber}"
                            tv_date.text = "${any.info.checkTime}"
                            tv_1.text = "${any.info.nextWholesaler}"
                            tv_1.tag = "${any.info.nextWholesalerId}"
                            tv_2.text = "${any.info.seller}"
                            tv_phone.text="${any.info.sellerTel}"
                            // All three lists are cleared together so that index positions stay
                            // aligned across foodList, testList and statusMap.
                            testList.clear()
                            statusMap.clear()
                            foodList.clear()
                            if (any.info.detailInfos != null) {
                                foodList.addAll(any.info.detailInfos)
                                adapter.notifyDataSetChanged()

                                for (bean: ProductDetailInfoViewBean.InfoBean.DetailInfosBean in foodList) {
                                    allNum += bean.shippingNum.toInt()
                                    // The key is taken before testList.add, so each row's key
                                    // equals its index: the first row gets key 0 and the second
                                    // row gets key 1.
                                    statusMap[testList.size] = false
                                    testList.add(bean.shippingNum.toInt())
                                    // Builds both numbers from their string forms. Example:
                                    // shippingNum 2 and shippingPrice 3.50 give 7.00, which is
                                    // added to allPrice.
                                    val price = BigDecimal("${bean.shippingNum}").multiply(BigDecimal("${bean.shippingPrice}"))
                                    allPrice = allPrice.add(price)
                                }

                                tv_datanum.text = "$allNum"
                                tv_pricenum.text = "$allPrice"
                            }
                        }
                    }
                }

                "acceptance" -> { //完成
                    ToasTool.showToast(this@SealDetailsActivity, "进货商品入库成功")
                    when (payWay) {
                        "1" -> CommonUtil.opwnWEIXIN(this@SealDetailsActivity)
                        "2" -> CommonUtil.opAlipay(this@SealDetailsActivity)
                    }
                    finish()
                }
                "returnOrderinfoSave" -> {  //确认退货
                    ToasTool.showToast(this@SealDetailsActivity, "发起退货,等待上游审核")
                    // onResume here only calls super, so it does not reload the order.
                    onResume()
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@SealDetailsActivity, error)
            // The error text is always shown. Only "productDetailInfoView" also switches the view
            // to the error state.
            when (header) {
                "productDetailInfoView" -> {
                    // 1: error state
                    mv.setViewState(1)
                }
                "setupManagement" -> {

                }
                "setupNormal" -> {

                }
            }
        }

        override fun onLoginQuit(code: Int, error: String) {
            // Opens HomeActivity without finishing this screen.
            startActivity(Intent(this@SealDetailsActivity, HomeActivity::class.java))
        }
    }

    /***********************************弹窗************************************************ */
    //设置为经理
    fun setUpManagerDialog(id: String) {
        // The dialog is built once and reused. Its click handlers keep the id from the first call,
        // even when later calls pass a different id.
        if (bottomDialog == null) {
            val dialogView = layoutInflater.inflate(R.layout.dialog_setupmanager, null)
            bottomDialog = BottomDialog(this, dialogView, true, true)

            (dialogView.findViewById<View>(R.id.text_y) as TextView).setOnClickListener {  //是
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            (dialogView.findViewById<View>(R.id.text_n) as TextView).setOnClickListener {  //否
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            (dialogView.findViewById<View>(R.id.text_c) as TextView).setOnClickListener {  //取消
                bottomDialog!!.dismiss()
            }
        }
        bottomDialog!!.show()
    }
}
