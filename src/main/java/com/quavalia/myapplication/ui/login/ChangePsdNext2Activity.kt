/*
 * Screen for setting a new password from a token. A submit click runs changePsd, which requires
 * both fields to be non-empty and equal and to match PW_PATTERN, then sends the password with the
 * intent's token through HttpPresenter.modifyPassword. The reply lands in syntony: success shows a
 * toast and opens HomeActivity, a login-quit sends the user to LoginActivity and closes this
 * screen, and a failure shows the error text.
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

/**
 * 修改密码（下一步）
 */
class ChangePsdNext2Activity : BaseActivity() {
    override fun isSwipebackActivity(): Boolean = true

    override fun initData() {
        initView()
    }

    override fun isExit(): Boolean = false

    override fun isImmersion(): Boolean =true
    override fun layoutId(): Int = R.layout.activity_changepsdnext

    override fun isScreen(): Boolean = false

    override fun isPicScreen(): Boolean = false
    override fun setImmersionColor(): Int = android.R.color.transparent

    override fun isRegistEventBus(): Boolean = false
    /**
     * Accepts 8 to 20 non-whitespace characters. Each negative lookahead rejects a password built
     * only from letters, uppercase with digits, uppercase with symbols, lowercase with digits,
     * lowercase with symbols, or digits with symbols. For example, "abcd1234" fails the
     * lowercase-and-digits lookahead, while "Abcd1234" passes.
     */
    val PW_PATTERN = "^(?![A-Za-z]+\$)(?![A-Z\\d]+\$)(?![A-Z\\W]+\$)(?![a-z\\d]+\$)(?![a-z\\W]+\$)(?![\\d\\W]+\$)\\S{8,20}\$"
    fun initView(){
        findViewById<TextView>(R.id.text_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                changePsd()
            }
        })
    }


    var match = "/^(?![a-zA-Z]+\$)(?![A-Z0-9]+\$)(?![A-Z\\W_]+\$)(?![a-z0-9]+\$)(?![a-z\\W_]+\$)(?![0-9\\W_]+\$)[a-zA-Z0-9\\W_]{8,20}\$/"

    /**
     * 修改密码
     */
    fun changePsd(){
        // The checks stop at the first failure, so one click shows one toast. The pattern is
        // tested last and only on the first field, which by then equals the second.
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

        val token = intent.getStringExtra("token")
        modifyPassword(token,edit_code1.text.toString())
    }


    fun modifyPassword(token:String,password:String){
        // A new HttpPresenter is made per request, and the password goes through MD5Util.md5
        // instead of as typed. The reply arrives in syntony.
        HttpPresenter().modifyPassword(this,token,MD5Util.md5(password),syntony)
    }

    var syntony = object :HttpController.HttpResultBack<Any>(){
        override fun onLoginQuit(errorCode: Int, error: String) {
            startActivity(Intent(this@ChangePsdNext2Activity,LoginActivity::class.java))
            finish()
        }

        override fun onSuccess(header: String?, any: Any?) {
            // Only the modifyPassword header with an HttpBaseBean payload is handled. The bean's
            // fields are not read, and this screen stays open after HomeActivity starts.
            when(header){
                "modifyPassword"->if(any is HttpBaseBean){
                    ToasTool.showToast(this@ChangePsdNext2Activity,"密码修改成功，请重新登录")
                    startActivity(Intent(this@ChangePsdNext2Activity,HomeActivity::class.java))
                }
            }
        }

        override fun onFailure(errorCode: Int, error: String, header: String?) {
            ToasTool.showToast(this@ChangePsdNext2Activity,error.toString())
        }

    }
}
