/*
 * Loads one record's details by the id passed in the intent and adds one photo row per attachment
 * to ll_file. Each row pairs a reference image with the image actually taken. The request goes
 * through HttpPresenter().selfsupervisedetails with syntony as its callback, and setView runs only
 * when the response has data and a non-null attachment list. Tapping a shown photo reaches
 * listener.onShaoePhoto, which opens the image in a PicDailogFragment.
 */
package com.quavalia.myapplication.ui.managerdiscipline

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast

import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.ZichaDetailBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.ManagerDisciplineAdapter
import com.quavalia.myapplication.ui.widget.CustomUploadFileView
import com.quavalia.myapplication.util.PicDailogFragment
import kotlinx.android.synthetic.main.activity_manamgerdisciplinedetail.*

class ManagerDisciplineDetailsActivity : BaseActivity() {
    lateinit var adapter: ManagerDisciplineAdapter

    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, `object`: Any?) {
            dismissLoading()
            // Responses with any other header are ignored, and a missing data block or attachment
            // list leaves ll_file empty with no message shown.
            if (header.equals("selfsupervisedetails")) {
                if (`object` is ZichaDetailBean) {
                    if ((`object` as ZichaDetailBean).data != null) {
                        if ((`object` as ZichaDetailBean).data!!.attachments != null) {
                            setView((`object` as ZichaDetailBean).data!!.attachments!!)
                        }
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            // The server's error text is appended to the toast, and no retry is made.
            Toast.makeText(this@ManagerDisciplineDetailsActivity, "详情获取失败" + error, Toast.LENGTH_LONG).show()
        }

        override fun onLoginQuit(code: Int, error: String) {
            // Ending the session during the request opens HomeActivity and does not finish this
            // screen.
            startActivity(
                Intent(
                    this@ManagerDisciplineDetailsActivity,
                    HomeActivity::class.java
                )
            )
        }
    }

    override fun initData() {
        initView()
    }

    fun initView() {
        // getStringExtra gives null when the extra is absent, and toString then turns that into
        // the text "null", which is sent as the id.
        selfsupervisedetails(intent.getStringExtra("id").toString())
    }

    fun selfsupervisedetails(affiliation: String) {
        showLoading()
        HttpPresenter().selfsupervisedetails(affiliation, this, syntony)
    }

    fun isNotEmpey(content: String): Boolean {
        return !TextUtils.isEmpty(content)
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_manamgerdisciplinedetail
    }

    var listener = object : CustomUploadFileView.OnTakePhotoClickListener {
        override fun onTakePhotoClick(imageView: ImageView?) {
        }

        override fun onShaoePhoto(url: String?) {
            // url!! throws if the view reports a null url.
            showImgFrag(url!!)
        }
    }

    // The last argument of addCommonView2 is true for the first attachment and for each one whose
    // type differs from the one before it, and false otherwise. For types A, A, B, A it gives
    // true, false, true, true, so it marks the start of each run of equal types in list order.
    fun setView(bean: List<ZichaDetailBean.DataBean.AttachmentsBean>) {
        for ((index, att: ZichaDetailBean.DataBean.AttachmentsBean) in bean.withIndex()) {
            if (index == 0)
                ll_file.addCommonView2(
                    "${att.desc}（参考图片）",
                    "实际拍摄（${att.desc}）图片",
                    att.templatePhoto.toString(),
                    att.photo.toString(),
                    listener,
                    true
                )
            else {
                if (att.type.equals(bean[index - 1].type)) {
                    ll_file.addCommonView2(
                        "${att.desc}（参考图片）",
                        "实际拍摄（${att.desc}）图片",
                        att.templatePhoto.toString(),
                        att.photo.toString(),
                        listener,
                        false
                    )
                } else
                    ll_file.addCommonView2(
                        "${att.desc}（参考图片）",
                        "实际拍摄（${att.desc}）图片",
                        att.templatePhoto.toString(),
                        att.photo.toString(),
                        listener,
                        true
                    )
            }
        }
    }

    // Wraps the single url in a one-element list stored under "list", with "position" set to 0,
    // passes that bundle as the dialog's arguments, and shows it under the tag
    // "PicDailogFragment".
    fun showImgFrag(picUrl: String) {
        var dialog = PicDailogFragment()
        val fragData = ArrayList<String>()
        fragData.add(picUrl)
        val bundle = Bundle()
        bundle.putStringArrayList("list", fragData)
        bundle.putInt("position", 0)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "PicDailogFragment")
    }
}
