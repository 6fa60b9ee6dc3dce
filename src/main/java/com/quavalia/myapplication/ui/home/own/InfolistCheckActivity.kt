/*
 * Shows an inspection record's detail page in a WebView. On start it hides ll_op, sets the title,
 * configures the WebView and requests the record named by the "id" extra through HttpPresenter.
 * The shared syntony callback handles the reply: a success tagged "recdetails" carrying a
 * CheckDetailBean loads that bean's data as a URL into the WebView. The loading indicator is shown
 * before each request and each page load, and is dismissed on success, failure, login quit or page
 * finish.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.CheckDetailBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_detail.*

class InfolistCheckActivity : BaseActivity() {
    var httpPresenter: HttpPresenter = HttpPresenter()
    var foodList: ArrayList<String> = ArrayList()//现场图片list
    var companyId = ""
    var entname = ""
    var inspectionsId = ""
    var enterpriseUscc = ""

    override fun layoutId(): Int {
        return R.layout.activity_detail
    }

    override fun isScreen(): Boolean = false
    override fun isImmersion(): Boolean = true
    override fun setImmersionColor() = R.color.color_partingline//沉浸

    override fun isExit(): Boolean = false
    override fun isPicScreen(): Boolean = false
    override fun isRegistEventBus(): Boolean = false
    override fun isSwipebackActivity(): Boolean = false

    override fun initData() {
        initView()
        initListener()
    }

    fun initView() {
        val id = intent.getStringExtra("id")
        ll_op.visibility = View.GONE
        recdetails2(id)
        title_text.text = "检查记录详情"

        // Wide viewport plus overview mode opens the page zoomed out to the screen width. Pinch
        // zoom still works because built-in zoom is on, while the on-screen zoom buttons are
        // hidden.
        val webSettings = web.settings
        //让WebView能够执行javaScript
        webSettings.javaScriptEnabled = true
        //将图片调整到合适的大小
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        //不显示缩放控件
        webSettings.displayZoomControls = false
        //设置缓存模式,一共有四种模式
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        web.webViewClient = object : WebViewClient() {
            // Each link is loaded back into this same WebView and true is returned, so navigation
            // stays inside the activity.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url)

                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoading()
            }

        }
    }

    fun recdetails(id: String) {
        showLoading()
        httpPresenter.recdetails(this, id, syntony)
    }

    fun recdetails2(id: String) {
        showLoading()
        // The id becomes the last path segment, e.g. id "42" gives BASE_URL followed by
        // "f/app/inspections/recdetails/42".
        val s = "${HttpUrl.BASE_URL}f/app/inspections/recdetails/$id"

        httpPresenter.recdetails2(this, s, syntony)
    }

    // Both request methods pass this one callback, and the tag decides which handler runs.
    var syntony: HttpController.HttpResultBack<Any> =
        object : HttpController.HttpResultBack<Any>() {
            override fun onSuccess(tag: String?, data: Any?) {
                dismissLoading()
                when (tag) {
                    "recdetails" -> {
                        // For any other tag or data type, the callback only hides the loading
                        // indicator.
                        if (data is CheckDetailBean) {
                            val data1 = data.data
                            web.loadUrl(data1.toString())
                        }
                    }
                }
            }

            override fun onFailure(errCode: Int, msg: String, tag: String?) {
                dismissLoading()
                // The failure message is shown to the user as a toast.
                ToasTool.showToast(this@InfolistCheckActivity, msg.toString())
            }

            override fun onLoginQuit(errCode: Int, msg: String) {
                dismissLoading()
                // HomeActivity is opened, but this activity is not finished here.
                startActivity(Intent(this@InfolistCheckActivity, HomeActivity::class.java))
            }

        }

    fun initListener() {


    }


}
