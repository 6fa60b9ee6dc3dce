/*
 * Shows the details of one return order, named by the "id" intent extra, and in check mode lets
 * the user approve or reject it. initData reads the extras and configures the layout, then
 * initView attaches the list adapter and fires the detail request. Both requests report to the
 * single callback syntony, which branches on the header string. A detail response fills the header
 * fields and refills the shared lists in place. A successful check broadcasts refresh events and
 * closes the screen. The fromFeedGood flag switches the shown party between buyer and seller.
 */
package com.quavalia.myapplication.ui.home.stock

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mylibrary.tools.EventBusUtil
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.ReturnOrderinfoGetdetailBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.TuihuoDetailListAdapter
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool

class ReturnmanagerDetailsActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_returnmanager_detail_activity
    }


    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    /**
     * The adapter is assigned in initView before the detail request is sent, so it exists by the
     * time onSuccess calls notifyDataSetChanged.
     */
    lateinit var adapter: TuihuoDetailListAdapter
    var fromFeedGood = false
    override fun initData() {
        // The "id" extra must be supplied, since it is stored in a non-null String field that is
        // later passed to the detail request.
        id = intent.getStringExtra("id")
        isCheck = intent.getBooleanExtra("isCheck", false)
        fromFeedGood = intent.getBooleanExtra("fromFeedGood", false)
        if (isCheck) {
            findViewById<TextView>(R.id.title_text).setText("退货审核")
            findViewById<LinearLayout>(R.id.ll_op).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_submit).setOnClickListener {
                // The order number is read from the screen text, so it is only meaningful after
                // the detail response has filled tv_number. The approve button sends status "1"
                // and the disagree button sends status "2".
                check_return(findViewById<TextView>(R.id.tv_number).text.toString(), "1")
            }
            findViewById<Button>(R.id.btn_disagree).setOnClickListener {
                check_return(findViewById<TextView>(R.id.tv_number).text.toString(), "2")
            }
        } else {
            // Outside check mode, the action row is collapsed by giving it zero height rather than
            // by changing its visibility.
            findViewById<LinearLayout>(R.id.ll_op).layoutParams.height = 0
        }
        if (fromFeedGood) {
            findViewById<TextView>(R.id.tv_type).setText("客    户")
        }
        initView()
        initListener()

    }

    var isCheck = false
    fun initView() {
        findViewById<RecyclerView>(R.id.rc_food).addItemDecoration(SpacesItemTopDecoration(5))
        findViewById<RecyclerView>(R.id.rc_food).layoutManager = LinearLayoutManager(this)
        // The adapter holds the activity's own foodList, testList and statusMap instances.
        // onSuccess clears and refills these in place, so the adapter never needs to be replaced.
        adapter = TuihuoDetailListAdapter(
            this,
            true,
            false,
            false,
            foodList,
            testList,
            statusMap, null
        )
        findViewById<RecyclerView>(R.id.rc_food).adapter = adapter
        returnOrderinfoGetdetail(id)
    }


    override fun onResume() {
        super.onResume()

    }

    var httpPresenter = HttpPresenter()

    /**
     * One callback serves both requests, and the header string passed to onSuccess tells them
     * apart. When the login has ended, HomeActivity is started without finishing this screen.
     */
    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@ReturnmanagerDetailsActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "returnOrderinfoGetdetail" -> {
                    // The state view is set to 0 before the body is checked, so it switches even
                    // when the response is not the expected bean or has no data.
                    findViewById<MultiStateView>(R.id.mv).setViewState(0)


                    if ((any is ReturnOrderinfoGetdetailBean)) {
                        val returnOrderinfoGetdetailBean = any
                        if (returnOrderinfoGetdetailBean?.data != null) {

                            // Kotlin string templates turn a null property into the literal text
                            // "null" in these fields.
                            findViewById<TextView>(R.id.tv_number).setText("${returnOrderinfoGetdetailBean?.data?.orderNo}")
                            findViewById<TextView>(R.id.tv_date).setText("${returnOrderinfoGetdetailBean?.data?.tradeDate}")
                            if (fromFeedGood) {
                                findViewById<TextView>(R.id.tv_kehu).setText("${returnOrderinfoGetdetailBean?.data?.buyerName}")
                                findViewById<TextView>(R.id.tv_person).setText("${returnOrderinfoGetdetailBean?.data?.buyerPerson}")
                                findViewById<TextView>(R.id.tv_phone).setText("${returnOrderinfoGetdetailBean?.data?.buyerPhone}")

                            } else {
                                findViewById<TextView>(R.id.tv_kehu).setText("${returnOrderinfoGetdetailBean?.data?.sellerName}")
                                findViewById<TextView>(R.id.tv_person).setText("${returnOrderinfoGetdetailBean?.data?.sellerPerson}")
                                findViewById<TextView>(R.id.tv_phone).setText("${returnOrderinfoGetdetailBean?.data?.sellerPhone}")
                            }
                            // All three collections are cleared together and rebuilt in step, one
                            // entry per item. For example, 3 items give testList [0, 0, 0] and
                            // statusMap {0: true, 1: true, 2: true}.
                            if (returnOrderinfoGetdetailBean?.data?.orderItems != null) {
                                testList.clear()
                                statusMap.clear()
                                foodList.clear()
                                foodList.addAll(returnOrderinfoGetdetailBean?.data!!.orderItems)
                                var i = 0
                                for (food in foodList) {
                                    testList.add(0)
                                    statusMap.put(i, true)
                                    i++
                                }
                                adapter.notifyDataSetChanged()
                            }


                        }
                    }
                }
                "check_return" -> {
                    // After a successful check, two refresh events are broadcast for other
                    // screens, and then this screen closes.
                    EventBusUtil.send("refresh")
                    EventBusUtil.send("statusNumbers")
                    ToasTool.showToast(this@ReturnmanagerDetailsActivity, "处理成功")
                    finish()
                }
            }

        }

        // This handles failures of both requests alike, so a failed approve or reject also
        // switches the state view to 1.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@ReturnmanagerDetailsActivity, error)
            findViewById<MultiStateView>(R.id.mv).setViewState(1)

        }

    }

    /**
     * These collections are created at construction, so they already exist when initView passes
     * them to the adapter.
     */
    var testList = ArrayList<Int>()
    var statusMap = HashMap<Int, Boolean>()
    var foodList = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    fun check_return(orderNo: String, status: String) {
        showLoading()
        httpPresenter.check_return(this, orderNo, status, syntony)
    }

    var id = ""
    /**
     * Both request helpers show the loading indicator, and both onSuccess and onFailure dismiss
     * it.
     */
    fun returnOrderinfoGetdetail(id: String) {
        showLoading()
        httpPresenter.returnOrderinfoGetdetail(this, id, syntony)
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }


    fun initListener() {


    }


}
