/*
 * Scans a code with the camera preview, looks up batch information for it under the logged-in
 * user's company, and opens one of two food screens depending on whether the lookup returned any
 * batch data. The scan callback stores the raw text in result and then calls getBatchInfo. The
 * reply arrives later in syntony, which reads result back out, so result must be set before the
 * request is sent. The camera runs between onResume and onPause, and the activity closes itself
 * after a successful lookup or a reported failure.
 */
package com.quavalia.myapplication.ui.home

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.widget.RadioButton

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.alibaba.fastjson.JSONObject
import com.app.mylibrary.BaseActivity
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.GetBatchInfoBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.home.foodinfomation.AddFoodActivity
import com.quavalia.myapplication.ui.home.foodseal.FoodSealListActivity
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool
import com.yanzhenjie.zbar.camera.CameraPreview
import com.yanzhenjie.zbar.camera.ScanCallback

class HomeQcodeActivity : BaseActivity(), QRCodeView.Delegate {
    override fun isImmersion(): Boolean = true

    override fun isPicScreen(): Boolean = false

    override fun isExit(): Boolean = false

    override fun isSwipebackActivity(): Boolean = false

    override fun isScreen(): Boolean = false

    override fun isRegistEventBus(): Boolean = false

    override fun layoutId(): Int = R.layout.activity_companycode


    /**
     * Only vibrates; the lookup and navigation are driven by the CameraPreview callback set in
     * initData, not by this delegate method.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        vibrator()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e("xxx", "onScanQRCodeOpenCameraError")
    }

    fun vibrator() {
        val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun setImmersionColor(): Int = R.color.mall_boder_bg_color


    /**
     * Re-selects rb_1 and restarts the camera on every resume, pairing with the stop in onPause,
     * so each return to this screen scans again.
     */
    override fun onResume() {
        super.onResume()
        var rb1 = findViewById(R.id.rb_1) as RadioButton
        rb1?.isChecked = true
        startScan()
    }

    override fun initData() {
        findViewById<CameraPreview>(R.id.zxingview).setScanCallback(callback)
    }

    private val callback = object : ScanCallback {
        override fun onScanResult(result: String?) {
            Log.e("xxx", "callback:" + result)
            // Stored before the request because syntony forwards this text as the "result" extra
            // of the screen it opens.
            this@HomeQcodeActivity.result = result!!
            vibrator()
            getBatchInfo(result!!)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Request 1001, or any other request whose child returned result code 1002, is passed back to
     * the caller as 1001 and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            setResult(1001)
            finish()
        } else {
            if (resultCode == 1002) {
                setResult(1001)
                finish()
            }
        }
    }

    override fun onPause() {
        stopScan()
        super.onPause()
    }

    private fun startScan() {
        findViewById<CameraPreview>(R.id.zxingview).start()

    }

    private fun stopScan() {
        findViewById<CameraPreview>(R.id.zxingview).stop()
    }

    //判断返回码类型
    fun isJson(content: String): Boolean {
        // Reports whether fastjson can parse the text as an object; any exception from parseObject
        // yields false.
        try {
            JSONObject.parseObject(content)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    var httpPresenter: HttpPresenter = HttpPresenter()
    var result: String = ""
    /**
     * Does nothing when no login info is stored, so no loading indicator appears and no request is
     * sent. Otherwise companyId comes from the stored login JSON, and the scanned text is sent as
     * productName with the fixed arguments 1 and 10.
     */
    fun getBatchInfo(productName: String) {
        val userStr = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(userStr)) {
            val bean: LoginBeanData = Gson().fromJson(userStr, LoginBeanData::class.java)
            showLoading()
            httpPresenter.getBatchInfo(this, "${bean.companyId}", productName, 1, 10, syntony)
        }
    }

    /**
     * Every callback first dismisses the loading indicator shown by getBatchInfo.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "getBatchInfo" -> {
                    Log.e("xxx", "刷新：" + header)
                    if (any is GetBatchInfoBean) {
                        val bean: GetBatchInfoBean = any
                        // Null or empty data opens AddFoodActivity, and one or more entries open
                        // FoodSealListActivity. Both screens get the isfromHomeQcodeActivity flag
                        // and the scanned text.
                        if (bean.data == null || bean.data.size!! <= 0) {//未封签
                            var intent = Intent(this@HomeQcodeActivity, AddFoodActivity::class.java)
                            intent?.putExtra("isfromHomeQcodeActivity", true)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        } else {//已封签
                            var intent = Intent(this@HomeQcodeActivity, FoodSealListActivity::class.java)
                            intent?.putExtra("isfromHomeQcodeActivity", true)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        }

                    }
                    // Runs for any getBatchInfo reply, so a payload that is not a GetBatchInfoBean
                    // closes the screen without opening another.
                    finish()
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            // Errors reported as "Socket closed" or "Canceled" show no toast, and the screen stays
            // open.
            if (error != "Socket closed" && error != "Canceled") {
                ToasTool.showToast(this@HomeQcodeActivity, error)
                finish()
            }
        }

        override fun onLoginQuit(code: Int, error: String) {
            dismissLoading()
            // Opens HomeActivity without finishing this activity.
            startActivity(Intent(this@HomeQcodeActivity, HomeActivity::class.java))
        }
    }

}
