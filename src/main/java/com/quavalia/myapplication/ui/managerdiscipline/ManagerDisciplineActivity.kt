/*
 * Shows a paged list fetched through HttpPresenter().findList in a RecyclerView, and opens a
 * details screen for a tapped row or an upload screen from the title bar. The list is passed by
 * reference to ManagerDisciplineAdapter, so the callback object syntony fills it and then only has
 * to notify the adapter. Each onResume starts again from page one and marks the next response to
 * replace the rows. Load-more in TwinklingRefreshLayout then asks for further pages until a
 * response reports the last one. pageNo, pageSize, lastPage and isSearch are the state shared by
 * onResume, the load-more listener and the callback.
 */
package com.quavalia.myapplication.ui.managerdiscipline

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FindListBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.ManagerDisciplineAdapter
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_manamgerdiscipline.*

class ManagerDisciplineActivity : BaseActivity(), ManagerDisciplineAdapter.OnItemClickListener {


    lateinit var adapter: ManagerDisciplineAdapter

    // Set from each response's isLastPage and checked by the load-more listener; onResume resets
    // it so paging can begin again.
    var lastPage = false;
    var pageNo = 1
    // Starts at 15; onResume raises it to the number of rows already shown, and later pages keep
    // that size.
    var pageSize = 15
    // True between onResume and the next successful findList response, which then clears the old
    // rows before adding the new page.
    var isSearch = false
    // The adapter holds this same instance, so it must be changed in place and not reassigned.
    var list = ArrayList<FindListBean.DataBean.ListBean>()
    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, `object`: Any?) {
            dismissLoading()
            if (header.equals("findList")) {
                if (isSearch) {
                    list.clear()
                    isSearch = false
                }
                easylayout.finishLoadmore()
                // Keeps the page size of the last reload so later pages follow on from the rows shown.
                if (`object` is FindListBean) {
                    // A missing data block counts as the last page, which stops any further
                    // load-more requests.
                    lastPage = (`object` as FindListBean).data?.isLastPage ?: true
                    if (`object`.data != null) {
                        if (`object`.data.list != null) list.addAll(`object`.data.list)
                    }
                    // pageNo only advances while more pages exist, so the load-more listener
                    // checks lastPage to avoid asking for the same page again.
                    if (!lastPage) pageNo++
                }
                adapter.notifyDataSetChanged()
                if (list.size > 0) {
                    mv.viewState = 0
                } else {
                    mv.viewState = 2
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            easylayout.finishLoadmore()
            // Keeps any pending clear, so a later successful response still replaces the current rows.
            dismissLoading()
            Toast.makeText(this@ManagerDisciplineActivity, "企业自律列表获取失败" + error, Toast.LENGTH_LONG).show()
        }

        override fun onLoginQuit(code: Int, error: String) {
            // Ending the session during a request opens HomeActivity and does not finish this
            // screen.
            startActivity(
                Intent(
                    this@ManagerDisciplineActivity,
                    HomeActivity::class.java
                )
            )
        }
    }

    override fun initData() {
        initView()
    }

    fun initView() {
        // Pull-to-refresh is turned off, so a reload from the top only happens in onResume and the
        // layout is used for load-more alone.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!lastPage) {
                    findList("")
                } else {
                    refreshLayout!!.finishLoadmore();
                    ToasTool.showToast(this@ManagerDisciplineActivity, "到底了")
                }
            }
        })

        title_other.setOnClickListener(View.OnClickListener() {
            // Quick repeated taps are ignored, so only one upload screen opens.
            if (AntiShakeUtils.isInvalidClick(it)) return@OnClickListener
            startActivity(
                Intent(this@ManagerDisciplineActivity, ManagerDisciplineUploadFileActivity::class.java)
            )

        })
        adapter =
            ManagerDisciplineAdapter(
                this,
                this,
                list
            )
        rc_list.layoutManager = LinearLayoutManager(this)
        rc_list.adapter = adapter
    }

    fun findList(affiliation: String) {
        showLoading()
        HttpPresenter().findList(this, affiliation, pageNo, pageSize, syntony)
    }

    // positon indexes the shared list directly; the id is sent as a string under the key "id",
    // which ManagerDisciplineDetailsActivity reads back.
    override fun onitemtClick(positon: Int) {
        var intent = Intent(this, ManagerDisciplineDetailsActivity::class.java)
        intent.putExtra("id", list[positon].id.toString())
        startActivity(intent)
    }

    override fun isSwipebackActivity(): Boolean {
        return false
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

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_manamgerdiscipline
    }

    override fun onResume() {
        super.onResume()
        pageNo=1
        isSearch=true
        // Example: with 40 rows shown, page 1 is requested with size 40, so the visible range
        // reloads in one call and the next load-more asks for page 2 of size 40; with 10 rows the
        // size stays 15.
        pageSize=if (list.size>15)list.size else 15
        lastPage=false
        findList("")
        var stringShare = SharePresTools.getInstance(this, "login_user").getStringShare(
            "login_user_info"
        )
        if (!TextUtils.isEmpty(stringShare)) {
            var bean =
                Gson().fromJson(stringShare, LoginBeanData::class.java) as LoginBeanData
        }
    }
}
