/*
 * Scans a code and either returns it to the caller or, in seal mode, starts food-seal procurement
 * entry for the scanned company. The intent flag isSeal chooses the mode. In seal mode, initData
 * shows a radio group, and the scan callback checks and parses the code as company JSON; otherwise
 * the callback returns the code text with result 100. Every screen this activity starts receives
 * the caller's "datalist" forwarded unchanged. Scanning runs between onResume and onPause, and a
 * handler restarts it after an invalid code; onPause clears that handler so a delayed restart
 * cannot follow stopScan.
 */
package com.quavalia.myapplication.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.alibaba.fastjson.JSONObject
import com.app.mylibrary.BaseActivity
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.CompanyCodeBean
import com.quavalia.myapplication.ui.home.foodseal.FoodSealProcumentActivity
import com.quavalia.myapplication.ui.home.merchant.KehuListActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.ToasTool
import com.yanzhenjie.zbar.camera.CameraPreview
import com.yanzhenjie.zbar.camera.ScanCallback

class QcodeActivity : BaseActivity(), QRCodeView.Delegate {
    override fun isImmersion(): Boolean = true

    override fun isPicScreen(): Boolean = false

    override fun isExit(): Boolean = false

    override fun isSwipebackActivity(): Boolean = false

    override fun isScreen(): Boolean = false

    override fun isRegistEventBus(): Boolean = false

    override fun layoutId(): Int = R.layout.activity_companycode

    /**
     * Follows the same two branches as the CameraPreview callback below, but the seal branch
     * parses the text as CompanyCodeBean without the isJson check.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        vibrator()
        //1、跳转到进货码录入页
        if (intent.getBooleanExtra("isSeal", false)) {
            var bean: CompanyCodeBean = Gson().fromJson(result, CompanyCodeBean::class.java)
            var intet = Intent(this, FoodSealProcumentActivity::class.java)
            intet?.putParcelableArrayListExtra("datalist", intent.getParcelableArrayListExtra("datalist"))
            // companyId and entname pass through string templates, so a field missing from the
            // JSON is sent as the text "null".
            intet.putExtra("客户社会统一代码", "${bean.companyId}")
            intet.putExtra("客户名称", "${bean.entname}")
            intet.putExtra("时间", "")
            intet.putExtra("from_iscanedit", false)
            startActivityForResult(intet, 1001)
            finish()
        } else {
            val temIntent = Intent()
            // Text containing 溯源码 is split at the full-width colon and the last piece is kept, so
            // "溯源码：A12" gives "A12". With no colon, split returns one piece and the whole text is
            // kept.
            if (result!!.contains("溯源码")) {
                var list = result!!.split("：")
                temIntent.putExtra("code", list[list.size - 1])
            } else {
                temIntent.putExtra("code", result)
            }
            // The caller receives result code 100 with the code under the "code" extra.
            setResult(100, temIntent)
            finish()
        }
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
     * Checking rb_1 resets the tab on each resume, including after returning from
     * KehuListActivity. In seal mode, the group listener then restyles the buttons if the checked
     * button changed. The camera starts here and stops in onPause.
     */
    override fun onResume() {
        super.onResume()
        var rb1 = findViewById(R.id.rb_1) as RadioButton
        rb1?.isChecked = true
        startScan()
    }

    override fun initData() {
        // The rl_jump area is hidden and the radio group shown only in seal mode, and the
        // checked-change listener is installed only then.
        var isSeal = intent.getBooleanExtra("isSeal", false)
        if (isSeal) {
            findViewById<RelativeLayout>(R.id.rl_jump).visibility = View.GONE
            findViewById<RadioGroup>(R.id.radiogroup).visibility = View.VISIBLE

            findViewById<RadioGroup>(R.id.radiogroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // The chosen button is bolded and the other two set to normal. rb_2 opens
                    // KehuListActivity under request 1002 and keeps this screen open. rb_3 opens
                    // procurement entry with blank company fields and from_iscanedit true, then
                    // finishes.
                    when (checkedId) {
                        R.id.rb_1 -> {
                            findViewById<RadioButton>(R.id.rb_1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            findViewById<RadioButton>(R.id.rb_2).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                            findViewById<RadioButton>(R.id.rb_3).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        }
                        R.id.rb_2 -> {
                            findViewById<RadioButton>(R.id.rb_1).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                            findViewById<RadioButton>(R.id.rb_2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            findViewById<RadioButton>(R.id.rb_3).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                            var intet = Intent(this@QcodeActivity, KehuListActivity::class.java)
                            intet?.putExtra("from_QcodeActivity", true)
                            intet?.putParcelableArrayListExtra("datalist", intent.getParcelableArrayListExtra("datalist"))
                            startActivityForResult(intet, 1002)
                        }
                        R.id.rb_3 -> {
                            findViewById<RadioButton>(R.id.rb_1).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                            findViewById<RadioButton>(R.id.rb_3).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            findViewById<RadioButton>(R.id.rb_2).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                            var intet = Intent(this@QcodeActivity, FoodSealProcumentActivity::class.java)
                            intet?.putParcelableArrayListExtra("datalist", intent.getParcelableArrayListExtra("datalist"))
                            intet.putExtra("客户社会统一代码", "")
                            intet.putExtra("客户名称", "")
                            intet.putExtra("时间", "")
                            intet.putExtra("from_iscanedit", true)
                            startActivityForResult(intet, 1001)
                            finish()
                        }
                    }
                }

            })
        }


        //跳过
        findViewById<Button>(R.id.btn_jump).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returns early without navigating when AntiShakeUtils.isInvalidClick reports the
                // click invalid.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return
                }
                // Opens procurement entry with blank company fields; unlike rb_3, it sets no
                // from_iscanedit extra.
                var intet = Intent(this@QcodeActivity, FoodSealProcumentActivity::class.java)
                intet?.putParcelableArrayListExtra("datalist", intent.getParcelableArrayListExtra("datalist"))
                intet.putExtra("客户社会统一代码", "")
                intet.putExtra("客户名称", "")
                intet.putExtra("时间", "")
                startActivityForResult(intet, 1001)
                finish()
            }

        })

        findViewById<CameraPreview>(R.id.zxingview).setScanCallback(callback)
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity.
     */
    private val restartHandler = Handler()

    private val callback = object : ScanCallback {
        override fun onScanResult(result: String?) {
            Log.e("xxx", "callback:" + result)
            vibrator()
            // The mode is read from the launching intent on every scan rather than cached.
            val isSeal = intent.getBooleanExtra("isSeal", false)
            if (isSeal) {//封签分支
                //如果是json串，正常处理；非json串，提示：请扫描合法的企业二维码
                if (!isJson(result!!)) {
                    ToasTool.showToast(this@QcodeActivity, "请扫描合法的企业二维码")
                    //重新开启摄像头
                    restartHandler.postDelayed(object : Runnable {
                        override fun run() {
                            startScan()
                        }
                    }, 1500)
                    return
                }
                // Valid JSON opens procurement entry with the company's companyId and entname and
                // from_iscanedit false.
                var bean: CompanyCodeBean = Gson().fromJson(result, CompanyCodeBean::class.java)
                var intet = Intent(this@QcodeActivity, FoodSealProcumentActivity::class.java)
                intet?.putParcelableArrayListExtra("datalist", intent.getParcelableArrayListExtra("datalist"))
                intet.putExtra("客户社会统一代码", "${bean.companyId}")
                intet.putExtra("客户名称", "${bean.entname}")
                intet.putExtra("时间", "")
                intet.putExtra("from_iscanedit", false)
                startActivityForResult(intet, 1001)
                finish()
            } else {//正常分支
                val temIntent = Intent()
                if (result!!.contains("溯源码")) {
                    var list = result!!.split("：")
                    temIntent.putExtra("code", list[list.size - 1])
                } else {
                    temIntent.putExtra("code", result)
                }
                setResult(100, temIntent)
                finish()
            }

        }
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Request 1001 always closes this screen with result 1001. Any other request, such as 1002
     * from KehuListActivity, closes it with 1001 only when the child returned 1002; otherwise the
     * screen stays and onResume restarts scanning.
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
        // Pending restarts from an invalid scan are dropped before the camera stops, so none can
        // start it again while the activity is paused.
        restartHandler.removeCallbacksAndMessages(null)
        stopScan()
        super.onPause()
    }

    /**
     * Public, unlike stopScan, and called both from onResume and from the delayed restart in the
     * scan callback.
     */
    fun startScan() {
        findViewById<CameraPreview>(R.id.zxingview).start()
    }

    private fun stopScan() {
        findViewById<CameraPreview>(R.id.zxingview).stop()
    }

    //判断返回码类型
    fun isJson(content: String): Boolean {
        // Returns true only if parseObject completes; any exception it throws yields false.
        try {
            JSONObject.parseObject(content)
            return true
        } catch (e: Exception) {
            return false
        }
    }


}
