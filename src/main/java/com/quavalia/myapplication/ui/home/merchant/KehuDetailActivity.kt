/*
 * Shows one enterprise's details, looked up by the "code" extra. initData runs initView, which
 * starts the request through getEntByCode and then calls initListener, which is empty. The request
 * goes through HttpPresenter with syntony as the callback. On a "getEntByCode" success carrying an
 * EntBean with data, syntony fills four TextViews. A failure shows a long toast, and a login quit
 * opens HomeActivity.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.EntBean
import com.quavalia.myapplication.bean.MerchantFormBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import java.net.URLEncoder

class KehuDetailActivity : BaseActivity() {

    override fun isScreen(): Boolean {
        return false;
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_kehudetail
    }

    override fun initData() {
        initView()
    }



    fun initView(){
        // A missing extra becomes the text "null" through the template, and that text is then sent
        // as the code.
        getEntByCode("${intent.getStringExtra("code")}")
        initListener()
    }
    var data: MerchantFormBean.DataBean? = null
  fun getEntByCode(id:String){
        showLoading()
        // The code is URL-encoded into the query, so a code such as "A B" is sent as code=A+B.
        val url= "${HttpUrl.BASE_URL}f/basentprise/baseEnterpriseNew/getEntByCode?code=${URLEncoder.encode(id, "UTF-8")}"
        httpPresenter.getEntByCode(this,url,syntony)

    }



    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }
    fun initListener(){

    }
    var httpPresenter = HttpPresenter()

    /**
     * Both the success and failure paths dismiss the loading indicator started in getEntByCode.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        override fun onLoginQuit(status: Int, message: String) {
            this@KehuDetailActivity.startActivity(Intent(this@KehuDetailActivity, HomeActivity::class.java))
        }

        override fun onSuccess(tag: String?, t: Any?) {
            dismissLoading()
            when (tag) {

                "getEntByCode" -> if(t is EntBean ) {
               if( t.data!=null){
                 // Each property goes through a template, so a null value shows as the text
                 // "null".
                 this@KehuDetailActivity.findViewById<TextView>(R.id.edit_company).text = "${t.data.commonName}"
                 this@KehuDetailActivity.findViewById<TextView>(R.id.edit_person).text = "${t.data.commonLename}"
                 this@KehuDetailActivity.findViewById<TextView>(R.id.edit_phone).text = "${t.data.commonTel}"
                 this@KehuDetailActivity.findViewById<TextView>(R.id.edit_time).text = "${t.data.commonBusscope}"
                 }
                }
        }
        }
        override fun onFailure(status: Int, message: String, url: String?) {
            dismissLoading()
            Toast.makeText(this@KehuDetailActivity, message, Toast.LENGTH_LONG).show()
        }
    }

}
