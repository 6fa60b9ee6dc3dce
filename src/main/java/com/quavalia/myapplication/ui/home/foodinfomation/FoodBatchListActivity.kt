/*
 * Shows a paged, searchable list of batches for one product, fetched through HttpPresenter and
 * handled by the syntony callback. Each full reload goes through onResume. It reads the company id
 * from the stored login JSON, resets pageNo to 1 and sets isSearch, so the response replaces the
 * list instead of appending to it. Load-more sends the same request with the current pageNo, and
 * the response advances pageNo unless the server reports the last page. Typing in the search box,
 * or a scanned code written into it, sends a request and sets isOpSearch, so after that response
 * onResume runs a second reload.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.FoodBatchListAdapter
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool

import kotlinx.android.synthetic.main.activity_foodbatch_activity.*

import java.util.ArrayList

/**
 * 产品批次列表
 */
class FoodBatchListActivity : BaseActivity(),FoodBatchListAdapter.OnItemClickListener {


    /**
     * Rows shown by the adapter; this same instance is passed to FoodBatchListAdapter, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    var list = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    var bottomDialog: BottomDialog? = null
    var httpPresenter = HttpPresenter()
    var produtiName = ""
    var id = ""
    /**
     * Next page to request; set to 1 on every reload or search and incremented in onSuccess only
     * while more pages remain.
     */
    var pageNo = 1
    var pageSize = 15
    var companyId = ""
    var searchEnd = true
    lateinit var adapter:FoodBatchListAdapter
    override fun onItemclick(position: Int) {
        val intent = Intent(this, FoodDetailActivity::class.java)
        // position indexes list, the adapter's data, so it must be below list.size.
        intent.putExtra("id", list.get(position).id.toString())
        //区别是否是已有批次
        intent.putExtra("fromPici", true)
        startActivity(intent)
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

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    var data:ProductBasicInfoBean.InfoBean.ListBean?=null
    /**
     * Reads list[position].foodName, so the list needs at least position+1 rows; the add button
     * calls this with 0 and is only made visible here when the list is non-empty. The product data
     * and id from this screen's extras are forwarded unchanged.
     */
    override fun onAddClick(position:Int) {
        val intent = Intent(this, AddBatchFoodActivity::class.java)
        intent.putExtra("foodname", list.get(position).foodName.toString())
        intent.putExtra("data", data)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    override fun onRecallClick(position: Int, type: String) {
        val intent = Intent(this,RecallFoodActivity::class.java)
        intent.putExtra("data",list.get(position))
        intent.putExtra("type",type)
        startActivity(intent)
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun layoutId(): Int {
      return R.layout.activity_foodbatch_activity
    }

    override fun initData() {
        // getStringExtra returns a platform type; assigning it to these non-null String fields
        // throws if the caller did not supply "paroductName" and "id".
        produtiName = intent.getStringExtra("paroductName")
        id = intent.getStringExtra("id")
        data = intent.getParcelableExtra<ProductBasicInfoBean.InfoBean.ListBean>("data")
        initView()
        initListener()
    }



    fun initView() {
        // Pull-down refresh is off; paging only happens through load-more at the bottom, while
        // reloading from page 1 happens through onResume and the search box.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object :RefreshListenerAdapter(){
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // lastPage comes from the previous response; when it is true no request is sent
                // and the load-more spinner is closed at once.
                if (!lastPage) {
                    productBatchInfoList(companyId,id,edit_content.text.toString())
                } else {
                    easylayout.finishLoadmore()
                    ToasTool.showToast(this@FoodBatchListActivity, "到底了")
                }
            }
        })

        btn_addpici.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAddClick(0)
            }
        })

        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        adapter = FoodBatchListAdapter(this, list, this)
        rc_food.adapter = adapter

        edit_content.addTextChangedListener(object : TextWatcher{
            // Runs on every edit, including setText from a scan result; without stored login JSON
            // nothing is requested. It resets paging and sets isSearch so the response replaces
            // the list.
            override fun afterTextChanged(s: Editable?) {
                val user = SharePresTools.getInstance(this@FoodBatchListActivity, "login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(user)) {
                    val gson = Gson()
                    val data = gson.fromJson<LoginBeanData>(user,LoginBeanData::class.java)
                    produtiName = edit_content.text.toString()
                    isSearch = true
                    pageNo = 1
                    pageSize = 15
                    isOpSearch = true
                    productBatchInfoList(data.companyId.toString(),id,produtiName)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }


        })
    }

    /**
     * Set only by a typed search; onSuccess clears it and then calls onResume, so one search sends
     * two requests: one with page size 15, then one with onResume's page size.
     */
    var isOpSearch = false

    fun initListener() {
        title_other1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@FoodBatchListActivity,AddFoodActivity::class.java))
            }

        })


        img_code.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                startActivityForResult(Intent(this@FoodBatchListActivity,QcodeActivity::class.java),100)
            }
        })
    }


    override fun onResume() {
        super.onResume()
        //获取登录信息
        val user = SharePresTools.getInstance(this@FoodBatchListActivity, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(user)) {
            val gson = Gson()
            val data = gson.fromJson<LoginBeanData>(user,LoginBeanData::class.java)
            isSearch = true
            companyId = data.companyId.toString()
            pageNo = 1
            // The page size grows to the loaded count so a reload keeps as many rows as before.
            // With 40 rows loaded, page 1 is requested with size 40 and replaces them; with 15 or
            // fewer it stays 15.
            pageSize = if (list.size > 15) list.size else 15
            productBatchInfoList(data.companyId.toString(),id,edit_content.text.toString())
        }
    }

    /**
     * True means the next successful response replaces the list; false means it appends to it, as
     * a load-more does.
     */
    var isSearch = false
    var lastPage = false
    fun productBatchInfoList(entID:String,foodId:String, productName:String) {
        // The loading dialog is shown only for load-more requests; reloads and searches run
        // without it, and onSuccess and onFailure dismiss it.
        if (!isSearch) {
            showLoading()
        }
        // entID is sent twice, followed by the fixed values "0" and "2"; onSuccess only handles
        // the request id "productBatchInfoList".
        httpPresenter.productBatchInfoList(
            this,
            entID,
            foodId,
            entID,
            productName,
            "0",
            "2",
            pageNo,
            pageSize,
            syntony
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks the result code for 100; writing the code into edit_content fires the TextWatcher
        // and therefore a search.
        if (resultCode == 100) {
            if (data != null) {
                val code = data.getStringExtra("code")
                if (!TextUtils.isEmpty(code)) {
                    edit_content.setText(code)
                }
            }
        }
    }


    /**
     * Shared callback for every request from this screen; onLoginQuit opens HomeActivity.
     */
    var syntony = object : HttpController.HttpResultBack<Any?>() {
        override fun onLoginQuit(errcode: Int, errmsg: String) {
            startActivity(Intent(this@FoodBatchListActivity, HomeActivity::class.java))
        }

        override fun onSuccess(requserId: String?, t: Any?) {
            dismissLoading()
            when(requserId) {
                "productBatchInfoList" ->{
                    easylayout.finishLoadmore()
                    if (isSearch) {
                        isSearch = false
                        list.clear()
                    }
                    when(t) {
                        is ProductBatchInfoListBean -> {
                            // A missing info block counts as the last page, which stops further
                            // load-more requests.
                            lastPage = t.info?.isLastPage ?: true
                            if (t.info != null && t.info.list != null) {
                                if (t.info.list.size > 0) {
                                    // The view state becomes 0 when the page had rows, and 2 when
                                    // its list is null or empty.
                                    mv.setViewState(0)
                                    list.addAll(t.info.list)
                                }else {
                                    mv.setViewState(2)
                                }
                            }else {
                                mv.setViewState(2)
                            }
                        }
                    }
                    // pageNo moves on only while more pages exist, so the next load-more asks for
                    // the following page.
                    if (!lastPage) {
                        pageNo++
                    }
                    // The add button is shown only when the first row's redundantFour is "0", and
                    // it is hidden when the list is empty.
                    if (list.size > 0) {
                        if (list.get(0).redundantFour.equals("0")){//能添加批次
                            btn_addpici.visibility = View.VISIBLE
                        }
                    } else {
                        btn_addpici.visibility = View.GONE
                    }
                    adapter.notifyDataSetChanged()
                    if (isOpSearch) {
                        isOpSearch = false
                        onResume()
                    }
                }

            }
        }

        override fun onFailure(errcode: Int, errmsg: String, mothodId: String?) {
            easylayout.finishLoadmore()
            // isSearch stays set, so the next response of a failed search still replaces the list.
            dismissLoading()
            // Cancellation messages are not shown; any other error appears as a toast.
            if (errmsg != "Socket closed" && errmsg !="Canceled") {
                ToasTool.showToast(this@FoodBatchListActivity, errmsg)
            }
        }
    }
}
