/*
 * Runs the screen that adds a food product or edits an existing one, using one of two forms that
 * the rg_country radio group switches between. initData reads the intent extras, and a passed
 * product makes setData fill the rbt_cn form for editing. A scanned barcode starts syncget. Its
 * reply comes through the shared syntony callback and either prefills the form with saveType 1 or
 * 2, or clears it for manual entry with saveType 0. On submit, the form that is showing is checked
 * field by field and then sent through productBasicInfoSave or saveBulk. Results from the pickers
 * land in onActivityResult and are kept in view texts, view tags and fields, which the submit
 * handler reads back.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FoodCodeBean
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.MerchantListBean
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.TypeListAdapter
import com.quavalia.myapplication.ui.widget.RounimgOpLayout
import com.quavalia.myapplication.util.BottomShowTools
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * 添加或编辑食品信息
 */

class AddFoodActivity : BaseActivity(), TypeListAdapter.OnItemClickListener {
    /**
     * Product passed in the "data" extra. When it is non-null the screen is in edit mode: initData
     * calls setData, the saved id comes from it, and a successful save shows the "modified" toast
     * instead of the "added" one.
     */
    var data: ProductBasicInfoBean.InfoBean.ListBean?=null
    /**
     * The boolean and resource overrides from here to setImmersionColor return fixed values for
     * BaseActivity; none of them depends on the state of this screen.
     */
    override fun isExit(): Boolean {
        return false
    }
    var isEdit = false

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_foodadd
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    /**
     * Chooses how submit picks image files, and is sent as redundantTwo by productBasicInfoSave.
     * It starts at 0. After a successful sync it is 2 when the reply's redundantTwo is "2" and 1
     * otherwise, and a failed sync sets it back to 0. With 0 both local pictures are required,
     * with 2 only the sides without a synced URL need one, and with 1 no files are sent.
     */
    var saveType = 0
    /**
     * initView runs first because it attaches the listeners and may already start a sync for a
     * passed barcode. The edit-mode setup runs afterwards, so values from setData are applied to
     * views whose listeners already exist.
     */
    override fun initData() {
        isEdit = intent.getBooleanExtra("edit",false)
        data = intent.getParcelableExtra<ProductBasicInfoBean.InfoBean.ListBean>("data")
        initView()
        // In edit mode the area row is hidden, so the country form cannot be switched and the
        // rbt_cn form is the one that gets submitted.
        if(data!=null){ //修改
            findViewById<RadioButton>(R.id.rbt_cn).isChecked = true
            findViewById<TextView>(R.id.title_text1).text = "修改食品信息"
            // A non-empty id is what productBasicInfoSave sends for an edit; for a new product it
            // stays "".
            id = data!!.id.toString()
            findViewById<RelativeLayout>(R.id.rl_area).visibility = View.GONE
            findViewById<View>(R.id.view_area).visibility = View.GONE
            setData()
        }

    }
    /**
     * One presenter serves every request on this screen, and every reply goes to syntony, which
     * tells them apart by the header string.
     */
    var httpPresenter = HttpPresenter()
    /**
     * Product id sent only by productBasicInfoSave; saveBulk has no parameter for it.
     */
    var id = ""

    /**
     * Set by the select buttons just before the picker opens, and read when the result arrives
     * under request code 188. While it is still -1, neither branch there matches, so a picked
     * image is ignored.
     */
    var imgType = -1 //1正面 //2背面


    /**
     * Producer code shared by both forms. onItemClick, request 101, setData and setScannCodeView
     * set it, and setScannCodeView2 clears it. Both save calls send it whatever form filled it.
     */
    var productionId = ""


    /**
     * When opened from the scan screen, the "result" extra is shown as the barcode and synced with
     * a "0" in front, so 6901234567890 is looked up as 06901234567890. Unlike request 100, this
     * path does not check the code with CommonUtil.foodCode.
     */
    fun initView() {
        var testList:ArrayList<String> = ArrayList<String>()
        testList.add("奶制品")
        testList.add("饼干")
        findViewById<TextView>(R.id.tv_shengchandanwei).isSelected = true
        initListener()
        if(intent.getBooleanExtra("isfromHomeQcodeActivity", false)){
            var code = intent.getStringExtra("result")
            findViewById<TextView>(R.id.edit_tiaoxingma).text = "$code"
            syncget("0" + code)
        }

    }



    /**
     * rbt_cn is checked before the group listener is attached, so that callback does not run here
     * and the initial visibilities of the two forms come from the layout.
     */
    fun initListener() {

        findViewById<RadioButton>(R.id.rbt_cn).isChecked = true

        //选择食品所属国家
        findViewById<RadioGroup>(R.id.rg_country).setOnCheckedChangeListener{
            group, checkId->
                when(checkId){
                    R.id.rbt_cn -> {
                        findViewById<RelativeLayout>(R.id.rl_ybzfood).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.rl_szfood).visibility = View.GONE
                    }
                    R.id.rb_sell -> {
                        findViewById<RelativeLayout>(R.id.rl_ybzfood).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.rl_szfood).visibility = View.VISIBLE
                    }

                    else -> {

                    }

                }

        }

        //正面选择图片
        findViewById<Button>(R.id.btn_selectImg1).setOnClickListener {
            // Each select button records which side it is for and then opens the picker for one
            // image. The result is read under request code 188, the case that calls
            // BoxingUtils.getData.
            imgType = 1
            BoxingUtils.initImg(this, 1)
        }
        //背面选择图片
        findViewById<Button>(R.id.btn_selectImg2).setOnClickListener {
            imgType = 2
            BoxingUtils.initImg(this, 1)
        }
        //正面选择图片
        findViewById<Button>(R.id.btn_selectImg12).setOnClickListener {
            imgType = 1
            BoxingUtils.initImg(this, 1)
        }
        //背面选择图片
        findViewById<Button>(R.id.btn_selectImg22).setOnClickListener {
            imgType = 2
            BoxingUtils.initImg(this, 1)
        }
        //扫描食品条码
        findViewById<ImageView>(R.id.text_vertifyCompany).setOnClickListener {
            // Barcode scan; the result comes back as the "code" extra under request 100.
            startActivityForResult(Intent(this, QcodeActivity::class.java), 100)
        }

        //选择生产单位
        findViewById<TextView>(R.id.tv_shengchandanwei).setOnClickListener {
            // The names are cached after the first successful merchantList reply. While the list
            // is empty, every tap fetches it again, and the reply opens the sheet. A selection is
            // handled by onItemClick through this activity as listener.
            if (shengchanCompanyList.size > 0) {
                BottomShowTools.showType(
                    this,
                    shengchanCompanyList,
                    this
                )
            } else {
                getMerchantList()
            }

        }

        //选择生产单位
        findViewById<TextView>(R.id.tv_shengchandanwei2).setOnClickListener {
            if (shengchanCompanyList.size > 0) {
                BottomShowTools.showType(
                    this,
                    shengchanCompanyList,
                    this
                )
            } else {
                getMerchantList()
            }

        }

        // Category picker; request 102 returns a "label" shown as text and a "value" kept as the
        // view's tag.
        findViewById<TextView>(R.id.tv_foodtype).setOnClickListener {
            startActivityForResult(Intent(this, FoodTypeListActivity::class.java),102)
        }

        //提交
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Only the checked form is validated. The required fields are checked in order, and
            // the first empty one stops the submit with a toast, so only one problem is reported
            // per tap. Permit number, record number and cost price are optional and sent as typed.
            if(findViewById<RadioButton>(R.id.rbt_cn).isChecked ){
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.edit_tiaoxingma).text)) {
                    ToasTool.showToast(this, "食品条形码不能为空")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_foodname).text)) {
                    ToasTool.showToast(this, "食品名称不能为空")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_shengchandanwei).text)) {
                    ToasTool.showToast(this, "请选择生产单位")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_guigexinghao).text)) {
                    ToasTool.showToast(this, "请设置规格型号")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_danwei).text)) {
                    ToasTool.showToast(this, "请设置单位")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.text_baozhiqi).text)) {
                    ToasTool.showToast(this, "请填入保质期")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_jinayixiaoshoujia).text)) {
                    ToasTool.showToast(this, "请填入建议销售价")
                    return@setOnClickListener
                }

                //决定上传  图片参数
                var country: File? = null
                var beimian: File? = null

                // The picture texts hold a local file path from the picker, the marker "pic" set
                // by setData for an image already on the server, or "" after a delete. A path
                // becomes a File, "pic" sends no file, and "" shows a toast and stops. For
                // example, editing a product that has a front photo leaves "pic", so country is
                // null, while a new pick of /sdcard/a.jpg sends that file.
                if(saveType == 0){
                    country = if ( !TextUtils.isEmpty(findViewById<TextView>(R.id.text_country).text.toString())&&findViewById<TextView>(R.id.text_country).text != "pic") {
                        File(findViewById<TextView>(R.id.text_country).text.toString())
                    } else {
                        if (findViewById<TextView>(R.id.text_country).text != "pic") {
                            ToasTool.showToast(this, "请上传食品正面包装图片")
                            return@setOnClickListener
                        }else{
                            null
                        }
                    }
                    beimian = if (!TextUtils.isEmpty(findViewById<TextView>(R.id.text_beimianbeianhao).text.toString())&&findViewById<TextView>(R.id.text_beimianbeianhao).text != "pic"){
                                                    File(findViewById<TextView>(R.id.text_beimianbeianhao).text.toString())
                    } else {
                        if (findViewById<TextView>(R.id.text_beimianbeianhao).text != "pic"){
                            ToasTool.showToast(this, "食品背面包装图片")
                            return@setOnClickListener
                        }else null
                    }
                }else if(saveType == 2){
                    country = if ( TextUtils.isEmpty(productPhotosUrl)) {
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.text_country).text.toString())&&findViewById<TextView>(R.id.text_country).text != "pic"){
                            File(findViewById<TextView>(R.id.text_country).text.toString())
                        }else{
                            if (findViewById<TextView>(R.id.text_country).text != "pic") {
                                ToasTool.showToast(this, "请上传食品正面包装图片")
                                return@setOnClickListener
                            }else{
                                null
                            }
                        }
                    } else {
                            null
                    }
                    beimian = if (TextUtils.isEmpty(productTagPhotosUrl) ){
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.text_beimianbeianhao).text.toString())&&findViewById<TextView>(R.id.text_beimianbeianhao).text != "pic"){
                            File(findViewById<TextView>(R.id.text_beimianbeianhao).text.toString())
                        } else {
                            if (findViewById<TextView>(R.id.text_beimianbeianhao).text != "pic"){
                                ToasTool.showToast(this, "食品背面包装图片")
                                return@setOnClickListener
                            }else null
                        }
                    } else {
                        null
                    }
                }




                // The category code is carried in the tag, not the text: a picked category, the
                // synced one, or the edited product's. With no tag the previous value of type is sent.
                if(findViewById<TextView>(R.id.tv_foodtype).tag != null){
                    type = findViewById<TextView>(R.id.tv_foodtype).tag as String
                }
                // saveType is passed as redundantTwo and the back picture as licensePhotoFile. The
                // last argument is the producer view's tag, which holds a country code after a
                // list pick or an edit; the template turns a missing tag into the text "null".
                productBasicInfoSave(
                    this,
                    saveType,
                    findViewById<EditText>(R.id.edit_foodname).text.toString(),
                    findViewById<TextView>(R.id.edit_tiaoxingma).text.toString(),
                    productionId,
                    findViewById<TextView>(R.id.tv_shengchandanwei).text.toString(),
                    type,
                    findViewById<EditText>(R.id.edit_guigexinghao).text.toString(),
                    findViewById<EditText>(R.id.edit_danwei).text.toString(),
                    findViewById<EditText>(R.id.text_baozhiqi).text.toString(),
                    findViewById<EditText>(R.id.edit_beianhao).text.toString(),
                    findViewById<EditText>(R.id.tv_shengchangxukezhenghao).text.toString(),
                    findViewById<EditText>(R.id.edit_chengbenjia).text.toString(),
                    findViewById<EditText>(R.id.edit_jinayixiaoshoujia).text.toString(),
                    country,
                    beimian,
                    productPhotosUrl,
                    productTagPhotosUrl,
                    "${findViewById<TextView>(R.id.tv_shengchandanwei).tag}"
                )
            }else{
                // The rb_sell form has no barcode, category, permit, record or cost fields. Its
                // price is checked before shelf life, the reverse of the other form.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_foodname2).text)) {
                    ToasTool.showToast(this, "食品名称不能为空")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_shengchandanwei2).text)) {
                    ToasTool.showToast(this, "请选择生产单位")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_guigexinghao2).text)) {
                    ToasTool.showToast(this, "请设置规格型号")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_danwei2).text)) {
                    ToasTool.showToast(this, "请设置单位")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_jinayixiaoshoujia2).text)) {
                    ToasTool.showToast(this, "请填入建议销售价")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.text_baozhiqi2).text)) {
                    ToasTool.showToast(this, "请填入保质期")
                    return@setOnClickListener
                }

                //决定上传  图片参数
                var country: File? = null
                var beimian: File? = null

                // 手输食品才改变上传图片参数
                if(saveType == 0){
                    country = if ( !TextUtils.isEmpty(findViewById<TextView>(R.id.text_country2).text.toString())&&findViewById<TextView>(R.id.text_country2).text != "pic") {
                        File(findViewById<TextView>(R.id.text_country2).text.toString())
                    } else {
                        if (findViewById<TextView>(R.id.text_country2).text != "pic") {
                            ToasTool.showToast(this, "请上传食品正面包装图片")
                            return@setOnClickListener
                        }else{
                            null
                        }
                    }
                    beimian = if (!TextUtils.isEmpty(findViewById<TextView>(R.id.text_beimianbeianhao2).text.toString())&&findViewById<TextView>(R.id.text_beimianbeianhao2).text != "pic"){
                        File(findViewById<TextView>(R.id.text_beimianbeianhao2).text.toString())
                    } else {
                        if (findViewById<TextView>(R.id.text_beimianbeianhao2).text != "pic"){
                            ToasTool.showToast(this, "食品背面包装图片")
                            return@setOnClickListener
                        }else null
                    }
                }

                // saveBulk receives neither id nor saveType, and its country code comes from the
                // tag of the second producer view.
                saveBulk(
                    findViewById<EditText>(R.id.edit_foodname2).text.toString(),
                    productionId,
                    findViewById<TextView>(R.id.tv_shengchandanwei2).text.toString(),
                    "${findViewById<TextView>(R.id.tv_shengchandanwei2).tag}",
                    findViewById<EditText>(R.id.edit_guigexinghao2).text.toString(),
                    findViewById<EditText>(R.id.edit_danwei2).text.toString(),
                    findViewById<EditText>(R.id.edit_jinayixiaoshoujia2).text.toString(),
                    findViewById<EditText>(R.id.text_baozhiqi2).text.toString(),
                    country,
                    beimian
                )
            }


        }



        //删除图片
        findViewById<RounimgOpLayout>(R.id.rl_food1).setImageDeleteListener (object : RounimgOpLayout.OnImageDeleteListener{
            // Each delete handler empties the path text, so a later submit with saveType 0 treats
            // that side as missing. It also brings back the select button in place of the preview.
            override fun onImageDelete() {
                findViewById<TextView>(R.id.text_country).text = ""
                findViewById<RounimgOpLayout>(R.id.rl_food1).visibility = View.GONE
                findViewById<Button>(R.id.btn_selectImg1).visibility = View.VISIBLE
            }

        })
        //删除图片
        findViewById<RounimgOpLayout>(R.id.rl_food2).setImageDeleteListener(object : RounimgOpLayout.OnImageDeleteListener{
            override fun onImageDelete() {
                findViewById<TextView>(R.id.text_beimianbeianhao).text = ""

                findViewById<RounimgOpLayout>(R.id.rl_food2).visibility = View.GONE
                findViewById<Button>(R.id.btn_selectImg2).visibility = View.VISIBLE
            }

        })
        //删除图片
        findViewById<RounimgOpLayout>(R.id.rl_food12).setImageDeleteListener (object : RounimgOpLayout.OnImageDeleteListener{
            override fun onImageDelete() {
                findViewById<TextView>(R.id.text_country2).text = ""
                findViewById<RounimgOpLayout>(R.id.rl_food12).visibility = View.GONE
                findViewById<Button>(R.id.btn_selectImg12).visibility = View.VISIBLE
            }

        })
        //删除图片
        findViewById<RounimgOpLayout>(R.id.rl_food22).setImageDeleteListener(object : RounimgOpLayout.OnImageDeleteListener{
            override fun onImageDelete() {
                findViewById<TextView>(R.id.text_beimianbeianhao2).text = ""
                findViewById<RounimgOpLayout>(R.id.rl_food22).visibility = View.GONE
                findViewById<Button>(R.id.btn_selectImg22).visibility = View.VISIBLE
            }

        })

    }

    /**
     * 获取生产单位列表
     */
    var shengchanCompanyList = ArrayList<String>()
    /**
     * Merchant entries from the last merchantList reply; onItemClick reads name, countryCode, code
     * and foodNumber from them by position.
     */
    var stockList = ArrayList<MerchantListBean.DataBean.ListBean>()
    /**
     * Requests the list only when login info is stored under "login_user_info"; otherwise the tap
     * does nothing.
     */
    fun getMerchantList() {
        var info: String? =
            SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")

        if (!TextUtils.isEmpty(info)) {
            val loginBean = Gson().fromJson<LoginBean>(info, LoginBean::class.java)
            merchantList(
                "man",
                ""
            )
        }
    }

    /**
     * Shows the loading indicator, which the "merchantList" branch of syntony or onFailure
     * dismisses.
     */
    fun merchantList(
        type: String,
        name: String
    ) {
        showLoading()
        httpPresenter.merchantList(this, type, name, syntony)
    }

    fun showTimePicker() {
        val pvTime = TimePickerBuilder(this, object: OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调

            }
        }).isCenterLabel(true).build()
        pvTime.show()
    }


    /**
     * Called only from initData when data is non-null. It hides the scan icon so the barcode of an
     * edited product cannot be replaced. Most values go through string templates, so a null shows
     * as the text null. permitNumber and recordNumber are checked first and become "" instead.
     */
    fun setData(){
        findViewById<ImageView>(R.id.text_vertifyCompany).visibility = View.GONE

        if(data!!.redundantTwo!="2"||data!!.redundantTwo=="1"){
        }
        findViewById<TextView>(R.id.edit_tiaoxingma).text = "${data!!.barcode}"
        findViewById<EditText>(R.id.edit_foodname).setText("${data!!.productName}")
        findViewById<TextView>(R.id.tv_shengchandanwei).text = "${data!!.productionName}"
        // The producer's code and country are sent again on save, as after a pick from the list.
        productionId = "${data!!.productionId}"
        findViewById<TextView>(R.id.tv_shengchandanwei).tag = "${data!!.countryCode}"
        findViewById<EditText>(R.id.tv_shengchangxukezhenghao).setText(if(data!!.permitNumber!=null)"${data!!.permitNumber}" else "")
        findViewById<EditText>(R.id.edit_guigexinghao).setText("${data!!.specificationType}")
        findViewById<EditText>(R.id.edit_danwei).setText("${data!!.unit}")
        findViewById<EditText>(R.id.edit_chengbenjia).setText("${data!!.costPrice}")
        findViewById<EditText>(R.id.edit_jinayixiaoshoujia).setText("${data!!.sellingPrice}")
        findViewById<EditText>(R.id.text_baozhiqi).setText("${data!!.shelfLife}")
        findViewById<EditText>(R.id.edit_beianhao).setText(if(!TextUtils.isEmpty(data!!.recordNumber))"${data!!.recordNumber}" else "")
        // Only the tag is filled, not the text, because submit reads the category code from the
        // tag; the edited product's type is sent again unless another category is picked.
        findViewById<TextView>(R.id.tv_foodtype).tag="${data!!.type}"
        // "pic" is written into the hidden path text so that submit with saveType 0 accepts this
        // side without a new file. The image is loaded from HttpUrl.BASE_IMG_URL plus the stored
        // name, with an extra false argument when redundantTwo is "1".
        if (!TextUtils.isEmpty(data!!.productPhotos)) {
            findViewById<TextView>(R.id.text_country).text = "pic"
            findViewById<RounimgOpLayout>(R.id.rl_food1).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_selectImg1).visibility = View.GONE
            if(data!!.redundantTwo == "1"){
                findViewById<RounimgOpLayout>(R.id.rl_food1).setImgData(
                    "${HttpUrl.BASE_IMG_URL}" + data!!.productPhotos!!,false
                )
            }else{
                findViewById<RounimgOpLayout>(R.id.rl_food1).setImgData(
                    "${HttpUrl.BASE_IMG_URL}" + data!!.productPhotos!!
                )
            }
            Log.e("xxx","修改食品信息：${HttpUrl.BASE_IMG_URL}" + data!!.productPhotos!!)
        }
        if (!TextUtils.isEmpty(data!!.productTagPhotos) ){
            findViewById<TextView>(R.id.text_beimianbeianhao).text = "pic"
            findViewById<RounimgOpLayout>(R.id.rl_food2).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_selectImg2).visibility = View.GONE
            if(data!!.redundantTwo == "1"){
                findViewById<RounimgOpLayout>(R.id.rl_food2).setImgData(
                    "${HttpUrl.BASE_IMG_URL}" + data!!.productTagPhotos!!,false
                )
            }else{
                findViewById<RounimgOpLayout>(R.id.rl_food2).setImgData(
                    "${HttpUrl.BASE_IMG_URL}" + data!!.productTagPhotos!!
                )
            }
        }
    }



    /**
     * Shared callback for every request on this screen; onSuccess and onFailure branch on the
     * header string named by the presenter call.
     */
    var syntony: HttpController.HttpResultBack<Any?> =
        object : HttpController.HttpResultBack<Any?>() {

            override fun onLoginQuit(code: Int, errorMsg: String) {
                // A lost login opens HomeActivity; this screen itself is not finished here.
                startActivity(Intent(this@AddFoodActivity, HomeActivity::class.java))
            }

            override fun onSuccess(header: String?, entity: Any?) {
                // Loading is dismissed before the header is checked, so every successful reply,
                // even one with an unknown header, hides it.
                dismissLoading()
                LogUtils.e(header + "  " + (entity is HttpBaseBean))

                when (header) {
                    "productBasicInfoSave", "saveBulk" -> {
                        if(data!=null)
                            Toast.makeText(this@AddFoodActivity,"食品信息修改成功", Toast.LENGTH_LONG).show()
                        else
                            Toast.makeText(this@AddFoodActivity,"食品信息添加成功", Toast.LENGTH_LONG).show()
                        if (intent.getBooleanExtra("isfromHomeQcodeActivity", false)) {
                            var intent = Intent(
                                this@AddFoodActivity, FoodInfomationListActivity::class.java
                            )
                            intent.putExtra("hideop",false)
                            intent.putExtra("title","食品信息")
                            startActivity(intent)
                            finish()
                        } else {
                            finish()
                        }

                    }
                    "syncget" -> {
                        // A reply without data leaves the form and saveType unchanged; only a
                        // filled reply prefills it.
                        if(entity is FoodCodeBean){
                            if(entity.data!=null)
                                setScannCodeView(entity.data)
                        }
                    }
                    "merchantList" -> {
                        // stockList is cleared before the type check, so a reply of another type
                        // empties both lists and the next tap fetches them again.
                        stockList.clear()
                        if (entity is MerchantListBean) {
                            if(entity.data!=null&&entity.data.list!=null){
                                stockList.addAll(entity.data.list)
                            }
                        }
                        // The cached names are rebuilt from each reply too, in the order of stockList.
                        shengchanCompanyList.clear()
                        for(item in stockList){
                            shengchanCompanyList.add(item.name)
                        }
                        // An empty merchant list opens no sheet and shows no message.
                        if (shengchanCompanyList.size > 0) {
                            BottomShowTools.showType(
                                this@AddFoodActivity,
                                shengchanCompanyList,
                                this@AddFoodActivity
                            )
                        }
                    }
                }
            }


            // Every failure shows the error text. A failed sync also calls setScannCodeView2,
            // which switches the form to manual entry with saveType 0.
            override fun onFailure(code: Int, errorMsg: String, header: String?) {
                dismissLoading()
                Toast.makeText(this@AddFoodActivity, "$errorMsg", Toast.LENGTH_LONG).show()
                when (header) {

                    "syncget" -> {
                            setScannCodeView2()
                    }
                    else -> {

                    }
                }
            }

        }


    /**
     * Adds the user's id, companyId and entname from the stored login JSON, the product id, and
     * telNumber, partyAddress and political from the last sync. It then sends everything with
     * syntony as callback. When no login info is stored, no request is made.
     */
    fun productBasicInfoSave(
        context: Context,
        redundantTwo: Int,
        productName: String,
        barcode: String,
        productionId: String,
        productionName: String,
        type: String,
        specificationType: String,
        unit: String,
        shelfLife: String,
        recordNumber: String,
        permitNumber: String,
        costPrice: String,
        sellingPrice: String,
        productPhotos: File?,
        licensePhotoFile: File?,
        productPhotosUrl: String,
        productTagPhotosUrl: String,
        countryCode: String
    ) {
        showLoading()
        var info: String? =
            SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(info)) {
            val loginBean = Gson().fromJson<LoginBeanData>(info, LoginBeanData::class.java)
            httpPresenter.productBasicInfoSave(
                context,
                redundantTwo,
                id,
                "${loginBean.id}",
                "${loginBean.companyId}",
                "${loginBean.entname}",
                productName,
                barcode,
                productionId,
                productionName,
                type,
                specificationType,
                unit,
                shelfLife,
                recordNumber,
                permitNumber,
                costPrice,
                sellingPrice,
                productPhotos,
                licensePhotoFile,
                productPhotosUrl,
                productTagPhotosUrl,
                telNumber,
                partyAddress,
                political,
                countryCode,
                syntony
            )
        }
    }
    /**
     * Sends the rb_sell form. It passes this activity as context and carries no id, barcode,
     * category or sync fields.
     */
    fun saveBulk(
        productName: String,
        productionId: String,
        productionName: String,
        countryCode: String,
        specificationType: String,
        unit: String,
        sellingPrice: String,
        shelfLife: String,
        productPhotos: File?,
        licensePhotoFile: File?
    ) {
        showLoading()
        var info: String? =
            SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(info)) {
            val loginBean = Gson().fromJson<LoginBeanData>(info, LoginBeanData::class.java)
            httpPresenter.saveBulk(
                this,
                productName,
                productionId,
                productionName,
                countryCode,
                specificationType,
                unit,
                sellingPrice,
                shelfLife,
                productPhotos,
                licensePhotoFile,
                syntony
            )
        }
    }


    /**
     * When redundantTwo is "2", saveType becomes 2 and the descriptive fields are enabled. Any
     * other value, null included, gives saveType 1 and leaves their enabled state as it was. Focus
     * moves to the price field, and the producer arrow is removed.
     */
    fun setScannCodeView(data: FoodCodeBean.DataBean){
        when (data.redundantTwo) {
            "2" -> {
                saveType = 2
                findViewById<EditText>(R.id.edit_foodname).isEnabled = true
                findViewById<TextView>(R.id.tv_shengchandanwei).isClickable = true
                findViewById<EditText>(R.id.tv_shengchangxukezhenghao).isEnabled = true
                findViewById<EditText>(R.id.edit_guigexinghao).isEnabled = true
                findViewById<EditText>(R.id.edit_danwei).isEnabled = true
                findViewById<EditText>(R.id.text_baozhiqi).isEnabled = true
            }
            else -> {
                saveType = 1

            }
        }
        findViewById<EditText>(R.id.edit_jinayixiaoshoujia).requestFocus()
        findViewById<EditText>(R.id.edit_foodname).setText("${data.productName}")

        findViewById<TextView>(R.id.tv_shengchandanwei).setCompoundDrawables(null, null, null, null)
        findViewById<TextView>(R.id.tv_shengchandanwei).text = data.productionName?:""
        findViewById<TextView>(R.id.tv_shengchandanwei).tag = data.productionId?:""
        productionId = data.productionId?:""

        // A null category becomes "" here, so submit then sends an empty type unless a category is
        // picked.
        findViewById<TextView>(R.id.tv_foodtype).tag = data.type?:""

        findViewById<EditText>(R.id.tv_shengchangxukezhenghao).setText(data.permitNumber?:"")

        findViewById<EditText>(R.id.edit_guigexinghao).setText(data.specificationType?:"")

        findViewById<EditText>(R.id.edit_danwei).setText(data.unit?:"")

        findViewById<EditText>(R.id.text_baozhiqi).setText(data.shelfLife?:"")

        // A synced picture's value is kept in productPhotosUrl and passed to setImgData as it is,
        // without the BASE_IMG_URL prefix that setData adds. An empty value clears the URL and
        // shows the select button again.
        if (!TextUtils.isEmpty(data.productPhotos)) {
            findViewById<RounimgOpLayout>(R.id.rl_food1).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_selectImg1).visibility = View.GONE
            productPhotosUrl = data.productPhotos?:""
            Log.e("xxx", "productPhotos:"+data.productPhotos)
            findViewById<RounimgOpLayout>(R.id.rl_food1).setImgData(data.productPhotos?:"",false)
        } else {
            productPhotosUrl = ""
            findViewById<RounimgOpLayout>(R.id.rl_food1).visibility = View.GONE
            findViewById<Button>(R.id.btn_selectImg1).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(data.productTagPhotos)) {
            findViewById<RounimgOpLayout>(R.id.rl_food2).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_selectImg2).visibility = View.GONE
            productTagPhotosUrl = data.productTagPhotos?:""
            Log.e("xxx", "productTagPhotos:"+data.productTagPhotos)
            findViewById<RounimgOpLayout>(R.id.rl_food2).setImgData(data.productTagPhotos?:"",false)
        } else {
            productTagPhotosUrl = ""
            findViewById<RounimgOpLayout>(R.id.rl_food2).visibility = View.GONE
            findViewById<Button>(R.id.btn_selectImg2).visibility = View.VISIBLE
        }
        // Kept only to be passed on by productBasicInfoSave; each is "" when the reply has no
        // value.
        telNumber = data.telNumber?:""
        partyAddress = data.partyAddress?:""
        political = data.political?:""

    }

    /**
     * Resets the barcode form for manual entry after a failed sync. Fields are cleared and
     * enabled, the producer and category tags are set to "", and the synced URLs and extra fields
     * are emptied. As a result, submit requires both local pictures and sends type "" unless a
     * category is picked.
     */
    fun setScannCodeView2(){
        saveType = 0
        findViewById<EditText>(R.id.edit_foodname).isEnabled = true
        findViewById<EditText>(R.id.edit_foodname).setText("")
        findViewById<EditText>(R.id.edit_foodname).requestFocus()
        findViewById<TextView>(R.id.tv_shengchandanwei).isClickable = true
        val drawable: Drawable = this.getResources()
            .getDrawable(R.mipmap.img_arrow_right)
        // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow is given
        // its minimum size first.
        drawable.setBounds(
            0,
            0,
            drawable.getMinimumWidth(),
            drawable.getMinimumHeight()
        )
        findViewById<TextView>(R.id.tv_shengchandanwei)
            .setCompoundDrawables(null, null, drawable, null)
        findViewById<TextView>(R.id.tv_shengchandanwei).text = ""
        findViewById<TextView>(R.id.tv_shengchandanwei).tag = ""
        findViewById<TextView>(R.id.tv_foodtype).tag = ""
        productionId = ""

        findViewById<EditText>(R.id.tv_shengchangxukezhenghao).isEnabled = true
        findViewById<EditText>(R.id.tv_shengchangxukezhenghao).setText("")

        findViewById<EditText>(R.id.edit_guigexinghao).isEnabled = true
        findViewById<EditText>(R.id.edit_guigexinghao).setText("")

        findViewById<EditText>(R.id.edit_danwei).isEnabled = true
        findViewById<EditText>(R.id.edit_danwei).setText("")

        findViewById<EditText>(R.id.text_baozhiqi).isEnabled = true
        findViewById<EditText>(R.id.text_baozhiqi).setText("")

        productPhotosUrl = ""
        findViewById<RounimgOpLayout>(R.id.rl_food1).visibility = View.GONE
        findViewById<Button>(R.id.btn_selectImg1).visibility = View.VISIBLE
        productTagPhotosUrl = ""
        findViewById<RounimgOpLayout>(R.id.rl_food2).visibility = View.GONE
        findViewById<Button>(R.id.btn_selectImg2).visibility = View.VISIBLE
        telNumber = ""
        partyAddress = ""
        political = ""
    }

    /**
     * Category code sent by productBasicInfoSave; submit copies it from the tv_foodtype tag when
     * that tag is non-null.
     */
    var type = ""
    /**
     * Picture URLs from the last successful sync, or "" when there was none; submit sends them
     * unchanged and, with saveType 2, uses them to skip the matching file.
     */
    var productPhotosUrl = ""
    var productTagPhotosUrl = ""
    /**
     * Values from the last sync, reset by setScannCodeView2, and sent only with
     * productBasicInfoSave.
     */
    var telNumber = ""
    var partyAddress = ""
    var political = ""

    /**
     * 根据条码同步食品信息
     */
    fun syncget(
        code: String
    ) {
        // Both callers pass the barcode with a "0" in front. The reply arrives as "syncget" in
        // syntony: a success with data prefills the form, and a failure clears it.
        showLoading()
        httpPresenter.syncget(this, code,syntony)
    }
    // 选择生产单位回调
    override fun onItemClick(position: Int) {
        if(findViewById<RadioButton>(R.id.rbt_cn).isChecked){
            findViewById<TextView>(R.id.tv_shengchandanwei).text = "${stockList[position].name}"
            findViewById<TextView>(R.id.tv_shengchandanwei).tag = "${stockList[position].countryCode}"
            productionId = "${stockList[position].code}"
            findViewById<EditText>(R.id.tv_shengchangxukezhenghao).setText("${stockList[position].foodNumber}")
        }else{
            findViewById<TextView>(R.id.tv_shengchandanwei2).text = "${stockList[position].name}"
            findViewById<TextView>(R.id.tv_shengchandanwei2).tag = "${stockList[position].countryCode}"
            productionId = "${stockList[position].code}"
        }

        BottomShowTools.dialog.dismiss()

    }



    var foodPermitPhotoFile:File = File("")
    var licensePhotoFile :File= File("")
    /**
     * A null data Intent ends here for every request code, so a cancelled picker or scan changes
     * nothing. Result codes are not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        when (requestCode) {
            // A scanned code is used only if CommonUtil.foodCode accepts it; otherwise a toast
            // appears and the barcode field keeps its value.
            100 -> {
                val code = data.getStringExtra("code")
                if (!TextUtils.isEmpty(code)) {
                    if(CommonUtil.foodCode("$code")){
                        findViewById<TextView>(R.id.edit_tiaoxingma).text = "$code"
                        syncget("0"+code)
                    }else{
                        ToasTool.showToast(this,"请扫码正确的食品条码")
                    }

                }
            }
            // Fills whichever form is showing, and productionId in either case. Missing extras
            // become the text "null" through the templates, except foodnumber, which becomes "".
            101 -> {
                var companyname = data.getStringExtra("companyname")
                var code = data.getStringExtra("code")
                var countryCode = data.getStringExtra("countryCode")
                var foodnumber = data.getStringExtra("foodnumber")
                if(findViewById<RadioButton>(R.id.rbt_cn).isChecked){
                    findViewById<TextView>(R.id.tv_shengchandanwei).text = "$companyname"
                    findViewById<TextView>(R.id.tv_shengchandanwei).tag = "$countryCode"
                    findViewById<EditText>(R.id.tv_shengchangxukezhenghao).setText(
                        if(TextUtils.isEmpty(foodnumber)) "" else "$foodnumber"
                    )
                }else{
                    findViewById<TextView>(R.id.tv_shengchandanwei2).text = "$companyname"
                    findViewById<TextView>(R.id.tv_shengchandanwei2).tag = "$countryCode"

                }

                productionId = "$code"

            }
            // The category code goes into the tag that submit reads. If "value" is missing, the
            // tag becomes null and submit keeps the previous type.
            102 ->{
                var name = data.getStringExtra("label")
                var code = data.getStringExtra("value")
                findViewById<TextView>(R.id.tv_foodtype).text = "$name"
                findViewById<TextView>(R.id.tv_foodtype).tag = code
            }
            // Only the first picked item is used. Its path is written into the hidden text that
            // submit turns into a File, chosen by the checked form and imgType, and it is also
            // shown in the matching preview.
            188 -> {
                val res = BoxingUtils.getData(data)
                if (res != null && res.size > 0) {
                    val path = res[0].path

                    if(findViewById<RadioButton>(R.id.rbt_cn).isChecked){
                        if(imgType==1) {
                            findViewById<TextView>(R.id.text_country).text = "$path"
                            findViewById<RounimgOpLayout>(R.id.rl_food1).visibility = View.VISIBLE
                            findViewById<Button>(R.id.btn_selectImg1).visibility = View.GONE
                            findViewById<RounimgOpLayout>(R.id.rl_food1).setImgData(path)
                        }else if(imgType==2) {
                            findViewById<TextView>(R.id.text_beimianbeianhao).text = "$path"
                            findViewById<RounimgOpLayout>(R.id.rl_food2).visibility = View.VISIBLE
                            findViewById<Button>(R.id.btn_selectImg2).visibility = View.GONE
                            findViewById<RounimgOpLayout>(R.id.rl_food2).setImgData(path)
                        }
                    }else{
                        if(imgType==1) {
                            findViewById<TextView>(R.id.text_country2).text = "$path"
                            findViewById<RounimgOpLayout>(R.id.rl_food12).visibility = View.VISIBLE
                            findViewById<Button>(R.id.btn_selectImg12).visibility = View.GONE
                            findViewById<RounimgOpLayout>(R.id.rl_food12).setImgData(path)
                        }else if(imgType==2) {
                            findViewById<TextView>(R.id.text_beimianbeianhao2).text = "$path"
                            findViewById<RounimgOpLayout>(R.id.rl_food22).visibility = View.VISIBLE
                            findViewById<Button>(R.id.btn_selectImg22).visibility = View.GONE
                            findViewById<RounimgOpLayout>(R.id.rl_food22).setImgData(path)
                        }
                    }




                }
            }
            else -> {

            }
        }
    }


}
