/*
 * Shows a paged, searchable list of return orders and opens a detail screen for a tapped row.
 * Every load goes through returnOrderinfoList, which passes the search text, pageNo and pageSize
 * to HttpPresenter, and syntony receives the response. Typing in edit_content or resuming the
 * screen sets isSearch and resets paging, so the next successful response replaces stockList.
 * Load-more requests append to it instead. The adapter holds this same stockList, so the list is
 * changed in place and only notifyDataSetChanged is needed afterwards.
 */
package com.quavalia.myapplication.ui.home.returnmanager

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.ReturnOrderinfoListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.ReturnmanagerListAdapter
import com.quavalia.myapplication.ui.home.stock.ReturnmanagerDetailsActivity
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_returnmanager_activity.*

class ReturnManagerListActivity : BaseActivity(), ReturnmanagerListAdapter.OnItemClickListener {
    override fun setImmersionColor(): Int = R.color.color_partingline
    override fun isImmersion(): Boolean =true
    // Passes the tapped row's id to the detail screen as a string extra "id". The position indexes
    // stockList, the list the adapter shows.
    override fun onItemclick(position: Int) {
        var intent = Intent(this, ReturnmanagerDetailsActivity::class.java)

        intent.putExtra("id", stockList[position]!!.id.toString())
        startActivity(intent)
    }

    lateinit var adapter: ReturnmanagerListAdapter
    // Set from isLastPage on each successful response. While it is true, load-more sends no
    // request.
    var lastPage = false
    override fun initData() {
        // initView assigns the lateinit adapter, which the response callback uses, so it has to
        // run before any response arrives.
        initView()
        initListener()

    }

    var httpPresenter = HttpPresenter()


    fun initView() {
        // Pull-to-refresh is off. Only load-more is used, and it fetches the page in pageNo with
        // the current search text.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!lastPage) {


                    returnOrderinfoList(edit_content.text.toString())
                } else {
                    // On the last page this closes the load-more indicator and shows a toast
                    // instead of sending a request.
                    refreshLayout!!.finishLoadmore()
                    ToasTool.showToast(this@ReturnManagerListActivity, "到底了")
                }
            }
        })
        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this)
        adapter = ReturnmanagerListAdapter(this, this, stockList)
        rc_stock.adapter = adapter
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            // Each text change starts a new search from page 1 with size 15, so one request is
            // sent per keystroke.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                isSearch = true
                lastPage = false
                pageNo = 1
                pageSize = 15

                returnOrderinfoList(edit_content.text.toString())
            }

        })
    }

    fun initListener() {

        title_other1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Returns result code 100 to the calling screen before closing.
                setResult(100)
                finish()
            }

        })
    }

    // The adapter shares this list, so clearing or adding here changes what is displayed.
    var stockList = ArrayList<ReturnOrderinfoListBean.DataBean.ListBean?>()
    override fun isSwipebackActivity(): Boolean = false
    override fun isRegistEventBus(): Boolean = false
    override fun isPicScreen(): Boolean = false
    override fun isExit(): Boolean = false
    override fun isScreen(): Boolean = false


    override fun layoutId(): Int =
        R.layout.activity_returnmanager_activity


    // Reloads page 1 each time the screen resumes, such as after returning from the detail screen.
    override fun onResume() {
        super.onResume()
        isSearch = true
        pageNo = 1
        // reload at least as many items as are already shown
        pageSize = if (stockList.size > 15) stockList.size else 15
        returnOrderinfoList(edit_content.text.toString())
    }

    // While true, the next successful response replaces the list instead of appending to it, and
    // no loading dialog is shown.
    var isSearch = true
    var pageNo = 1
    var pageSize = 15
    fun returnOrderinfoList(content: String) {

        // The loading dialog appears only for load-more requests, because isSearch is false then.
        if (!isSearch) {
            showLoading()
        }
        httpPresenter.returnOrderinfoList(
            this,
            content,
            pageNo,

            pageSize,
            syntony
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    var syntony = object :
        HttpController.HttpResultBack<Any>() {
        // Opens HomeActivity when the server reports that the login has ended.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(
                Intent(
                    this@ReturnManagerListActivity,
                    HomeActivity::class.java
                )
            )
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "returnOrderinfoList" -> {
                    easylayout.finishLoadmore()
                    // Keeps the page size of an onResume reload that asked for more.
                    // For example, 40 shown items are refetched as page 1 of size 40, and later
                    // pages are also of size 40.
                    if (any is ReturnOrderinfoListBean) {
                        // Only the first response after a search or resume clears the old rows.
                        // Setting isSearch to false makes the following pages append.
                        if (isSearch) {
                            stockList.clear()
                            isSearch = false
                        }
                        if(any.data != null){
                            if(any.data!!.list != null){
                                lastPage = any.data!!.isLastPage
                                // For example, if page 1 is not the last page, pageNo becomes 2
                                // and the next load-more asks for page 2. On the last page, pageNo
                                // stays as it is.
                                if (!lastPage) pageNo++
                                stockList.addAll(any.data!!.list!!)
                            }
                        }

                        adapter.notifyDataSetChanged()
                        // A search response whose data or list is null leaves the cleared list
                        // empty, so viewState becomes 2.
                        if (stockList.size > 0)
                            mv.viewState = 0
                        else
                            mv.viewState = 2
                    }
                }
            }
        }

        override fun onFailure(
            code: Int,
            error: String,
            header: String?
        ) {
            // isSearch stays set, so the next response of a failed search still replaces the list.
            // Also restores the page size here, so a failed enlarged reload does not leave later
            // pages at the larger size.
            if (pageNo == 1) pageSize = 15
            // Closes the load-more indicator and the loading dialog, then shows the server's error
            // text.
            easylayout.finishLoadmore()
            dismissLoading()
            ToasTool.showToast(this@ReturnManagerListActivity, error)
        }
    }


}
