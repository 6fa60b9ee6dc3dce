/*
 * Lists customers from the merchant list endpoint (type=cus), filtered by the text in
 * edit_content. The merchant function sends each request, and syntony handles the "merchant" reply
 * by replacing stockList, which the adapter shares, and switching MultiStateView between content
 * and empty. Both onResume and every keystroke query again, but only when saved login info exists.
 * isSearch decides whether the loading indicator appears. When launched with from_QcodeActivity,
 * ll is hidden and a tapped customer is forwarded to FoodSealProcumentActivity. Otherwise a tap
 * opens KehuDetailActivity. tv_gys and tv_scdw close the screen with result code 100.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.KehuListBean
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.KehuAdapter
import com.quavalia.myapplication.ui.home.foodseal.FoodSealProcumentActivity
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import java.net.URLEncoder

class  KehuListActivity : BaseActivity(), KehuAdapter.OnItemClickListener {
    /**
     * Assigned in initView. syntony's success path calls notifyDataSetChanged on it, so no reply
     * may be handled before initView has run.
     */
    lateinit var adapter: KehuAdapter

    override fun isScreen(): Boolean {
        return false;
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_kehulist_activity
    }

    override fun initData() {
        isstocproduction = intent.getBooleanExtra("isstocproduction",false)
        initView()
        initListener()
    }



    fun initView(){
        findViewById<RecyclerView>(R.id.rc_stock).addItemDecoration(SpacesItemTopDecoration(5))
        findViewById<RecyclerView>(R.id.rc_stock).layoutManager= LinearLayoutManager(this)
        // The adapter holds stockList itself, so the rows refresh only when that same list is
        // cleared and refilled and then notifyDataSetChanged is called.
        adapter=  KehuAdapter(this,stockList,this)
        findViewById<RecyclerView>(R.id.rc_stock).adapter=adapter
        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every character change sends a new list request using the full current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val stringShare = SharePresTools.getInstance(this@KehuListActivity,"login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(stringShare)){
                    // Typing sets isSearch to false so that keystrokes do not show the loading
                    // indicator; onResume sets it back to true.
                    isSearch=false
                    val bean= Gson().fromJson(stringShare,LoginBeanData::class.java)
                    merchant(this@KehuListActivity.findViewById<EditText>(R.id.edit_content).text.toString())
                }
            }
        })
        // In this mode ll is hidden and the search box fills the row's width instead.
        if (intent.getBooleanExtra("from_QcodeActivity",false)){
            this.findViewById<LinearLayout>(R.id.ll).visibility= View.GONE
            this.findViewById<EditText>(R.id.edit_content).layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    var type="sup"
    fun initListener(){
        findViewById<TextView>(R.id.title_other1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@KehuListActivity,AddMerchantActivity::class.java))
            }
        })
        // Both buttons return result code 100 and differ only in the "tag" extra: 0 here and 1 for
        // tv_scdw.
        findViewById<TextView>(R.id.tv_gys).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val it = Intent()
                it.putExtra("tag",0)
                setResult(100, it)
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_scdw).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val it = Intent()
                it.putExtra("tag",1)
                setResult(100, it)
                finish()
            }
        })

    }
    /**
     * position indexes stockList, the same list the adapter shows, so it stays in step with the
     * visible rows.
     */
    override fun onEditText(position: Int) {
        val intent=Intent(this, AddMerchantActivity::class.java)
        intent.putExtra("isEdit",true)
        intent.putExtra("id","${stockList[position].id}")
        startActivity(intent)

    }

    override fun onItemclick(position: Int) {
        var from = intent.getBooleanExtra("from_QcodeActivity",false)
        if (from){
            val intent = Intent(this, FoodSealProcumentActivity::class.java)
            // The local val intent shadows the activity's intent, so this.intent is needed to
            // forward the caller's datalist extra.
            intent.putParcelableArrayListExtra("datalist",this.intent.getParcelableArrayListExtra("datalist"))
            // Buyer code and name go through templates, so a null value is sent as the text
            // "null". The third extra is always an empty string.
            intent.putExtra("客户社会统一代码","${stockList[position].buyerCode}")
            intent.putExtra("客户名称","${stockList[position].buyerName}")
            intent.putExtra("时间","")
            intent.putExtra("from_iscanedit",false)
            startActivity(intent)
            // The result is set before finish, so the caller receives 1002 after
            // FoodSealProcumentActivity has been started.
            setResult(1002)
            finish()
        }else{
            if(!from){
                val intent=Intent(this, KehuDetailActivity::class.java)
                intent.putExtra("code","${stockList[position].buyerCode}")
                startActivity(intent)
            }
        }
    }

    /**
     * Runs on every return to this screen, for example after AddMerchantActivity, and reloads the
     * list using the current search text.
     */
    override fun onResume() {
        super.onResume()
        val stringShare = SharePresTools.getInstance(this,"login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(stringShare)){
            isSearch=true
            val bean= Gson().fromJson(stringShare,LoginBean::class.java)
            merchant(this@KehuListActivity.findViewById<EditText>(R.id.edit_content).text.toString())


        }

    }
    var  isstocproduction=false
    var httpPresenter = HttpPresenter()
    var stockList=ArrayList<KehuListBean.Data.ListBean>()
    var bottomDialog: BottomDialog?=null
    /**
     * The if statement guards only showLoading; the URL is built and the request is sent whatever
     * the value of isSearch.
     */
    fun merchant(keyword:String){
        if (isSearch)
        showLoading()
        // The keyword is URL-encoded, so typing "a b" sends name=a+b.
        val url="${HttpUrl.BASE_URL}f/merchant/list?type=cus&name=${URLEncoder.encode(keyword, "UTF-8")}"
        httpPresenter.merchant(this,url,syntony)
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }
    /**
     * Starts as true, so the first load from onResume shows the loading indicator.
     */
    var isSearch=true
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        // Opens HomeActivity and leaves this activity running.
        override fun onLoginQuit(status: Int, message: String) {
            this@KehuListActivity.startActivity(Intent(this@KehuListActivity, HomeActivity::class.java))
        }

        override fun onSuccess(tag: String?, t: Any?) {
            dismissLoading()
            when (tag) {
                "merchant" -> {
                    // The list is cleared before the result is checked, so a non-KehuListBean
                    // result or a null data or list ends in the empty state.
                    stockList.clear()
                    if(t is KehuListBean) {
                        if (t.data!=null&& t.data.list!=null) {
                            stockList.addAll(t.data.list)

                        }
                    }
                    adapter.notifyDataSetChanged()
                    if(stockList.size>0){
                        // content state
                        findViewById<MultiStateView>(R.id.mv).setViewState(0)
                    }else{
                        // empty state
                        findViewById<MultiStateView>(R.id.mv).setViewState(2)
                    }


                }

        }
        }
        // The list and view state are left as they were, and only the message is shown.
        override fun onFailure(status: Int, message: String, url: String?) {
            dismissLoading()
            ToasTool.showToast(this@KehuListActivity,message)
        }
    }
    fun getEntByCode(){

    }
}
