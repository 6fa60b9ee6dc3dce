/*
 * Lets a signed-in user pick one company from a list passed in by the launching screen, then
 * checks in to it and opens the home screen. initData reads the token and company list from the
 * intent, loads the spinner animation and binds the list to a CompanyAdapter, which calls back
 * onComapnySelected with a row position. That position picks the company whose id goes, with the
 * token, to HttpPresenter.checkIn. The shared syntony callback stops the spinner and, on a
 * CheckInBean with data, saves the user to preferences and moves to HomeActivity. rotate must be
 * loaded in initData before any check-in runs.
 */
package com.quavalia.myapplication.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.app.mylibrary.tools.EventBusUtil
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.CheckInBean
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CompanyAdapter
import com.quavalia.myapplication.util.SharePresTools

class SelectCompanyActivity: BaseActivity(),CompanyAdapter.OnCompanySelectdListener {

    /**
     * Company list shown on screen; this same list instance is handed to CompanyAdapter, so the
     * positions it reports index straight into it.
     */
    var list=ArrayList<LoginBean.DataBean>()
    lateinit var companyAdapter: CompanyAdapter
    /**
     * Session token from the intent, sent with every check-in request.
     */
    var token=""
    /**
     * Filled from the check-in response and saved as JSON; one instance is reused, so a later
     * successful check-in overwrites its fields.
     */
    var loginBeanData=LoginBeanData()
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isSwipebackActivity(): Boolean {

        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }
    override fun layoutId(): Int {
       return R.layout.activity_selectcompany
    }

    override fun isImmersion(): Boolean {
        return true
    }
    /**
     * postion is an adapter row index; a value outside 0 until list.size makes list.get throw.
     */
    override fun onComapnySelected(postion: Int) {
        // 选择完成公司
        var dataBean=list.get(postion)
        checkIn(dataBean.id.toString(),token)
    }

    override fun initData() {
        // Both extras are read once here; a missing "token" extra makes this assignment throw,
        // because token is a non-null String.
        token=intent.getStringExtra("token")
        list.addAll( intent.getParcelableArrayListExtra("data"));
        // Loaded here because loading() starts it and syntony cancels it; being lateinit, any use
        // before this line would throw.
        rotate = AnimationUtils.loadAnimation(this, R.anim.loading)
        findViewById<ImageView>(R.id.img_close).setOnClickListener ( object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        findViewById<RecyclerView>(R.id.rcycler_company).layoutManager= LinearLayoutManager(this)
        companyAdapter=CompanyAdapter(list!!,this)
        findViewById<RecyclerView>(R.id.rcycler_company).adapter=companyAdapter
    }



    /**
     * Every exit path here (the close button, a successful check-in, a login quit and request code
     * 100) goes through this override and gets the bottom slide transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_slince,R.anim.bottom_out)
    }

    //------------------请求接口---------------------


    fun checkIn(id:String,token:String) {
        // The spinner starts and the overlay shows before the request, and both are undone in
        // onSuccess and onFailure.
        loading()
        findViewById<RelativeLayout>(R.id.rc_loading).visibility = View.VISIBLE
        HttpPresenter().checkIn(id,token, syntony)
    }

    /**
     * Single callback object shared by all check-in requests; its methods reach back into this
     * activity for views and navigation.
     */
    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
                // 关闭所有activity，进入主页
            rotate.cancel()
            findViewById<RelativeLayout>(R.id.rc_loading).visibility = View.GONE
            // Only a CheckInBean with non-null data leads on; any other result hides the spinner
            // and leaves the user on this screen to pick again.
            if(any is CheckInBean){
                if(any.data!=null){
                    // The token comes from the bean itself and the rest from its data, so the
                    // stored record joins both.
                    loginBeanData.token=any.token
                    loginBeanData.address=any.data.address
                    loginBeanData.cardnum=any.data.cardnum
                    loginBeanData.companyId=any.data.companyId
                    loginBeanData.createDate=any.data.createDate
                    loginBeanData.createMillisecond=any.data.createMillisecond
                    loginBeanData.enterpriseId=any.data.enterpriseId
                    loginBeanData.entname=any.data.entname
                    loginBeanData.foodLicensing=any.data.foodLicensing
                    loginBeanData.id=any.data.id
                    loginBeanData.admin=any.data.isAdmin
                    loginBeanData.isNewRecord=any.data.isIsNewRecord
                    loginBeanData.loginFlag=any.data.loginFlag
                    loginBeanData.loginName=any.data.loginName
                    loginBeanData.mobile=any.data.mobile
                    loginBeanData.name=any.data.name
                    loginBeanData.photo=any.data.photo
                    loginBeanData.updateDate=any.data.updateDate
                    loginBeanData.userType=any.data.userType
                    loginBeanData.commonLename=any.data.commonLename
                    loginBeanData.commonTel=any.data.commonTel
                    loginBeanData.password=any.data.password
                    // Stores the whole record as one JSON string under key login_user_info in the
                    // login_user preferences.
                    SharePresTools.getInstance(this@SelectCompanyActivity,"login_user").setStringShare("login_user_info",Gson().toJson(loginBeanData))
                    startActivity(Intent(this@SelectCompanyActivity, HomeActivity::class.java))
                    // Posts the string "finish" through EventBusUtil; this activity does not
                    // register for events itself, since isRegistEventBus returns false.
                    EventBusUtil.send("finish")
                    finish()
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            rotate.cancel()
            findViewById<RelativeLayout>(R.id.rc_loading).visibility = View.GONE
            // The empty-string prefix only turns error into the toast text.
            Toast.makeText(this@SelectCompanyActivity, "" + error, Toast.LENGTH_LONG).show()
        }


        // Sends the user back to LoginActivity and closes this screen.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@SelectCompanyActivity, LoginActivity::class.java))
            finish()
        }

    }


    //-------------------动画设置----------------------

    lateinit var rotate: Animation

    @SuppressLint("ResourceType")
    fun loading() {
        findViewById<ImageView>(R.id.img_loading).startAnimation(rotate)
    }



    override fun isRegistEventBus(): Boolean {

        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    /**
     * Any result for request code 100 closes this screen, whatever resultCode or data it carries.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==100){
            finish()
        }
    }
}
