/*
 * Lets the user change the account's phone number in a single screen: they type a new number,
 * request an SMS code for it, and then submit the number and code together with a token taken from
 * the launching intent. Both network calls report back through the shared `syntony` callback. It
 * tells them apart by a header string: "sendSms" stores the returned code and starts a countdown,
 * and "modifyPhone" opens HomeActivity. The typed code is checked against the stored `verifyCode`
 * before the modify request is sent, so a code must have been requested first.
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
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.util.RegularVertificaionTool
import com.quavalia.myapplication.util.TimeCount
import com.quavalia.myapplication.util.ToasTool

/**
 * 更换手机号2
 */
class ChangePsdPhone2Activity : BaseActivity() {
    /**
     * Uses the same layout as ChangePsdPhoneActivity, so the title text is set in code below.
     */
    override fun layoutId(): Int {
        return R.layout.activity_changepsd
    }

    /**
     * These overrides of BaseActivity hooks turn on swipe-back and immersion for this screen and
     * turn off the other features, including EventBus registration.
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

    /**
     * The only setup step here is wiring the views in initView.
     */
    override fun initData() {
        initView()
    }

    fun initView() {
        changeStatusBarTextColor(true)
        val title = findViewById<TextView>(R.id.title_text)
        title.text = "修改手机号"
        findViewById<TextView>(R.id.text_sendcode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The empty check comes first and short-circuits, so checkPhone only sees
                // non-empty input. Each check reads the field again, so the number is always the
                // one currently typed.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString()) || !RegularVertificaionTool.checkPhone(findViewById<EditText>(R.id.edit_phone).text.toString())){
                    ToasTool.showToast(this@ChangePsdPhone2Activity,"请输入正确的手机号")
                    return
                }
                getCode()
            }

        })
        findViewById<TextView>(R.id.text_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Submit checks in this order: the phone format, then an empty code, then a code
                // that differs from the stored one. Either code failure shows text_toast, and
                // nothing in this class hides it again.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString()) || !RegularVertificaionTool.checkPhone(findViewById<EditText>(R.id.edit_phone).text.toString())){
                    ToasTool.showToast(this@ChangePsdPhone2Activity,"请输入正确的手机号")
                }else{
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_codec).text.toString())){
                        findViewById<TextView>(R.id.text_toast).visibility = View.VISIBLE
                        return
                    }
                    // `verifyCode` starts as "", but an empty entry is already rejected by the
                    // check above. So submit can only pass after a "sendSms" success has stored a
                    // code.
                    if (verifyCode != findViewById<EditText>(R.id.edit_codec).text.toString()){
                        findViewById<TextView>(R.id.text_toast).visibility = View.VISIBLE
                        return
                    }
                    // The token comes from the "token" extra of the intent that started this
                    // screen.
                    val token = intent.getStringExtra("token")
                    modifyPhone(token,findViewById<EditText>(R.id.edit_phone).text.toString(),findViewById<EditText>(R.id.edit_codec).text.toString())
                }
            }
        })
    }
    /**
     * Holds the code from the latest successful "sendSms" response. Each new send overwrites it.
     */
    var verifyCode="";
    //获取验证码
    fun getCode() {
        // A new HttpPresenter is created for each request, and the reply comes back on `syntony`
        // with the header "sendSms".
        HttpPresenter().sendSms(
            this@ChangePsdPhone2Activity,
            findViewById<EditText>(R.id.edit_phone).text.toString(),
            syntony
        )
    }
    //修改手机号
    fun modifyPhone(token: String , phone:String, code :String){
        HttpPresenter().modifyPhone(
            this@ChangePsdPhone2Activity,token,phone,code,syntony
        );
    }
    /**
     * A single callback serves both requests, and the header string picks the branch in onSuccess.
     */
    var syntony: HttpController.HttpResultBack<Any> =
        object : HttpController.HttpResultBack<Any>() {
            // On this callback the screen opens LoginActivity and closes itself.
            override fun onLoginQuit(code: Int, error: String) {
                startActivity(Intent(this@ChangePsdPhone2Activity, LoginActivity::class.java))
                finish()
            }
            override fun onSuccess(header: String?, any: Any?) {
                // Logs the header and whether the payload is an HttpBaseBean.
                LogUtils.e(header + "  " + (any is HttpBaseBean))
                when (header) {
                    "sendSms"-> {//验证码发送成功
                        // The branch only runs when the payload is a MessageBean. Any other type
                        // leaves `verifyCode` and the button as they were.
                        if (any is MessageBean) {
                            verifyCode=any.verifyCode.toString()
                            Toast.makeText(this@ChangePsdPhone2Activity, "验证码发送成功", Toast.LENGTH_LONG).show()
                            // A new TimeCount is created on every successful send, with arguments
                            // 60000 and 1000 and the send-code view.
                            val timeCount =
                                TimeCount(60000, 1000, findViewById<TextView>(R.id.text_sendcode))
                            timeCount.start()
                        }
                    }
                    "modifyPhone"->{
                        // Success requires an HttpBaseBean payload. It then shows the "log in
                        // again" message and opens HomeActivity.
                        if (any is HttpBaseBean){
                            ToasTool.showToast(this@ChangePsdPhone2Activity,"手机号修改成功，请重新登录")
                            startActivity(Intent(this@ChangePsdPhone2Activity,
                                HomeActivity::class.java))
                        }
                    }
                }
            }

            // The server's error text is shown whichever request failed.
            override fun onFailure(code: Int, error: String, header: String?) {
                Toast.makeText(this@ChangePsdPhone2Activity, error, Toast.LENGTH_LONG).show()
            }
        }
}
