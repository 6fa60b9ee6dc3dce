/*
 * Shows one inspection notice fetched by the "id" intent extra, loads its document URL into a
 * WebView, and then reveals either a read-only panel with an earlier objection and photos or the
 * input panel. Pressing submit captures a camera frame; the capture callback saves that frame as a
 * JPEG, bundles it with the photos picked in the grid and the typed text, and uploads them. Both
 * requests report to the shared syntony callback, which branches on the header "inform" or
 * "informsave". The camera is started in onResume and stopped in onPause.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.luck.picture.lib.entity.LocalMedia
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.InfomationBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.SelectNiceAdapter
import com.quavalia.myapplication.ui.home.adapter.ShowNiceAdapter
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.FileUtils
import com.quavalia.myapplication.util.ToasTool
import com.wonderkiln.camerakit.CameraKitError
import com.wonderkiln.camerakit.CameraKitEvent
import com.wonderkiln.camerakit.CameraKitEventListener
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_detail.*

class DetailActivity : BaseActivity(),SelectNiceAdapter.OnPhontoItemClick {

    var httpPresenter = HttpPresenter()
    // Set once in initView and reused by both the load request and the upload.
    var id=""

    // Opens the picker with a limit of 9 and the grid's current list; onActivityResult then
    // replaces the grid's list when request code 188 returns a non-empty selection.
    override fun onPhotoSelectClick() {
        BoxingUtils.initImg3(this@DetailActivity,9,rc_shopphoto.localMediaList)
    }
    override fun onPhotoShow(position: Int) {

    }
    override fun initData() {
        initView()
        initListner()
    }
    fun initView(){

        id= intent.getStringExtra("id")
        // The load request is sent before the WebView is set up; the URL is only loaded later, in
        // syntony's "inform" branch.
        inform(id)
        var webSettings= this.web.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // when nothing is cached.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.allowFileAccess = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 支持自动加载图片
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        web.webViewClient=object :WebViewClient(){
            // Returning false keeps every navigated link inside this WebView instead of passing it
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false;
            }
        }

    }

    // Path of the latest captured frame; fileList is the multipart map that is rebuilt on every
    // capture.
    var filePathPhoto=""
    var fileList= HashMap<String,File>()

    fun initListner(){

        rc_shopphoto.setOnPhontoItemClickListener(this)

        camera.addCameraKitListener(object : CameraKitEventListener {
            override fun onImage(p0: CameraKitImage?) {
                Log.e("xxx", Thread.currentThread().name)
                        // The frame is compressed at JPEG quality 100 and written to a file whose
                        // name starts with the current millisecond time.
                        filePathPhoto= FileUtils.createFileWithByte(Bitmap2Bytes(p0!!.bitmap),"${System.currentTimeMillis()}被检查人.jpeg")
                // Clearing first stops a second capture from resending the files of the previous
                // one.
                fileList.clear()
                            // The captured frame always goes under the fixed key "person"; picked
                            // photos get generated keys so they cannot overwrite it.
                            fileList.put("person",File(filePathPhoto))
                        // the index keeps keys unique when several photos are added within the same millisecond
                        for ((index, media) in rc_shopphoto.localMediaList.withIndex()) {
                                    fileList.put("${System.currentTimeMillis()}$index",File(media.path))
                        }

                // The upload starts only from this capture callback, so submit never sends the
                // form without a fresh camera frame.
                informSave(id,edit_contentqd.text.toString(),fileList)
            }

            override fun onVideo(p0: CameraKitVideo?) {
            }

            override fun onEvent(p0: CameraKitEvent?) {
            }

            override fun onError(p0: CameraKitError?) {
            }

        })
        btn_submit.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it))
            {
                return@setOnClickListener
            }
            // The upload happens only after the camera delivers the image to onImage.
            camera.captureImage()
        }
    }
    fun Bitmap2Bytes(bm:Bitmap):ByteArray{
        var baos =  ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        var bs :ByteArray = baos.toByteArray();
        return bs;
    }
    // One callback serves both requests; the header string decides which branch runs.
    var syntony= object : HttpController.HttpResultBack<Any>(){
        override fun onLoginQuit(code: Int, error: String) {
            // Opens HomeActivity but leaves this activity on the stack.
            startActivity(Intent(this@DetailActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when(header){
                "inform"->{
                    if(any is InfomationBean){
                    if(any.data!=null){
                        findViewById<WebView>(R.id.web).loadUrl(any.data.informDoc.toString())
                    }
                    // Only the exact string "1" selects the read-only panel; a null or any other
                    // value shows ll_op, the input panel.
                    if(any.data!=null&&any.data.isUpdate!=null&&"1".equals(any.data.isUpdate)){
                        ll_detail.visibility=View.VISIBLE
                        if(!TextUtils.isEmpty(any.data.dissent)){
                            text_contentqd.setText("提交意见："+any.data.dissent)
                        }
                        if(any.data.photosList!=null){
                            // Previously submitted photos are shown in a 3-column grid.
                            rc_shopphoto2.layoutManager = GridLayoutManager(this@DetailActivity, 3)
                            var adapter: ShowNiceAdapter = ShowNiceAdapter(this@DetailActivity, rc_shopphoto2,any.data.photosList)
                            rc_shopphoto2.adapter = adapter
                        }
                    }else{
                        ll_op.visibility=View.VISIBLE

                    }
                    }

                }
                "informsave"->{
                    ToasTool.showToast(this@DetailActivity,"提交成功")
                    // Closing after a successful upload prevents a second submission from this
                    // screen.
                    finish()
                }
            }

        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@DetailActivity,error)

        }

    }

    fun inform(id: String ){
        // The id is appended to the path unencoded, e.g. "abc" gives BASE_URL +
        // "f/app/inspections/inform/abc".
        var url="${HttpUrl.BASE_URL}f/app/inspections/inform/"+id
        httpPresenter.inform(this,url,syntony)
    }

    fun informSave(id: String,dissent:String,fileList:Map<String ,File>){
    showLoading()
    httpPresenter.informSave(this,id,dissent,syntony,fileList)
    }
    override fun setImmersionColor(): Int {
        return android.R.color.transparent
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
    return false
    }
    override fun isRegistEventBus(): Boolean {
    return false
    }

    override fun isImmersion(): Boolean {
    return true
    }

    override fun isExit(): Boolean {
    return false
    }
    override fun layoutId(): Int {
        return R.layout.activity_detail
    }

    override fun onResume() {
        super.onResume()
        camera.start()
    }

    override fun onPause() {
        // The camera is stopped before super.onPause so it is released while the activity is still
        // in a valid state.
        camera.stop()
        super.onPause()
    }

    override fun isPicScreen(): Boolean {
        return false
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When no result Intent comes back, the current selection is left unchanged.
        if (data == null) {

            return
        }
        when (requestCode) {
            188 -> {
                val mImagePathList = BoxingUtils.getData(data)
                // An empty or null selection keeps the previously picked photos.
                if (mImagePathList != null && mImagePathList.size > 0) {
                    rc_shopphoto.localMediaList = mImagePathList

                }

            }
        }

    }
}
