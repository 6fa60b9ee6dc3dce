/*
 * Shows a paged, searchable list of early-warning records and opens a detail screen when a row is
 * tapped. Each request builds a query URL from the search box text and the pageNo and pageSize
 * fields, then sends it through httpPresenter with the shared syntony callback. Typing and
 * onResume set isSearch, so the next successful response clears the list and restarts paging;
 * other responses append their rows. Load-more requests stop once the server reports isLastPage.
 */
package com.quavalia.supervise.ui.home

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.EarlywarninglistBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.WarnListAdapter
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_warnlist_activity.*

class WarnListActivity : BaseActivity(), WarnListAdapter.OnItemClickListener {

    lateinit var adapter: WarnListAdapter
    // Copied from each response; while true, pulling up only shows a toast and sends no request.
    var isLastPage: Boolean = false
    var httpPresenter: HttpPresenter = HttpPresenter()
    // While true, the next successful list response replaces warningList instead of appending to
    // it, and earlywarninglist shows no loading dialog.
    var isSearch: Boolean = false
    var testList = ArrayList<Int>()
    var priceList: ArrayList<Double> = ArrayList()
    var statusMap: HashMap<Int, Boolean> = HashMap()
    // Rows handed to the adapter; onItemClick indexes into it by adapter position.
    var warningList = ArrayList<EarlywarninglistBean.InfoBean.ListBean>()
    // Page to request next; after a successful reset it goes from 1 to 2.
    var pageNo = 1
    var pageSize = 15
    var isShowOp = false

    override fun layoutId(): Int {
        return R.layout.activity_warnlist_activity
    }

    override fun initData() {
        initView()
        initListener()
    }

    override fun onItemClick(postion: Int) {
        val intent = Intent(this, WarnDetailActivity::class.java)
        // The record id is sent as a string under the "id" extra.
        intent.putExtra("id",warningList.get(postion).id.toString())
        startActivity(intent)
    }

    fun initView(){
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        adapter = WarnListAdapter(this, warningList, this)
        rc_food.adapter = adapter
    }

    fun initListener() {
        // Pull-to-refresh is off, so only load-more is active; full reloads come from a text
        // change or onResume.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!isLastPage) {
                    // The search text is sent as companyCode with an empty disabledFlag; pageNo
                    // was already advanced by the last successful page.
                    earlywarninglist(edit_search.text.toString(), "")
                } else {
                    easylayout.finishLoadmore()
                    ToasTool.showToast(this@WarnListActivity, "到底了")
                }
            }

        })
        edit_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each text change resets paging and sends a new request for the current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isSearch=true
                pageNo = 1
                pageSize = 15
                this@WarnListActivity.earlywarninglist(edit_search.text.toString(), "")
            }

        })
    }

    override fun onResume() {
        super.onResume()
        isSearch=true
        pageNo=1
        // Refetches every loaded row in one page. With 32 rows pageSize becomes 32, and with 10 it
        // stays 15. The larger size stays in use for later load-more pages until the text changes.
        pageSize=if(warningList.size>15)warningList.size else 15
        earlywarninglist(edit_search.text.toString(), "")
    }

    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "earlywarninglist" -> {
                    easylayout.finishLoadmore()
                    if (any is EarlywarninglistBean) {
                        if(isSearch){
                            isSearch=false
                            warningList.clear()
                            // Set to 1 so the increment below leaves it at 2 after the first page.
                            pageNo = 1
                        }
                        any.info?.let { isLastPage = it.isLastPage }
                        // pageNo advances only when a list arrives, so a response without one
                        // leaves the next load-more on the same page.
                        if (any.info != null && any.info.list != null) {
                            pageNo++
                            warningList.addAll(any.info.list)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            // isSearch stays set after a failure, so the next response still replaces the rows shown.
            easylayout.finishLoadmore()
            dismissLoading()
            ToasTool.showToast(this@WarnListActivity, error.toString())
        }

        override fun onLoginQuit(code: Int, error: String) {
            // Opens HomeActivity when the session ends; this activity is not finished here.
            startActivity(Intent(this@WarnListActivity, HomeActivity::class.java))
        }
    }
    //地址：/f/earlywarning/list 参数名 类型 备注 disabledFlag string 查询条件 companyCode string 查询条件 pageNo int 请求页码 pageSize int 每页尺寸
    fun earlywarninglist(companyCode: String, disabledFlag: String) {
        // Only load-more requests show the loading dialog, but both callbacks dismiss it.
        if(!isSearch){
            showLoading()
        }
        // The query values are encoded with Uri.encode; the paging numbers are appended as they
        // are.
        var url = "${HttpUrl.BASE_URL}f/earlywarning/list?companyCode=${Uri.encode(companyCode)}&disabledFlag=${Uri.encode(disabledFlag)}&pageNo=$pageNo&pageSize=$pageSize"
        httpPresenter.earlywarninglist(this, url, syntony)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A resultCode of 100 with a non-empty "code" extra fills edit_content. Otherwise, a
        // requestCode of 1001 closes this screen.
        if (resultCode == 100) {
            if (data != null) {
                val string = data.getStringExtra("code")
                if (!TextUtils.isEmpty(string)) {
                    findViewById<EditText>(R.id.edit_content).setText(string)
                }
            }
        }else if(requestCode==1001){
            finish()
        }
    }


    // Status bar colour for immersion mode. Of the boolean flags below, only isImmersion returns
    // true.
    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }
}
