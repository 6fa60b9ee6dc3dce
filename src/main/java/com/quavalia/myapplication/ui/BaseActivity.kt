package com.quavalia.myapplication.ui

import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import com.quavalia.myapplication.util.ToasTool
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: sets the layout, colours the status bar, registers on the default
 * EventBus, owns the loading dialog and then calls initData().
 */
abstract class BaseActivity : FragmentActivity() {

    /**
     * Loading dialog used by showLoading/dismissLoading. A subclass may replace it in initData().
     */
    protected var loadingDialog: AppLoadingDialog? = null

    private var exitTime: Long = 0

    protected abstract fun layoutId(): Int

    protected abstract fun initData()

    protected abstract fun isImmersion(): Boolean

    /**
     * Colour resource id of the status bar, used when isImmersion() is true.
     */
    protected abstract fun setImmersionColor(): Int

    protected abstract fun isRegistEventBus(): Boolean

    protected abstract fun isSwipebackActivity(): Boolean

    protected abstract fun isScreen(): Boolean

    protected abstract fun isPicScreen(): Boolean

    /**
     * true: back must be pressed twice within 2 seconds to leave.
     */
    protected abstract fun isExit(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        if (isImmersion() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, setImmersionColor())
        }
        if (isRegistEventBus()) {
            EventBus.getDefault().register(this)
        }
        loadingDialog = AppLoadingDialog(this, true, false)
        initData()
    }

    override fun onDestroy() {
        dismissLoading()
        if (isRegistEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!isExit()) {
            super.onBackPressed()
            return
        }
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToasTool.showToast(this, "再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    fun showLoading() {
        loadingDialog?.show()
    }

    /**
     * Safe to call when no dialog is showing.
     */
    fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Text of the loading dialog, shown from the next showLoading() on.
     */
    fun setLoadingText(text: String?) {
        loadingDialog?.setText(text)
    }

    /**
     * true: dark status-bar icons and text (for light status-bar colours); false: light ones.
     */
    fun changeStatusBarTextColor(isBlack: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            var flags = decorView.systemUiVisibility
            flags = if (isBlack) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = flags
        }
    }
}
