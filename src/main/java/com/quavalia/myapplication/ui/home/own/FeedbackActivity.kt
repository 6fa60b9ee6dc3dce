/*
 * Collects a feedback text and sends it with the literal "2" and the app's version code through
 * HttpPresenter, with the title bar's title_other1 view acting as the submit button. Empty text is
 * rejected with a toast before the loading indicator is shown or any request is made. The syntony
 * callback closes the screen after a "feedbackSave" success, shows the error text on failure, and
 * opens HomeActivity when the login is reported as quit.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.quavalia.myapplication.R
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.AppVersionUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

class FeedbackActivity : BaseActivity() {
    override fun setImmersionColor(): Int {
        return android.R.color.white
    }
    override fun layoutId(): Int {
        return R.layout.own_feedback_activity

    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }
    override fun isSwipebackActivity(): Boolean {
       return false
    }
    override fun isImmersion(): Boolean {
        return true
    }
    override fun isExit(): Boolean {
        return false
    }
    override fun isPicScreen(): Boolean {
        return  false
    }
    override fun initData() {
        changeStatusBarTextColor(true)
        SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        // Clicks rejected by AntiShakeUtils are ignored, so rapid taps cannot send duplicate
        // feedback.
        findViewById<TextView>(R.id.title_other1).setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it))
            {
                return@setOnClickListener
            }
            feedbackSave()
        }

    }
    fun feedbackSave(){
        // TextUtils.isEmpty checks only the length, so an input of "   " passes and is sent as-is.
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_content).text.toString())){
            ToasTool.showToast(this@FeedbackActivity,"请填写反馈内容")
            return
        }

    // The loading indicator shown here is dismissed in both onSuccess and onFailure.
    showLoading()
        // A new presenter is created for each submission rather than kept as a field.
        var httpPresenter=HttpPresenter()
        httpPresenter.feedbackSave(this@FeedbackActivity,"2",findViewById<EditText>(R.id.edit_content).text.toString(), AppVersionUtil.getVersionCode(this@FeedbackActivity).toString(),syntony)

    }
    var syntony= object : HttpController.HttpResultBack<Any>(){
        override fun onLoginQuit(code: Int, error: String) {
            // Starts HomeActivity without finishing this screen.
            startActivity(Intent(this@FeedbackActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            // Any header other than "feedbackSave" only dismisses the loading indicator and leaves
            // the screen open.
            when(header){
                 "feedbackSave"->{
                        ToasTool.showToast(this@FeedbackActivity,"反馈成功")
                        finish()
                 }

            }

        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@FeedbackActivity,error)

        }

    }
}
