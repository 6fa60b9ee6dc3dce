/*
 * Screen for resetting a forgotten password with a phone number and verification code. A submit
 * click runs changePsd, which checks that both fields are non-empty, equal and matching
 * PW_PATTERN. It then calls HttpPresenter.forgetpassword with the phone, password and code taken
 * from the launching intent. syntony handles the reply: a result code of 100 counts as success,
 * and what happens next depends on the islogin flag. Any other code, a non-bean payload or a
 * failure shows a toast.
 */
package com.quavalia.myapplication.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.quavalia.myapplication.R
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.util.MD5Util
import com.quavalia.myapplication.util.ToasTool

import kotlinx.android.synthetic.main.activity_changepsdnext.*

import java.util.regex.Pattern

class ChangePsdNextActivity : BaseActivity() {

    override fun isSwipebackActivity(): Boolean = true

    override fun initData() {
        initView()
    }

    override fun isExit(): Boolean = false

    override fun isImmersion(): Boolean =true

    override fun layoutId(): Int = R.layout.activity_changepsdnext

    override fun isScreen(): Boolean = false

    override fun isPicScreen(): Boolean = false

    override fun setImmersionColor():Int = android.R.color.transparent

    override fun isRegistEventBus(): Boolean = false

    /**
     * Read from the islogin extra in initView and defaulting to false. It decides whether a
     * successful reset opens HomeActivity or just closes this screen.
     */
    var isLogin =false
    fun initView(){
        isLogin=intent.getBooleanExtra("islogin",false)
        findViewById<TextView>(R.id.text_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                changePsd()
            }
        })
    }

    /**
     * Uses the same rule as the token-based screen. For example, "Pass word1" fails because the
     * space is not matched by \S, and "12345678!" fails the digits-with-symbols lookahead.
     */
    val PW_PATTERN = "^(?![A-Za-z]+\$)(?![A-Z\\d]+\$)(?![A-Z\\W]+\$)(?![a-z\\d]+\$)(?![a-z\\W]+\$)(?![\\d\\W]+\$)\\S{8,20}\$"
    /**
     * 修改密码
     */
    fun changePsd(){
        if(TextUtils.isEmpty(edit_code1.text.toString())){
            ToasTool.showToast(this,"密码不能为空")
            return
        }

        if(TextUtils.isEmpty(edit_code2.text.toString())){
            ToasTool.showToast(this,"密码不能为空")
            return
        }

        if(!edit_code1.text.toString().equals(edit_code2.text.toString())){
            ToasTool.showToast(this,"两次密码输入不一致")
            return
        }

        val pattern: Pattern = Pattern.compile(PW_PATTERN)
        if (!pattern.matcher(edit_code1.text.toString()).matches()){
            ToasTool.showToast(this,"请设置8-20位数字、大小写字母或特殊符号密码组合")
            return
        }

        // The phone and code are read from the intent only after local validation passes. They go
        // to the server unchanged.
        val phone = intent.getStringExtra("phone")
        val code = intent.getStringExtra("code")
        var password = edit_code1.text.toString()
        forgetpassword(phone,password,code)
    }

    fun forgetpassword(phone:String,password:String,vertifyCode:String){
        // Only the password is passed through MD5Util.md5; the verification code is sent as given.
        HttpPresenter().forgetpassword(this,phone,MD5Util.md5(password),vertifyCode,syntony)
    }

    var syntony = object :HttpController.HttpResultBack<Any>(){
        override fun onLoginQuit(errorCode: Int, error: String) {
            startActivity(Intent(this@ChangePsdNextActivity,LoginActivity::class.java))
            finish()
        }

        override fun onSuccess(header: String?, any: Any?) {
            when(header){
                "forgetpassword"->if(any is HttpBaseBean){
                    // A 100 code is treated as success. Any other code shows the server's message
                    // appended to a failure toast, and the screen stays open for another try.
                    if(any.code==100){
                        ToasTool.showToast(this@ChangePsdNextActivity,"密码修改成功，请重新登录")
                        // A logged-in user is sent to HomeActivity without finishing this screen.
                        // Otherwise finish returns to whatever screen started this one.
                        if(isLogin){
                            startActivity(Intent(this@ChangePsdNextActivity,HomeActivity::class.java))
                        }else{
                            finish()
                        }
                    }else{
                        ToasTool.showToast(this@ChangePsdNextActivity,"密码修改失败"+any.message)
                    }
                }else{
                    ToasTool.showToast(this@ChangePsdNextActivity,"未知异常")
                }
            }
        }

        // Failure toasts are shown only for the forgetpassword header; any other header is ignored
        // silently.
        override fun onFailure(errorCode: Int, error: String, header: String?) {
            when(header){
                "forgetpassword"-> ToasTool.showToast(this@ChangePsdNextActivity,"密码修改失败"+error)
            }

        }

    }
}
