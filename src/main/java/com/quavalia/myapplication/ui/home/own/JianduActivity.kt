/*
 * Shows two paged lists of inspection records from the server on one screen, switched by a radio
 * group. The first list is filtered by a start date, an end date and a yes/no choice; the second
 * is filtered by dates only. Picking a date or a dictionary item resets that list's page counter,
 * sets its search flag and queries again, while pull-up load-more asks for the next page unless
 * the last response was marked as the last page. Every response goes to the shared syntony
 * callback, which dispatches on the header string. It clears the list when the search flag is set,
 * appends the rows, advances the page number and refreshes the adapter. Tapping a row opens a
 * detail screen with that row's id.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.RecallResonBean
import com.quavalia.myapplication.bean.RecordlistBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CheckRecordAdapter
import com.quavalia.myapplication.ui.home.adapter.ConditataionItemTextAdapter
import com.quavalia.myapplication.ui.widget.LoadView
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

import kotlinx.android.synthetic.main.activity_jiandu.*

import java.util.Date

/**
 * 监督查询
 */
class JianduActivity : BaseActivity(), ConditataionItemTextAdapter.OnItemclickListener, CheckRecordAdapter.OnItemclickListener {

    /**
     * Holds the dictionary entries loaded by getDictList("yes_no"). It starts empty, so the filter
     * dialog lists nothing until that response has arrived.
     */
    lateinit var yes_no : ArrayList<RecallResonBean.DataBean>
    lateinit var httpPresenter: HttpPresenter
    /**
     * pageNo1 and pageNo2 are the next page to request for each list. They start at 1, are reset
     * to 1 by every new filter, and are only incremented in syntony after a non-empty page that is
     * not the last one.
     */
    var pageNo1 : Int = 1
    var pageSize : Int = 15
    var pageNo2 : Int = 1
    /**
     * These lists are the same instances handed to adapter1 and adapter2. They are therefore
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    var lsit1 : ArrayList<RecordlistBean.DataBean.ListBean> = ArrayList()
    var lsit2 : ArrayList<RecordlistBean.DataBean.ListBean> = ArrayList()
    //完成检查记录
    var lastPage1: Boolean = false
    //收到通知记录
    var lastPage2 : Boolean = false
    /**
     * Shared by both lists: while it is true, recordlist and informlist skip the loading
     * indicator. Any success or failure of either request sets it back to false.
     */
    var loadMore = false
    lateinit var adapter1 : CheckRecordAdapter
    lateinit var adapter2 : CheckRecordAdapter
    /**
     * When set, the next response for that list starts a fresh query, so syntony clears the old
     * rows before appending the new ones.
     */
    var search1 : Boolean = false
    var search2 : Boolean = false
    override fun layoutId(): Int {
        return R.layout.activity_jiandu
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    /**
     * Runs in the constructor, so both fields exist before initData uses them.
     */
    init {
        yes_no = ArrayList()
        httpPresenter = HttpPresenter()
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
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
    override fun initData() {
        changeStatusBarTextColor(true)
        val userInfo = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(userInfo)){
            var loginBeanData = Gson().fromJson(userInfo,LoginBeanData::class.java)

        }
        getDictList("yes_no")
        // The tag starts empty, so the first recordlist call sends an empty hasIssue value.
        // onItemclick later replaces it with the chosen dictionary value.
        tv_department.setTag("")
        intListener1()
        intListener2()
        // btn_1 is checked before the listener below is attached, so this does not trigger the
        // visibility switch. The initial visibility of ll1 and ll2 comes from the layout.
        val rb1 = findViewById<RadioButton>(R.id.btn_1)
        rb1.setChecked (true)
        // Switching tabs only toggles visibility and makes no request, so each list keeps its rows
        // and its paging state.
        findViewById<RadioGroup>(R.id.group).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                when(p1){
                    R.id.btn_1->{
                       ll1.visibility =  LinearLayout.VISIBLE
                        ll2.visibility = LinearLayout.GONE
                    }
                    R.id.btn_2->{
                        ll2.visibility =  LinearLayout.VISIBLE
                        ll1.visibility = LinearLayout.GONE
                    }
                }

            }
        })
        // The adapters are created before the first queries, so adapter1 and adapter2 are set when
        // syntony handles those responses.
        setView1()
        setView2()
        // The first queries use whatever text the date views hold from the layout.
        recordlist(tv_startdate.text.toString(),tv_endtate.text.toString(),tv_department.getTag().toString())
        informlist(tv_startdate2.text.toString(),tv_endtate2.text.toString())
    }
    fun intListener1(){
        tv_startdate.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Clicks that AntiShakeUtils rejects are dropped without opening a picker.
                if (AntiShakeUtils.isInvalidClick(p0))
                    return
                showTimePicker(tv_startdate)
            }
        })
        tv_endtate.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AntiShakeUtils.isInvalidClick(p0))
                    return
                showTimePicker(tv_endtate)
            }
        })
        tv_department.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AntiShakeUtils.isInvalidClick(p0))
                    return
                // The dialog is tagged "yes_no", but onItemclick ignores the tag and always
                // applies the choice to tv_department.
                showRecallReason(yes_no,"yes_no")
            }
        })
    }
    fun intListener2(){
        tv_startdate2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AntiShakeUtils.isInvalidClick(p0))
                    return
                showTimePicker2(tv_startdate2)
            }
        })
        tv_endtate2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AntiShakeUtils.isInvalidClick(p0))
                    return
                showTimePicker2(tv_endtate2)
            }
        })
    }
    //获取字典数据
    fun getDictList( type :String){
        httpPresenter.getDictList(type.toString(),this,syntony)
    }
    /**
     * The chosen view's text is rewritten before the query is sent. The request therefore reads
     * the new date from it together with the other date view and the current issue tag.
     */
    fun showTimePicker(tv: TextView) {
        val pvTime = TimePickerBuilder(this, object :OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) {
                pageNo1 = 1
                search1 = true
                tv.text = DateUtils.getTodayDate(date).toString()
                recordlist(tv_startdate.text.toString(),tv_endtate.text.toString(),tv_department.getTag().toString())
            }
        }).isCenterLabel(true).build()
        pvTime.show()
    }
    /**
     * Same flow as showTimePicker, but for the second list, which has no issue filter.
     */
    fun showTimePicker2(tv: TextView) {
        val pvTime = TimePickerBuilder(this, object :OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) {
                pageNo2 = 1
                search2 = true
                tv.text = DateUtils.getTodayDate(date).toString()
                informlist(tv_startdate2.text.toString(),tv_endtate2.text.toString())
            }
        }).isCenterLabel(true).build()
        pvTime.show()
    }
    fun setView1(){
        // Pull-down refresh completes at once without a request; only load-more fetches data.
        easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL)
        var loadView = LoadView(this)

        easylayout.addEasyEvent(object : EasyRefreshLayout.EasyEvent {
            override fun onLoadMore() {
                // lastPage1 comes from the previous response. When it is true, the footer is
                // closed and a toast is shown instead of sending a request.
                if(!lastPage1){
                    loadMore = true
                    recordlist(tv_startdate.text.toString(),tv_endtate.text.toString(),tv_department.getTag().toString())
                }else {
                    ToasTool.showToast(this@JianduActivity,"到底了")
                    easylayout.loadMoreComplete()
                }
            }

            override fun onRefreshing() {
               easylayout.refreshComplete()
            }
        })
        rc1.layoutManager = LinearLayoutManager(this)
        // adapter1 is built with true and adapter2 with false, matching the two branches of
        // onItemclick(position, tag).
        adapter1 = CheckRecordAdapter(this,lsit1,this,true)
        rc1.adapter = adapter1
    }
    fun setView2(){
        easylayout2.setLoadMoreModel(LoadModel.COMMON_MODEL)
        easylayout2.addEasyEvent(object : EasyRefreshLayout.EasyEvent {
            override fun onLoadMore() {
                if(!lastPage2){
                    loadMore = true
                    informlist(tv_startdate2.text.toString(),tv_endtate2.text.toString())
                }else {
                    ToasTool.showToast(this@JianduActivity,"到底了")
                    easylayout2.loadMoreComplete()
                }
            }

            override fun onRefreshing() {
                easylayout2.refreshComplete()
            }
        })
        rc2.layoutManager = LinearLayoutManager(this)
        adapter2 = CheckRecordAdapter(this,lsit2,this,false)
        rc2.adapter = adapter2
    }
    /**
     * The page sent is pageNo1 as it stands at call time. For example, the first request carries
     * pageNo=1&pageSize=15.
     */
    fun recordlist(startDate:String,endDate:String,hasIssue :String){
        if (!loadMore){
            showLoading()
        }
        var url = "${HttpUrl.BASE_URL}f/app/inspections/recordlist?startDate="+startDate+"&endDate="+endDate+"&hasIssue="+hasIssue+"&pageNo="+pageNo1+"&pageSize="+pageSize
        httpPresenter.recordlist(this,url,syntony)
    }
    /**
     * Same as recordlist but for the second list, using pageNo2 and no hasIssue parameter.
     */
    fun informlist(startDate:String,endDate:String){
        if (!loadMore){
            showLoading()
        }
        var url ="${HttpUrl.BASE_URL}f/app/inspections/informlist?startDate="+startDate+"&endDate="+endDate+"&pageNo="+pageNo2+"&pageSize="+pageSize
        httpPresenter.informlist(this,url,syntony)
    }
    /**
     * Stores the dialog and its adapter in fields, so that onItemclick can dismiss the dialog
     * after a pick. This activity is passed as the item listener.
     */
    fun showRecallReason(list: List<RecallResonBean.DataBean>, tag :String){
        val mView = LayoutInflater.from(this).inflate(R.layout.dialog_recallreason, null)
        commonDialog = CommonDialog(this,mView,false,false)
        commonItemTextAdapter  = ConditataionItemTextAdapter(this,list,this,tag)
        commonDialog.show()
        var iv_back = mView.findViewById<View>(R.id.iv_back) as ImageView
        var rc = mView.findViewById<View>(R.id.rc_dialog) as RecyclerView
        rc.layoutManager = LinearLayoutManager(this)
        rc.adapter = commonItemTextAdapter
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                commonDialog.dimiss()
            }
        })
    }
    /**
     * Both fields are set only by showRecallReason. onItemclick relies on the dialog having been
     * shown first.
     */
    lateinit var commonItemTextAdapter: ConditataionItemTextAdapter
    lateinit var commonDialog: CommonDialog
    /**
     * The label is displayed, and the value is kept as the view's tag, which recordlist sends as
     * hasIssue.
     */
    override fun onItemclick(label: String?, value: String?,tag :String?) {
        tv_department.setText(label)
        tv_department.setTag(value)
        commonDialog.dimiss()
        pageNo1 = 1
        search1 = true
        recordlist(tv_startdate.text.toString(),tv_endtate.text.toString(),tv_department.getTag().toString())
    }
    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            // The loading indicator is dismissed on every success, including load-more responses,
            // which never showed it.
            dismissLoading()
            when(header){
                "getDictList"->{
                    if (any is RecallResonBean){
                        // A response with null data keeps the previously loaded entries.
                        if (any.getData() != null){
                            yes_no.clear()
                            yes_no.addAll(any.data!!)
                        }
                    }
                }
                "recordlist"->{//检查记录

                    // The footer is closed before the type check, so it does not keep spinning if
                    // the response is not a RecordlistBean.
                    findViewById<EasyRefreshLayout>(R.id.easylayout).loadMoreComplete()
                    loadMore = false
                    if (any is RecordlistBean){
                        // Example: a new search returns page 1 with 15 rows and isLastPage false,
                        // so the list is cleared, 15 rows are appended and pageNo1 becomes 2. If
                        // page 2 then returns with isLastPage true, its rows are appended, pageNo1
                        // stays 2, and the next load-more only shows the toast.
                        lastPage1 = any.data.isLastPage
                        if (search1){
                            lsit1.clear()
                            search1 = false
                        }
                        if (any.data.list != null){
                            // An empty or null page does not advance the counter. Because the
                            // clear above runs whenever search1 is set, a new query with no
                            // results empties the list.
                            if (any.data.list.size > 0){
                                lsit1.addAll(any.data.list)
                                if (!lastPage1){
                                    pageNo1++
                                }
                            }
                        }
                        adapter1.notifyDataSetChanged()
                    }
                }
                "informlist"->{//通知记录
                    // Same handling as recordlist, applied to the second list, its flags and
                    // pageNo2.
                    findViewById<EasyRefreshLayout>(R.id.easylayout2).loadMoreComplete()
                    loadMore = false
                    if (any is RecordlistBean){
                        lastPage2 = any.data.isLastPage
                        if (search2){
                            lsit2.clear()
                            search2 = false
                        }
                        if (any.data.list != null){
                            if (any.data.list.size > 0){
                                lsit2.addAll(any.data.list)
                                if (!lastPage2){
                                    pageNo2++
                                }
                            }
                        }
                        adapter2.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            // A new query keeps its flag after a failure, so its next successful response still
            // replaces the old rows rather than being appended to them.
            when(header){
                "recordlist"->findViewById<EasyRefreshLayout>(R.id.easylayout).loadMoreComplete()
                "informlist"->findViewById<EasyRefreshLayout>(R.id.easylayout2).loadMoreComplete()
            }
            // Reset here as well, so the next new query shows the loading indicator again.
            loadMore = false
            dismissLoading()
            ToasTool.showToast(this@JianduActivity,error.toString())
        }

        // Opens HomeActivity without finishing this screen.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@JianduActivity, HomeActivity::class.java))
        }
    }

    /**
     * true reads inspectionsId from lsit1 and opens InfolistCheckActivity; false reads id from
     * lsit2 and opens DetailActivity. The position indexes the list that matches the branch.
     */
    override fun onItemclick(position: Int, tag :Boolean) {
        if (tag){
            var intent= Intent(this,InfolistCheckActivity::class.java)
            intent.putExtra("id",lsit1[position].inspectionsId.toString())
            startActivity(intent)
        }else {
            if (!tag){
                var intent= Intent(this,DetailActivity::class.java)
                intent.putExtra("id",lsit2[position].id.toString())
                startActivity(intent)
            }
        }

    }
}
