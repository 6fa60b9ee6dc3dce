/*
 * Shows one product batch and lets the user either recall it with a chosen reason and an optional
 * proof photo, or return a chosen quantity of it, depending on the "type" intent extra. In the
 * "退货" and "召回" modes the batch comes as a parcelable extra and setView fills the screen at once.
 * In "推送退货" mode only an id comes, so the batch is fetched first and setView runs from the success
 * callback. setView ends by calling initListener, which builds the shared photo list; PicAdapter
 * displays that list and the recall submit reads its file from it. Every network call reports to
 * the single syntony callback, which tells replies apart by their header string.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.ProductBatchInfoViewBean
import com.quavalia.myapplication.bean.RecallResonBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CommonItemTextAdapter
import com.quavalia.myapplication.ui.home.adapter.PicAdapter
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.PicDailogFragment
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

import kotlinx.android.synthetic.main.activity_recall.*

import java.io.File

/**
 * 商品召回
 */
class RecallFoodActivity : BaseActivity(), PicAdapter.OnItemClickListener, CommonItemTextAdapter.OnItemclickListener {
    /**
     * Reason-list callback from CommonItemTextAdapter: shows the picked label and keeps its value
     * as the reason sent with a recall. commonDialog must already have been assigned by
     * showRecallReason, and a null value throws at the !! because type is non-null.
     */
    override fun onItemclick(label: String, value: String?) {
        val nicespinner = findViewById<TextView>(R.id.nicespinner)
        nicespinner.text = label
        type = value!!
        commonDialog.dimiss()
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun layoutId(): Int {
        return R.layout.activity_recall
    }

    /**
     * Created in initListener, so the notifyDataSetChanged call in onActivityResult depends on
     * initListener having run first.
     */
    lateinit var adapter: PicAdapter
    /**
     * Holds mixed content: image URLs or local paths as String, plus the add-image drawable id as
     * an Int placeholder; the photo callback and the recall submit both treat index 0 as the
     * photo.
     */
    var list = ArrayList<Any>()
    /**
     * The batch being acted on; it stays null until the intent extra or the productBatchInfoView
     * reply supplies it, and most view code dereferences it with !!, so setView and initListener
     * must only run after it is set.
     */
    var data: ProductBatchInfoListBean.InfoBean.ListBean? = null
    var httpPresenter = HttpPresenter()
    /**
     * 选择的凭证图片
     */
    var mediaList = ArrayList<LocalMedia>()

    /**
     * 召回原因的值
     */
    var type = ""
    /**
     * 退货还是召回
     */
    var recallType: String = ""

    /**
     * 召回原因
     */
    var resaonList = ArrayList<RecallResonBean.DataBean>()
    /**
     * Assigned anew each time showRecallReason opens and dismissed from the reason-pick callback,
     * so that callback must not fire before the dialog exists.
     */
    lateinit var commonDialog: CommonDialog
    /**
     * Photo-list callback from PicAdapter. When tag is true, mediaList is rebuilt from the String
     * paths in list, skipping the Int placeholder, and the picker opens with that selection; for
     * example, list = [path, addimg] gives one entry. When tag is false, the picker opens if
     * selection is allowed, otherwise the first entry is shown full-size.
     */
    override fun onItemclick(tag: Boolean, isCanSelect: Boolean) {
        if (tag) {
            mediaList.clear()
            when (list.size) {
                1 -> {
                    if (list[0] !is Int) {
                        mediaList.add(LocalMedia(list[0] as String, 0, 0, "jpeg"))
                    }
                }
                2 -> {
                    if (list[0] !is Int) {
                        mediaList.add(LocalMedia(list[0] as String, 0, 0, "jpeg"))
                    }
                }
                // With three entries the first two are cast to String unchecked, so only the last
                // slot may hold the placeholder; lists longer than three add nothing to mediaList.
                3 -> {
                    mediaList.add(LocalMedia(list[0] as String, 0, 0, "jpeg"))
                    mediaList.add(LocalMedia(list[1] as String, 0, 0, "jpeg"))
                    if (list[2] !is Int) {
                        mediaList.add(LocalMedia(list[2] as String, 0, 0, "jpeg"))
                    }
                }
            }

        } else {
            if (!tag) {
                //可选择时打开图片选择，否则直接显示大图
                if (isCanSelect) {
                    BoxingUtils.initImg3(this@RecallFoodActivity, 1, mediaList)
                } else {
                    // Shows list[0] whichever item was tapped, passed as a one-item list at
                    // position 0.
                    showImgFrag("${list[0]}", 0)
                }
            }
        }
        if (tag)
            BoxingUtils.initImg3(this@RecallFoodActivity, 1, mediaList)
    }

    /**
     * Branches on the "type" extra; any value other than the three known modes leaves data null
     * and the screen unfilled, while the reason request from initView still goes out.
     */
    override fun initData() {
        initView()
        recallType = intent.getStringExtra("type")
        // 判断是召回还是退货
        if (recallType == "退货" || recallType == "召回") {
            // Both modes read the batch from the "data" extra; if it is missing, nothing is filled
            // in.
            data = intent.getParcelableExtra("data")
            when (recallType) {
                "退货" -> {
                    if (data != null) {
                        //退货时
                        setView()
                    }
                }
                "召回" -> {
                    if (data != null) {
                        //召回时
                        setView()
                    }
                }
            }
        } else {
            //推送退货
            if (recallType == "推送退货") {
                // A pushed return carries only the batch id; the screen is filled later from the
                // productBatchInfoView reply.
                val productBatchId = intent.getStringExtra("id")
                productBatchInfoView(productBatchId)
            }
        }
    }

    /**
     * 推送退货商品信息查看
     */
    fun productBatchInfoView(id: String) {
        httpPresenter.productBatchInfoView(this, id, syntony)
    }

    /**
     * 显示设置的【picUrl】大图
     *
     * @param picUrl   点击的那张
     * @param position 显示的位置
     */
    fun showImgFrag(picUrl: String, position: Int) {

        // The fragment gets a one-element list and the index through the "list" and "position"
        // bundle keys.
        val newFragment = PicDailogFragment()
        val list = ArrayList<String>()
        list.add(picUrl)
        val bundle = Bundle()
        bundle.putStringArrayList("list", list)
        bundle.putInt("position", position)

        newFragment.arguments = bundle
        newFragment.show(supportFragmentManager, "PicDailogFragment")

    }

    /**
     * Renders "title：content" with the title and colon styled by setClickableSpan and the content
     * left plain; ("库存", "12") shows 库存：12 with only 库存： coloured and bold.
     */
    internal fun setBlodText(title: String, content: String, textView: TextView) {
        val builder = SpannableStringBuilder()
        builder.append(setClickableSpan(title + "："))
        builder.append(content)
        textView.text = builder
    }

    /**
     * The span serves here for styling: its click only logs, and updateDrawState sets the colour
     * and bold face and turns off the underline ClickableSpan draws by default. The span covers
     * only item, so text appended after it stays unstyled.
     */
    internal fun setClickableSpan(item: String): SpannableString {
        val spanableInfo = SpannableString(item)
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.e("xxx", "点击事件:" + item)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getResources().getColor(R.color.nav_title_color)  //设置文字颜色
                ds.typeface = Typeface.DEFAULT_BOLD  //中粗
                ds.isUnderlineText = false
            }
        }
        //设置部分文字点击事件
        spanableInfo.setSpan(span, 0, spanableInfo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanableInfo
    }

    /**
     * Only requests the reason dictionary; view wiring happens later in setView.
     */
    fun initView() {
        recallReason()
    }

    /**
     * In the return modes the photo list gets only the first "|"-separated name from redundantTwo,
     * prefixed with BASE_IMG_URL and with no add placeholder, so "a.jpg|b.jpg" yields BASE_IMG_URL
     * + "a.jpg". In recall mode it gets the placeholder, and the spinner opens the reason dialog.
     * Each call appends to list rather than replacing it.
     */
    fun initListener() {

        var linearLayoutManager = LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置水平排列
        rc_photolist.layoutManager = linearLayoutManager
        if (recallType == "退货" || recallType == "推送退货") {
            Log.e("xxx", "redundantTwo:" + data!!.redundantTwo)
            if (!TextUtils.isEmpty(data!!.redundantTwo)) {
                Log.e("xxx", "redundantTwo:" + data!!.redundantTwo)
                val redundantTwo = data!!.redundantTwo
                val split = redundantTwo.split("|")
                // split always returns at least one element, and an empty redundantTwo was already
                // excluded above.
                if (split != null && split.size > 0) {
                    list.add("${HttpUrl.BASE_IMG_URL}" + split[0])
                }
            }
        } else {
            list.add(R.mipmap.addimg)
            nicespinner.setOnClickListener {
                  showRecallReason()
            }
        }

        // The adapter shares this ArrayList, so later changes to list show up after a notify.
        adapter = PicAdapter(this, this, list)
        rc_photolist.adapter = adapter

    }

    /**
     * Asks for confirmation before a recall. On submit, list[0] is taken as a file path and
     * uploaded only if it names an existing file; otherwise the recall is sent without a file. The
     * batch id and the current type go as id and reason, and the dialog closes either way.
     */
    fun showMakeSureRecallDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recallmakesure, null)

        val dialog = CommonDialog(this, dialogView, false, false)
        val cancel = dialogView.findViewById<Button>(R.id.btn_cancel)
        val submit = dialogView.findViewById<Button>(R.id.btn_submit)
        cancel.setOnClickListener { v ->
            dialog.dimiss()
        }
        submit.setOnClickListener { view ->
            if (data != null) {
                var file: File? = null
                if (list.size > 0) {
                    file = File("${list[0]}")
                }
                if (file != null && file.exists()) {
                    productBatchInfoRecall("${data!!.id}", "${type}", file)
                } else {
                    productBatchInfoRecall("${data!!.id}", "${type}", null)
                }
            }
            dialog.dimiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Fills in the batch details and wires the controls; data must be non-null. tv_num2 starts at
     * the batch stock and is the only source of the quantity for a return.
     */
    fun setView() {
        tv_foodname.text = "${data!!.foodName}"
        tv_production.text = "${data!!.productionName}"
        tv_production.isSelected = true
        setBlodText("规格", data!!.specificationType + "${data!!.unit}", text_userName)
        setBlodText("生产日期", "${data!!.productionDate}", text_phone)
        setBlodText("批次号", "${data!!.batchNumber}", text_status)
        setBlodText("库存", "${data!!.batchAmount}", text_role)
        //商品图片显示
        val options = RequestOptions().centerCrop().placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        // The photo URL is BASE_IMG_URL plus productPhotos; with disk caching off the image is
        // fetched on each load, and loadfail shows while loading and on error.
        Glide.with(this).load("${HttpUrl.BASE_IMG_URL}" + ((data!!.productPhotos))).apply(options).into(img_userHead)
        tv_num2.text = "${data!!.batchAmount}"
        // Recall mode goes through the confirmation dialog. Otherwise the quantity row ll_op2 is
        // shown and the button posts the return directly.
        if (recallType == "召回") {
            tv_title.text = "上传凭证："
            btn_recall.setOnClickListener {
                showMakeSureRecallDialog()
            }
        } else {
            ll_op2.visibility = View.VISIBLE
            tv_title.text = "召回凭证："
            btn_recall.text = "召回退货"
            btn_recall.setOnClickListener {
                // Copies the quantity into data.count before Gson serializes data, so the whole
                // batch object, count included, is the request body.
                data!!.count = tv_num2.text.toString().toInt()
                productBatchInforeturn("${com.google.gson.Gson().toJson(data)}")

            }
        }
        // Decrements but never below 1: from "1", 0 is not greater than 0, so the text stays "1".
        text_less2.setOnClickListener {
            if (tv_num2.text.toString().toInt() - 1 > 0) {
                tv_num2.text = "${tv_num2.text.toString().toInt() - 1}"
            } else {
                tv_num2.text = "1"
            }
        }
        // Increments up to the stock: with stock 5 and "5" shown, 6 exceeds 5, so the text is
        // reset to 5.
        text_add2.setOnClickListener {
            if ((tv_num2.text.toString().toInt() + 1) <= (data!!.batchAmount.toInt())) {
                tv_num2.text = "${tv_num2.text.toString().toInt() + 1}"
            } else {
                tv_num2.text = "${data!!.batchAmount}"
            }
        }
        tv_num2.setOnClickListener(View.OnClickListener { v ->
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_inputnumber, null)
            val dialog = CommonDialog(this@RecallFoodActivity, dialogView, false, false)
            dialog.show()
            val img_dimiss = dialogView.findViewById<ImageView>(R.id.img_dimiss)
            val img_ok = dialogView.findViewById<ImageView>(R.id.img_ok)
            val tv_counts = dialogView.findViewById<EditText>(R.id.tv_counts)
            tv_counts.setText("" + tv_num2!!.getText())
            img_dimiss.setOnClickListener(View.OnClickListener { v ->
                CommonUtil.hideWinodowSoft(this@RecallFoodActivity, dialogView)
                dialog.dimiss()
            })
            img_ok.setOnClickListener(View.OnClickListener {
                if (!TextUtils.isEmpty(tv_counts.text.toString())) {
                    // Accepts values from 1 up to the stock, inclusive; anything else keeps the
                    // dialog open and shows a toast.
                    if (tv_counts.text.toString().toInt() > 0 && tv_counts.text.toString().toInt() <= data!!.batchAmount.toInt()) {
                        tv_num2.text = "${tv_counts.text}"
                        CommonUtil.hideWinodowSoft(this@RecallFoodActivity, dialogView)
                        dialog.dimiss()
                    } else {
                        ToasTool.showToast(this@RecallFoodActivity, "请输入正确的商品数量(大于等于1且小于当前商品库存)")
                    }
                } else ToasTool.showToast(this@RecallFoodActivity, "请输入正确的商品数量")
            })
        })
        initListener()
    }

    lateinit var commonItemTextAdapter: CommonItemTextAdapter
    /**
     * Builds a new dialog over resaonList each time; that list is filled only by the recall-mode
     * getDictList reply, and picks come back through onItemclick(label, value).
     */
    fun showRecallReason() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recallreason, null)
        commonDialog = CommonDialog(this@RecallFoodActivity, dialogView, false, false)

        commonItemTextAdapter = CommonItemTextAdapter(this, resaonList, this)
        commonDialog.show()
        val img_dimiss = dialogView.findViewById<ImageView>(R.id.img_dimiss)
        val rc_reasonlist = dialogView.findViewById<RecyclerView>(R.id.rc_reasonlist)

        rc_reasonlist.layoutManager = LinearLayoutManager(this)
        rc_reasonlist.adapter = commonItemTextAdapter

        img_dimiss.setOnClickListener(View.OnClickListener { v ->
            commonDialog.dimiss()
        })
    }

    /**
     * Sends the reason value as redundantOne and the optional file, but only when login info is
     * stored under "login_user_info"; the reply comes back under the header
     * productBatchInfoRecall.
     */
    fun productBatchInfoRecall(id: String, redundantOne: String, file: File?) {
        showLoading()
        val loginBeanDataTemp = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginBeanDataTemp)) {
            //解析用户信息
            val beanData = Gson().fromJson(loginBeanDataTemp, LoginBeanData::class.java)
            httpPresenter.productBatchInfoRecall(this, id, redundantOne, file, syntony)
        }
    }

    fun productBatchInforeturn(items: String) {
        showLoading()
        // items is the batch serialized as JSON; the reply comes back under the header
        // productBatchInforeturn.
        httpPresenter.productBatchInforeturn(items, this, syntony)
    }

    fun recallReason() {
        // The key picks the recall-reason dictionary; the reply is handled in the getDictList
        // branch of syntony.
        httpPresenter.getDictList("product_batch_recall_reason", this, syntony)

    }

    /**
     * Results with a null intent or a request code other than 188 are ignored. The returned paths
     * replace list and mediaList entirely, and no add placeholder is appended, so list then holds
     * only String paths.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == 188) {
            val result = BoxingUtils.getData(data)
            if (result != null && result.size > 0) {
                list.clear()
                mediaList.clear()
                if (result.size < 1) {
                    for (baseMedia in result) {
                        list.add(baseMedia.path)
                    }
                    list.add(R.mipmap.addimg)
                } else {
                    for (baseMedia in result) {
                        list.add(baseMedia.path)
                        mediaList.add(LocalMedia(baseMedia.path, 0, 0, "jpeg"))
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The shared callback for every request; both onSuccess and onFailure dismiss the loading
     * indicator first.
     */
    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            LogUtils.e("$header  " + (any is HttpBaseBean))
            when (header) {
                "productBatchInfoView" -> {
                    if (any is ProductBatchInfoViewBean) {
                        // Replaces data with the fetched batch; setView then also runs
                        // initListener, and the reasons are requested again.
                        data = any.info
                    setView()
                    recallReason()
                    }
                }
                "productBatchInfoRecall" -> {
                    // A successful recall and a successful return both close the screen after a
                    // toast.
                    Toast.makeText(this@RecallFoodActivity, "召回成功", Toast.LENGTH_LONG).show()
                    finish()
                }
                "productBatchInforeturn" -> {
                    Toast.makeText(this@RecallFoodActivity, "召回退货成功", Toast.LENGTH_LONG).show()
                    finish()
                }
                "getDictList" -> {
                    if (any is RecallResonBean) {
                        if (any.data != null && any.data.size >0) {
                            if (recallType == "退货" || recallType == "推送退货") {
                                // In return mode data is set synchronously in initData. In pushed
                                // return mode it may still be null, so the reasons are asked
                                // again once it has loaded.
                                for (dataBean   in any.data) {
                                    // Compares the batch's stored redundantOne against each
                                    // dictionary value; if none matches, the spinner text and type
                                    // stay as they were.
                                    if (data != null && data!!.redundantOne == dataBean.value) {
                                        nicespinner.text = "${dataBean.label}"
                                        type = data!!.redundantTwo
                                        break
                                    }
                                }
                            }else{
                                // Recall mode defaults to the first reason, so a recall can be
                                // submitted without opening the list; resaonList receives every
                                // entry for showRecallReason.
                                nicespinner.text = "${any.data[0].label}"
                                type = "${any.data[0].value}"
                                resaonList!!.addAll(any.data)
                            }

                        }

                    }
                }
            }

        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            // Shows the error text from the failure callback.
            Toast.makeText(this@RecallFoodActivity, error, Toast.LENGTH_LONG).show()
        }

        override fun onLoginQuit(code: Int, error: String) {
            // On a login quit, HomeActivity is started; this activity is not finished here.
            startActivity(Intent(this@RecallFoodActivity, HomeActivity::class.java))
        }
    }

}
