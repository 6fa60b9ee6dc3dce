/*
 * Home screen that hosts two fragments behind a bottom navigation bar, whose centre button opens
 * HomeQcodeActivity. initData logs the push registration id, builds the navigation, and checks
 * four runtime permissions; if any is missing, it shows a dialog that requests them once
 * dismissed. It also tags push delivery with the company and user ids read from the stored login
 * JSON. On every resume it may prompt the user to enable notifications. Image-picker results with
 * request code 188 forward the first path over EventBus, and a new intent closes this screen and
 * opens LoginActivity.
 */
package com.quavalia.myapplication.ui.home

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.app.mylibrary.BaseActivity
import com.app.mylibrary.tools.EventBusUtil
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.ui.login.LoginActivity
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.ui.widget.navwidget.SpaceItem
import com.quavalia.myapplication.ui.widget.navwidget.SpaceNavigationView
import com.quavalia.myapplication.ui.widget.navwidget.SpaceOnClickListener
import com.quavalia.myapplication.util.AppVersionUtil
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.pemisson.tools.PermissonTool
import com.quavalia.supervise.ui.home.OwnFragment

/**
 * description:  首页主布局
 */
class HomeActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_home

    override fun setImmersionColor(): Int = R.color.app_color

    override fun isImmersion(): Boolean = true

    override fun isSwipebackActivity(): Boolean = false

    override fun isScreen(): Boolean = false

    override fun isRegistEventBus(): Boolean = false

    override fun initData() {
        val ids = JPushInterface.getRegistrationID(this)
        Log.e("xxx","id:$ids")
        //尝试手动获取定位、照相机、存储
        val manifest = arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        // initView runs before the permission check, so the fragments and navigation exist even
        // when the permission dialog appears.
        initView()
        // boo becomes false at the first missing permission and the loop stops there. For example,
        // if the camera permission is denied, the two storage permissions are never checked.
        var boo = true
        for (temp in manifest) {
            boo = PermissonTool.isHasPermission(this@HomeActivity, temp)
            if (!boo) {
                break
            }
        }

        if (!boo) {
            showMakeSureRecallDialog()
        }

        // Holds the login JSON under the key "login_user_info"; when it is empty, no push tags are
        // set.
        val sharedPreference = SharePresTools.getInstance(this, "login_user")
            .getStringShare("login_user_info")
        if (!TextUtils.isEmpty(sharedPreference)) {
            val optObject: LoginBeanData = Gson().fromJson(sharedPreference, LoginBeanData::class.java)
            val tags=HashSet<String>()
            tags.add(optObject.companyId.toString())//公司id
            tags.add(optObject.id.toString())// userid
            // Sends both ids as one tag set, with 10001 passed as the call's sequence number.
            JPushInterface.setTags(this@HomeActivity,10001,tags)
        }
    }

    override fun isExit(): Boolean = true

    override fun isPicScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the navigation view restore its own state after recreation.
        findViewById<SpaceNavigationView>(R.id.space).initWithSaveInstanceState(savedInstanceState)
    }

    fun initView() {
        // fm is lateinit and first assigned here; onItemClick assigns it again before each
        // transaction.
        fm = supportFragmentManager
        homeFragment = HomeFragment()
        val transaction = fm.beginTransaction()
        // homeFragment is added only once; after that, tab switches use hide and show so both
        // fragments keep their state.
        transaction.add(R.id.rl_content, homeFragment!!)
        transaction.commit()
        // The order of addSpaceItem calls fixes itemIndex: 0 is the home item and 1 is the own
        // item.
        findViewById<SpaceNavigationView>(R.id.space).addSpaceItem(SpaceItem("首页", R.mipmap.home))
        findViewById<SpaceNavigationView>(R.id.space).addSpaceItem(SpaceItem("我的", R.mipmap.owner))
        findViewById<SpaceNavigationView>(R.id.space).shouldShowFullBadgeText(true)
        findViewById<SpaceNavigationView>(R.id.space).setCentreButtonSelectable(true)
        findViewById<SpaceNavigationView>(R.id.space).setCentreButtonIcon(R.mipmap.code)
        findViewById<SpaceNavigationView>(R.id.space).setSpaceOnClickListener(object : SpaceOnClickListener {
            override fun onCentreButtonClick() {
                startActivity(Intent(this@HomeActivity, HomeQcodeActivity::class.java))
            }

            override fun onItemClick(itemIndex: Int, itemName: String?) {
                fm = supportFragmentManager
                var transaction = fm.beginTransaction()

                // Index 0 shows homeFragment; every other index goes to the ownFragment branch.
                when (itemIndex) {
                    0 -> {
                        ownFragment?.apply {
                            transaction.hide(ownFragment!!)
                        }
                        transaction.show(homeFragment!!)
                    }

                    else -> {
                        homeFragment?.apply {
                            transaction.hide(homeFragment!!)
                        }
                        // ownFragment is created and added on its first selection only; later
                        // selections just show the existing instance.
                        if (ownFragment == null) {
                            ownFragment = OwnFragment()
                            transaction.add(R.id.rl_content, ownFragment!!)
                        } else transaction.show(ownFragment!!)
                    }
                }

                transaction.commit()
            }

            // Reselecting the current tab does nothing.
            override fun onItemReselected(itemIndex: Int, itemName: String?) {
            }

        })
    }

    /**
     * 权限提示dialog
     */
    fun showMakeSureRecallDialog() {
        // The dialog lists only the permissions that are still missing; each granted permission's
        // row is hidden.
        val dialogView = LayoutInflater.from(this@HomeActivity)
            .inflate(R.layout.dialog_jurisdiction, null)
        val dialog = CommonDialog(this@HomeActivity, dialogView, false, false)

        val close_icon = dialogView.findViewById(R.id.iv_close) as ImageView
        val cunchu = dialogView.findViewById(R.id.tv_cunchu) as TextView
        val camera = dialogView.findViewById(R.id.tv_camera) as TextView
        val location = dialogView.findViewById(R.id.tv_position) as TextView

        if (!PermissonTool.isHasPermission(this@HomeActivity, "android.permission.ACCESS_FINE_LOCATION")) {
            location.apply {
                visibility = View.VISIBLE
            }
        } else {
            location.apply {
                visibility = View.GONE
            }
        }
        if (!PermissonTool.isHasPermission(this@HomeActivity, "android.permission.CAMERA")) {
            camera.apply {
                visibility = View.VISIBLE
            }
        } else {
            camera.apply {
                visibility = View.GONE
            }
        }

        if (!PermissonTool.isHasPermission(
                this@HomeActivity,
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        ) {
            cunchu.apply {
                visibility = View.VISIBLE
            }
        } else {
            cunchu.apply {
                visibility = View.GONE
            }
        }
        // One storage row covers both read and write. If read is granted but write is denied, the
        // previous block sets the row to GONE and this block sets it back to VISIBLE.
        if (cunchu.visibility == View.VISIBLE || !PermissonTool.isHasPermission(
                this@HomeActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            cunchu.apply {
                visibility = View.VISIBLE
            }
        } else {
            cunchu.apply {
                visibility = View.GONE
            }
        }

        close_icon.setOnClickListener { dialog.dimiss() }

        // Permissions are requested only after the dialog closes, with one request per missing
        // permission, in the order location, camera, read storage, write storage.
        dialog.setOnDismissListener {
            if (!PermissonTool.isHasPermission(
                    this@HomeActivity,
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                PermissonTool.getPermisson(
                    this@HomeActivity, false, listener,
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            }

            if (!PermissonTool.isHasPermission(this@HomeActivity, "android.permission.CAMERA")) {
                PermissonTool.getPermisson(
                    this@HomeActivity, false, listener,
                    "android.permission.CAMERA"
                )
            }
            if (!PermissonTool.isHasPermission(
                    this@HomeActivity,
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            ) {
                PermissonTool.getPermisson(
                    this@HomeActivity, false, listener,
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            }
            if (!PermissonTool.isHasPermission(
                    this@HomeActivity,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            ) {
                PermissonTool.getPermisson(
                    this@HomeActivity, false, listener,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            }
        }

        dialog.show()
        // Touching outside the dialog does not close it, so it can only be dismissed through the
        // close icon.
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     *    通知
     */
    fun notification() {
        // The dialog is skipped when one is already open or when AppVersionUtil.notificationTag
        // reports true.
        if (!notificationDialogShowing && !AppVersionUtil.notificationTag(this@HomeActivity)) {
            showNotificatonDialog()
        }
    }

    /**
     *  显示通知开启
     */
    fun showNotificatonDialog() {
        val view = LayoutInflater.from(this@HomeActivity)
            .inflate(R.layout.dialog_shownitification, null)
        val dialog = CommonDialog(this@HomeActivity, view, false, false)
        // The flag is cleared on dismiss and set just before show. Together these stop repeated
        // onResume calls from stacking dialogs.
        dialog.setOnDismissListener { notificationDialogShowing = false }
        notificationDialogShowing = true
        dialog.show()
        val tv_sure = view.findViewById(R.id.tv_sure) as TextView
        val tv_cancle = view.findViewById(R.id.tv_cancle) as TextView
        tv_sure.setOnClickListener {
            // Hands off to AppVersionUtil.opNotification and then closes the prompt; the next
            // resume checks the notification state again.
            AppVersionUtil.opNotification(this@HomeActivity)
            dialog.apply {
                dimiss()
            }
        }
        tv_cancle.setOnClickListener {
            dialog.apply {
                dimiss()
            }
        }
    }

    /**
     * Shared by initView and the tab click handler; it must be assigned before onItemClick runs.
     */
    lateinit var fm: FragmentManager

    var homeFragment: HomeFragment? = null
    var ownFragment: OwnFragment? = null
    private var notificationDialogShowing = false

    override fun onResume() {
        super.onResume()
        // This runs on every resume. The notification dialog is built again, as long as
        // notifications stay off and no such dialog is already open.
        notification()

    }

    /**
     * Both callbacks are empty, so the outcome of each permission request has no effect on this
     * screen.
     */
    var listener: PermissonTool.PermissionListener = object : PermissonTool.PermissionListener {
        override fun hasPermission(code: Int, value: String?) {

        }

        override fun noPermission(code: Int, value: String?) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("xxx","onActivityResult")
        data?.apply {
            when (requestCode) {
                // Only the first picked item's path is sent, and only when the picker returned at
                // least one result.
                188 -> {
                    //图片选择器返回的data
                    val imagePickerResult = BoxingUtils.getData(data)

                    if (imagePickerResult != null && imagePickerResult.size > 0) {
                            val path = imagePickerResult[0].path
                            EventBusUtil.send(path)
                        }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any non-null new intent closes this screen and opens LoginActivity.
        intent?.apply {
            finish()
            startActivity(Intent(this@HomeActivity,LoginActivity::class.java))
        }
    }


    /**
     *  判断手机GPS是否开启
     */
    fun isLocServiceEnable(context: Context): Boolean {
        // Returns true if either the GPS or the network location provider is enabled.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) //gps定位
        var network =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) //网络定位
        return gps || network
    }

}
