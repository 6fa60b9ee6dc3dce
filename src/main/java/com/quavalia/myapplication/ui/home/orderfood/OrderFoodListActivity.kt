/*
 * Shows a paged list of order records fetched through HttpPresenter, filtered by the
 * spinner-chosen type and the search box text. Every request goes through orderinfoList, which
 * sends the shared type, pageNo and pageSize and reports back to syntony. There onSuccess replaces
 * or appends rows depending on isSearch, advances pageNo unless the last page arrived, and
 * switches the state view between content and empty. The spinner, the search button and onResume
 * each reset pageNo to 1 and set isSearch before asking, so their result replaces the rows, while
 * load-more appends.
 */
package com.quavalia.myapplication.ui.home.orderfood

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.OrderinfoListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.OrderFoodListAdapter
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_orderfoodlist_activity.*

class OrderFoodListActivity : BaseActivity(),OrderFoodListAdapter.OnItemClickListener {

    lateinit var adapter: OrderFoodListAdapter
    // Taken from each response; while true, load-more sends no request and only ends the footer
    // and shows a toast.
    var lastPage = false //是否是最后一页
    var httpPresenter = HttpPresenter()
    var type = "pur"
    var stockList: ArrayList<OrderinfoListBean.DataBean.ListBean> = arrayListOf() //订货列表数据
    var pageNo = 1 //当前页数
    var pageSize = 15 //一页多少条数据
    // While true, the next successful response clears stockList before adding its rows, then sets
    // this back to false.
    var isSearch = true//是否是进行搜索   默认是第一次进入加载数据

    override fun isRegistEventBus(): Boolean = false

    override fun layoutId(): Int = R.layout.activity_orderfoodlist_activity

    override fun isScreen(): Boolean = false

    override fun isExit(): Boolean = false

    override fun isPicScreen(): Boolean = false

    override fun isSwipebackActivity(): Boolean = false

    override fun isImmersion(): Boolean = true

    override fun setImmersionColor(): Int = R.color.color_partingline

    override fun initData() {
            initView()
            initListener()
    }

    fun initView() {


        if (!TextUtils.isEmpty(intent.getStringExtra("title"))){
            title_text.text=intent.getStringExtra("title")!!
        }
        // Pull-down refresh is off; reloading from page 1 happens in onResume, on search and on
        // spinner selection instead.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object : com.lcodecore.tkrefreshlayout.RefreshListenerAdapter(){
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (!lastPage) {
                    // isSearch is false here, so this page is appended, using the pageNo already
                    // advanced by the previous success and the current search text.
                    orderinfoList(edit_content.text.toString())
                } else {
                    refreshLayout!!.finishLoadmore()
                    ToasTool.showToast(this@OrderFoodListActivity,"到底了")
                }
            }
        })
        val arrayList = arrayListOf<String>("采购方")
        spinner.attachDataSource(arrayList)

        spinner.addOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(view: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // Entry 0 is 采购方: the orders I placed ("pur"), as the list opens with.
                when (position) {
                    0 -> type = "pur"
                    1 -> type = "sup"
                }
                isSearch=true
                pageNo=1
                orderinfoList(edit_content.text.toString())
            }

        })
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        // stockList is changed in place by onSuccess and followed by notifyDataSetChanged to
        // redraw.
        adapter = OrderFoodListAdapter(this, stockList, this)
        rc_food.adapter = adapter

    }

    fun initListener() {
        title_other1.setOnClickListener {
            if (!AntiShakeUtils.isInvalidClick(it)) {
                val intent=Intent(this,OrderGoodsActivity::class.java)
                intent.putExtra("orderinfoSave",true)
                startActivity(intent)
            }
        }
        img_search.setOnClickListener {
            if (!AntiShakeUtils.isInvalidClick(it)) {
                // Search also clears lastPage, so load-more works again after a filtered list had
                // reached its end.
                isSearch=true
                pageNo=1
                lastPage=false
                orderinfoList(edit_content.text.toString())
            }
        }
    }

    override fun onPiciClick(postion: Int) {

    }

    override fun onResume() {
        super.onResume()
        pageNo=1
        // One first-page request refetches every row already shown, e.g. 40 rows loaded gives page
        // 1 of size 40. The size is kept afterwards, so the next load-more asks for page 2 of 40,
        // which is rows 41 to 80.
        pageSize=if (stockList.size>15)stockList.size else 15
        isSearch=true
        orderinfoList(edit_content.text.toString())
    }

    override fun onItemclick(position: Int) {
        val intent=Intent(this,OrderGoodDetailActivity::class.java)
        // id and status are sent as strings, taken from the row at the tapped position in
        // stockList.
        intent.putExtra("id",stockList[position].id.toString())
        intent.putExtra("status",stockList[position].status.toString())
        startActivity(intent)
    }

    /**
     * 获取订货列表
     */
    fun orderinfoList(name: String) {
        setLoadingText("处理中")
        showLoading()

        httpPresenter.orderinfoList(this, type, name, pageNo , pageSize , syntony)

    }

    // Shared by every request from this screen; header names the call that answered, and only
    // "orderinfoList" is handled.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onFailure(code: Int, error: String, header: String?) {
            // The flag is kept on failure, so a later load-more clears the current rows
            // before adding the new ones.
            dismissLoading()
            easylayout.finishLoadmore()
            ToasTool.showToast(this@OrderFoodListActivity,error)
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()


            when (header) {
                "orderinfoList" -> {
                    if(isSearch){
                        stockList.clear()
                        isSearch=false
                    }

                    if (any is OrderinfoListBean ) {
                        // When data is null, lastPage keeps its value from the previous response.
                        if (any.data!=null) lastPage = any.data.isLastPage
                        if(any.data!=null && any.data.list!=null){
                            stockList.addAll(any.data.list)
                        }

                    }


                    // For example, page 1 returning isLastPage false makes pageNo 2 for the next
                    // load-more; on the last page it stays unchanged.
                    if (!lastPage) {  // 判断是否是最后一页
                        pageNo += 1
                    }
                    adapter.notifyDataSetChanged()
                    easylayout.finishLoadmore()

                    if (stockList.size>0){
                        mv.viewState = 0//显示内容
                    }else{
                        // State 2 is used whenever no rows remain after this response.
                        mv.viewState = 2
                    }


                }
            }
        }

        // When the login has ended, the user is sent to HomeActivity instead.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@OrderFoodListActivity, HomeActivity::class.java))
        }

    }
}
