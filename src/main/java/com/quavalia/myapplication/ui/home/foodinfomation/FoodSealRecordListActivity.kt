/*
 * Shows a paged, searchable list of seal records for the logged-in user and opens a detail screen
 * when a record is tapped. Each request reads the stored login JSON and parses it into
 * LoginBeanData. It then calls productSalesInfoList with the user id, user type, company id and
 * current search text, plus the shared pageNo and pageSize. Replies arrive in syntony, which
 * appends them to list (or replaces it for a search), advances pageNo and refreshes the adapter.
 * The first load, load-more and each keystroke all take this path, and searchesInFlight keeps
 * isSearch true until the last pending search has answered.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductSalesInfoListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.FoodSealRecordListAdapter
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_foodsealrecordlist_activity.*

class FoodSealRecordListActivity: BaseActivity(), FoodSealRecordListAdapter.OnItemClickListener {
    override fun onStatusClick(position: Int, status: Int) {
    }

    // Passes the tapped record's id to SealDetailsActivity under the "id" key; position indexes
    // list, which the adapter shares.
    override fun onItemclick(position: Int) {
        val intent= Intent(this,SealDetailsActivity:: class.java)
        intent.putExtra("id", list[position].id)
        startActivity(intent)
    }
    lateinit var adapter:FoodSealRecordListAdapter
    override fun layoutId(): Int {
        return R.layout.activity_foodsealrecordlist_activity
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

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun initData() {
        initView()
        initListener()
    }
    fun initView(){
        // Pull-to-refresh is off, so this layout only triggers load-more at the bottom; new
        // searches come from the text watcher instead.
        tv_wx.setEnableRefresh(false);
        tv_wx.setOnRefreshListener(object :RefreshListenerAdapter(){


            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // isLastPage reflects the most recent response, so no request is sent once the
                // server has reported the final page.
                if (isLastPage){
                    tv_wx.finishLoadmore()
                    ToasTool.showToast(this@FoodSealRecordListActivity,"到底了")
                }else{
                    // No request is sent if no login info is stored; pageNo already points at the
                    // next page because the success handler advanced it.
                    val loginUserStr = SharePresTools.getInstance(this@FoodSealRecordListActivity, "login_user").getStringShare("login_user_info")
                    if (!TextUtils.isEmpty(loginUserStr)) {
                        val loginModel = Gson().fromJson(loginUserStr, LoginBeanData::class.java)
                        productSalesInfoList(loginModel.id.toString(), loginModel.userType.toString(),
                                loginModel.companyId.toString(),findViewById<EditText>(R.id.edit_content).text.toString())

                    }
                }
            }
        })
        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager=LinearLayoutManager(this)
        // The adapter gets the same list instance that syntony clears and fills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter=FoodSealRecordListAdapter(this,list,this)
        rc_stock.adapter=adapter
        edit_content.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val loginUserStr = SharePresTools.getInstance(this@FoodSealRecordListActivity, "login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(loginUserStr)) {
                    val loginModel = Gson().fromJson(loginUserStr, LoginBeanData::class.java)
                    // Each keystroke restarts at the first page and counts one more pending
                    // search, so its reply replaces the list instead of appending to it.
                    pageNo=1
                    isSearch=true
                    searchesInFlight++
                    productSalesInfoList(loginModel.id.toString(), loginModel.userType.toString(),
                            loginModel.companyId.toString(),findViewById<EditText>(R.id.edit_content).text.toString())
                }
            }

        })

        // First load of page 1, using whatever text the search box holds at this point.
        val loginUserStr = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginUserStr)) {
            val loginModel = Gson().fromJson(loginUserStr, LoginBeanData::class.java)
            productSalesInfoList(loginModel.id.toString(), loginModel.userType.toString(),
                    loginModel.companyId.toString(),findViewById<EditText>(R.id.edit_content).text.toString())
        }
    }
    fun initListener(){
        title_other1.setOnClickListener {

        }
    }
    var httpPresenter: HttpPresenter = HttpPresenter()

    fun productSalesInfoList(userID: String, userType:String,entID:String,selectName:String) {
        httpPresenter.productSalesInfoList(this,userID, userType, entID,selectName,pageNo,pageSize,syntony)
    }

    override fun isImmersion(): Boolean {
        return true
    }
    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    var isLastPage: Boolean=false
    var isSearch:Boolean=false
    private var searchesInFlight:Int=0
    var list=ArrayList<ProductSalesInfoListBean.InfoBean.ListBean>()
    var pageNo:Int=1
    var pageSize:Int=15
    // Shared callback for every list request, so first-load, load-more and search replies all land
    // here.
    var syntony:HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "productSalesInfoList" -> {
                    tv_wx.finishLoadmore()
                    // With two quick searches, "a" then "ab", the counter reaches 2. The first
                    // reply clears and fills the list, drops the counter to 1 and keeps isSearch
                    // true. The second reply clears again and leaves only its own results, with
                    // isSearch false.
                    if (isSearch){
                        list.clear()
                        pageNo=1
                    }
                    if (searchesInFlight>0) searchesInFlight--
                    isSearch=searchesInFlight>0
                    if (any is ProductSalesInfoListBean) {
                        // A reply without info or list leaves both list and isLastPage unchanged.
                        if (any.info!=null&&any.info.list!=null){
                            list.addAll(any.info.list)
                            isLastPage=any.info.isLastPage
                        }
                    }
                    // For example, after page 1 arrives with isLastPage false, pageNo becomes 2,
                    // which is the page the next load-more asks for.
                    if (!isLastPage){
                        pageNo++
                    }
                    adapter.notifyDataSetChanged()
                    // 0 shows the content, 2 the empty state
                    if (list.size > 0) {
                        mv.setViewState(0)
                    } else {
                        mv.setViewState(2)
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            tv_wx.finishLoadmore()
            // A failed request still counts as answered, so a lost search reply does not leave
            // isSearch stuck at true.
            if (searchesInFlight>0) searchesInFlight--
            isSearch=searchesInFlight>0
            ToasTool.showToast(this@FoodSealRecordListActivity, error)
        }

        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@FoodSealRecordListActivity, HomeActivity::class.java))
        }

    }
}
