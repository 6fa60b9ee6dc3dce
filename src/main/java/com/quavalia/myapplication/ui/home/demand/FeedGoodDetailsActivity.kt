/*
 * Shows one return task and lets the user answer it. The task id arrives as the "id" intent extra.
 * initData stores that id, sets up the list, and requests the detail. The agree and disagree
 * buttons both call check_return with that id and a status string. Both network calls share the
 * syntony callback, which branches on the method name, hides the loading indicator, shows errors
 * as toasts and opens HomeActivity on a login-quit result.
 */
package com.quavalia.myapplication.ui.home.demand

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.FeedGoodDetailListAdapter
import com.quavalia.myapplication.ui.home.adapter.StockListAdapter
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_feedgooddetail_detail_activity.*

class FeedGoodDetailsActivity : BaseActivity(), StockListAdapter.OnItemClickListener, FeedGoodDetailListAdapter.OnItemClickListener {

    // These adapter callbacks are required by the two listener interfaces but do nothing here.
    override fun onNumChange() {

    }

    override fun onFoodDel(position: Int) {
    }

    var bottomDialog: BottomDialog? = null
    // Assigned in initView. Reading it before initData has run throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: FeedGoodDetailListAdapter

    override fun layoutId(): Int {
        return com.quavalia.myapplication.R.layout.activity_feedgooddetail_detail_activity

    }

    var investigate = false

    var httpPresenter = HttpPresenter()

    var testList = ArrayList<Int>()

    // Serves as the key for the detail request and as the orderNo sent by check_return.
    var id: String = ""
    // Holds the last decision chosen, "1" for agree or "2" for the defer button, as the string
    // passed to check_return.
    var status: String = ""

    var statusMap = HashMap<Int, Boolean>()
    var stockList = ArrayList<FindUserBean.UsersListBean>()

    override fun onItemclick(position: Int) {

    }


    override fun initData() {
        // The caller must supply the "id" extra. A null value here fails when it is assigned to
        // the non-null field.
        val id = intent.getStringExtra("id")
        this.id = id
        // The list and its adapter are set up before the detail request starts, so they exist when
        // the response arrives.
        initView()
        initListener()
        returnOrderinfoGetdetail()

    }


    fun initView() {


        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        adapter = FeedGoodDetailListAdapter(this, this)
        rc_food.adapter = adapter
    }

    override fun setImmersionColor(): Int {
        return com.quavalia.myapplication.R.color.color_partingline
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    fun initListener() {

        //暂不处理
        btn_disagree.setOnClickListener(View.OnClickListener {
            // Rapid repeat taps on the same button are dropped, so a burst of taps sends only one
            // check_return request.
            if (AntiShakeUtils.isInvalidClick(it)) { // 防重复点击
                return@OnClickListener
            }

            status = 2.toString()

            check_return(id, status)



        })
//同意
        btn_agree.setOnClickListener(View.OnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) { // 防重复点击
                return@OnClickListener
            }


            status = 1.toString()

            check_return(id, status)
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the saved login record on every resume. Parsing is skipped when the stored text
        // is null or empty.
        val mUserJson = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")

        if (!TextUtils.isEmpty(mUserJson)) {
            val mUser = Gson().fromJson(mUserJson, LoginBeanData::class.java)
        }
    }

    /**
     * 约定
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        // Both requests end here. The loading indicator is dismissed first, so it closes whichever
        // method succeeded.
        override fun onSuccess(method: String?, result: Any?) {
            dismissLoading()
            when (method) {
                "returnOrderinfoGetdetail" -> {


                }

                "check_return" -> {


                }
            }
        }

        // Failures also close the loading indicator and show the error message as a toast.
        override fun onFailure(errorCode: Int, errorMsg: String, method: String?) {


            dismissLoading()

            ToasTool.showToast(this@FeedGoodDetailsActivity, errorMsg)
        }

        // On a login-quit result, HomeActivity is started on top. This activity is not finished
        // here.
        override fun onLoginQuit(code: Int, content: String) {
            startActivity(Intent(this@FeedGoodDetailsActivity, HomeActivity::class.java))
            return

        }
    }

    //根据任务Id查看退货任务订单详情
    fun returnOrderinfoGetdetail() {
        // showLoading is paired with the dismissLoading call in either outcome of syntony.
        showLoading()
        httpPresenter.returnOrderinfoGetdetail(this, id, syntony)
    }


    //确认退货汇报
    fun check_return(orderNo: String, status: String) {
        // The label is set before the indicator is shown, so the dialog displays "处理中" while the
        // decision is sent.
        setLoadingText("处理中")
        showLoading()
        httpPresenter.check_return(this, orderNo, status, syntony)
    }

}
