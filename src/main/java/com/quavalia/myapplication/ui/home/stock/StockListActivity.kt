/*
 * Shows a paged, searchable list of stock orders for the logged-in user's company, fetched through
 * HttpPresenter and drawn by StockListAdapter in rc_stock. onResume and every edit of the search
 * box read the saved login JSON, reset paging and call list. The shared syntony callback gets the
 * "list" response, replaces or appends rows, advances pageNo and sets the mv view state. The
 * "from" extra turns on a return mode, which changes the title button's target, keeps only rows
 * whose acceptanceStatus is "1", and changes which detail screen an item tap opens. Load-more from
 * the refresh layout asks for the next page until the server reports the last page.
 */
package com.quavalia.myapplication.ui.home.stock

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.JinhuoListBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.StockListAdapter
import com.quavalia.myapplication.ui.home.returnmanager.ReturnDetailsActivity
import com.quavalia.myapplication.ui.home.returnmanager.ReturnManagerListActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_stockmanager_activity.*

class StockListActivity : BaseActivity(), StockListAdapter.OnItemClickListener {



    // Assigned in initView, which initData calls; syntony calls notifyDataSetChanged on it, so it
    // must be set before any list response arrives.
    lateinit var adapter: StockListAdapter
    // Built on the first setUpManagerDialog call and reused after that.
    var bottomDialog: BottomDialog?=null

    // Copied from the response's info.isLastPage. It is reset to false when the search text
    // changes, and onLoadMore checks it before asking for another page.
    var lastPage: Boolean = false
    var httpPresenter = HttpPresenter()
    // This same list object is given to the adapter, so changes made here show once
    // notifyDataSetChanged runs.
    var stockList = ArrayList<JinhuoListBean.InfoBean.ListBean>()
    // Read from the intent in initData. It drives the title text, the title button's target, the
    // acceptance filter and item-tap routing.
    var from = ""


    // Set in onResume from the saved login data. Load-more reuses it, while the search watcher
    // reads the company id again from preferences.
    var companyId: String = ""
    // 是否可以满足巡检条件 false 不能巡检，true可以巡检
    var investigate: Boolean= false
    override fun isRegistEventBus(): Boolean {
        return false
    }
    // Number of the page the next list call asks for. It starts at 1, goes back to 1 on a search
    // or resume, and only moves forward after a response that is not the last page.
    var pageNo = 1
    var pageSize = 15
    // When true, the next "list" response replaces stockList, and list() shows no loading dialog.
    var isSearch = true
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

    override fun layoutId(): Int {
        return R.layout.activity_stockmanager_activity
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun initData() {
        from = intent.getStringExtra("from")
        if (!TextUtils.isEmpty(from)) {
            // Only the return-mode value retitles the screen and strips the title button's
            // drawables; any other value keeps the layout defaults.
            when (from) {
                "ReturnManagerListActivity" -> {
                    title_text.text = "退货管理"
                    title_other1.text = "退货记录"
                    title_other1.setCompoundDrawables(null, null, null, null)
                }
            }

        }

        // initView must run first because it creates the adapter and the load-more and search
        // listeners.
        initView()
        initListener()
    }
    /**
     *  初始化view
     */
    fun initView() {

        // Pull-to-refresh is turned off; this layout is used only for loading more rows.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Requests pageNo, which the previous response has already advanced, using the
                // stored companyId and the current search text.
                if (!lastPage) {
                    list(companyId, edit_content.text.toString())
                } else {
                    // No request is made here, so the indicator has to be finished by hand or it
                    // keeps spinning.
                    refreshLayout!!.finishLoadmore()
                    ToasTool.showToast(this@StockListActivity, "到底了")
                }
            }
        })

        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this)
        adapter = StockListAdapter(this, this, stockList)

        rc_stock.adapter = adapter
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Fires on every keystroke, and each one starts a fresh page-1 request. If no login
            // JSON is saved, typing does nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val string_user = SharePresTools.getInstance(this@StockListActivity, "login_user")
                        .getStringShare("login_user_info")
                if (!TextUtils.isEmpty(string_user)) {
                    val beanData = Gson().fromJson<LoginBeanData>(string_user!!,
                            LoginBeanData::class.java)
                    // Resetting these three values makes the response replace the rows from page 1
                    // rather than append to the old search's results.
                    isSearch = true
                    lastPage = false
                    pageNo = 1
                    list(beanData.companyId.toString(), edit_content.text.toString())
                }

            }


        })
    }

    /**
     * 初始化点击监听
     */
    fun initListener() {
        title_other1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Repeated quick taps are ignored, which stops several screens from opening.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return
                }
                // With an empty from nothing opens. Return mode opens the return records screen
                // with request code 100; any other value opens StocProcumentActivity with its own
                // from extra.
                if (!TextUtils.isEmpty(from)) {
                    when (from) {
                        "ReturnManagerListActivity" -> {
                            val intent = Intent(this@StockListActivity, ReturnManagerListActivity::class.java)
                            startActivityForResult(intent, 100)
                        }
                        else -> {
                            val intent = Intent(this@StockListActivity, StocProcumentActivity::class.java)
                            intent.putExtra("from", "进货自采")
                            startActivity(intent)
                        }

                    }

                }
            }

        })
    }

    // Runs each time the screen becomes visible, including after returning from a detail screen,
    // so the list is reloaded from page 1.
    override fun onResume() {
        super.onResume()
        val string_user = SharePresTools.getInstance(this, "login_user")
                .getStringShare("login_user_info")
        if (!TextUtils.isEmpty(string_user)) {
            val beanData = Gson().fromJson<LoginBeanData>(string_user,
                    LoginBeanData::class.java)
            companyId = beanData.companyId.toString()
            pageNo = 1
            // Example: with 32 rows shown, pageSize becomes 32 so one request fetches them all
            // again; with 10 rows it stays 15.
            pageSize = if (stockList.size > 15) stockList.size else 15
            Log.e("xxx", "stockList.size ：${stockList.size}")
            isSearch = true
            list(beanData.companyId.toString(), edit_content.text.toString())
        }
    }

    /**
     *  根据公司id获取进货单列表单列表接口
     */
    fun list(id: String, content: String) {
        // So the loading dialog shows only for load-more pages; search and resume loads run
        // without it.
        if (!isSearch) {
            showLoading()
        }

        // The reply arrives in syntony and is handled under the "list" header.
        httpPresenter.list(this, id, content, "", pageNo, pageSize, syntony)
    }

    /**
     * 设为停巡巡检点接口
     */
    fun setupManagement(id: String) {
        // Only the loading dialog is handled for this reply, since syntony's setupManagement
        // branches are empty.
        showLoading()
        httpPresenter.setupManagement(this, id, syntony)
    }

    /**
     * 恢复正常巡检点接口
     */
    fun setupNormal(id: String) {
        // Changes the loading text before it is shown. Like setupManagement, the reply does
        // nothing beyond closing the dialog.
        setLoadingText("处理中")
        showLoading()
        httpPresenter.setupNormal(this, id, syntony)
    }


    /**
     * 设置弹窗
     */
    fun setUpManagerDialog(id: String) {
        // The view and click listeners are created once; later calls only show the same dialog
        // again.
        if (bottomDialog == null) {
            val view: View = layoutInflater.inflate(R.layout.dialog_setupmanager, null)
            bottomDialog = BottomDialog(this,
                    view,
                    true, true)
            val text_y = view.findViewById<TextView>(R.id.text_y)
            val text_n = view.findViewById<TextView>(R.id.text_n)
            val text_c = view.findViewById<TextView>(R.id.text_c)
            text_y.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setupManagement(id)
                    bottomDialog!!.dismiss()
                }
            })
            text_n.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    setupManagement(id)
                    bottomDialog!!.dismiss()
                }
            })
            text_c.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    bottomDialog!!.dismiss()
                }
            })
        }
        bottomDialog!!.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     *  网络请求回调接口
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        // Called when the session is no longer valid; it opens HomeActivity.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@StockListActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            // Closes any loading dialog first, whatever the header.
            dismissLoading()
            when (header) {
                "list" -> {
                    // Stops the load-more indicator whether this page came from a search, a resume
                    // or load-more.
                    easylayout.finishLoadmore()
                    // The page size of the last reload is kept, so later pages follow on from the
                    // rows shown.
                    // isSearch marks a first-page load (new search text or resume), so this
                    // response replaces the rows instead of appending. It is cleared here so later
                    // pages append.
                    if (isSearch) {
                        stockList.clear()
                        isSearch = false
                    }
                    if (any is JinhuoListBean) {
                        if (any.info != null) {
                            // This is left unchanged when info is null, so the previous page's
                            // value carries over.
                            lastPage = any.info.isLastPage
                        }

                        if (any.info != null && any.info.list != null) {
                            // Example: page 1 comes back and is not the last page, so pageNo
                            // becomes 2 and the next load-more asks for page 2. On the last page
                            // pageNo stays put.
                            if (!lastPage) {
                                pageNo = pageNo + 1
                            }

                            stockList.addAll(any.info.list)
                            Log.e("xxx", "any.info.list：${any.info.list.size}")
                        } else {
                            if (isSearch) {
                            }
                        }
                        // 退货时只保留已入库（acceptanceStatus 为 "1"）的单据
                        if (from.equals("ReturnManagerListActivity")) {
                            val iter = stockList.iterator()
                            while (iter.hasNext()) {
                                val data = iter.next()
                                if (!TextUtils.isEmpty(data.acceptanceStatus)) {
                                    if (!data.acceptanceStatus.equals("1")) {
                                        iter.remove()
                                    }

                                } else {
                                    iter.remove()
                                }
                            }
                        }
                    }
                    // The full set is refreshed because the rows may have been cleared, appended
                    // and filtered in one pass.
                    adapter.notifyDataSetChanged()
                    if (stockList.size > 0) {
                        // Set to 0 when rows remain and 2 when the list is empty after filtering.
                        mv.viewState = 0
                    } else {
                        mv.viewState = 2
                    }
                }
                "setupNormal" -> {

                }
                "setupManagement" -> {

                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            // Handles every failed request; it always stops the load-more indicator and shows the
            // server's error text in a toast.
            easylayout.finishLoadmore()
            // A failed first-page load keeps the old rows and leaves the flag set, so the next
            // successful list response replaces them.
            dismissLoading()
            ToasTool.showToast(this@StockListActivity, error)
            when (header) {
                "setupManagement" -> {

                }
                "findUser" -> {


                }
                "setupNormal" -> {


                }
            }
        }
    }

    /**
     *  item 点击事件
     */
    override fun onItemclick(position: Int) {

        // In return mode, only orders whose acceptanceStatus is "1" can be opened; any other value
        // shows a toast instead.
        when (from) {
            "ReturnManagerListActivity" -> {
                if (stockList[position].acceptanceStatus != null && stockList[position].acceptanceStatus == "1") {
                    val intent = Intent(this@StockListActivity, ReturnDetailsActivity::class.java)
                    intent.putExtra("investigate", true)
                    intent.putExtra("data", stockList[position])
                    // If purchasingModel is "0", ReturnDetailsActivity opens with investigate
                    // true. Otherwise StockDetailsActivity opens, and because the status is
                    // already known to be "1", investigate is always false there.
                    if (!stockList[position].purchasingModel.equals("0")) {
                        val intent = Intent(this@StockListActivity, StockDetailsActivity::class.java)
                        if (stockList[position].acceptanceStatus != null && stockList[position].acceptanceStatus == "1") {
                            intent.putExtra("investigate", false)
                        } else {
                            intent.putExtra("investigate", true)
                        }
                        intent.putExtra("data", stockList[position])
                        startActivity(intent)
                    } else {
                        startActivity(intent)
                    }
                } else {
                    ToasTool.showToast(this, "当前进货订单未入库，无法进行退货操作!")
                }
            }
            else -> {
                // Outside return mode, a tap always opens StockDetailsActivity with the tapped
                // row.
                val intent = Intent(this@StockListActivity, StockDetailsActivity::class.java)
                // investigate is false for accepted orders (status "1") and true for all others,
                // including a null status.
                if (stockList[position].acceptanceStatus != null && stockList[position].acceptanceStatus == "1") {
                    intent.putExtra("investigate", false)
                } else {
                    intent.putExtra("investigate", true)
                }
                intent.putExtra("data", stockList[position])
                startActivity(intent)
            }
        }
    }

}
