/*
 * Lists the logged-in account's company users, searches them by name, and lets some user types
 * select rows to change their status or management role. The stored login info supplies the id and
 * companyId for every findUser query. That query runs on resume, on each search keystroke and
 * after each successful change. One callback, syntony, receives all three request types and tells
 * them apart by the type string. Row checks live in map (row index to checked) and are flattened
 * into statusUserList by onBoxClick; both are reset whenever the list reloads or selection mode
 * toggles.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.OwnPersonManagerAdapter
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool

import kotlinx.android.synthetic.main.own_personmanager_activity.*

class PersonManagerActivity:BaseActivity(),OwnPersonManagerAdapter.OnItemClickListener{
    // Opens the add/edit screen for the tapped row, passing the row's bean, the edit flag, the
    // role and the row id as a string; pistion must be a valid index into findUserList.
    override fun onEditClicl(pistion: Int,role:String,idEdit:Boolean) {
        var intent = Intent(this,PersonManagerAddActivity::class.java)
        intent.putExtra("user_bean", findUserList[pistion])
        intent.putExtra("isEdit", idEdit)
        intent.putExtra("role", role)
        var role= findUserList[pistion]
        intent.putExtra("id", role.id.toString())
        startActivity(intent)
    }

    // Selection-mode flag, flipped by title_other1 and pushed to the adapter through setIsShow.
    var isShow:Boolean = false
    lateinit var adapter: OwnPersonManagerAdapter

    var bottomDialog: BottomDialog? = null

    // Rebuilds statusUserList from scratch on every checkbox change; e.g. map {0:true, 1:false,
    // 2:true} with ids 5, 7, 9 gives "5,9,", trailing comma included.
    override fun onBoxClick() {
        statusUserList = ""
        // Returns the spinner to its first entry, which triggers no action.
        nicespinner.selectedIndex = 0
        for(i in 0..map.size-1){
            // The !! needs a key for every index from 0 to size-1; both reload paths put false for
            // each findUserList index, so this holds while map and list stay in step.
            if(map[i]!!){
                statusUserList += findUserList[i].id
                statusUserList +=","
            }
        }
        Log.e("xxx","statusUserList:"+statusUserList)
    }

    // Resolves the row's user id and opens the role dialog with that row's role.
    override fun onsetUpManagerClick(positon: Int, role: String) {
        val id = findUserList[positon].id
        setUpManagerDialog(id, role)
    }

    override fun layoutId(): Int {
        return R.layout.own_personmanager_activity
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    // initView must run first because initListener's handlers use adapter, a lateinit set there;
    // touching it earlier throws.
    override fun initData() {
        initView()
        initListener()
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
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
    // Comma-separated ids of checked rows; empty means nothing is checked, and the spinner handler
    // then shows a toast instead of sending a request.
    var statusUserList= ""

    fun initView(){
        val loginBeanDataStr =
            SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        // With no stored login, title_other1 and ll_status keep whatever visibility the layout
        // gives them.
        if (!TextUtils.isEmpty(loginBeanDataStr)) {
            val loginBeanData = Gson().fromJson<LoginBeanData>(loginBeanDataStr, LoginBeanData::class.java)
            // 仅用户类型0和1可选择人员
            if (loginBeanData.userType == "0" || loginBeanData.userType=="1") {
                title_other1.visibility = View.VISIBLE
            } else {
                title_other1.visibility = View.GONE
                ll_status.visibility=View.GONE
            }
        }
        rc_user.addItemDecoration(SpacesItemTopDecoration(5))
        rc_user.layoutManager =LinearLayoutManager(this)
        // isShow is still false here; later changes reach the adapter only through setIsShow.
        adapter= OwnPersonManagerAdapter(this,map,this,findUserList,isShow)
        rc_user.adapter = adapter
        statusList.add("正常/注销")
        statusList.add("设为相反")
        nicespinner.attachDataSource(statusList)
        nicespinner.addOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = statusList[position]
                // Only the second entry acts; the first is a label, so picking it does nothing.
                when(item){
                    "设为相反"->{
                        if(!TextUtils.isEmpty(statusUserList)){
                            setupNormal(statusUserList)
                        }else{
                            ToasTool.showToast(this@PersonManagerActivity,"请先勾选人员")
                        }
                    }
                }
            }
        })
        edit_userName.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every text change sends a new findUser with the full current text, and each response
            // replaces the whole list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val loginBeanDataStr =
                    SharePresTools.getInstance(this@PersonManagerActivity, "login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(loginBeanDataStr)) {
                    val loginBeanData = Gson().fromJson<LoginBeanData>(loginBeanDataStr, LoginBeanData::class.java)
                    findUser(loginBeanData.id.toString(), loginBeanData.companyId.toString(),edit_userName.text.toString())
                }
            }

        })
    }
    fun initListener(){
        fl_btn.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Drops clicks that AntiShakeUtils reports as too close to the previous one.
                if(AntiShakeUtils.isInvalidClick(v)){
                    return
                }
                val intent = Intent(this@PersonManagerActivity,PersonManagerAddActivity::class.java)
                // An empty id opens the screen for a new user, unlike the edit path, which sends
                // the row's id.
                intent.putExtra("id","")
                startActivity(intent)
            }

        })
        title_other1.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(AntiShakeUtils.isInvalidClick(v)){
                    return
                }
                // Toggles selection mode, switching the title text and showing or hiding the
                // status bar accordingly.
                if(!isShow){
                    isShow = true
                    title_other1.text="完成"
                    ll_status.visibility=View.VISIBLE
                }else{
                    isShow=false
                    title_other1.text="选择"
                    ll_status.visibility=View.GONE
                }
                // Clears checks on every toggle so no selection carries over, then refills map
                // with false per row to keep onBoxClick's lookups valid.
                map.clear()
                statusUserList = ""
                for ((index, value) in findUserList.withIndex()) {
                    map.put(index,false)
                }
                Log.e("xxx","activity："+isShow)
                adapter.setIsShow(isShow)
                adapter.notifyDataSetChanged()
            }

        })
    }

    // Reloads each time the screen returns to the front, so changes made in
    // PersonManagerAddActivity show up.
    override fun onResume() {
        super.onResume()
        val loginBeanDataStr =
            SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginBeanDataStr)) {
            val loginBeanData = Gson().fromJson<LoginBeanData>(loginBeanDataStr, LoginBeanData::class.java)
            findUser(loginBeanData.id.toString(), loginBeanData.companyId.toString(),edit_userName.text.toString())
        }
    }
    var httpPresenter = HttpPresenter()
    // The list and map are filled in place and followed by notifyDataSetChanged, never replaced,
    // after being handed to the adapter in initView.
    var findUserList = ArrayList<FindUserBean.UsersListBean>()
    var map = HashMap<Int,Boolean>()
    var statusList = ArrayList<String>()
    // One callback shared by findUser, setupNormal and setupManagement; the type string selects
    // the branch.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        // Hides the loading dialog that the setup calls show, then shows the server's error text.
        override fun onFailure(code: Int, error: String, type: String?) {
            dismissLoading()
            ToasTool.showToast(this@PersonManagerActivity, error)
            when(type){
                "findUser"->{}
                "setupNormal"->{}
                "setupManagement"->{}
            }
        }

        // Sends the user to HomeActivity when the server reports the login has ended.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@PersonManagerActivity, HomeActivity::class.java))
        }

        override fun onSuccess(type: String?, result: Any?) {
            dismissLoading()
            when(type){
                "findUser"->{
                    // The list is cleared before the type and null checks, so a missing or
                    // unexpected result shows an empty list.
                    findUserList.clear()
                    if(result is FindUserBean){
                        if(result.usersList!=null){
                            findUserList.addAll(result.usersList)
                            map.clear()
                            statusUserList = ""
                            for ((index, value) in findUserList.withIndex()) {
                                map.put(index,false)
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    // viewState becomes 0 when rows exist and 2 when the list is empty.
                    if(findUserList.size>0){
                        mv.viewState=0
                    }else{
                        mv.viewState=2
                    }
                }
                "setupNormal"->{
                    // After a status change, re-queries with the current search text; the reload
                    // also clears all checks.
                    val loginBeanDataStr =
                        SharePresTools.getInstance(this@PersonManagerActivity, "login_user").getStringShare("login_user_info")
                    if (!TextUtils.isEmpty(loginBeanDataStr)) {
                        val loginBeanData = Gson().fromJson<LoginBeanData>(loginBeanDataStr, LoginBeanData::class.java)
                        findUser(loginBeanData.id.toString(), loginBeanData.companyId.toString(),edit_userName.text.toString())
                    }

                }
                "setupManagement"->{
                    // Same refresh after a role change, so the row shows its new role.
                    val loginBeanDataStr =
                        SharePresTools.getInstance(this@PersonManagerActivity, "login_user").getStringShare("login_user_info")
                    if (!TextUtils.isEmpty(loginBeanDataStr)) {
                        val loginBeanData = Gson().fromJson<LoginBeanData>(loginBeanDataStr, LoginBeanData::class.java)
                        findUser(loginBeanData.id.toString(), loginBeanData.companyId.toString(),edit_userName.text.toString())
                    }
                }
            }

        }
    }
    // Searches show no loading dialog, unlike the two setup calls.
    fun findUser(id:String,companyId:String,content:String){
        httpPresenter.findUser(this,id,companyId,content,syntony)
    }
    fun setupManagement(id:String){
        setLoadingText("处理中")
        showLoading()
        httpPresenter.setupManagement(this,id,syntony)
    }
    // id may carry several comma-separated ids, e.g. "5,9,".
    fun setupNormal(id:String){
        setLoadingText("处理中")
        showLoading()
        httpPresenter.setupNormal(this,id,syntony)
    }

   // Builds a new BottomDialog on each call and stores it in bottomDialog, which the option
   // handlers below dismiss.
   fun setUpManagerDialog(id:String,role:String){
        val view = layoutInflater.inflate(R.layout.dialog_setupmanager, null)
        bottomDialog = BottomDialog(this, view, true, true)
        val textY = view.findViewById(R.id.text_y) as TextView
        textY.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }

        })
        val textN = view.findViewById(R.id.text_n) as TextView
        Log.e("xxx","身份角色："+role)
        // Role "0" keeps both options, "1" hides text_y, and any other role hides text_n.
        when(role){
            "0"->{
            }
            "1"->{
                textY.visibility= View.GONE
            }
            else->{
                textN.visibility=View.GONE
            }
        }

        // text_n sends the same setupManagement request for this id as text_y.
        textN.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }

        })
        // text_c only closes the dialog without sending anything.
        val textC = view.findViewById(R.id.text_c) as TextView
        textC.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomDialog!!.dismiss()
            }

        })
        bottomDialog!!.show()
    }
}
