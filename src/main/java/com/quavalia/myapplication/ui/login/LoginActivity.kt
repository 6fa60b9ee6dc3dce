/*
 * Shows a login form prefilled from the "login_user" preferences and checks for an app update on
 * start. On submit it sends the URL-encoded phone number and the MD5 hash of the password to the
 * login endpoint. Both network calls report to the one callback `syntony`, which tells them apart
 * only by the header string. A single returned company is stored as JSON and opens the home
 * screen, while several companies open a selection screen. The activity then closes either through
 * onActivityResult with result code 100 or through an EventBus "finish" string, and on every
 * closing path the remember-password checkbox decides whether the typed password is stored or
 * cleared.
 */
package com.quavalia.myapplication.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.UpdateBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.foodseal.MerchantActivity
import com.quavalia.myapplication.ui.widget.PhoneEdittextWidget
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.ui.widget.dialog.DownloadDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.AppVersionUtil
import com.quavalia.myapplication.util.MD5Util
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.pemisson.tools.PermissonTool

import java.net.URLEncoder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/****
 * 登录界面
 **/
class LoginActivity : BaseActivity() {

    /**
     * Shared callback for the update check and the login request; any header other than
     * "checkUpdate" falls into the login branch, which then acts only if the payload is a
     * LoginBean.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            // Runs on every success, including the update check, which starts no loading indicator
            // of its own.
            dismissLoading()
            when (header) {
                "checkUpdate" -> {
                    if (any is UpdateBean) {
                        if (any.data != null) {
                            // Nothing is shown unless isUpdate is "1"; forceUpdate "1" opens the
                            // download dialog at once, "0" asks first, and any other value shows
                            // nothing.
                            if (any.data.isUpdate == "1") {
                                when (any.data.forceUpdate) {
                                    "1"//强更
                                    -> {
                                        DownloadDialog(this@LoginActivity, true, true, any.data.apkUrl.toString()).show()
                                    }

                                    "0"//可选更新
                                    -> {
                                        // The optional-update prompt shows the server's
                                        // description text; cancel dismisses it, and confirm opens
                                        // the download dialog without dismissing this prompt.
                                        val view = LayoutInflater.from(this@LoginActivity).inflate(R.layout.dialog_download_state, null)
                                        view.findViewById<TextView>(R.id.text_content).text = any.data.updateDescription.toString()
                                        val textCancle: TextView = view.findViewById(R.id.text_cancle)
                                        val textSure: TextView = view.findViewById(R.id.text_sure)
                                        val dialog = CommonDialog(this@LoginActivity, view, true, true)
                                        textCancle.setOnClickListener {
                                            dialog.dimiss()
                                        }
                                        textSure.setOnClickListener {
                                            DownloadDialog(this@LoginActivity, true, true, any.data.apkUrl.toString()).show()
                                        }
                                        dialog.show()
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    if (any is LoginBean) {
                        // A null or empty company list does nothing, and loading is already
                        // dismissed, so the user stays on the form with no message.
                        if (any.data != null && any.data.size > 0) {
                            // With two or more companies, the list is copied into an ArrayList and
                            // passed with the token to SelectCompanyActivity under request code
                            // 100, and the login screen stays open underneath.
                            if (any.data.size != 1) {
                                startActivityForResult(Intent(this@LoginActivity, SelectCompanyActivity::class.java).also {
                                    it.putExtra("data", ArrayList<LoginBean.DataBean>().also { its ->
                                        its.addAll(any.data)
                                    })
                                    it.putExtra("token", any.token.toString())
                                }, 100)
                                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_slince)
                            } else {
                                // With exactly one company, the token and that entry's fields are
                                // flattened into a LoginBeanData and saved as JSON under
                                // "login_user_info" in the "login_user" preferences.
                                SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_info", Gson().toJson(LoginBeanData().also {
                                    it.token = any.token
                                    it.address = any.data[0].address
                                    it.cardnum = any.data[0].cardnum
                                    it.companyId = any.data[0].companyId
                                    it.createDate = any.data[0].createDate
                                    it.createMillisecond = any.data[0].createMillisecond
                                    it.enterpriseId = any.data[0].enterpriseId
                                    it.entname = any.data[0].entname
                                    it.foodLicensing = any.data[0].foodLicensing
                                    it.id = any.data[0].id
                                    it.isAdmin = any.data[0].isAdmin
                                    it.setIsNewRecord(any.data[0].isIsNewRecord)
                                    it.loginFlag = any.data[0].loginFlag
                                    it.loginName = any.data[0].loginName
                                    it.mobile = any.data[0].mobile
                                    it.name = any.data[0].name
                                    it.password = any.data[0].password
                                    it.photo = any.data[0].photo
                                    it.updateDate = any.data[0].updateDate
                                    it.userType = any.data[0].userType
                                    it.commonLename = any.data[0].commonLename
                                    it.commonTel = any.data[0].commonTel
                                }))
                                // When the box is unchecked, an empty string overwrites any
                                // earlier password, so the next initView shows an empty field and
                                // an unchecked box.
                                val checkbox = findViewById<CheckBox>(R.id.checkbox_rpsd)
                                if (checkbox.isChecked) {//记住密码
                                    SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_password", findViewById<EditText>(R.id.text_loginPassword).text.toString())
                                } else {
                                    SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_password", "")
                                }
                                startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
                                // Finishing removes the login screen from the back stack, so
                                // pressing back on the home screen does not return here.
                                finish()
                            }
                        }
                    }

                }
            }

        }

        // Failures of either request, including the update check, show the error text as a long
        // toast.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            Toast.makeText(this@LoginActivity, error.toString(), Toast.LENGTH_LONG).show()
        }

        override fun onLoginQuit(code: Int, error: String) {
        }
    }
    /**
     * BaseActivity's data hook; all setup happens in initView.
     */
    override fun initData() {
        initView()
    }

    fun initView() {

        Glide.get(this).clearMemory()

        // The service and privacy links open the same screen and differ only in the "fromType"
        // extra, "0" here and "1" for tv_yinsi.
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            val intent = Intent(this@LoginActivity, ServiceagreementActivity::class.java)
            intent.putExtra("fromType", "0")
            startActivity(intent)
        }

        findViewById<TextView>(R.id.tv_yinsi).setOnClickListener {
            val intent = Intent(this@LoginActivity, ServiceagreementActivity::class.java)
            intent.putExtra("fromType", "1")
            startActivity(intent)
        }
        //登陆账号
        findViewById<PhoneEdittextWidget>(R.id.ed_loginUser).setText(
                SharePresTools.getInstance(this@LoginActivity, "login_user").getStringShare("login_user_name").toString()
        )

        //登陆密码
        findViewById<EditText>(R.id.text_loginPassword).setText(
                SharePresTools.getInstance(this@LoginActivity, "login_user").getStringShare("login_user_password").toString()
        )

        // The checkbox state is derived from the stored password: a non-empty value counts as
        // remembered. For example, a stored "" leaves the box unchecked.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.text_loginPassword).text.toString())) {
            findViewById<CheckBox>(R.id.checkbox_rpsd).isChecked = true
        } else {
            findViewById<CheckBox>(R.id.checkbox_rpsd).isChecked = false
        }

        //登陆
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // The phone field is checked before the password field, so only the first empty field
            // is reported.
            if (TextUtils.isEmpty(findViewById<PhoneEdittextWidget>(R.id.ed_loginUser).text)) {
                Toast.makeText(this@LoginActivity, "请输入手机号", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.text_loginPassword).text.toString())) {
                Toast.makeText(this@LoginActivity, "请输入密码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else {
                // The username is saved before the request is sent, so it is prefilled next time
                // whether or not the login succeeds.
                SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_name", findViewById<PhoneEdittextWidget>(R.id.ed_loginUser).text)
                //登录
                login(findViewById<PhoneEdittextWidget>(R.id.ed_loginUser).text, MD5Util.md5(findViewById<EditText>(R.id.text_loginPassword).text.toString()))
            }
        }


        //注册
        findViewById<TextView>(R.id.text_regeist).setOnClickListener {
            // A click that isInvalidClick rejects is ignored, so quick repeated taps do not open
            // the screen twice.
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            startActivity(Intent(this@LoginActivity, MerchantActivity::class.java))
        }


        //忘记密码
        findViewById<TextView>(R.id.text_forgot_psd).setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            // "islogin" is false because the user reaches this password screen before signing in.
            startActivity(Intent(this@LoginActivity, ChangePsdPhoneActivity::class.java).also {
                it.putExtra("islogin", false)
            })
        }

        // The update check runs on every initView, after the listeners are set, and shows no
        // loading text.
        checkUpdate()

    }

    override fun layoutId() = R.layout.activity_login
    override fun isImmersion() = false
    override fun isScreen() = false
    override fun setImmersionColor() = android.R.color.transparent


    /**
     * Expects the password already hashed. Only the user name is URL-encoded, so a value like "138
     * 0000" is sent as "138+0000". The login result comes back through syntony with a header other
     * than "checkUpdate".
     */
    fun login(loginUser: String, loginPassword: String) {
        setLoadingText("登陆中")
        showLoading()
        HttpPresenter().login("${HttpUrl.BASE_URL}f/phone/sys/login?userName=${URLEncoder.encode(loginUser, "UTF-8")}&password=$loginPassword", syntony)
    }


    /**
     * Asks for external storage read and write; a denial finishes the activity, and a grant needs
     * no further action.
     */
    fun getPermission() {
        PermissonTool.getPermisson(this@LoginActivity, true, object : PermissonTool.PermissionListener {
            override fun noPermission(requestCode: Int, permissionNo: String?) {
                finish()
            }

            override fun hasPermission(requestCode: Int, permissionyes: String?) {
            }

        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    }

    //检测更新-------------------------------------------------------------------------------------------------------------------
    fun checkUpdate() {
        //检测更新
        HttpPresenter().checkUpdate(this, AppVersionUtil.getVersionCode(this).toString(), syntony)
    }


    /**
     * The check tests the result code, not the request code: only a result of 100 from the company
     * screen applies the remember-password rule and closes login. Any other result, such as
     * backing out, leaves the form open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            val checkbox = findViewById<CheckBox>(R.id.checkbox_rpsd)
            if (checkbox.isChecked) {//记住密码
                SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_password", findViewById<EditText>(R.id.text_loginPassword).text.toString())
            } else {
                SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_password", "")
            }
            finish()
        }
    }

    /**
     * Enables EventBus registration, which getData needs in order to receive the "finish" string.
     */
    override fun isRegistEventBus() = true


    override fun isExit() = false

    override fun isSwipebackActivity() = false

    override fun isPicScreen(): Boolean {
        return false
    }

    /**
     * Receives every posted String on the main thread but reacts only to "finish", closing the
     * screen with the same remember-password rule as a single-company login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getData(string: String) {
        if (string == "finish") {
            val checkbox = findViewById<CheckBox>(R.id.checkbox_rpsd)
            if (checkbox.isChecked) {//记住密码
                SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_password", findViewById<EditText>(R.id.text_loginPassword).text.toString())
            } else {
                SharePresTools.getInstance(this@LoginActivity, "login_user").setStringShare("login_user_password", "")
            }
            finish()
        }
    }
}
