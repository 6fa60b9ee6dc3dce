/*
 * Shows and edits the signed-in user's profile (avatar, name, phone, company and ID card number).
 * initData reads the cached login JSON from SharePresTools under "login_user"/"login_user_info"
 * and fills the views, while onCreate wires the row clicks to edit dialogs or the image picker.
 * Avatar uploads and info edits go through HttpPresenter with the shared syntony callback, which
 * routes on the response header: both trigger findMe, and the findMe result is merged into the
 * cached JSON before initData redraws the screen. Password and phone changes first verify the old
 * password with a separate callback, then hand the returned token to the next screen.
 */
package com.quavalia.myapplication.ui.home.own

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.CheckPsdBean
import com.quavalia.myapplication.bean.FindMeBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.login.ChangePsdNext2Activity
import com.quavalia.myapplication.ui.login.ChangePsdPhone2Activity
import com.quavalia.myapplication.ui.login.ChangePsdPhoneActivity
import com.quavalia.myapplication.ui.widget.circleimageview.CircleImageView
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog2
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.MD5Util
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

import java.io.File

class OwnDataActivity : BaseActivity() {

    /**
     * Assigned only when the cached login JSON is non-empty; the userType check in initListener
     * tests isInitialized before reading it.
     */
    lateinit var userMsgBean: LoginBeanData
    /**
     * Set from the cached user in initData and stays empty until then; modifyInfo's success
     * refreshes the profile with this value through findMe.
     */
    var id: String = ""
    var httpPresenter = HttpPresenter()
    /**
     * Shared by uploadSign, modifyInfo and findMe; the header string passed to onSuccess picks the
     * branch, and any other header is ignored.
     */
    var syntony: HttpController.HttpResultBack<Any> =
        object : HttpController.HttpResultBack<Any>() {
            override fun onSuccess(header: String?, any: Any?) {
                Log.e("xxx", "onSuccess:" + header)
                when (header) {
                    "uploadSign" -> {
                        ToasTool.showToast(this@OwnDataActivity, "头像设置成功")
                        // The screen is refreshed only when a cached user exists; the record is
                        // parsed again so the text fields and the follow-up findMe use the stored
                        // id.
                        if (!TextUtils.isEmpty(
                                SharePresTools.getInstance(
                                    this@OwnDataActivity, "login_user"
                                ).getStringShare("login_user_info")
                            )
                        ) {
                            userMsgBean = Gson().fromJson(
                                SharePresTools.getInstance(
                                    this@OwnDataActivity,
                                    "login_user"
                                ).getStringShare("login_user_info"),
                                LoginBeanData::class.java
                            )
                            if (userMsgBean != null) {
                                findViewById<TextView>(R.id.tv_name).text = "${userMsgBean.name}"
                                findViewById<TextView>(R.id.tv_phone).text = "${userMsgBean.mobile}"
                                findViewById<TextView>(R.id.tv_company).text = "${userMsgBean.entname}"
                                // The fresh profile comes back into the findMe branch of this same
                                // callback, which rewrites the cache.
                                findMe(userMsgBean.id.toString())
                            } else {
                                Log.e("xxx", "uploadSign:userBean==null")
                            }
                        } else {
                            Log.e("xxx", "uploadSign:uploadSign")
                        }
                    }
                    "findMe" -> {
                        // A payload of any other type is dropped without a message.
                        if (any is FindMeBean) {
                            if (!TextUtils.isEmpty(
                                    SharePresTools.getInstance(
                                        this@OwnDataActivity, "login_user"
                                    ).getStringShare("login_user_info")
                                )
                            ) {
                                userMsgBean = Gson().fromJson(
                                    SharePresTools.getInstance(
                                        this@OwnDataActivity,
                                        "login_user"
                                    ).getStringShare("login_user_info"),
                                    LoginBeanData::class.java
                                )
                                // Only these six fields are overwritten from entUser; other cached
                                // fields such as id, entname and userType keep their stored
                                // values.
                                userMsgBean.name = any.entUser.name
                                userMsgBean.loginName = any.entUser.loginName
                                userMsgBean.photo = any.entUser.photo
                                userMsgBean.cardnum = any.entUser.cardnum
                                userMsgBean.mobile = any.entUser.mobile
                                userMsgBean.password = any.entUser.password

                                // Writing the merged record back lets any later read of
                                // login_user_info see the new name, photo and ID number.
                                SharePresTools.getInstance(this@OwnDataActivity, "login_user")
                                    .setStringShare(
                                        "login_user_info",
                                        Gson().toJson(userMsgBean)
                                    )
                                // Redraws every field and reloads the avatar from the record just
                                // written.
                                initData()
                            }

                        }
                    }
                    "modifyInfo" -> {
                        ToasTool.showToast(this@OwnDataActivity, "修改成功")
                        // Uses the id field set in initData, so the refresh follows the cached
                        // user, not anything in the modifyInfo response.
                        findMe(id)
                    }
                }

            }


            override fun onFailure(code: Int, error: String, header: String?) {
                ToasTool.showToast(this@OwnDataActivity, error)
            }

            // Runs when the session is no longer valid; this screen opens HomeActivity but does
            // not finish itself.
            override fun onLoginQuit(code: Int, error: String) {
                startActivity(Intent(this@OwnDataActivity, HomeActivity::class.java))
            }


        }
    /**
     * Local path of the last picked image, set in onActivityResult and wrapped in a File for the
     * upload.
     */
    var imgPaht = ""

    /**
     * Does nothing when no cached login JSON exists, leaving the views at their layout defaults
     * and userMsgBean unset.
     */
    override fun initData() {
        changeStatusBarTextColor(true)
        val stringShare =
            SharePresTools.getInstance(this@OwnDataActivity, "login_user").getStringShare(
                "login_user_info"
            )
        if (!TextUtils.isEmpty(stringShare)) {
            userMsgBean = Gson().fromJson(
                stringShare,
                LoginBeanData::class.java
            )

            id = userMsgBean.id.toString()
            // Placeholder and error image are both the default header drawable, so it shows while
            // loading and whenever the photo URL fails.
            val options =
                RequestOptions().centerCrop().placeholder(R.mipmap.header)
                    .error(R.mipmap.header).priority(Priority.HIGH)
            // The stored photo is a path relative to BASE_IMG_URL; a photo value of "a/b.png"
            // loads BASE_IMG_URL + "a/b.png".
            Glide.with(this@OwnDataActivity).load(
                "${HttpUrl.BASE_IMG_URL}" + userMsgBean.photo
            ).apply(
                options
            ).into(
                findViewById<CircleImageView>(
                    R.id.img_head
                )
            )
            // These texts also feed the edit dialogs as prefill and supply the unchanged half that
            // modifyInfo resends.
            findViewById<TextView>(R.id.tv_name).text = "${userMsgBean.name}"
            findViewById<TextView>(R.id.tv_phone).text = "${userMsgBean.mobile}"
            findViewById<TextView>(R.id.tv_company).text = "${userMsgBean.entname}"
            findViewById<TextView>(R.id.tv_idcard).text = "${userMsgBean.cardnum}"
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initListener looks views up right away, so it depends on the content view being set once
        // super.onCreate returns.
        initListener()
    }

    fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_userheader).setOnClickListener() {
            // When isInvalidClick returns true the click is ignored.
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            BoxingUtils.initImg(this@OwnDataActivity, 1)

        }
        findViewById<RelativeLayout>(R.id.rl_username).setOnClickListener() {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // Type "1" edits the name; the text currently in tv_name prefills the dialog.
            changeName(this@OwnDataActivity, "1", findViewById<TextView>(R.id.tv_name).text.toString())

        }
        if (::userMsgBean.isInitialized) userMsgBean.userType.equals("0")
        findViewById<RelativeLayout>(R.id.rl_useridcard).setOnClickListener() {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            changeName(this@OwnDataActivity, "2", findViewById<TextView>(R.id.tv_idcard).text.toString())
        }
        // Must come after the setOnClickListener calls above, since setting a listener makes a
        // view clickable again. The check runs once at setup, so it only applies if userMsgBean
        // was already set.
        if (::userMsgBean.isInitialized && userMsgBean.userType.equals("0")){
            findViewById<RelativeLayout>(R.id.rl_username).setClickable(false);
            findViewById<RelativeLayout>(R.id.rl_useridcard).setClickable(false);
        }

        findViewById<RelativeLayout>(R.id.rl_userphone).setOnClickListener() {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // Type "2" continues to the phone change screen and type "1" to the password change
            // screen, both only after the old password checks out.
            changePassword(this@OwnDataActivity, "2")
        }
        findViewById<RelativeLayout>(R.id.rl_userpsd).setOnClickListener() {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            changePassword(this@OwnDataActivity, "1")

        }


    }


    /**
     * 修改姓名或身份证号
     */
    fun changeName(context: Activity, type: String, content: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_changename, null)
        val tv_title = view.findViewById<TextView>(R.id.text_title)
        // Any other type keeps the layout's own title, and the confirm button then only closes the
        // dialog.
        when(type){
            "1"->{
                tv_title.text = "修改姓名"
            }
            "2"->{
                tv_title.text = "修改身份证号"
            }
        }
        val tv_sure = view.findViewById<TextView>(R.id.text_sure)
        val tv_cancle = view.findViewById<TextView>(R.id.text_cancle)
        val tv_content = view.findViewById<EditText>(R.id.text_content)
        tv_content.setText(content)
        val dialog = CommonDialog2(context, view, true, true)
        tv_sure.setOnClickListener {
            when(type){
                "1" -> {
                    if (TextUtils.isEmpty(tv_content.text.toString())) {
                        ToasTool.showToast(this@OwnDataActivity, "请输入姓名")
                        return@setOnClickListener
                    } else {
                        // modifyInfo always sends both fields, so the unchanged one comes from the
                        // screen; editing the name to "Li" resends whatever tv_idcard shows.
                        modifyInfo(tv_content.text.toString(), findViewById<TextView>(R.id.tv_idcard).text.toString())
                    }
                }
                "2" ->{
                    if (TextUtils.isEmpty(tv_content.text.toString())) {
                        ToasTool.showToast(this@OwnDataActivity, "请输入身份证号")
                        return@setOnClickListener
                    } else if (!CommonUtil.isIDNumber(tv_content.text.toString())) {
                        Toast.makeText(this@OwnDataActivity, "请输入正确的身份证号", Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }else{
                        modifyInfo( findViewById<TextView>(R.id.tv_name).text.toString(),tv_content.text.toString())
                    }
                }
            }
            // Reached only after a valid submission or an unknown type; the request's outcome
            // arrives later in syntony.
            dialog.dimiss()
        }
        tv_cancle.setOnClickListener { dialog.dimiss() }
        dialog.show()
        // Touches outside do not close the dialog, so only its buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false)

    }


    /**
     * 校验原密码后修改登录密码或手机号
     */
    fun changePassword(context: Activity, type: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_changepassword, null)
        val tv_sure = view.findViewById<TextView>(R.id.text_sure)
        val tv_forgetpsd = view.findViewById<TextView>(R.id.tv_forgetpsd)
        val tv_cancle = view.findViewById<TextView>(R.id.text_cancle)
        val tv_content = view.findViewById<EditText>(R.id.text_content)
        val dialog = CommonDialog2(context, view, true, true)
        tv_forgetpsd.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val intent = Intent(this@OwnDataActivity, ChangePsdPhoneActivity::class.java)
            intent.putExtra("islogin", true)
            startActivity(intent)
            dialog.dimiss()
        }
        tv_sure.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            if (TextUtils.isEmpty(tv_content.text.toString())) {
                ToasTool.showToast(this@OwnDataActivity, "请输入原密码")
            } else {
                // The entered password is MD5-hashed before sending; an empty entry only shows a
                // toast, and the dialog stays open until checkPwd succeeds.
                checkPwd(MD5Util.md5(tv_content.text.toString()), dialog, type)
            }
        }
        tv_cancle.setOnClickListener { dialog.dimiss() }
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)

    }

    //提交图片
    fun uploadSign(id: String, fileList: ArrayList<File>) {
        // Sent with the shared callback, whose uploadSign branch reloads the profile.
        httpPresenter.uploadSign(this, id, syntony, fileList)
    }

    /**
     * 校验原密码
     */
    fun checkPwd(content: String, dialog: CommonDialog2, type: String) {
        // Uses its own callback instead of syntony because the result must be routed by type and
        // must close the given dialog.
        httpPresenter.checkPwd(this, content, object : HttpController.HttpResultBack<Any>() {
            override fun onSuccess(header: String?, any: Any?) {
                // The dialog closes on any success, even if the payload is not a CheckPsdBean; on
                // failure it stays open behind an error toast.
                dialog.dimiss()
                if (any is CheckPsdBean) {
                    when (type) {
                        "1" -> {
                            val intent = Intent(this@OwnDataActivity, ChangePsdNext2Activity::class.java)
                            // Only the token from the password check is passed on; the next screen
                            // receives no password.
                            intent.putExtra("token", any.token)

                            startActivity(intent)


                        }
                        "2" -> {
                            val intent = Intent(this@OwnDataActivity, ChangePsdPhone2Activity::class.java)
                            intent.putExtra("token", any.token)

                            startActivity(intent)
                        }
                    }
                }
            }

            override fun onFailure(code: Int, error: String, header: String?) {
                ToasTool.showToast(this@OwnDataActivity, error)
            }

            override fun onLoginQuit(code: Int, error: String) {
                startActivity(Intent(this@OwnDataActivity, HomeActivity::class.java))
            }
        })
    }

    /**
     * 修改个人信息
     */
    fun modifyInfo(name: String, cardnum: String) {
        // Success lands in syntony's modifyInfo branch, which shows a toast and then calls findMe.
        httpPresenter.modifyInfo(this, name, cardnum, syntony)
    }


    /**
     * 获取用户信息
     */
    fun findMe(id: String) {
        // The response lands in syntony's findMe branch, which updates the cache and calls
        // initData.
        httpPresenter.findMe(this, id, syntony)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a result Intent there is nothing to read.
        if (data == null) {
            return
        }
        // Only request code 188 is handled; results for any other code are ignored.
        if (requestCode == 188) {
            val mImageList: List<LocalMedia>? = BoxingUtils.getData(data)
            // Only the first picked item is used, and its preview is shown locally before the
            // upload finishes.
            if (mImageList != null && mImageList.size > 0) {

                imgPaht = mImageList[0].path
                Glide.with(this@OwnDataActivity).load(mImageList[0].path).into(findViewById<CircleImageView>(R.id.img_head))

                var fileList: ArrayList<File> = ArrayList()
                fileList.add(File(imgPaht))
                // The upload id comes from userMsgBean, so this step depends on initData having
                // found a cached user.
                uploadSign(userMsgBean.id.toString(), fileList)
            }
        }
    }

    /**
     * These overrides set BaseActivity options for this screen: immersion on with a white colour,
     * the other flags off.
     */
    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    /**
     * Layout that holds every view id looked up in this activity.
     */
    override fun layoutId(): Int {
        return R.layout.own_editdata_activity
    }


}
