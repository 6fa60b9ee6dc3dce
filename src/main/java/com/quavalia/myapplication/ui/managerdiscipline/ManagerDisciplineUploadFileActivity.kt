/*
 * Runs a self-inspection photo submission screen. It fetches a template over HTTP, turns each
 * template attachment into a photo slot in ll_file, lets the user fill slots with camera shots,
 * and posts the photos together with the current location. The shared syntony callback routes
 * every response by its header string, so both template loading and submission end in its
 * onSuccess or onFailure. Camera results come back through onActivityResult and land on the
 * ImageView last recorded by onTakePhotoClick, where the photo path is kept as a view tag.
 * Location arrives later as an EventBus event and must be present before selfsupervisesave sends
 * anything; without location permission the screen asks for it and closes if it is refused.
 */
package com.quavalia.myapplication.ui.managerdiscipline

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.GetTempleteBean
import com.quavalia.myapplication.bean.LocationBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.ManagerDisciplineAdapter
import com.quavalia.myapplication.ui.widget.CustomUploadFileView
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.PicDailogFragment
import com.quavalia.myapplication.util.ToasTool
import com.quavalia.myapplication.util.baidulocation.LocationUtil
import com.quavalia.myapplication.util.pemisson.tools.PermissonTool
import kotlinx.android.synthetic.main.activity_manamgerdiscipline_uploadfile.*

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManagerDisciplineUploadFileActivity : BaseActivity(), ManagerDisciplineAdapter.OnItemClickListener, CustomUploadFileView.OnTakePhotoClickListener {
    lateinit var adapter: ManagerDisciplineAdapter
    //当前打开了相机的ImageView
    lateinit var currentImageView: ImageView
    //上传自查的图片地址 从获取模板来
    var imageViewList = arrayListOf<ImageView>()
    //模板的Bean
    var attachmentsBeanList = arrayListOf<GetTempleteBean.DataBean.AttachmentsBean>()
    //模板ID
    var templateId = ""
    //位置信息
    var location: LocationBean? = null
    //权限结果监听
    var listener = object : PermissonTool.PermissionListener {
        override fun hasPermission(code: Int, string: String?) {
            // Granting permission starts the same location request that initData makes when the
            // permission is already held.
            LocationUtil().getLocation(this@ManagerDisciplineUploadFileActivity)
        }

        override fun noPermission(code: Int, string: String?) {
            // A refusal closes the screen, because selfsupervisesave will not submit without a
            // location; the re-check keeps a permission that is in fact held from ending the
            // activity.
            if(!PermissonTool.isHasPermission(this@ManagerDisciplineUploadFileActivity, Manifest.permission.ACCESS_FINE_LOCATION))finish()
        }
    }
    //备注
    var remarks = ""
    /**
     * getLocation below is an EventBus subscriber and the only writer of location, which
     * selfsupervisesave requires.
     */
    override fun isRegistEventBus(): Boolean {
        return true
    }

    //接口回调监听
    var syntony = object : HttpController.HttpResultBack<Any>() {

        override fun onLoginQuit(code: Int, error: String) {
            // A quit response opens HomeActivity without calling finish, so this screen stays in
            // the back stack.
            startActivity(Intent(this@ManagerDisciplineUploadFileActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            // Loading is dismissed before branching on the header, because both the template fetch
            // and the submission show it.
            dismissLoading()
            when(header){
                "getTemplete" -> {
                    if(any is GetTempleteBean){
                        // A response without data or attachments is ignored, so no photo slots are
                        // built.
                        if(any.data != null && any.data.attachments!=null){
                            if (!TextUtils.isEmpty(any.data.alertMsg)) {
                                rl.visibility = View.VISIBLE
                                tv_altmsg.text=("${any.data.alertMsg}")
                                // Selection is what lets a marquee-ellipsized TextView scroll, so
                                // a long alert can run across the banner.
                                tv_altmsg.isSelected=true
                            } else{
                                rl.visibility = View.GONE
                            }

                            remarks = any.data.remarks
                            templateId = any.data.id
                            // Clearing first keeps a repeated template response from doubling the
                            // list that setView walks.
                            attachmentsBeanList.clear()
                            attachmentsBeanList.addAll(any.data.attachments)
                            setView()
                        }
                    }
                }
                "selfsupervisesave" -> {
                    Toast.makeText(this@ManagerDisciplineUploadFileActivity,"自查记录提交成功",Toast.LENGTH_LONG).show()
                    finish()
                }

            }
            // uploadSign is checked outside the when. Code 100 counts as success and closes the
            // screen; any other code shows the server message and keeps the screen open.
            if(header == "uploadSign"){
                if(any is HttpBaseBean){

                    if(any.code == 100){
                        Toast.makeText(this@ManagerDisciplineUploadFileActivity,"经营自查提交成功",Toast.LENGTH_LONG).show()
                        finish()
                    }else{
                        Toast.makeText(this@ManagerDisciplineUploadFileActivity,"经营自查提交失败,${any.message}",Toast.LENGTH_LONG).show()
                    }

                }else{
                    Toast.makeText(this@ManagerDisciplineUploadFileActivity,"未知异常",Toast.LENGTH_LONG).show()
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            // Every failed request, the template fetch included, ends here with a
            // submission-failure toast.
            dismissLoading()
            Toast.makeText(this@ManagerDisciplineUploadFileActivity,"经营自查提交失败$error",Toast.LENGTH_LONG).show()
        }
    }



    override fun onitemtClick(positon: Int) {

    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isPicScreen() = false

    override fun isScreen() = false
    override fun isImmersion() = true
    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }
    override fun layoutId(): Int {
        return R.layout.activity_manamgerdiscipline_uploadfile
    }



    override fun initData() {
        initView()
        if(PermissonTool.isHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            LocationUtil().getLocation(this)
        }else{
            showLocationDialog()
        }
    }

    override fun onShaoePhoto(url: String?) {
        showImgFrag(url!!)
    }

    override fun onTakePhotoClick(imageView: ImageView?) {
        // The slot's view is remembered so onActivityResult knows where to place the shot; a null
        // view keeps the one remembered before.
        if (null != imageView) {
            currentImageView = imageView
        }
        BoxingUtils.openCamera(this, true)
    }


    fun  initView() {
        //获取模板
        getTemplete()
        // This activity receives the camera taps and preview requests of every slot in the upload
        // view.
        ll_file.setTakePhotoListener(this)
        img_1.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            val map = HashMap<String, File>()
            for (imageView in imageViewList) {
                imageView.getTag(R.id.id_1)?: break
                val key= imageView.getTag(R.id.title_1) as String
                val value= File(imageView.getTag(R.id.id_1).toString())
                map[key] = value
            }
            selfsupervisesave()
        }

    }
    fun uploadSign2(affiliation:String,fileList: Map<String, File>) {
        showLoading()
        HttpPresenter().uploadSign2(this, affiliation, syntony, fileList)
    }

    //获取模板
    fun getTemplete(){
        showLoading()
        HttpPresenter().getTemplete(this,syntony )
    }
    //提交自查记录
    fun selfsupervisesave(){
        // location stays null until the first EventBus location event arrives, so an early tap
        // only gets a retry prompt.
        if (location == null) {
            ToasTool.showToast(this, "位置信息获取失败,请重试")
            return
        }
        val fileList = HashMap<String, File>()
        // Only slots that carry both a title tag and a photo path tag are sent, keyed by title.
        // For example, with three slots and two photographed, fileList has two entries and is
        // submitted; with none photographed, the user is told to take at least one.
        imageViewList.forEach {
            if (null != it.getTag(R.id.title_1) && null !=it.getTag(R.id.id_1)) {
                fileList[it.getTag(R.id.title_1) as String] = File(it.getTag(R.id.id_1) as String)
            }
        }
        if(fileList.size > 0){
            showLoading()
            // location holds the latitude, then the longitude; the presenter takes the longitude
            // first, then the latitude, along with the address.
            HttpPresenter().selfsupervisesave(this,templateId,"${location!!.address}","${location!!.location[1]}","${location!!.location[0]}",syntony,fileList)
        }else{
            ToasTool.showToast(this, "请至少拍摄一组自查图片")
        }

    }

    fun setView(){
        // A slot gets true when it is the first one or when its type differs from the one before,
        // and false when it repeats the previous type; types A, A, B give true, false, true. Each
        // description has the template remarks appended in full-width parentheses.
        for((index,value)in attachmentsBeanList.withIndex()){
            when {
                index == 0 ->     ll_file.addCommonView("${value.id}","${value.desc}（${remarks}）",
                        "参考左侧实例上传${value.desc}照片","${value.photo}",imageViewList,true)
                value.type.equals(attachmentsBeanList.get(index-1).type) -> ll_file.addCommonView("${value.id}","${value.desc}（${remarks}）",
                        "参考左侧实例上传${value.desc}照片","${value.photo}",imageViewList,false)

                else ->ll_file.addCommonView("${value.id}","${value.desc}（${remarks}）",
                        "参考左侧实例上传${value.desc}照片","${value.photo}",imageViewList,true)
            }
        }
    }
    //提示需要位置信息，不然不让使用该功能
    fun showLocationDialog(){
        var view=LayoutInflater.from(this).inflate(R.layout.dialog_location,null)
        var dialog=CommonDialog(this,view,false,false)
        var cancleText=view.findViewById<TextView>(R.id.tv_cancel)
        var sureText=view.findViewById<TextView>(R.id.tv_sure)
        // Declining location closes the screen; outside taps are disabled below, so the buttons
        // decide the outcome.
        cancleText.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        sureText.setOnClickListener {
            // Permission is only requested when it is still missing; the outcome goes to listener,
            // which may finish the activity.
            if(!PermissonTool.isHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                PermissonTool.getPermisson(this,false,listener,Manifest.permission.ACCESS_FINE_LOCATION)
            }
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }
    fun showImgFrag(picUrl: String) {
        val mFragMent = PicDailogFragment()
        val picUrls = ArrayList<String>()
        picUrls.add(picUrl)
        val datas = Bundle()
        // The picture dialog reads a URL list and a start index, here a single URL at index 0.
        datas.putStringArrayList("list", picUrls)
        datas.putInt("position", 0)
        mFragMent!!.setArguments(datas)
        mFragMent!!.show(supportFragmentManager, "PicDailogFragment")
    }

    /**
     * 拍照的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without result data there is no media to read.
        if (null == data) {
            return
        }
        // 188 is the request code checked for camera results. Only the first returned item is
        // used, and the path stored under id_1 is what selfsupervisesave later turns into a File.
        if (requestCode == 188) {
            val result = BoxingUtils.getData(data)
            if (null != result && result.size > 0) {
                val media = result[0]
                currentImageView.setTag(R.id.id_1, media.path)
                Glide.with(this)
                        .load(media.path)
                        .into(currentImageView)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocation(location: LocationBean){
        // Each event overwrites the stored location, so a submission uses the latest one.
        this.location = location
        Log.e("xxx", "位置信息：${location.address}")
    }

}
