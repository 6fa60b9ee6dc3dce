/*
 * Shows one merchant's details, fetched by the id passed in the starting intent. initData calls
 * initView, which requests the record through httpPresenter with the syntony callback and wires
 * the two photo taps. onSuccess stores the record in data and fills one of two layouts, chosen by
 * countryCode. The photo listeners read the same data field, so taps do nothing until a successful
 * response has arrived.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.MerchantFormBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.util.PicDailogFragment
import kotlinx.android.synthetic.main.activity_merchantdetail.*

import java.util.ArrayList

class MerchantDetailActivity : BaseActivity(){

    /**
     * Overrides of BaseActivity hooks; each returns a fixed value, so this screen's setup never
     * changes at runtime.
     */
    override fun layoutId() = R.layout.activity_merchantdetail

    override fun isRegistEventBus()=false

    override fun isSwipebackActivity() = false

    override fun isScreen() = false

    override fun isPicScreen() = false

    override fun isExit() = false

    override fun isImmersion()=true

    override fun setImmersionColor(): Int=R.color.color_partingline

    override fun initData(){
        initView()
    }

    fun initView(){
        // The template turns a missing extra into the text "null", so the request is then sent
        // with id "null" rather than failing here.
        merchantForm("${intent.getStringExtra("id")}")
        initListener()
    }

    fun initListener(){
        img_licensePhoto.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // data stays null until onSuccess gets a MerchantFormBean with non-null data, so
                // taps before that are ignored.
                if (data!=null){
                    // The full URL is the base plus the stored path; a null licensePhoto is
                    // appended as the text "null".
                    showImgFrag("${HttpUrl.BASE_IMG_URL}"+data!!.licensePhoto)
                }
            }
        })

        img_foodPermitPhoto.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (data!=null){
                    showImgFrag("${HttpUrl.BASE_IMG_URL}"+data!!.foodPermitPhoto)
                }
            }
        })
    }

    /**
     * Wraps the single URL in a one-item list and opens the viewer at position 0, under the keys
     * "list" and "position".
     */
    fun showImgFrag(picUrl:String) {
        var mFragment: PicDailogFragment = PicDailogFragment()
        var mList = ArrayList<String>()
        mList.add(picUrl)
        var mBundle = Bundle()
        mBundle.putStringArrayList("list", mList)
        mBundle.putInt("position", 0)
        mFragment.setArguments(mBundle)
        mFragment.show(supportFragmentManager, "PicDailogFragment")
    }

    /**
     * Shared between onSuccess, which sets it, and the photo click listeners, which read it.
     */
    var data:MerchantFormBean.DataBean?=null

    fun merchantForm(id:String){
        // Both onSuccess and onFailure call dismissLoading, which closes the indicator shown here.
        showLoading()
        httpPresenter.merchantForm(this,"$id",syntony)
    }

    var httpPresenter= HttpPresenter()

    /**
     * One callback object for all requests made through httpPresenter; onSuccess branches on the
     * method name and only handles "merchantForm".
     */
    var syntony=object : HttpController.HttpResultBack<Any>(){
        @SuppressLint("SetTextI18n")
        override fun onSuccess(mothedName: String?, t: Any?) {
            dismissLoading()
            when(mothedName){
                "merchantForm"->{
                    // Any other result type, or a bean whose data is null, leaves the views and
                    // data untouched; only the loading indicator is closed.
                    if (t is MerchantFormBean){
                        if (t.data!=null){
                            data=t.data
                            // Only countryCode "156" uses the ll_cn layout with both photos and
                            // the edit_xukezheng number; every other code uses ll_other.
                            if (t.data.countryCode.equals("156")){
                                ll_cn.visibility=View.VISIBLE
                                ll_other.visibility=View.GONE
                                // Each null field is shown as an empty string instead of being
                                // passed to setText.
                                edit_company.setText(if (t.data.name!=null) t.data.name else "")
                                edit_person.setText(if (t.data.person!=null) t.data.person else "")
                                edit_phone.setText(if (t.data.phone!=null) t.data.phone else "")
                                edit_time.setText(if (t.data.expirationDate!=null) t.data.expirationDate else "")
                                edit_socialcode.setText(if (t.data.codeX!=null) t.data.codeX else "")
                                edit_address.setText(if (t.data.address!=null) t.data.address else "")
                                edit_xukezheng.setText(if (t.data.foodNumber!=null) t.data.foodNumber else "")

                                // Only the exact string "0" clears the box; "1", any other text or
                                // null all leave it checked.
                                if (t.data.isSupplier == "0"){
                                    checbox_gongyingshang.isChecked=false
                                }else{
                                    checbox_gongyingshang.isChecked=true
                                }

                                if (t.data.onlyAdmin == "0"){
                                    checbox_admin.isChecked=false
                                }else{
                                    checbox_admin.isChecked=true
                                }

                                // The placeholder and the error image are the same; with no disk
                                // cache, each load fetches the image again.
                                val myOptions = RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.loadfail)
                                        .error(R.mipmap.loadfail)
                                        .priority(Priority.HIGH)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                Log.e("xxx","图片地址：${HttpUrl.BASE_IMG_URL}"+t.data.licensePhoto)
                                Glide.with(this@MerchantDetailActivity).load("${HttpUrl.BASE_IMG_URL}"+t.data.licensePhoto).apply(myOptions).into(img_licensePhoto)
                                // Both photos share the same options and are bound to this
                                // activity's lifecycle through Glide.with.
                                Glide.with(this@MerchantDetailActivity).load("${HttpUrl.BASE_IMG_URL}"+t.data.foodPermitPhoto).apply(myOptions).into(img_foodPermitPhoto)
                            }else{
                                // This branch shows the country but loads no photos, so the images
                                // keep whatever they showed before.
                                ll_cn.visibility=View.GONE
                                ll_other.visibility=View.VISIBLE
                                edit_company22.setText(if (t.data.country!=null) t.data.country else "")
                                edit_company2.setText(if (t.data.name!=null) t.data.name else "")
                                edit_socialcode2.setText(if (t.data.codeX!=null) t.data.codeX else "")
                                edit_address2.setText(if (t.data.address!=null) t.data.address else "")
                                edit_person2.setText(if (t.data.person!=null) t.data.person else "")
                                edit_phone2.setText(if (t.data.phone!=null) t.data.phone else "")

                                if (t.data.isSupplier == "0"){
                                    checbox_gongyingshang2.isChecked=false
                                }else{
                                    checbox_gongyingshang2.isChecked=true
                                }

                                if (t.data.onlyAdmin == "0"){
                                    checbox_admin2.isChecked=false
                                }else{
                                    checbox_admin2.isChecked=true
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, mothedName: String?) {
            dismissLoading()
            // The server's error text is shown as given, after the loading indicator closes.
            Toast.makeText(this@MerchantDetailActivity,error, Toast.LENGTH_LONG).show()
        }

        override fun onLoginQuit(code: Int, error: String) {
            // Opens HomeActivity without finishing this one and without calling dismissLoading.
            startActivity(Intent(this@MerchantDetailActivity,HomeActivity::class.java))
        }
    }
}
