/*
 * Collects a merchant's details in one of two forms, a domestic one and an overseas one chosen by
 * rbt_cn, checks them on submit and sends them through HttpPresenter as merchantSave or saveV2.
 * initData reads the isEdit extra: in edit mode it hides the overseas area row and requests the
 * stored merchant with merchantForm, otherwise it preselects the domestic form; in both modes it
 * requests the area tree with areaData and then registers the listeners. Every network reply comes
 * back to the one syntony callback, which branches on the header string. That callback fills the
 * form, stores the area tree or country matches, or finishes the screen after a save. Values the
 * save needs but the views don't hold live in activity fields that listeners, pickers and
 * onActivityResult keep current: the yes/no flags, the chosen area names, the merchant id and the
 * two photo files.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.AreaDataBean
import com.quavalia.myapplication.bean.AreanBean
import com.quavalia.myapplication.bean.FindCountrysBean
import com.quavalia.myapplication.bean.MerchantFormBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.TypeListAdapter
import com.quavalia.myapplication.ui.widget.LoopView.LoopView
import com.quavalia.myapplication.ui.widget.LoopView.OnItemSelectedListener
import com.quavalia.myapplication.ui.widget.RounimgOpLayout
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.AreaUtils
import com.quavalia.myapplication.util.BottomShowTools
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.ToasTool
import com.quavalia.myapplication.util.cityDBHelper.CityBean
import com.quavalia.myapplication.util.cityDBHelper.ProvinceBean

import java.io.File
import java.util.Date
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_merchantadd2.*

import top.cyixlq.addresspickerdialoglibrary.AddressBottomSheetDialog
import top.cyixlq.addresspickerdialoglibrary.bean.AddressItem

class AddMerchantActivity : BaseActivity(), TypeListAdapter.OnItemClickListener {

    //图片选择tag
    var imgTag = 0

    var httpPresenter: HttpPresenter = HttpPresenter()
    /**
     * Read from the isEdit extra in initData. It decides the title, whether the stored merchant is
     * loaded, and the wording of the success toast.
     */
    var isEdit = false;
    /**
     * Photo files chosen in the picker. Each is null until an image is picked, and again after its
     * slot is deleted; it is passed to merchantSave as it stands.
     */
    var foodPermitPhotoFile: File? = null
    var licensePhotoFile: File? = null

    /**
     * The intent extras are read first, so isVerify is already set when merchantForm is requested;
     * its reply uses isVerify to decide whether to strip the marker from the name.
     */
    override fun initData() {

        isEdit = intent.getBooleanExtra("isEdit", false)

        if (isEdit) {
            title_text2.text = "修改商户信息"

            // Read only in edit mode; for a new merchant it stays "".
            isVerify = intent.getStringExtra("isVerify")
            val id = intent.getStringExtra("id")

            rl_area.visibility = View.GONE
            view_area.visibility = View.GONE

            // The id extra is used only for this request; the id sent with the later save is the
            // one the reply copies into the id field.
            merchantForm(id)

        } else {
            // New merchants start on the domestic form.
            rbt_cn.isChecked = true
        }
        // Requested in both modes. Until its reply stores areanBean, the address picker only gets
        // empty lists.
        areaData()

        initView()

    }

    fun initView() {
        initListener()
    }

    /**
     * Registers the view listeners. Flag checkboxes and radios copy their state into activity
     * fields as they change, and pickers write both the display text and the fields the save
     * reads. btn_submit then reads those fields, not the views, for most flags.
     */
    fun initListener() {

        // Keeps the overseas supplier flag in isSupplier2 as "1" or "0" on every toggle. The
        // overseas admin flag, by contrast, is read from its checkbox only at submit time.
        checbox_gongyingshang2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isSupplier2 = "1"
            } else if (!isChecked) {
                isSupplier2 = "0"
            }
        }


        // The country search (findCountrys) that fills edit_areasearch.tag lives in this listener.
        rg_country.setOnCheckedChangeListener(AddMerchantCheckedChangeListener(this))

        //营业执照选择器
        rl_yyzz.setImageDeleteListener(object : RounimgOpLayout.OnImageDeleteListener {
            // Deleting the picked licence image brings back its pick button, hides the preview and
            // nulls licensePhotoFile, so the next save sends no licence photo unless a new one is
            // picked.
            override fun onImageDelete() {
                btn_selectImg1.visibility = View.VISIBLE
                rl_yyzz.visibility = View.GONE
                edit_phone.setText("")
                licensePhotoFile = null
            }

        })

        // Same handling as the licence slot above, here for btn_selectImg2 and
        // foodPermitPhotoFile.
        rl_spxkz.setImageDeleteListener(object : RounimgOpLayout.OnImageDeleteListener {
            override fun onImageDelete() {
                btn_selectImg2.visibility = View.VISIBLE
                rl_spxkz.visibility = View.GONE
                edit_address.setText("")
                foodPermitPhotoFile = null
            }

        })




        // Each tap inflates dialog_scjyregex into a new CommonDialog and wires that layout's
        // img_close icon to dismiss this dialog.
        img_question.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val layout = LayoutInflater.from(this@AddMerchantActivity).inflate(
                    R.layout.dialog_scjyregex, null
                )
                val dialog = CommonDialog(this@AddMerchantActivity, layout, false, false)
                layout.findViewById<ImageView>(R.id.img_close).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                dialog.show()

            }

        })

        tv_no.setOnClickListener { }


        // Checks the number when the field loses focus, whatever its length. It must be JY or SC
        // followed by exactly 14 digits, 16 characters in all. A valid SC number checks rt_yes and
        // a JY number checks rt_no, and the rg_group listener then sets isProduce to "1" or "0".
        // An invalid number only shows a toast and leaves the text and radio as they were; an
        // empty field is skipped.
        edit_principal.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(edit_principal.text)) {
                        val pattern = Pattern.compile("^JY[0-9]{14}\$|^SC[0-9]{14}\$")
                        val matchers = pattern.matcher(edit_principal.text)
                        Log.e("xxx", "${edit_principal.text}:" + matchers.matches())
                        if (!matchers.matches()) {
                            ToasTool.showToast(this@AddMerchantActivity, "非法经营许可证或食品许可证号")
                        } else {
                            val startsWith = edit_principal.text.startsWith("SC")
                            if (startsWith) {
                                rt_yes.isChecked = true
                            } else {
                                rt_no.isChecked = true
                            }
                        }
                    }
                }
            }

        })


        // Runs the same check while typing, but only when the text is exactly 16 characters. For
        // example, typing the last character of SC12345678901234 checks rt_yes at once, while a
        // 15- or 17-character entry waits for focus loss or submit. Text set from code, as in the
        // merchantForm reply, also passes through here.
        edit_principal.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    if (s!!.length == 16) {
                        val pattern = Pattern.compile("^JY[0-9]{14}\$|^SC[0-9]{14}\$")
                        val matchers = pattern.matcher(edit_principal.text)
                        Log.e("xxx", "${edit_principal.text}:" + matchers.matches())
                        if (!matchers.matches()) {
                            ToasTool.showToast(this@AddMerchantActivity, "非法经营许可证或食品许可证号")
                        } else {
                            val startsWith = edit_principal.text.startsWith("SC")
                            if (startsWith) {
                                rt_yes.isChecked = true
                            } else {
                                rt_no.isChecked = true
                            }
                        }
                    }
                }

            }

        })



        // The licence-number checks and the merchantForm reply change isProduce through these
        // radio checks. Ids other than rt_no and rt_yes leave it unchanged.
        rg_group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rt_no -> {
                        isProduce = "0"
                    }
                    R.id.rt_yes -> {
                        isProduce = "1"
                    }
                }
            }

        })

        // Mirrors the checkbox into isSupplier as "1" or "0"; merchantSave sends the field, not
        // the checkbox state.
        checbox_gongyingshang.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    isSupplier = "1"
                } else if (!isChecked) {
                    isSupplier = "0"
                }
            }
        })

        // Mirrors the checkbox into onlyAdmin in the same way; the domestic save sends this field.
        checbox_admin.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    onlyAdmin = "1"
                } else if (!isChecked) {
                    onlyAdmin = "0"
                }
            }


        })


        //营业执照选择
        btn_selectImg1.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // imgTag must be set before the picker opens, because the result arrives later in
                // onActivityResult with nothing else saying which slot it belongs to.
                imgTag = 1
                BoxingUtils.initImg(this@AddMerchantActivity, 1)
            }

        })

        btn_selectImg2.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                imgTag = 2
                BoxingUtils.initImg(this@AddMerchantActivity, 1)
            }

        })



        text_time.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Hides the soft keyboard first so it does not sit over the picker.
                CommonUtil.hideWinodowSoft(this@AddMerchantActivity, text_time)
                showTimePicker()
            }

        })

        //开启子线程初始化数据
        Thread {
            // Fills provinceListAll off the main thread from AreaUtils. The address picker opened
            // from text_province reads areanBean instead, which comes from the areaData request.
            provinceListAll.addAll(AreaUtils().getProvince(this))
        }.start()


        text_province.setSelected(true)
        text_province.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                showAddress()
            }

        })

        text_city.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // citylist is filled only when a province is scrolled to in showBottomDialg, so
                // this tap does nothing until then. countrylist below likewise needs a city to
                // have been scrolled to.
                if (citylist.size > 0) {
                    showBottomDialg(citylist, 1)
                }
            }

        })

        text_country.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                if (countrylist.size > 0) {
                    showBottomDialg(countrylist, 2)
                }
            }

        })

        // Submit picks the form from rbt_cn. Each check stops at the first failure with a toast
        // and sends nothing. Only when all checks pass is the loading shown and the request made,
        // and the success reply finishes the activity.
        btn_submit.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                if (rbt_cn.isChecked) {
                    if (TextUtils.isEmpty(edit_company.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "商户名称不能为空")
                        return
                    }
                    if (TextUtils.isEmpty(edit_socialcode.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "社会统一代码不能为空")
                        return
                    }

                    // The licence number is optional. When present it must match the JY/SC
                    // pattern, and a match re-syncs rt_yes or rt_no so isProduce agrees with the
                    // number before the save reads it.
                    if (!TextUtils.isEmpty(edit_principal.text)) {
                        val pattern = Pattern.compile("^JY[0-9]{14}\$|^SC[0-9]{14}\$")
                        val matchers = pattern.matcher(edit_principal.text)
                        Log.e("xxx", "${edit_principal.text}:" + matchers.matches())

                        if (matchers.matches()) {
                            val startsWith = edit_principal.text.startsWith("SC")
                            if (startsWith) {
                                rt_yes.isChecked = true
                            } else {
                                rt_no.isChecked = true
                            }
                        } else {
                            ToasTool.showToast(this@AddMerchantActivity, "请输入正确的经营许可证或食品许可证号")
                            return
                        }

                    }

                    // edit_phoneCode holds the contact person and edit_password the contact phone,
                    // as the merchantSave arguments below show; only the phone is checked with
                    // CommonUtil.isMobile.
                    if (TextUtils.isEmpty(edit_phoneCode.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "请设置联系人")
                        return
                    }
                    if (TextUtils.isEmpty(edit_password.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "请设置联系电话")
                        return
                    }


                    if (!CommonUtil.isMobile(edit_password.text.toString())) {
                        ToasTool.showToast(this@AddMerchantActivity, "请输入正确的联系电话")
                        return
                    }


                    // Only the displayed text is checked. province_id, city_id and area_id are
                    // filled alongside it by the address picker's result or by the merchantForm
                    // reply.
                    if(TextUtils.isEmpty(text_province.text)){
                        ToasTool.showToast(this@AddMerchantActivity, "请设置生产单位所属地区")
                        return
                    }

                    // Arguments map by position: edit_foodPermmit goes as address, edit_principal
                    // as foodNumber and edit_time as expirationDate, and the three area names go
                    // as province, city and county. id is "" for a new merchant and the loaded id
                    // when editing.
                    merchantSave(
                        this@AddMerchantActivity,
                        id,
                        edit_company.text.toString(),
                        edit_socialcode.text.toString(),
                        edit_foodPermmit.text.toString(),
                        edit_principal.text.toString(),
                        edit_time.text.toString(),
                        edit_phoneCode.text.toString(),
                        edit_password.text.toString(),
                        isProduce,
                        isSupplier,
                        onlyAdmin,
                        province_id,
                        city_id,
                        area_id,
                        foodPermitPhotoFile,
                        licensePhotoFile
                    )

                } else {
                    // A null tag means no country has been picked from search results, or the last
                    // search found none; any non-null tag passes this check.
                    if (edit_areasearch.tag == null) {
                        ToasTool.showToast(this@AddMerchantActivity, "境外地区不合法")
                        return
                    }

                    if (TextUtils.isEmpty(edit_company2.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "商户名称不能为空")
                        return
                    }
                    if (TextUtils.isEmpty(edit_socialcode2.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "注册号不能为空")
                        return
                    }

                    if (TextUtils.isEmpty(edit_address2.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "注册地址不能为空")
                        return
                    }
                    if (TextUtils.isEmpty(edit_phoneCode2.text)) {

                        ToasTool.showToast(this@AddMerchantActivity, "联系人不能为空")
                        return
                    }
                    if (TextUtils.isEmpty(edit_password2.text)) {
                        ToasTool.showToast(this@AddMerchantActivity, "联系电话不能为空")
                        return
                    }

                    // Unlike isSupplier2, the overseas admin flag is taken from checbox_admin2
                    // here, at submit time.
                    if (checbox_admin2.isChecked) {
                        onlyAdmin2 = "1"
                    } else {
                        onlyAdmin2 = "0"
                    }


                    // The tag goes through a string template, so whatever object it holds is sent
                    // as its toString text.
                    saveV2(
                        id,
                        "${edit_areasearch.tag}",
                        "${edit_company2.text}",
                        "${edit_socialcode2.text}",
                        "${edit_address2.text}",
                        "${edit_phoneCode2.text}",
                        "${edit_password2.text}",
                        "$onlyAdmin2",
                        "$isSupplier2"
                    )
                }


            }


        })

    }

    /**
     * Opens a three-level cascading picker, a new dialog on each call, whose list for each tab
     * comes from getAddressList. The picked indexes are turned back into names from the same
     * areanBean tree, so they match only while that tree is the one the lists were built from.
     */
    fun showAddress() {
        val mDialog = AddressBottomSheetDialog(this)
        mDialog.setMaxLevel(3)
        mDialog.setDialogTitle("")//弹窗标题
        mDialog.setTabDefaultText("请选择")//tab默认文字

        mDialog.setTabSelectChangeListener(object : AddressBottomSheetDialog.EventListener {
            override fun onTabSelectChange(level: Int, parentId: Any?, thrid: Int) {
                Log.e("xxx", "level：" + level + "  parentId:" + parentId + " thrid:" + parentId)

                // A null parentId is replaced by 0 and the value is then cast to Int, matching the
                // Int ids getAddressList gives its items.
                mDialog.setCurrentAddressList(
                    getAddressList(
                        level,
                        (if (parentId == null) 0 else parentId) as Int,
                        thrid
                    ), level
                )
            }

            // The three indexes address the children lists level by level. For example, indexes 1,
            // 0, 2 store the names of areanBean.children[1], its children[0] and that entry's
            // children[2]; the _id fields receive these names.
            override fun onResult(address: String, provinceIndex: Int, cityIndex: Int, areaIndex: Int) {
                text_province.text = "${address}"
                mDialog.dismiss()

                province_id = "${areanBean!!.children[provinceIndex].name}"
                city_id = "${areanBean!!.children[provinceIndex].children[cityIndex].name}"
                area_id = "${areanBean!!.children[provinceIndex].children[cityIndex].children[areaIndex].name}"
            }
        })
        mDialog.show()

    }

    /**
     * Builds the list for one tab. Level 0 lists the top entries, level 1 the children of top
     * entry parentId, and level 2 the children of entry thridPostion under it. Each item's id is
     * its index in that list, which is how positions come back as parentId and indexes. An empty
     * list is returned when the tree has not loaded, when the needed children list is null, or for
     * any other level.
     */
    private fun getAddressList(level: Int, parentId: Int, thridPostion: Int): List<AddressItem> {

        if (areanBean == null) {
            Log.e("xxx", "areanBean:" + areanBean)
            return ArrayList<AddressItem>()
        }
        val addressItems = ArrayList<AddressItem>()
        when (level) {
            0 -> {//得到一级目录即顶级目录
                var i = 0
                for (xx in areanBean!!.children) {
                    val addressItem = AddressItem()
                    addressItem.setAddress(xx.name)
                    addressItem.setId(i)
                    addressItem.setChecked(false)
                    addressItems.add(addressItem)
                    i++
                }
            }
            1 -> {
                if (areanBean!!.children[parentId] == null || areanBean!!.children[parentId].children == null) return ArrayList()
                var i = 0
                for (x in areanBean!!.children[parentId].children) {
                    val addressItem = AddressItem()
                    addressItem.setAddress(x.name)
                    addressItem.setId(i)
                    addressItem.setChecked(false)
                    addressItems.add(addressItem)
                    i++
                }
            }
            2 -> {
                if (areanBean!!.children[parentId].children[thridPostion] == null || areanBean!!.children[parentId].children[thridPostion].children == null) return ArrayList()
                var i = 0
                for (bean in areanBean!!.children[parentId].children[thridPostion].children) {
                    val addressItem = AddressItem()
                    addressItem.setAddress(bean.name)
                    addressItem.setId(i)
                    addressItem.setChecked(false)
                    addressItems.add(addressItem)
                    i++
                }
            }

        }

        return addressItems
    }

    /**
     * Writes the picked date into edit_time as formatted by DateUtils.getTodayDate; that text is
     * sent unchanged as expirationDate.
     */
    fun showTimePicker() {
        TimePickerBuilder(this,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调
                    edit_time.setText("${DateUtils.getTodayDate(date)}")
                }
            }).isCenterLabel(true).build().show();
    }


    /**
     * Shows list in a non-looping wheel inside a new BottomDialog kept in bootomDialog; tag
     * selects the level (0 province, 1 city, 2 district). Scrolling only records the index, and
     * for levels 0 and 1 also rebuilds the next level's list from proviceList. Confirming copies
     * the recorded entry into the matching text view and clears the levels below it.
     */
    fun showBottomDialg(list: ArrayList<String>, tag: Int) {

        val view = layoutInflater.inflate(R.layout.bottom_loopview, null)
        bootomDialog = BottomDialog(this, view, true, true)
        val loopview = view.findViewById<View>(R.id.loopview) as LoopView
        val text_cacle = view.findViewById<View>(R.id.text_cacle) as TextView
        val text_sure = view.findViewById<View>(R.id.text_sure) as TextView
        loopview.setNotLoop()
        loopview.setItems(list)

        loopview.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                Log.e("xxx", "setListener:" + index)
                when (tag) {

                    0 -> {//省份

                        // For example, scrolling to province 3 stores 3 and refills citylist from
                        // proviceList[3]; a later city scroll to 2 refills countrylist from
                        // proviceList[3].children[2]. Positions are not reset when a dialog opens,
                        // so confirming without scrolling uses the index kept from the last scroll
                        // at that level.
                        currentProvicePosition = index
                        citylist.clear()
                        for (x in proviceList[index].children) {
                            citylist.add(x.name)
                        }


                    }
                    1 -> {//城市

                        currentCityPosition = index
                        countrylist.clear()
                        for (bean in proviceList[currentProvicePosition].children[index].children) {
                            countrylist.add(bean.name)
                        }

                    }
                    2 -> {

                        currentCountryPosition = index
                    }
                }

            }

        })

        text_cacle.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                bootomDialog.dismiss()
            }

        })

        text_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                when (tag) {

                    0 -> {
                        // The shown province name comes from provincelist, while the city and
                        // district lists were built from proviceList.
                        text_province.setText("${provincelist.get(currentProvicePosition)}")
                        text_city.setText("")
                        text_country.setText("")
                    }
                    1 -> {
                        text_city.setText("${citylist.get(currentCityPosition)}")
                        text_country.setText("")
                    }
                    2 -> {
                        text_country.setText("${countrylist.get(currentCountryPosition)}")
                    }
                }

                bootomDialog.dismiss()

            }

        })

        bootomDialog.show()
    }

    var currentProvicePosition = 0
    var currentCityPosition = 0
    var currentCountryPosition = 0

    var currentProviceCode = ""
    var currentCityCode = ""


    var provincelist = ArrayList<String>()
    var citylist = ArrayList<String>()
    var countrylist = ArrayList<String>()
    var provinceListAll = ArrayList<AreanBean.DataBean>()


    /**
     * 是否生产
     */
    var isProduce = "1"
    /**
     * 是否是供应商
     */
    var isSupplier = "1"
    var isSupplier2 = "1"
    /**
     * 只允许管理员更改
     */
    var onlyAdmin = "0"
    var onlyAdmin2 = "0"
    var id = ""


    //商户审核标记
    var isVerify = ""

    //所选省份名称
    var province_id = ""

    //所选城市名称
    var city_id = ""

    //所选区县名称
    var area_id = ""

    var areanBean: AreaDataBean.DataBean ?= null

    var proviceList=ArrayList<AreaDataBean.DataBean.ChildrenBeanXX>()

    var countryDataList=ArrayList<FindCountrysBean.DataBean>()

   lateinit var  cityBeanList: ArrayList<CityBean>
    lateinit var provinceBeanList: ArrayList<ProvinceBean>

    lateinit var bootomDialog: BottomDialog

    /**
     * Shared callback for all five requests; the header names the request and selects the branch.
     * onSuccess hides the loading first, so each branch starts with it gone, and an unknown header
     * does nothing more.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            LogUtils.e("$header  ${any is HttpBaseBean}")
            when (header) {
                "merchantSave" -> {
                    // A successful save leaves the screen in both modes; only the toast wording
                    // differs.
                    if (isEdit) {
                        Toast.makeText(this@AddMerchantActivity, "修改成功", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@AddMerchantActivity, "添加成功", Toast.LENGTH_LONG).show()
                    }
                    finish()
                }
                "merchantForm" -> {
                    if (any is MerchantFormBean) {
                        // Kept so the next merchantSave or saveV2 updates this merchant rather
                        // than adding one.
                        id = "${any.data.id}"

                        val countryCode = "${any.data.countryCode}"
                        // Any code other than "156" shows the overseas form. The radios and layout
                        // visibility set here are set again in the overseas branch below.
                        if (countryCode != "156") {
                            rbt_other.isChecked = true
                            ll_other.visibility = View.VISIBLE
                            ll_cn.visibility = View.GONE
                        } else {
                            rbt_cn.isChecked = true
                            ll_other.visibility = View.GONE
                            ll_cn.visibility = View.VISIBLE
                        }

                        var companyName = "${any.data.name}"

                        //未审核加标识处理
                        if (!TextUtils.isEmpty(isVerify) && isVerify == "1") {
                            val indexOf = companyName.lastIndexOf("（未核实）")
                            if (indexOf != -1) {
                                companyName = companyName.substring(0, indexOf)
                            }
                        }

                        // Overseas merchants get back the area row that initData hid, and both
                        // country radios are made unclickable so the form type stays fixed while
                        // editing. The branch returns early, skipping every domestic field and
                        // both photos.
                        if (countryCode != "156") {//海外企业

                            rl_area.visibility = View.VISIBLE
                            view_area.visibility = View.VISIBLE
                            rbt_cn.isClickable = false
                            rbt_other.isClickable = false

                            rbt_other.isChecked = true
                            // isUserInput is false only while the country text and tag are set
                            // from the reply. The tag gets the stored countryCode, so the submit's
                            // null check passes without a new search.
                            isUserInput=false
                            edit_areasearch.setText("${any.data.country}")
                            edit_areasearch.tag="${any.data.countryCode}"
                            isUserInput=true
                            edit_company2.setText(companyName)
                            edit_socialcode2.setText("${any.data.codeX}")
                            edit_phoneCode2.setText("${any.data.person}")
                            edit_password2.setText("${any.data.phone}")
                            edit_address2.setText("${any.data.address}")

                            onlyAdmin2 = any.data.onlyAdmin
                            if (any.data.onlyAdmin == "0") {
                                checbox_admin2.isChecked = false
                            } else {
                                checbox_admin2.isChecked = true
                            }


                            isSupplier2 = any.data.isSupplier
                            if (any.data.isSupplier == "0") {
                                checbox_gongyingshang2.isChecked = false
                            } else {
                                checbox_gongyingshang2.isChecked = true
                            }

                            return
                        }

                        edit_company.setText(companyName)

                        // ?: "" keeps a null value from appearing as the text null.
                        edit_socialcode.setText("${any.data.codeX ?: ""}")
                        edit_foodPermmit.setText("${any.data.address ?: ""}")
                        // A 16-character number set here fires the TextWatcher, which may check
                        // rt_yes or rt_no. The isProduce block below runs afterwards, so the
                        // stored value is applied last.
                        edit_principal.setText("${any.data.foodNumber ?: ""}")
                        edit_time.setText("${any.data.expirationDate ?: ""}")
                        edit_phoneCode.setText("${any.data.person}")
                        edit_password.setText("${any.data.phone}")

                        text_province.setText("${any.data.province ?: ""} ${any.data.city ?: ""} ${any.data.county ?: ""}")
                        // The save sends these names, so the loaded area stays unless another is picked.
                        province_id = "${any.data.province ?: ""}"; city_id = "${any.data.city ?: ""}"; area_id = "${any.data.county ?: ""}"

                        text_city.setText("${any.data.city}")
                        text_country.setText("${any.data.county}")
                        onlyAdmin = any.data.onlyAdmin
                        if (any.data.onlyAdmin == "0") {
                            checbox_admin.isChecked = false
                        } else {
                            checbox_admin.isChecked = true
                        }

                        isSupplier = any.data.isSupplier
                        if (any.data.isSupplier == "0") {
                            checbox_gongyingshang.isChecked = false
                        } else {
                            checbox_gongyingshang.isChecked = true
                        }

                        // Assigned directly, then again through rg_group when the radio is
                        // checked; both give the stored value.
                        isProduce = any.data.isProduce
                        if (any.data.isProduce == "0") {
                            rt_no.isChecked = true
                        } else {
                            rt_yes.isChecked = true
                        }

                        // The stored photo is shown from BASE_IMG_URL plus its stored path, while
                        // licensePhotoFile stays null unless a new image is picked.
                        if (!TextUtils.isEmpty(any.data.licensePhoto)) {
                            rl_yyzz.visibility = View.VISIBLE
                            btn_selectImg1.visibility = View.GONE
                            rl_yyzz.setImgData("${HttpUrl.BASE_IMG_URL}${any.data.licensePhoto}")
                        }


                        if (!TextUtils.isEmpty(any.data.foodPermitPhoto)) {
                            rl_spxkz.visibility = View.VISIBLE
                            btn_selectImg2.visibility = View.GONE
                            rl_spxkz.setImgData("${HttpUrl.BASE_IMG_URL}${any.data.foodPermitPhoto}")
                        }

                    }
                }
                "areaData" -> {
                    dismissLoading()
                    // The tree is kept only when both data and its children are present; otherwise
                    // areanBean keeps its previous value.
                    if (any is AreaDataBean) {
                        if (any.data != null && any.data.children != null) {
                            areanBean=any.data
                        }

                    }
                }

                "findCountrys" -> {
                    // Results replace countryDataList in the same order as the names shown, so the
                    // position passed to onItemClick indexes both. With at least one match the
                    // picker opens and the tag is left for onItemClick to set. An empty or null
                    // result clears the tag, so submit rejects the area.
                    if (any is FindCountrysBean) {
                        var counrysList=ArrayList<String>()
                        if(any.data!=null){
                            countryDataList.clear()
                            countryDataList.addAll(any.data)
                            for(dataBean in any.data){
                                counrysList.add("${dataBean.countryName}")
                            }

                            if(counrysList.size>0){
                                isUserInput=true
                                BottomShowTools.showType(this@AddMerchantActivity, counrysList, this@AddMerchantActivity)
                                return
                            }

                            edit_areasearch.tag = null
                            return

                        }
                        edit_areasearch.tag = null

                    }

                }

                "saveV2" -> {
                    if (isEdit) {
                        Toast.makeText(this@AddMerchantActivity, "修改成功", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@AddMerchantActivity, "添加成功", Toast.LENGTH_LONG).show()
                    }
                    finish()
                }


            }
        }

        // Any failure hides the loading and toasts the error text; the form keeps its contents, so
        // a retry resubmits the same values.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            Toast.makeText(this@AddMerchantActivity, "$error", Toast.LENGTH_LONG).show()
        }

        // On a forced logout this starts HomeActivity without finishing this screen.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@AddMerchantActivity, HomeActivity::class.java))
        }


    }

    /**
     * Fixed answers to BaseActivity's hooks; layoutId names the same layout that the synthetic
     * view import binds to.
     */
    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_merchantadd2
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    /**
     * Overseas save: shows the loading and hands every value as a string to HttpPresenter.saveV2,
     * whose reply reaches syntony under "saveV2".
     */
    fun saveV2(
        id: String,
        countryCode: String,
        name: String,
        code: String,
        address: String,
        person: String,
        phone: String,
        onlyAdmin: String,
        isSupplier: String
    ) {

        showLoading()
        httpPresenter.saveV2(
            this,
            id,
            countryCode,
            name,
            code,
            address,
            person,
            phone,
            onlyAdmin,
            isSupplier,
            syntony
        )
    }

    /**
     * Domestic save, carrying both photo files, which may be null; the reply reaches syntony under
     * "merchantSave".
     */
    fun merchantSave(
        context: Context,
        id: String,
        name: String,
        code: String,
        address: String,
        foodNumber: String,
        expirationDate: String,
        person: String,
        phone: String,
        isProduce: String,
        isSupplier: String,
        onlyAdmin: String,
        province: String,
        city: String,
        county: String,
        foodPermitPhotoFile: File?,
        licensePhotoFile: File?
    ) {

        showLoading()
        httpPresenter.merchantSave(
            context,
            id,
            name,
            code,
            address,
            foodNumber,
            expirationDate,
            person,
            phone,
            isProduce,
            isSupplier,
            onlyAdmin,
            province,
            city,
            county,
            foodPermitPhotoFile,
            licensePhotoFile,
            syntony
        )
    }


    /**
     * Loads the stored merchant for editing; the reply fills the form under "merchantForm".
     */
    fun merchantForm(id: String) {
        showLoading()
        httpPresenter.merchantForm(this, id, syntony)
    }

    /**
     * Requests the area tree with the fixed argument "4"; the reply sets areanBean under
     * "areaData".
     */
    fun areaData() {
        showLoading()
        httpPresenter.areaData(this, "4", syntony)
    }

    /**
     * Searches countries by name without showing the loading; the reply is handled under
     * "findCountrys".
     */
    fun findCountrys(countryName: String) {
        httpPresenter.findCountrys(this, countryName, syntony)
    }

    /**
     * A null data Intent ends the method early. Only request code 188 is handled, only the first
     * returned image is used, and imgTag decides which slot it fills.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(data==null){
            return
        }

        if (requestCode == 188) {
            //拿到图片地址
            val images = BoxingUtils.getData(data)
            if (images != null && images.size > 0) {

                when (imgTag) {
                    1 -> {
                        edit_address.setText("${File(images[0].path).name}")
                        licensePhotoFile = File(images[0].path)
                        rl_yyzz.visibility = View.VISIBLE
                        btn_selectImg1.visibility = View.GONE
                        rl_yyzz.setImgData(licensePhotoFile)
                    }

                    2 -> {
                        edit_phone.setText("${File(images[0].path).name}")
                        foodPermitPhotoFile = File(images[0].path)
                        rl_spxkz.visibility = View.VISIBLE
                        btn_selectImg2.visibility = View.GONE
                        rl_spxkz.setImgData(foodPermitPhotoFile)
                    }
                }

            }
        }
    }

    /**
     * True except during the programmatic text and tag updates in onItemClick and the merchantForm
     * reply, which set it false first and back to true afterwards.
     */
    var isUserInput=true
    /**
     * Called by the country picker with the index of the tapped name. It closes
     * BottomShowTools.dialog, shows the name and stores that entry's id as the tag the submit
     * checks and sends. It then moves the cursor to the end and enables and focuses edit_company2.
     */
    override fun onItemClick(position: Int) {
        isUserInput=false
        BottomShowTools.dialog.dismiss()
        edit_areasearch.setText("${countryDataList.get(position).countryName}")
        edit_areasearch.tag = "${countryDataList.get(position).id}"
        edit_areasearch.setSelection(edit_areasearch.text.length)
        isUserInput=true

        edit_company2.isEnabled=true
        edit_company2.isFocusable=true
        edit_company2.isFocusableInTouchMode=true
        edit_company2.requestFocus()

    }
}
