/*
 * Shows one food product's details: it reads a product id from the launching intent, asks
 * HttpPresenter for either batch information or basic information, and fills text rows and an
 * image pager from whichever reply reaches the shared syntony callback. Image URLs from the reply
 * are appended to imgList, which both PhotoAdapter and RcViewpagerAdapter were built around, so
 * refreshing an adapter is enough to show them. A background thread then measures the images,
 * stores one width/height pair in size and posts to handler, which on the main thread resizes the
 * pager to screen width at that aspect ratio and shows the page indicator. Tapping an image in
 * either adapter opens PicDailogFragment on the same list.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FoodDetailBean
import com.quavalia.myapplication.bean.MerchantFormBean
import com.quavalia.myapplication.bean.ProductBatchInfoinfo
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.PhotoAdapter
import com.quavalia.myapplication.ui.home.adapter.RcViewpagerAdapter
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.DensityUtil
import com.quavalia.myapplication.util.PicDailogFragment
import kotlinx.android.synthetic.main.activity_fooddetail.*

class FoodDetailActivity : BaseActivity(), PhotoAdapter.OnImageClick, RcViewpagerAdapter.OnItemClick {

    // Assigned in initView before any request is sent, so the syntony callback can refresh it;
    // reading it before that throws UninitializedPropertyAccessException.
    lateinit var photoAdapter: PhotoAdapter
    // Built over the same imgList instance but not attached to viewpager_img here; only the
    // basic-info branch of syntony refreshes it.
    lateinit var imgAdapter: RcViewpagerAdapter
    var httpPresenter = HttpPresenter()
    var data: MerchantFormBean.DataBean? = null
    // Shared image URL list: both adapters hold this instance, the success branches append to it,
    // and the measuring thread and handler read its size. Nothing removes entries, so each
    // successful reply adds to whatever earlier replies left.
    var imgList: ArrayList<String> = arrayListOf()
    // One-slot holder for the chosen image's width and height, starting at 0 by 0. The background
    // thread replaces size[0] before posting to handler, and handler reads it afterwards, so this
    // array carries the result between the two threads.
    var size = arrayOf(
        intArrayOf(0, 0)
    )

    // The layout supplies the synthetic views used throughout this class: viewpager_img,
    // tv_indicator and the edit_ and rl_ rows.
    override fun layoutId(): Int {
        return R.layout.activity_fooddetail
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

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    // Setup hook from BaseActivity; all view setup and the first request happen in initView.
    override fun initData() {
        initView()
    }


    // Both click callbacks open the full-screen viewer at the tapped index of imgList.
    override fun onItemClick(positon: Int) {
        showImgFrag(imgList, positon)
    }

    override fun onImgClick(position: Int) {
        showImgFrag(imgList, position)
    }

    // Order matters: both adapters are created and the pager is bound before the request goes out,
    // because the callback refreshes these lateinit adapters when the reply arrives.
    @SuppressLint("SetTextI18n")
    fun initView() {
        //显示数据
        val productId = intent.getStringExtra("id")
        photoAdapter = PhotoAdapter(imgList, this, this)
        imgAdapter = RcViewpagerAdapter(this, imgList, this)
        viewpager_img.adapter = photoAdapter

        //初始化底部图片定位View
        viewpager_img.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The indicator shows a 1-based page over the current list size; selecting the third
            // of four images reads "3/4".
            override fun onPageSelected(position: Int) {
                tv_indicator.text = "${position + 1}/${imgList.size}"
            }

        })

        // The fromPici flag picks the endpoint, and with it the reply type and header that arrive
        // in syntony; when the extra is absent the basic-info request is made.
        if (intent.getBooleanExtra("fromPici", false)) {
            /**
             * 从批次信息列表中跳转过来
             */
            productBatchInfoinfo(productId.toString())
        } else {
            productBasicInfoView(productId.toString())
        }

        initListener()
    }

    // Copies the list into a new ArrayList because Bundle.putStringArrayList takes that type; the
    // fragment receives the URLs under "list" and the start index under "position".
    fun showImgFrag(picUrl: List<String>, position: Int) {
        val picDialogFragment = PicDailogFragment()
        val localList = ArrayList<String>()
        localList.addAll(picUrl)
        val bundle = Bundle()
        bundle.putStringArrayList("list", localList)
        bundle.putInt("position", position)
        picDialogFragment.arguments = bundle
        picDialogFragment.show(supportFragmentManager, "PicDailogFragment")
    }

    // Shows the loading indicator; each of the three syntony outcomes dismisses it.
    fun productBasicInfoView(id: String) {
        showLoading()
        httpPresenter.productBasicInfoView(this, id, syntony)
    }

    fun productBatchInfoinfo(id: String) {
        showLoading()
        httpPresenter.productBatchInfoinfo(this, id, syntony)
    }


    // Single callback for both requests; onSuccess tells them apart by the header string, and a
    // reply with any other header only dismisses loading.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        @SuppressLint("StringFormatInvalid")
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "productBatchInfoinfo" -> {
                    Log.e("xxx", "productBatchInfoinfo")
                    // A reply whose body is not a ProductBatchInfoinfo, or whose data is null,
                    // changes nothing beyond dismissing loading.
                    if (any is ProductBatchInfoinfo) {
                        val info = any
                        if (info.data != null) {
                            //食品名称
                            edit_company.text = info.data.foodName.toString()
                            //条形码
                            edit_person.text = info.data.barcode.toString()
                            //规格
                            edit_phone.text = info.data.foodSpec.toString()
                            edit_phone.isSelected = true
                            //保质期
                            edit_time.text = info.data.shelfLife.toString()
                            // The money field is shown in edit_socialcode.
                            edit_socialcode.text = info.data.money.toString()
                            //生产商
                            edit_address.text = info.data.production.toString()
                            //许可证号
                            edit_xukezheng.text = info.data.foodLicense.toString()

                            /**
                             * 放入显示
                             */
                            if (!TextUtils.isEmpty(info.data.foodFrontImg)) {
                                // Only non-empty paths are added, each prefixed with
                                // HttpUrl.BASE_IMG_URL, in the order front, back, inspection
                                // report, quarantine report; that order sets page numbers and
                                // which images get measured.
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.data.foodFrontImg
                                )
                            }
                            if (!TextUtils.isEmpty(info.data.foodBackImg)) {
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.data.foodBackImg
                                )
                            }
                            if (!TextUtils.isEmpty(info.data.inspectionReport)) {
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.data.inspectionReport
                                )
                            }
                            if (!TextUtils.isEmpty(info.data.quarantineReport)) {
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.data.quarantineReport
                                )
                            }
                            // When permitNumber is present it replaces the foodLicense text set
                            // above; when it is absent the whole row is hidden, so that text stays
                            // out of view.
                            if (info.data.permitNumber != null) {
                                edit_xukezheng.text = info.data.permitNumber.toString()
                            } else {
                                rl_scxkz.visibility = View.GONE
                            }
                            if (info.data.country != null) {
                                edit_xukezheng2.text = info.data.country.toString()
                            } else {
                                rl_cd.visibility = View.GONE
                            }
                            if (info.data.dealer != null) {
                                edit_xukezheng22.text = info.data.dealer.toString()
                            } else {
                                rl_jxs.visibility = View.GONE
                            }
                            // Only photoAdapter is refreshed in this branch.
                            photoAdapter.notifyDataSetChanged()
                            /**
                             * 根据图片大小设置显示方式
                             */
                            Thread(
                                Runnable {
                                    // Runs off the main thread: exactly two images use the taller
                                    // of the two, and any other count from one to four uses the
                                    // first. With no images nothing is posted, so handler never
                                    // resizes the pager or shows the indicator.
                                    if (imgList.size > 0) {
                                        if (imgList.size == 2) {
                                            //取两张图片中高度较大的一张的宽高
                                            val size1 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(0))
                                            val size2 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(1))
                                            // Index 1 is the height: for 600x400 and 500x700 the
                                            // second pair wins because 700 > 400, and on a tie the
                                            // second is kept.
                                            if (size1[1] > size2[1]) {
                                                size[0] = size1
                                            } else {
                                                size[0] = size2
                                            }
                                        } else {
                                            size[0] = CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(0))
                                        }
                                        // View changes belong on the main thread, so the result is
                                        // handed to handler instead of touching the pager here.
                                        handler.sendEmptyMessage(0)
                                    }
                                }
                            ).start()
                        }
                    }
                }
                "productBasicInfoView" -> {
                    // Same pattern as the batch branch, but the fields come from the
                    // FoodDetailBean's info object.
                    if (any is FoodDetailBean) {
                        val info = any
                        if (info.info != null) {
                            //食品名称
                            edit_company.text = info.info.productName.toString()
                            //条形码
                            edit_person.text = info.info.barcode.toString()
                            //规格
                            edit_phone.text = info.info.specificationType.toString()
                            edit_phone.isSelected = true
                            //保质期
                            edit_time.text = info.info.shelfLife.toString()
                            edit_socialcode.text = info.info.sellingPrice.toString()
                            //生产商
                            edit_address.text = info.info.productionName.toString()
                            //许可证号
                            edit_xukezheng.text = info.info.permitNumber.toString()

                            // permitNumber is written unconditionally just above, so this check
                            // only decides whether the permit row stays visible; the country and
                            // dealer rows follow the same rule.
                            if (info.info.permitNumber != null) {
                                edit_xukezheng.text = info.info.permitNumber.toString()
                            } else {
                                rl_scxkz.visibility = View.GONE
                            }
                            if (info.info.country != null) {
                                edit_xukezheng2.text = info.info.country.toString()
                            } else {
                                rl_cd.visibility = View.GONE
                            }
                            if (info.info.dealer != null) {
                                edit_xukezheng22.text = info.info.dealer.toString()
                            } else {
                                rl_jxs.visibility = View.GONE
                            }
                            /**
                             * 放入显示
                             */
                            if (!TextUtils.isEmpty(info.info.redundantFour)) {
                                // Image order here is redundantFour, productPhotos,
                                // productTagPhotos, inspectionReport, and each is added only when
                                // non-empty.
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.info.redundantFour
                                )
                                Log.e(
                                    "xxx",
                                    "------${HttpUrl.BASE_IMG_URL}" + info.info.redundantFour
                                )
                            }
                            if (!TextUtils.isEmpty(info.info.productPhotos)) {
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.info.productPhotos
                                )
                                Log.e(
                                    "xxx",
                                    "------${HttpUrl.BASE_IMG_URL}" + info.info.productPhotos
                                )
                            }
                            if (!TextUtils.isEmpty(info.info.productTagPhotos)) {
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.info.productTagPhotos
                                )
                            }
                            if (!TextUtils.isEmpty(info.info.inspectionReport)) {
                                imgList.add(
                                    "${HttpUrl.BASE_IMG_URL}" + info.info.inspectionReport
                                )
                            }
                            photoAdapter.notifyDataSetChanged()
                            // This branch also refreshes imgAdapter, which shares imgList.
                            imgAdapter.notifyDataSetChanged()
                            /**
                             * 根据图片大小设置显示方式
                             */
                            Thread(
                                Runnable {
                                    if (imgList.size > 0) {
                                        // Entries are BASE_IMG_URL plus a non-empty path, so these
                                        // isEmpty checks pass whenever the count matches; four
                                        // images skip both counted branches and fall through to
                                        // measuring the first.
                                        if (imgList.size == 2 && !TextUtils.isEmpty(imgList.get(0)) && !TextUtils.isEmpty(
                                                imgList.get(1)
                                            )
                                        ) {
                                            //取两张图片中高度较大的一张的宽高
                                            val size1 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(0))
                                            val size2 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(1))
                                            if (size1[1] > size2[1]) {
                                                size[0] = size1
                                            } else {
                                                size[0] = size2
                                            }
                                        } else if (imgList.size == 3 && !TextUtils.isEmpty(imgList.get(0)) && !TextUtils.isEmpty(
                                                imgList.get(1)
                                            )&& !TextUtils.isEmpty(
                                                imgList.get(2)
                                            )
                                        ) {
                                            //只比较前两张图片的高度
                                            val size1 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(0))
                                            val size2 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(1))
                                            val size3 =
                                                CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(2))
                                            if (size1[1] > size2[1]) {
                                                size[0] = size1
                                            } else {
                                                size[0] = size2
                                            }
                                        } else if (!TextUtils.isEmpty(imgList.get(0))) {
                                            // For one image, or four, the first image alone sets
                                            // the pager's proportions.
                                            size[0] = CommonUtil.getImgWH(this@FoodDetailActivity, imgList.get(0))
                                        }
                                        handler.sendEmptyMessage(0)
                                    }
                                }
                            ).start()
                        }
                    }
                }
            }
        }

        // Session-ended path: it opens HomeActivity, but this activity is not finished here.
        override fun onLoginQuit(code: Int, error: String) {
            dismissLoading()
            startActivity(
                Intent(
                    this@FoodDetailActivity,
                    HomeActivity::class.java
                )
            )
        }

        // Shows the error text for either request; the rows and imgList stay as they were.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            Toast.makeText(
                this@FoodDetailActivity,
                error, Toast.LENGTH_LONG
            ).show()
        }
    }

    // Created as a field, so it binds to the looper of the thread constructing the activity, the
    // main thread, and handleMessage runs there. when(msg) has only an else branch, so every
    // message resizes the pager whatever its what value.
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            when(msg){

                else->{
                    //设置比例尺
                    val params: ViewGroup.LayoutParams? =
                        viewpager_img.getLayoutParams() as RelativeLayout.LayoutParams
                    val width = size[0][0]
                    val height = size[0][1]
                    // Worked example: size[0] = [800, 600] gives a ratio of 1.333, and on a
                    // 1080-pixel-wide screen the pager becomes 1080 by 810.
                    val ratio = width.toFloat() / height.toFloat()
                    // The width is the full screen width in pixels from DensityUtil, and the
                    // height is derived from it so the image keeps its proportions.
                    params?.width = DensityUtil.getScreenMetrics(this@FoodDetailActivity).x
                    params?.height = (params?.width!! / ratio).toInt()
                    Log.e("xxx", "width:" + params?.width + "   height:" + params?.height)
                    viewpager_img.setLayoutParams(params)
                    //设置指示器
                    tv_indicator.visibility = View.VISIBLE
                    // Starts the indicator at page one of the loaded list, so three images read
                    // "1/3".
                    tv_indicator.text = "1/${imgList.size}"
                }
            }
        }
    }

    fun initListener() {

    }

}
