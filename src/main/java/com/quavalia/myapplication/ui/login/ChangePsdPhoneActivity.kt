/*
 * Checks that the user controls a phone number before moving on: they request an SMS code for the
 * typed number, and a matching code lets them continue to ChangePsdNextActivity. The number, the
 * code and the incoming "islogin" flag are passed along. Replies from the SMS request arrive at
 * the `syntony` callback, which stores the returned code in `verifyCode` for the local comparison
 * made on submit. Only the "sendSms" header is handled, because this screen sends no other
 * request.
 */
package com.quavalia.myapplication.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.MessageBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.util.RegularVertificaionTool
import com.quavalia.myapplication.util.TimeCount
import com.quavalia.myapplication.util.ToasTool

/**
 * 更换手机号
 */
class ChangePsdPhoneActivity : BaseActivity() {
    /**
     * Shares its layout with ChangePsdPhone2Activity. This screen keeps the layout's own title
     * text.
     */
    override fun layoutId(): Int {
        return R.layout.activity_changepsd
    }

    /**
     * These BaseActivity hooks turn on swipe-back and immersion for this screen and turn off
     * screen options, exit handling and EventBus registration.
     */
    override fun isSwipebackActivity(): Boolean {
        return true
    }

    override fun isImmersion(): Boolean {
        return true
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

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun initData() {
        initView()
    }

    fun initView() {
        changeStatusBarTextColor(true)
        findViewById<TextView>(R.id.text_sendcode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // An empty or badly formatted number stops here before any request is made.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString()) || !RegularVertificaionTool.checkPhone(findViewById<EditText>(R.id.edit_phone).text.toString())){
                    ToasTool.showToast(this@ChangePsdPhoneActivity,"请输入正确的手机号")
                    return
                }
                getCode()
            }

        })
        findViewById<TextView>(R.id.text_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Checks the phone format first, then an empty code, then a code that differs from
                // `verifyCode`. Either code failure only reveals text_toast.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString()) || !RegularVertificaionTool.checkPhone(findViewById<EditText>(R.id.edit_phone).text.toString())){
                    ToasTool.showToast(this@ChangePsdPhoneActivity,"请输入正确的手机号")
                }else{
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_codec).text.toString())){
                        findViewById<TextView>(R.id.text_toast).visibility = View.VISIBLE
                        return
                    }
                    // Before any code has been sent `verifyCode` is "", and the empty-field check
                    // above already blocks an empty entry, so at least one successful send is
                    // required.
                    if (verifyCode != findViewById<EditText>(R.id.edit_codec).text.toString()){
                        findViewById<TextView>(R.id.text_toast).visibility = View.VISIBLE
                        return
                    }
                    val intent = Intent(this@ChangePsdPhoneActivity,
                        ChangePsdNextActivity::class.java)
                    intent.putExtra("phone",findViewById<EditText>(R.id.edit_phone).text.toString())
                    intent.putExtra("code",findViewById<EditText>(R.id.edit_codec).text.toString())
                    // Passes on the "islogin" extra this screen received, defaulting to false when
                    // it is absent.
                    intent.putExtra("islogin",this@ChangePsdPhoneActivity.intent.getBooleanExtra("islogin",false))
                    startActivity(intent)
                    // This screen closes once the next one is started, so going back does not
                    // return here.
                    finish()
                }
            }
        })
    }
    /**
     * Set only by a "sendSms" success, and replaced by each later one.
     */
    var verifyCode="";
    //获取验证码
    fun getCode() {
        HttpPresenter().sendSms(
            this@ChangePsdPhoneActivity,
            findViewById<EditText>(R.id.edit_phone).text.toString(),
            syntony
        )
    }
    /**
     * The header passed to onSuccess chooses the handling. Headers other than "sendSms" are
     * ignored.
     */
    var syntony: HttpController.HttpResultBack<Any> =
        object : HttpController.HttpResultBack<Any>() {
            // Opens LoginActivity and finishes this screen.
            override fun onLoginQuit(code: Int, error: String) {
                startActivity(Intent(this@ChangePsdPhoneActivity, LoginActivity::class.java))
                finish()
            }
            override fun onSuccess(header: String?, any: Any?) {
                LogUtils.e(header + "  " + (any is HttpBaseBean))
                when (header) {
                    "sendSms"-> {//验证码发送成功
                        // Only a MessageBean payload stores the code and starts the countdown.
                        if (any is MessageBean) {
                            verifyCode=any.verifyCode.toString()
                            Toast.makeText(this@ChangePsdPhoneActivity, "验证码发送成功", Toast.LENGTH_LONG).show()
                            val timeCount =
                                TimeCount(60000, 1000, findViewById<TextView>(R.id.text_sendcode))
                            timeCount.start()
                        }
                    }
                }
            }

            // Any failure just shows the error text from the server.
            override fun onFailure(code: Int, error: String, header: String?) {
                Toast.makeText(this@ChangePsdPhoneActivity, error, Toast.LENGTH_LONG).show()
            }
        }
}
