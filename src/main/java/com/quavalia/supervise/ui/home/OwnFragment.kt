/*
 * Shows the signed-in user's profile page, built from the user JSON cached in shared preferences
 * under "login_user"/"login_user_info". onCreateView registers with EventBus, binds views and
 * click handlers in initBasicView, then fills them in initData. Each onResume calls findMe, and
 * the shared syntony callback merges the server's answer into the cache and redraws. An image path
 * posted on EventBus is previewed, uploaded through uploadSign, and followed by another findMe.
 * The update check also reports through syntony, which picks a dialog from the server's update
 * flags.
 */
package com.quavalia.supervise.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.mylibrary.tools.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.CompanyCodeBean
import com.quavalia.myapplication.bean.FindMeBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.UpdateBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.own.CompanyDataActivity
import com.quavalia.myapplication.ui.home.own.FeedbackActivity
import com.quavalia.myapplication.ui.home.own.JianduActivity
import com.quavalia.myapplication.ui.home.own.OwnDataActivity
import com.quavalia.myapplication.ui.home.own.PersonManagerActivity
import com.quavalia.myapplication.ui.login.ServiceagreementActivity
import com.quavalia.myapplication.ui.widget.circleimageview.CircleImageView
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.ui.widget.dialog.DownloadDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.AppVersionUtil
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.FileTools
import com.quavalia.myapplication.util.QRCodeUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OwnFragment : Fragment(){
    /**
     * The view fields below are assigned in initBasicView, so reading them before onCreateView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var img_head:CircleImageView
    lateinit var text_userName: TextView
    lateinit var text_shopName: TextView
    lateinit var text_shopName2: TextView
    lateinit var rl_person: RelativeLayout
    lateinit var rl_help: RelativeLayout
    lateinit var btn_quit: Button
    var httpPresenter: HttpPresenter = HttpPresenter()
    lateinit var img_code: ImageView
    lateinit var view_person: View
    /**
     * Assigned only when the cached JSON is non-empty (initData, the findMe success branch, upload
     * success, onReceivePath); until then, reading it throws.
     */
    lateinit var userBean: LoginBeanData
    /**
     * The JVM setter is named setId. The value is empty until initData finds a cached user, and
     * onResume passes it to findMe as is, so with no cached user findMe gets "".
     */
    @set:JvmName("setId")
    var id_2:String = ""
    /**
     * Shared by rl_person and rl_help, choosing the screen by the clicked view's id; any other id
     * does nothing.
     */
    var listener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            when(v!!.id){
                R.id.rl_person->{//个人管理
                    context!!.startActivity(Intent(context!!,PersonManagerActivity::class.java))
                }
                R.id.rl_help->{//意见反馈
                    context!!.startActivity(Intent(context!!,FeedbackActivity::class.java))
                }
            }
        }
    }
    lateinit var rl_person_msg: RelativeLayout
    lateinit var rl_company: RelativeLayout
    lateinit var rl_crash: RelativeLayout
    lateinit var rl_update: RelativeLayout
    /**
     * Built on the first showDialog call that finds a cached user and reused on later calls; the
     * save button also dismisses it through this field.
     */
    var commonDialog: CommonDialog? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // a duplicate registration.
        EventBus.getDefault().register(this);
        val view:View  = inflater.inflate(R.layout.own_fragment,container,false)
        // Must run before initData, which writes into the text and image views that initBasicView
        // assigns.
        initBasicView(view)
        initData()
        return view
    }

    override fun onResume() {
        super.onResume()
        // onCreateView runs before the first onResume, so id_2 is already filled from the cache
        // here; later resumes reuse the same id.
        findMe(id_2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun initData(){
        // With no cached user, every field keeps its layout default and id_2 stays "".
        if(!TextUtils.isEmpty(SharePresTools.getInstance(context!!,"login_user").getStringShare("login_user_info"))){
            var gson = Gson()
            userBean = gson.fromJson(SharePresTools.getInstance(context!!,"login_user").getStringShare("login_user_info"),LoginBeanData::class.java)
            // Gson returns null when the stored text is the JSON literal null; this check skips
            // rendering in that case.
            if(userBean!=null){
                text_userName.setText("${userBean.loginName}")
                text_shopName.setText("${userBean.name}")
                text_shopName2.setText("${userBean.entname}")
                // Saved as a string for findMe; e.g. a numeric id 42 becomes "42".
                id_2="${userBean.id}"
                val requestOptions = RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.loadfail)
                    .error(R.mipmap.loadfail)
                    //优先级
                    .priority(Priority.HIGH)
                    //禁止Glide磁盘缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                // The stored photo is a path relative to BASE_IMG_URL. Disk caching is off, so
                // each call fetches the image again instead of reading a disk copy.
                Glide.with(context!!).load("${HttpUrl.BASE_IMG_URL}"+userBean.photo).apply(requestOptions).into(img_head)
                // Only userType "0" or "1" shows the person-management row and its divider
                // view_person; e.g. "2" hides both.
                if(userBean.userType.equals("0")||userBean.userType.equals("1")){
                    rl_person.visibility = View.VISIBLE
                    view_person.visibility = View.VISIBLE
                }else{
                    rl_person.visibility = View.GONE
                    view_person.visibility = View.GONE
                }
            }
        }
    }

    fun initBasicView(view: View){
        // Debug builds append the version name to the update row's label; release builds keep the
        // layout text.
        if(CommonUtil.isApkInDebug(context!!)){
            view.findViewById<TextView>(R.id.tv_refresh).text = "检查更新(debug-v"+AppVersionUtil.getVersionName(context!!)+")"
        }
        rl_person = view.findViewById<RelativeLayout>(R.id.rl_person)
        rl_person.setOnClickListener(listener)
        rl_help = view.findViewById<RelativeLayout>(R.id.rl_help)
        rl_help.setOnClickListener(listener)
        img_code = view.findViewById(R.id.img_code)
        view_person = view.findViewById(R.id.view_person)
        // Taps that AntiShakeUtils reports as invalid are dropped here and in the handlers below.
        img_code.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            showDialog()
        }
        //个人头像
        img_head = view.findViewById(R.id.img_head)
        img_head.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            // Starts image picking through BoxingUtils with the host activity; onReceivePath is
            // where a posted image path becomes an avatar upload.
            BoxingUtils.initImg2(activity,1)
        }
        //版本升级
        rl_update = view.findViewById<RelativeLayout>(R.id.rl_update)
        rl_update.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            context?.apply {
                // Sends the installed version code as a string; the reply comes back to syntony
                // under the header "checkUpdate".
                httpPresenter.checkUpdate(this,"${AppVersionUtil.getVersionCode(context)}",syntony)
            }
        }
        //个人信息
        rl_person_msg = view.findViewById<RelativeLayout>(R.id.rl_person_msg)
        rl_person_msg.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            context?.let {
                startActivity(Intent(context,OwnDataActivity::class.java))
            }
        }
        rl_company = view.findViewById<RelativeLayout>(R.id.rl_company)
        rl_company.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            context?.let {
                startActivity(Intent(context,CompanyDataActivity::class.java))
            }
        }
        rl_crash = view.findViewById<RelativeLayout>(R.id.rl_crash)
        rl_crash.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            context?.let {
                startActivity(Intent(context,JianduActivity::class.java))
            }
        }
        // Must follow the img_code lookup above, since setQCode draws into img_code; it does not
        // touch the text views assigned after it.
        setQCode()
        text_userName = view.findViewById(R.id.text_userName)
        text_shopName = view.findViewById(R.id.text_shopName)
        text_shopName2 = view.findViewById(R.id.text_shopName2)
        btn_quit = view.findViewById(R.id.btn_quit)
        // Only opens HomeActivity; the cached login entry is left as it is.
        btn_quit.setOnClickListener {
            if(AntiShakeUtils.isInvalidClick(it)){
                return@setOnClickListener
            }
            context?.let {
                startActivity(Intent(context,HomeActivity::class.java))
            }
        }
        // This row and rl_yinsi open the same activity and differ only in the fromType extra, "0"
        // here and "1" there.
        view.findViewById<RelativeLayout>(R.id.rl_servicexy).setOnClickListener {
            var intent =  Intent(context!!, ServiceagreementActivity::class.java)
            intent.putExtra("fromType","0")
            context!!.startActivity(intent)
        }
        view.findViewById<RelativeLayout>(R.id.rl_yinsi).setOnClickListener {
            var intent =  Intent(context!!, ServiceagreementActivity::class.java)
            intent.putExtra("fromType","1")
            context!!.startActivity(intent)
        }
    }

    /**
     * One callback for both findMe and checkUpdate, which tells them apart by the header string;
     * uploadSign uses its own callback.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onFailure(code: Int, error: String, header: String?) {
            // A null header does nothing, and of the known headers only a "checkUpdate" failure
            // reaches the user, as a toast of the error text.
            header?.let {
                when(it){
                    "findMe"->{
                    }
                    "uploadSign"->{
                    }
                    "checkUpdate"->{
                        ToasTool.showToast(context!!,"${error}")
                    }
                    else->{

                    }
                }
            }
        }

        override fun onSuccess(header: String?,any: Any?) {
            Log.e("xxx","onSuccess:"+header)
            header?.let {
                when(it){
                    "findMe"->{
                        // The is-check smart-casts any, so entUser can be read directly; a value
                        // of any other type is ignored.
                        any.let {
                            if(any is FindMeBean){
                                // Reads the cache again instead of trusting the field, so fields
                                // the server didn't send (id, entname, userType, companyId) keep
                                // their stored values.
                                val shared = SharePresTools.getInstance(context!!,"login_user")
                                if(!TextUtils.isEmpty(shared.getStringShare("login_user_info"))){
                                    userBean = Gson().fromJson(SharePresTools.getInstance(context!!,"login_user").getStringShare("login_user_info"),LoginBeanData::class.java)
                                    // Six fields are overwritten from entUser; e.g. a server-side
                                    // name change lands in the cache here and shows after
                                    // initData.
                                    userBean.name = any.entUser.name
                                    userBean.loginName = any.entUser.loginName
                                    userBean.photo = any.entUser.photo
                                    userBean.licensePhoto = any.entUser.licensePhoto
                                    userBean.foodPermitPhoto = any.entUser.foodPermitPhoto
                                    userBean.expirationDate = any.entUser.expirationDate
                                    // The merged bean is written back before initData, because
                                    // initData reads from the cache, not from the field. initData
                                    // never calls findMe, so this can't loop.
                                    SharePresTools.getInstance(context!!,"login_user").setStringShare("login_user_info",Gson().toJson(userBean))
                                    initData()
                                }
                            }
                        }
                    }
                    "checkUpdate"->{
                        any.let {
                            // A null data or an isUpdate other than "1" gives the "already latest"
                            // toast. With "1", forceUpdate "0" offers an optional download, "1"
                            // starts the download dialog at once, and any other value shows
                            // nothing.
                            if((any is UpdateBean)){
                                if(any.data!=null){
                                    if(any.data.isUpdate == "1"){
                                        when (any.data.forceUpdate) {
                                            //不强制更新
                                            "0" ->{
                                                // The prompt is inflated without a parent and
                                                // wrapped in a CommonDialog built on the fragment's
                                                // context cast to Activity.
                                                var view = LayoutInflater.from(context).inflate(R.layout.dialog_download_state, null)
                                                val text_content:TextView = view.findViewById(R.id.text_content)
                                                text_content.setText("${any.data!!.updateDescription}")
                                                val text_cancle:TextView = view.findViewById(R.id.text_cancle)
                                                val text_sure:TextView = view.findViewById(R.id.text_sure)
                                                var cmDialog:CommonDialog = CommonDialog(context as Activity?, view, true, true)
                                                text_cancle.setOnClickListener{
                                                    cmDialog.dimiss()
                                                }
                                                text_sure.setOnClickListener {
                                                    // Downloads from the server's apkUrl. "Cancel"
                                                    // dismisses the prompt, while this button leaves the
                                                    // prompt open under the new dialog.
                                                    var dialog: DownloadDialog = DownloadDialog(activity as Activity?, true, true, "${any.data!!.apkUrl}")
                                                    dialog.show()
                                                }
                                                cmDialog.show()
                                            }
                                            //强制更新
                                            "1"->{
                                                // The forced path skips the prompt, so the user
                                                // can't decline from here.
                                                var dialog: DownloadDialog = DownloadDialog(activity as Activity?, true, true, "${any.data!!.apkUrl}")
                                                dialog.show()
                                            }
                                        }
                                    }else{
                                        ToasTool.showToast(context!!,"您的客户端已经是最新版本。")
                                    }
                                }else{
                                    ToasTool.showToast(context!!,"您的客户端已经是最新版本。")
                                }
                            }
                        }
                    }
                    else->{
                    }
                }
            }
        }

        // Fires when the server reports the session has ended, and moves to HomeActivity.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(context!!,HomeActivity::class.java))
        }

    }
    /**
     * Uses a local userBean, so the field is left unchanged. The QR payload is the Gson JSON of
     * CompanyCodeBean(companyId, entname), drawn 75dp square with no logo.
     */
    fun setQCode(){
         var shoreshare = SharePresTools.getInstance(context,"login_user")
        if(   !TextUtils.isEmpty( shoreshare.getStringShare("login_user_info"))){
            var userBean = Gson().fromJson(  shoreshare.getStringShare("login_user_info"),LoginBeanData::class.java)
            //生成二维码
            var bean:CompanyCodeBean = CompanyCodeBean("${userBean.companyId}","${userBean.entname}")
            var data = Gson().toJson(bean)
            var bmp = QRCodeUtil.createQRImage(data,DensityUtil.dip2px(context!!,75f),DensityUtil.dip2px(context!!,75f),null)
            // If createQRImage returns null, img_code keeps whatever the layout gives it.
            if(bmp!=null){
                img_code.setImageBitmap(bmp)
            }
        }

    }
    /**
     * Does nothing while the fragment has no context; the result reaches syntony under "findMe".
     */
    fun findMe(id:String){
        context?.apply {
            httpPresenter?.findMe(this,id,syntony)
        }
    }
    /**
     * The upload success path doesn't write the new photo into the cache. It redraws the text from
     * the cache and calls findMe, whose syntony branch copies the server's photo field into the
     * cache.
     */
    fun uploadSign(id:String,fileList: ArrayList<File>){
        context?.let {
            httpPresenter.uploadSign(it,id,object :HttpController.HttpResultBack<Any>(){
                override fun onSuccess(
                    header: String?,
                    any: Any?
                ) {
                    header?.let {
                        when(it){
                            //头像设置成功
                            "uploadSign"->{
                                ToasTool.showToast(context!!,"头像设置成功")
                                var shoreshare = SharePresTools.getInstance(context!!,"login_user")
                                if(   !TextUtils.isEmpty( shoreshare.getStringShare("login_user_info"))){
                                    // Assigns the fragment's userBean field, not a local one, so
                                    // the id sent to findMe below comes from the same bean.
                                    userBean = Gson().fromJson(  SharePresTools.getInstance(context!!,"login_user").getStringShare("login_user_info"),LoginBeanData::class.java)
                                    if(   userBean!=null){
                                        text_userName.setText("${userBean.loginName}")
                                        text_shopName.setText("${userBean.name}")
                                        text_shopName2.setText("${userBean.entname}")
                                        Log.e("xxx","uploadSign:${userBean.entname}")
                                        findMe("${userBean.id}")
                                    }else{
                                        Log.e("xxx","uploadSign:userBean==null")
                                    }
                                }else{
                                    Log.e("xxx","uploadSign:uploadSign")
                                }
                            }
                            else->{}
                        }
                    }
                }

                // Calling initData reloads the avatar from the cached photo URL, replacing the
                // local preview onReceivePath put in img_head before the upload.
                override fun onFailure(code: Int, error: String, header: String?) {
                    Log.e("xxx","onFailure:"+error)
                    context?.let {
                        ToasTool.showToast(it,"${error}")
                        initData()
                    }
                }

                // Same session-end handling as syntony: move to HomeActivity.
                override fun onLoginQuit(code: Int, error: String) {
                    startActivity(Intent(context!!,HomeActivity::class.java))
                }
            },fileList)
        }
    }
    /**
     * Builds the larger share dialog: company name copied from text_shopName2, and a 140dp QR of
     * the same payload as setQCode with the app logo passed in. With no cached user, nothing is
     * shown.
     */
    fun showDialog(){
        var  view:View = getLayoutInflater().inflate(R.layout.dialog_pay,null)
        var ll_code:LinearLayout = view.findViewById(R.id.ll_code)
        var qrImage:ImageView = view.findViewById(R.id.img_code)
        var tvCompany:TextView = view.findViewById(R.id.tv_company_name)
        tvCompany.setText("${text_shopName2.getText()}")

        var  bgn_save:Button = view.findViewById(R.id.bgn_save)
        // Saves ll_code, the block holding the QR and company name, as an image. An exception
        // shows its message and closes the dialog; success shows a confirmation and also closes
        // it.
        bgn_save.setOnClickListener {
            try {
                FileTools(context).saveBitmapFromView(ll_code)
            } catch (e:Exception){
                Log.e("xxx","图片保存异常:"+e.localizedMessage)
                ToasTool.showToast(context,"${e.localizedMessage}")
                commonDialog!!.dismiss()
                return@setOnClickListener
            }
            ToasTool.showToast(context,"图片保存成功,可在相册中查看")
            commonDialog!!.dismiss()
        }
        var shoreshare = SharePresTools.getInstance(context,"login_user")
        if(   !TextUtils.isEmpty( shoreshare.getStringShare("login_user_info"))){
            var userBean = Gson().fromJson(  shoreshare.getStringShare("login_user_info"),LoginBeanData::class.java)
            //生成二维码
            var bean:CompanyCodeBean = CompanyCodeBean("${userBean.companyId}","${userBean.entname}")
            var data = Gson().toJson(bean)
            var bmp = BitmapFactory.decodeResource(context!!.getResources(), R.mipmap.app_logo)
            qrImage.setImageBitmap(QRCodeUtil.createQRImage(data,DensityUtil.dip2px(context,140f),DensityUtil.dip2px(context,140f),bmp))
            if(commonDialog == null){
                commonDialog =  CommonDialog(activity as Activity?, view, true, true)
            }
            commonDialog!!.show()
        }
    }
    /**
     * Delivered on the main thread for every String posted on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePath(path:String){
        Log.e("xxx","onReceivePath:"+path)
        // These six strings are ignored. Any other string is taken as a local image file path,
        // e.g. a picked photo's path is previewed and uploaded, while "refresh" does nothing here.
        if(!path.equals("refresh")&&!path.equals("refresh2")&&!path.equals("get_order_list")&&!path.equals("statusNumbers")&&!path.equals("refresh_getBatchInfo")&&!path.equals("finish")){
            val requestOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                //优先级
                .priority(Priority.HIGH)
                //禁止Glide磁盘缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            // Shows the local file at once as a preview, before the upload finishes; an upload
            // failure reverts it through initData.
            Glide.with(context!!).load(path).apply(requestOptions).into(img_head)
            var  filelist:ArrayList<File> = ArrayList<File>()
            filelist.add(File(path))
            // The upload needs the cached user's id; with no cached user, the preview stays but
            // nothing is sent.
            if(!TextUtils.isEmpty(SharePresTools.getInstance(context!!,"login_user").getStringShare("login_user_info"))){
                var gson = Gson()
                userBean = gson.fromJson(SharePresTools.getInstance(context!!,"login_user").getStringShare("login_user_info"),LoginBeanData::class.java)
                if(userBean!=null){
                    uploadSign("${userBean.id}",filelist)
                }
            }
        }

    }
}
