/*
 * Shows one order's details: it reads an order id and a fromNeed flag from the intent, requests
 * the order detail, and fills the date, the counterpart's name and an item list when the reply
 * arrives. Both server requests, detail and cancel, report back through the single syntony
 * callback, which branches on the request tag. With fromNeed set, the title action copies the
 * loaded items into ProductBatchInfoListBean list entries and opens FoodSealListActivity with them
 * and the buyer. Without it, an order whose status is "0" gets a cancel button that asks for
 * confirmation in a dialog first. stockList is shared by the reply handler, the adapter and the
 * title action.
 */
package com.quavalia.myapplication.ui.home.orderfood

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.app.mylibrary.tools.EventBusUtil
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.OrderinfoDetailBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.OrderFoodDetailAdapter
import com.quavalia.myapplication.ui.home.foodseal.FoodSealListActivity
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_orderfooddetail_activity.*

class OrderGoodDetailActivity : BaseActivity() {

    lateinit var adapter : OrderFoodDetailAdapter
    var fromNeed = false
    var httpPresenter: HttpPresenter = HttpPresenter()
   var testList  = ArrayList<Int>()
    var statusMap = HashMap<Int,Boolean>()
    // Backing list handed to the adapter in initView. Only the detail reply fills it, and it
    // appends with addAll, so a second detail reply would add the same items again.
    var stockList = ArrayList<OrderinfoDetailBean.DataBean.OrderItemsBean>()
    var id = ""
    var status = ""

    override fun isExit(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_orderfooddetail_activity
    }

    override fun initData() {
        id = intent.getStringExtra("id")
        fromNeed = intent.getBooleanExtra("fromNeed", false)

        initView()
        initListener()
        // The request is asynchronous, so the fromNeed branch below runs before any items are
        // loaded. The title listener reads stockList only when it is tapped.
        orderinfoDetail(id)
        if (fromNeed) {
            tv_persontype.text = "客户"
            title_other10.text = "销售订单"
            title_other10.setOnClickListener {
                val intent = Intent(this, FoodSealListActivity::class.java)
                var longList: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> = ArrayList()
                // Until the detail reply has filled stockList, tapping the title does nothing: no
                // intent is started and the screen stays open.
                if(stockList.size>0){
                    for (list in stockList){
                       var bean = ProductBatchInfoListBean.InfoBean.ListBean()
                        bean.amount = list.quantity
                        bean.foodName = list.foodName
                        bean.specificationType = list.food.specificationType
                        bean.unit = list.food.specificationType
                        bean.productPhotos = list.food.productPhotos
                        bean.productionName = list.food.productionName
                        longList.add(bean)
                    }
                    intent.putParcelableArrayListExtra("datalist", longList)
                    // The order's customer, as the detail reply gave it (code in the tag, name in the text).
                    intent.putExtra("客户社会统一代码", "${tv_gys.tag}")
                    intent.putExtra("客户名称", "${tv_gys.text}")
                    intent.putExtra("fromSeal", true)
                    startActivity(intent)
                    // Closing this screen means Back from the seal list skips past the order
                    // detail.
                    finish()

                }
            }
        }else{
            // The status extra is read only in the non-fromNeed path. Only "0" shows the cancel
            // button; every other value leaves it at its layout visibility.
            status = intent.getStringExtra("status")
            if("0"==status){
                btn_cancle.visibility = View.VISIBLE
                btn_cancle.setOnClickListener {
                    record(this)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, not only after a cancel, so the order list is asked to refresh
        // whenever this screen leaves the foreground.
        EventBusUtil.send("get_order_list")
    }

    fun initView(){
        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this)
        adapter = OrderFoodDetailAdapter(this, stockList, null)
        rc_stock.adapter = adapter
        tv_gys.isSelected = true
    }
    fun initListener(){

    }
    fun cancle(id: String) {
        showLoading()
        // The outcome comes back through syntony under the tag "cancel". Success shows a toast and
        // closes the screen; failure also closes it.
        httpPresenter.cancel(this, id, syntony)
    }
    //点击撤销
    fun record(context: Activity) {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_warnshiming, null)
        val sure = v.findViewById(R.id.text_sure) as TextView
        val text_cancle = v.findViewById(R.id.text_cancle) as TextView
        val dialog = CommonDialog(context, v, true, true)

        sure.setOnClickListener {
            // The dialog is dismissed right after the request is sent, so the loading shown by
            // cancel is what remains visible while waiting.
            cancle(id)
            dialog?.dimiss()
   }
        text_cancle.setOnClickListener{
            dialog?.dimiss()
        }

        dialog?.show()
}
    fun orderinfoDetail(id:String) {
        showLoading()
        httpPresenter.orderinfoDetail(this, id, syntony)
    }

    // Each reply first dismisses the loading that orderinfoDetail or cancel showed, then acts on
    // the tag naming which request it answers.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        override fun onSuccess(tag: String?, t: Any?) {
            dismissLoading()
            when(tag){
                "cancel"->{
                    // Any other payload type under "cancel" is ignored, and the screen stays open.
                    if(t is HttpBaseBean){
                        ToasTool.showToast(this@OrderGoodDetailActivity,"订单撤销成功")
                        finish()
                    }
                }
                "orderinfoDetail"->{
                    if (t is OrderinfoDetailBean) {
                        if(t.data!=null) {
                            mv.setViewState(0)
                            tv_date.text = "${t.data.tradeDate}"
                            if (fromNeed) {
                                tv_gys.text = "${t.data.buyerName}"
                                // The buyer code is kept in the view's tag so the title action can
                                // pass it on as the customer's unified code.
                                tv_gys.tag = "${t.data.buyerCode}"

                            } else {
                                // The seller path sets no tag, since only the fromNeed title
                                // action reads it.
                                tv_gys.text = "${t.data.sellerName}"

                            }
                            // A reply without orderItems still sets the date and name, but the
                            // list stays empty.
                            if (t.data.orderItems != null) {
                                stockList.addAll(t.data.orderItems)
                                adapter.notifyDataSetChanged()
                            }
                        }else{
                            mv.setViewState(2)
                        }
                    }
                }

            }

        }

        override fun onLoginQuit(errorCode: Int, respinfo: String) {
            // This path does not dismiss the loading or finish this screen. It only starts
            // HomeActivity.
            startActivity(Intent(this@OrderGoodDetailActivity, HomeActivity::class.java))

        }

        override fun onFailure(errorCode: Int, respinfo: String, tag: String?) {
            dismissLoading()
            ToasTool.showToast(this@OrderGoodDetailActivity,respinfo)
            // State 1 is set for a failure of either request, including a failed cancel, which
            // then also closes the screen.
            mv.setViewState(1)

            when(tag){
                "cancel"->{
                    finish()
                }

            }
        }

    }

}
