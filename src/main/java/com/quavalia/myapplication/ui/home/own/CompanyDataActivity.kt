/*
 * Shows the company's stored login profile and lets the user change the licence expiry date or
 * either of two licence photos. The profile comes from login JSON kept in shared preferences. Each
 * edit goes through updatePhotos, and its success triggers findMe. findMe re-fetches the user and
 * merges selected fields back into that stored JSON, so the next screen load shows the new values.
 * imgTag carries the chosen photo slot across the picker round trip into onActivityResult. Both
 * network calls show a loading indicator and dismiss it on success and on failure.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FindMeBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool
import java.io.File
import java.util.Date

class CompanyDataActivity: BaseActivity(){


    /*标记开启哪个选项*/
    var imgTag=0
    /**
     * Filled only inside the network callbacks, from the stored JSON; reading it before either
     * callback has run would throw because it is lateinit.
     */
    lateinit var userMsgBean: LoginBeanData
    var httpPresenter= HttpPresenter()
    override fun initData() {
        changeStatusBarTextColor(true)
        findViewById<TextView>(R.id.tv_address).isSelected=true
        // An empty or missing string leaves every field at its layout default, but the click
        // listeners are still attached below.
        val user=SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if(!TextUtils.isEmpty(user)){
            val userData=Gson().fromJson(user, LoginBeanData::class.java)
            findViewById<TextView>(R.id.tv_name).text=userData.entname.toString()
            findViewById<TextView>(R.id.tv_address).text=userData.address.toString()
            findViewById<TextView>(R.id.tv_person).text=userData.commonLename.toString()
            findViewById<TextView>(R.id.tv_phone).text=userData.commonTel.toString()
            findViewById<TextView>(R.id.tv_credit).text=userData.foodLicensing.toString()
            // Although the view is named tv_idcard, it holds the expiry date, and photo uploads
            // later read this text back as the date to send.
            findViewById<TextView>(R.id.tv_idcard).text=userData.expirationDate.toString()

            // Stored photo values are appended to BASE_IMG_URL, so they are treated as paths
            // relative to the image host.
            Glide.with(this).load("${HttpUrl.BASE_IMG_URL}"+userData.licensePhoto).into(findViewById<RoundedImageView>(R.id.tv_pic1))
            Glide.with(this).load("${HttpUrl.BASE_IMG_URL}"+userData.foodPermitPhoto).into(findViewById<RoundedImageView>(R.id.tv_pic2))
        }
       initListener()
    }

    fun initListener(){
        findViewById<RelativeLayout>(R.id.rl_companytime).setOnClickListener(
            object: View.OnClickListener{
                override fun onClick(v: View?) {
                    showTimePicker()
                }
            }
        )
        // imgTag must be set before the picker opens, because the result comes back later in
        // onActivityResult and is routed only by this value.
        findViewById<RelativeLayout>(R.id.rl_pic1).setOnClickListener(
                object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        imgTag=1
                        // Both photo slots ask the picker for the same argument, 1;
                        // onActivityResult reads only the first selected item.
                        BoxingUtils.initImg(this@CompanyDataActivity,1)
                    }
                }
        )
        findViewById<RelativeLayout>(R.id.rl_pic2).setOnClickListener(
                object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        imgTag=2
                        BoxingUtils.initImg(this@CompanyDataActivity,1)
                    }
                }
        )


    }
    override fun isPicScreen() = false

    override fun isScreen() = false

    override fun isImmersion() = true

    override fun setImmersionColor() = android.R.color.white

    override fun isRegistEventBus() = false

    override fun isExit() = false

    override fun isSwipebackActivity()=false


    override fun layoutId(): Int {
        return R.layout.company_editdata_activity;
    }

    fun showTimePicker() {
        val buider = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // The picked date is shown right away and sent with an empty tag and no file.
                findViewById<TextView>(R.id.tv_idcard).text=DateUtils.getTodayDate(date).toString()
                updatePhotos(DateUtils.getTodayDate(date).toString(),"",null)
            }
        })
                .isCenterLabel(true)
        buider.build().show()
    }


    /**
     * expirationDate is sent on every call; tag is "licensePhoto" or "foodPermitPhoto" when a file
     * goes with it, and empty for a date-only change.
     */
    fun updatePhotos(expirationDate:String,tag:String,file:File?){
        showLoading()
        httpPresenter.updatePhotos(this, expirationDate,tag,object: HttpController.HttpResultBack<Any>() {
            override fun onSuccess(header: String?, obj: Any?) {
                dismissLoading()
                // The user id for findMe comes from the stored JSON; if nothing is stored, no
                // refresh happens and the loading indicator is already dismissed.
                var user=SharePresTools.getInstance(this@CompanyDataActivity,"login_user").getStringShare("login_user_info")
                if(!TextUtils.isEmpty(user)){
                    userMsgBean=Gson().fromJson(user,LoginBeanData::class.java)
                    findMe(userMsgBean.id.toString())
                }
            }

            override fun onFailure(error_code: Int, msg: String, header: String?) {
                dismissLoading()
                ToasTool.showToast(this@CompanyDataActivity, msg.toString())
            }

            override fun onLoginQuit(error_code: Int, msg: String) {
            }
        },file)
    }

    /*
     *找你接口
     */
    fun findMe(id:String){
        showLoading()
        httpPresenter.findMe(this, id,object:HttpController.HttpResultBack<Any>(){
            override fun onSuccess(header: String?, obj: Any?) {
                dismissLoading()
                // The success toast appears for any successful response, even when obj is not a
                // FindMeBean and nothing is merged.
                ToasTool.showToast(this@CompanyDataActivity,"修改成功")
                if(obj is FindMeBean){
                    var user=SharePresTools.getInstance(this@CompanyDataActivity,"login_user").getStringShare("login_user_info")
                    if(!TextUtils.isEmpty(user)){
                        // The stored copy is parsed again and only the fields below are
                        // overwritten, so entname, address and the other profile fields keep their
                        // stored values.
                        userMsgBean=Gson().fromJson(SharePresTools.getInstance(this@CompanyDataActivity,"login_user").getStringShare("login_user_info"),LoginBeanData::class.java)
                        userMsgBean.name=obj.entUser.name
                        userMsgBean.loginName=obj.entUser.loginName
                        userMsgBean.photo=obj.entUser.photo
                        userMsgBean.cardnum=obj.entUser.cardnum
                        userMsgBean.mobile=obj.entUser.mobile
                        userMsgBean.password=obj.entUser.password
                        userMsgBean.licensePhoto=obj.entUser.licensePhoto
                        userMsgBean.foodPermitPhoto=obj.entUser.foodPermitPhoto
                        userMsgBean.expirationDate=obj.entUser.expirationDate

                        // Writing the merged object back keeps the saved JSON in step with the
                        // server for the next initData.
                        SharePresTools.getInstance(this@CompanyDataActivity,"login_user").setStringShare("login_user_info",Gson().toJson(userMsgBean))
                    }
                }
            }

            override fun onFailure(error_code: Int, msg: String, header: String?) {
                dismissLoading()
                ToasTool.showToast(this@CompanyDataActivity, msg.toString())
            }

            override fun onLoginQuit(error_code: Int, msg: String) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // Results with any other request code are ignored here after the super call.
            188->{
                var selectList=BoxingUtils.getData(data)
                // A null or empty selection, such as a cancelled pick, changes nothing. Otherwise
                // only selectList[0] is used.
                if(selectList!=null&&selectList.size>0){
                    when(imgTag){
                        1->{
                            Glide.with(this).load(File(selectList[0].path)).into(findViewById<RoundedImageView>(R.id.tv_pic1))
                            // The preview is drawn from the local file before the upload finishes.
                            // The displayed expiry date is resent so the upload always carries a
                            // date. For example, after picking a date and then a photo, both
                            // values travel in this one request.
                            updatePhotos(findViewById<TextView>(R.id.tv_idcard).text.toString(),"licensePhoto",File(selectList[0].path))
                        }
                        2->{
                            Glide.with(this).load(File(selectList[0].path)).into(findViewById<RoundedImageView>(R.id.tv_pic2))
                            updatePhotos(findViewById<TextView>(R.id.tv_idcard).text.toString(),"foodPermitPhoto",File(selectList[0].path))
                        }
                    }

                }

            }

        }
    }
}
