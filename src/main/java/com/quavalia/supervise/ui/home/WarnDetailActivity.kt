/*
 * Shows one warning record whose id arrives as the Intent extra id. initData reads the id and
 * calls details, which shows loading and sends the details URL through HttpPresenter. The reply
 * comes back to the syntony callback, which hides loading and fills the labels by header. For two
 * questionType values it also reveals ll_food, fills the food fields and loads a square evidence
 * picture that opens PicDailogFragment when tapped. onActivityResult either copies a returned code
 * into edit_content or closes the page.
 */
package com.quavalia.supervise.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.WarnDetalisBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.WarnListAdapter
import com.quavalia.myapplication.util.DensityUtil
import com.quavalia.myapplication.util.PicDailogFragment
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_warnlist_detail.*

@SuppressLint("SetTextI18n")
class WarnDetailActivity :BaseActivity(),WarnListAdapter.OnItemClickListener{

    var httpPresenter = HttpPresenter()
    var id = ""
    override fun layoutId(): Int {
        return R.layout.activity_warnlist_detail
    }

    // These hooks switch BaseActivity features off for this page, except immersion, which is on
    // and uses color_partingline as its color.
    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }


    override fun isScreen(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
    }
    fun initView() {


    }

    fun initListener() {


    }

    // The id must be set before details builds the URL. initView and initListener are empty, so
    // the page content comes only from the network reply.
    override fun initData() {
        id = intent.getStringExtra("id")
        details(id)
        initView()
        initListener()
    }

    override fun onItemClick(position: Int) {

    }
    // The showLoading here is matched by dismissLoading in both onSuccess and onFailure, so every
    // reply clears it. With an id of 42, the URL is BASE_URL followed by
    // f/earlywarning/details/42.
    fun details(id: String) {
        showLoading()
        val url = "${HttpUrl.BASE_URL}f/earlywarning/details/$id"//预警详情
        httpPresenter.details(this@WarnDetailActivity, url, syntony)
    }
    // One callback serves every request of this page, and onSuccess tells them apart by header. A
    // details reply that is not a WarnDetalisBean or has a null info, or any unmatched header,
    // changes nothing but hiding loading.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, o: Any?) {
            dismissLoading()
            when (header) {
                "details" -> {
                    if (o is WarnDetalisBean) {
                        val data = o

                        // The three common labels are set for every questionType. The food block
                        // is filled and shown only for the two matched values, so for any other
                        // type ll_food keeps its layout visibility.
                        if (data.info != null) {
                            tv_company.text = "问题类型："+data.info?.questionType.toString()
                            tv_remarks.text = "存在问题："+data.info?.remarks.toString()
                            // The selected state is what a TextView needs to run a marquee when
                            // its layout enables one.
                            tv_remarks.isSelected = true
                            tv_yjdate.text = "预警时间："+data.info?.createDate.toString()
                            when (data.info?.questionType) {
                               "三无产品" -> {
                                   ll_food.visibility = View.VISIBLE
                                   tv_address.text = data.info?.foodName.toString()
                                   tv_address.isSelected = true
                                   // Both null and empty become an empty string, so the label ends
                                   // right after its colon. The next three fields follow the same
                                   // rule.
                                   val proUnit = if(!TextUtils.isEmpty(data.info?.proUnit)) data.info?.proUnit else ""
                                   tv_date.text = "生产单位："+proUnit.toString()
                                   val permitNum = if(!TextUtils.isEmpty(data.info?.permitNum)) data.info?.permitNum else ""
                                   tv_fxdegress.text = "许可证号："+permitNum.toString()
                                   val proDate = if(!TextUtils.isEmpty(data.info?.proDate)) data.info?.proDate else ""
                                   tv_scdate.text = "生产日期："+proDate.toString()
                                   val proPatch = if(!TextUtils.isEmpty(data.info?.proPatch)) data.info?.proPatch else ""
                                   tv_pici.text = "批次："+proPatch
                                   // Width and height both equal the screen x size minus dip2px of
                                   // 36, which makes the picture square. For example, an x of 1080
                                   // with dip2px returning 108 gives 972 by 972.
                                   val picParams = img_zj.layoutParams as LinearLayout.LayoutParams
                                   picParams.width = DensityUtil.getScreenMetrics(this@WarnDetailActivity).x - DensityUtil.dip2px(this@WarnDetailActivity, 36.0f)
                                   picParams.height =  DensityUtil.getScreenMetrics(this@WarnDetailActivity).x - DensityUtil.dip2px(this@WarnDetailActivity, 36.0f)
                                   img_zj.layoutParams = picParams
                                   // With disk caching off, each visit refetches the picture;
                                   // loadfail is shown while loading and on error.
                                   val options = RequestOptions()
                                           .centerCrop()
                                           .placeholder(R.mipmap.loadfail)
                                           .error(R.mipmap.loadfail)
                                           .priority(Priority.HIGH)
                                           .diskCacheStrategy(DiskCacheStrategy.NONE)//忽略缓存
                                   // Every pipe character is stripped before the value is used as
                                   // a URL, so a|b loads as ab. A tap hands this same string to
                                   // showImgFrag as a one-item list at position 0.
                                   var  imgUrl = data.info?.evidencePicture.toString().replace("|","")
                                   Glide.with(this@WarnDetailActivity).load(imgUrl).apply(options).into(img_zj)
                                   img_zj.setOnClickListener {
                                       val list = java.util.ArrayList<String>()
                                       list.add(imgUrl)
                                       showImgFrag(list,0)
                                   }
                                   Log.e("xxx",imgUrl)
                               }
                                "质量问题" -> {
                                    // Same steps as the case above; only the matched questionType
                                    // value differs.
                                    ll_food.visibility = View.VISIBLE

                                    tv_address.text = data.info?.foodName.toString()
                                    tv_address.isSelected = true
                                    val proUnit = if(!TextUtils.isEmpty(data.info?.proUnit)) data.info?.proUnit else ""
                                    tv_date.text = "生产单位："+proUnit.toString()
                                    val permitNum = if(!TextUtils.isEmpty(data.info?.permitNum)) data.info?.permitNum else ""
                                    tv_fxdegress.text = "许可证号："+permitNum.toString()
                                    val proDate = if(!TextUtils.isEmpty(data.info?.proDate)) data.info?.proDate else ""
                                    tv_scdate.text = "生产日期："+proDate.toString()
                                    val proPatch = if(!TextUtils.isEmpty(data.info?.proPatch)) data.info?.proPatch else ""
                                    tv_pici.text = "批次："+proPatch
                                    val picParams = img_zj.layoutParams as LinearLayout.LayoutParams
                                    picParams.width = DensityUtil.getScreenMetrics(this@WarnDetailActivity).x - DensityUtil.dip2px(this@WarnDetailActivity, 36.0f)
                                    picParams.height =  DensityUtil.getScreenMetrics(this@WarnDetailActivity).x - DensityUtil.dip2px(this@WarnDetailActivity, 36.0f)
                                    img_zj.layoutParams = picParams
                                    val options = RequestOptions()
                                            .centerCrop()
                                            .placeholder(R.mipmap.loadfail)
                                            .error(R.mipmap.loadfail)
                                            .priority(Priority.HIGH)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)//忽略缓存
                                    var  imgUrl = data.info?.evidencePicture.toString().replace("|","")
                                    Glide.with(this@WarnDetailActivity).load(imgUrl).apply(options).into(img_zj)
                                    img_zj.setOnClickListener {
                                        val list = java.util.ArrayList<String>()
                                        list.add(imgUrl)
                                        showImgFrag(list,0)
                                    }
                                    Log.e("xxx",imgUrl)
                                }
                            }
                        }
                    }
                }
                "shutDown" -> {
                    ToasTool.showToast(this@WarnDetailActivity, "关闭成功")
                    this@WarnDetailActivity.finish()
                }
            }
        }

        // A failure of any request hides loading and shows the error text as a toast; the page
        // stays open.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@WarnDetailActivity, error)
        }

        // On a login quit the home page is started, but this callback does not finish the
        // activity.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@WarnDetailActivity, HomeActivity::class.java))
        }
    }
    // The input is copied into an ArrayList because Bundle.putStringArrayList takes that type. The
    // fragment gets the list under list and the start index under position.
    fun showImgFrag(picUrl: List<String>,position: Int) {
        val dialog = PicDailogFragment()
        val list = ArrayList<String>()
        list.addAll(picUrl)
        val b = Bundle()
        b.putStringArrayList("list", list)
        b.putInt("position", position)
        dialog.arguments = b
        dialog.show(supportFragmentManager, "PicDailogFragment")
    }
    // resultCode is checked first, so a result of 100 never reaches the requestCode test. A result
    // of 100 with a non-empty code extra fills edit_content. Otherwise a requestCode of 1001
    // closes the page, so requestCode 1001 with resultCode 100 does not finish.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            if (data != null) {
                val content = data.getStringExtra("code")
                if (!TextUtils.isEmpty(content)) {
                    edit_content.setText(content.toString())
                }
            }
        } else if (requestCode == 1001) {
            finish()

        }
    }

}
