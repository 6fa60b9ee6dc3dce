/*
 * Shows one of two bundled HTML pages from the app's assets in a WebView, with a matching title,
 * chosen by the "fromType" intent extra. initData hands off to initView, which reads the extra
 * once.
 */
package com.quavalia.myapplication.ui.login

import android.webkit.WebView
import android.widget.TextView

import com.quavalia.myapplication.R
import com.quavalia.myapplication.ui.BaseActivity

class ServiceagreementActivity:BaseActivity(){
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }
    override fun layoutId(): Int {
        return R.layout.activity_serviceagreement

    }
    override fun initData() {
        initView()
    }

    var fromType="";
    fun initView(){
        // A missing extra makes this assignment throw. "0" loads the service agreement and "1" the
        // privacy policy; any other value leaves the title and WebView as the layout defines them.
        fromType=intent.getStringExtra("fromType")
        when(fromType){
            "0"->{
                findViewById<TextView>(R.id.title_text).text="校园食品自律服务协议"
                findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/service.html");
            }
            "1"->{
                findViewById<TextView>(R.id.title_text).text="校园食品自律隐私政策"
                findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/xieyi.html");
            }
        }
    }
    override fun isSwipebackActivity(): Boolean {

        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }



}
