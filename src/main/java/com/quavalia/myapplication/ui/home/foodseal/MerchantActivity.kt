/*
 * Collects a merchant's registration details. The user picks a province and then a city from the
 * local city database in a bottom wheel dialog, picks a date in a time picker, and attaches an
 * image chosen through BoxingUtils. The picked image comes back through onActivityResult, where
 * imgTag, set by whichever select button was tapped, decides which field it fills. Submitting runs
 * schoolFoodSave, which checks the required fields in order, hashes the password and posts through
 * httpPresenter with the syntony callback. That callback uses the header string to choose the
 * success or failure toast.
 */
package com.quavalia.myapplication.ui.home.foodseal

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.widget.LoopView.LoopView
import com.quavalia.myapplication.ui.widget.LoopView.OnItemSelectedListener
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.MD5Util
import com.quavalia.myapplication.util.cityDBHelper.CityBean
import com.quavalia.myapplication.util.cityDBHelper.DBHelper
import com.quavalia.myapplication.util.cityDBHelper.ProvinceBean
import kotlinx.android.synthetic.main.activity_merchantadd.*
import java.io.File

class MerchantActivity : BaseActivity() {
    /**
     * Rebuilt on every showBottomDialg call; the cancel and confirm handlers dismiss whichever
     * instance was built last.
     */
    lateinit var bootomDialog:BottomDialog
    var httpPresenter = HttpPresenter()
    /**
     * Set only when a province is confirmed, and empty until then; the city query in initListener
     * uses it as it stands.
     */
    var currentProviceCode = ""
    var currentCityCode = ""
    /**
     * Wheel positions are reset to 0 before each dialog opens and change only when the wheel
     * reports a selection, so confirming without scrolling picks the first item.
     */
    var currentProvicePosition = 0
    var currentCityPosition = 0
    var currentCountryPosition = 0
    lateinit var provinceBeanList:ArrayList<ProvinceBean>
    lateinit var cityBeanList:ArrayList<CityBean>
    var provincelist = ArrayList<String>()
    var citylist = ArrayList<String>()
    var countrylist = ArrayList<String>()
    override fun layoutId() = R.layout.activity_merchantadd
    override fun isPicScreen() = false

    override fun isRegistEventBus() = false

    override fun isSwipebackActivity() = false

    override fun isScreen() = false

    override fun isExit() = false

    override fun setImmersionColor() = R.color.color_partingline

    override fun isImmersion() = true

    override fun initData() {
        initView()
    }

    fun initView() {
        initListener()
    }
    /**
     * Holds 1 or 2, depending on which select button started the image picker; onActivityResult
     * reads it to route the result.
     */
    var imgTag = 0
    /** The picked business licence (营业执照), sent with the registration. */
    var licenseFile: File? = null
    fun initListener(){
        // Provinces load once here, while cities are queried again on each tap of text_city.
        provinceBeanList = DBHelper.getInstance().getProvince(this)
        btn_selectImg1.setOnClickListener {
            imgTag = 1
            BoxingUtils.initImg(this,1)
        }

        btn_selectImg2.setOnClickListener {
            imgTag = 2
            BoxingUtils.initImg(this,1)
        }

        text_time.setOnClickListener {
            showTimePicker()
        }

        text_province.setOnClickListener {
            if(provinceBeanList != null ){
                provincelist.clear()
                provinceBeanList!!.map {
                    provincelist.add(it.getPro_name())
                }
                Log.e("xxx","省合集："+provincelist.size)
                currentProvicePosition = 0
                showBottomDialg(provincelist,0)
            }
        }

        text_city.setOnClickListener {
            // Queried with the current province code each time, so the city list follows the last
            // confirmed province.
            cityBeanList = DBHelper.getInstance().getCity(this,currentProviceCode)
            if(cityBeanList != null){
                citylist.clear()
                cityBeanList!!.map {
                    citylist.add(it.getName())
                }
                Log.e("xxx","市合集："+citylist.size)
                currentCityPosition = 0
                showBottomDialg(citylist,1)
            }
        }

        text_country.setOnClickListener {
            showTimePicker()
        }

        text_submit.setOnClickListener {
            // The mobile field is passed both as the login name and as the mobile number. The
            // address joins province, city and detail text with no separator, so "A" + "B" + "12
            // Road" gives "AB12 Road".
            schoolFoodSave("schoolFoodSave",edit_entname.text.toString(),edit_companyId.text.toString(),edit_mobile.text.toString(),edit_password.text.toString(),edit_name.text.toString(),edit_mobile.text.toString()
                ,edit_cardnum.text.toString(),edit_foodLicensing.text.toString(),"${text_province.text}${text_city.text}${edit_detailAddress.text}",licenseFile)
        }

    }

    fun showTimePicker(){
        // The chosen date is formatted by DateUtils.getTodayDate and written into edit_time, whose
        // text schoolFoodSave sends.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener {date, v ->
            edit_time.setText(DateUtils.getTodayDate(date).toString())
        }).isCenterLabel(true).build()
        pvTime.show()
    }

    /**
     * 0--省
     * 1--市
     * 2--区
     */
    fun showBottomDialg(list: ArrayList<String>, tag: Int){
        // tag decides which position field the wheel updates and what the confirm button writes
        // back to the screen.
        var view = layoutInflater.inflate(R.layout.bottom_loopview,null)
        bootomDialog = BottomDialog(this,view,true,true)
        var loopView = view.findViewById<LoopView>(R.id.loopview) as LoopView
        var cancelView = view.findViewById<TextView>(R.id.text_cacle) as TextView
        var sureView = view.findViewById<TextView>(R.id.text_sure) as TextView
        loopView!!.setNotLoop()
        loopView!!.setItems(list)
        loopView!!.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                Log.e("xxx","setListener:"+index)
                when(tag){
                    0->{
                        currentProvicePosition = index
                    }
                    1->{
                        currentCityPosition = index
                    }
                    2->{
                        currentCountryPosition = index
                    }
                }
            }
        })

        cancelView.setOnClickListener {
            bootomDialog.dismiss()
        }

        sureView.setOnClickListener {
            when(tag){
                0->{
                    // After scrolling to index 2 and confirming, the code and name come from
                    // provinceBeanList[2]. City and country text are cleared because they belonged
                    // to the previous province.
                    currentProviceCode = provinceBeanList!!.get(currentProvicePosition).getPro_code().toString()
                    text_province.setText(provinceBeanList!!.get(currentProvicePosition).getPro_name().toString())
                    text_city.setText("")
                    text_country.setText("")
                }
                1->{
                    // Guards against a position beyond the current city list: with 3 cities and
                    // position 3, nothing is set. The country text is cleared either way.
                    if(currentCityPosition < cityBeanList!!.size){
                        currentCityCode = cityBeanList!!.get(currentCityPosition).getCode().toString()
                        text_city.setText(cityBeanList!!.get(currentCityPosition).getName().toString())
                    }
                    text_country.setText("")
                }
                2->{
                }
            }
            bootomDialog.dismiss()
        }
        bootomDialog.show()
    }

    /**
     * The header string given to each request comes back here, so only "schoolFoodSave" and
     * "findEnt" produce a toast and other headers are ignored.
     */
    var syntony = object : HttpController.HttpResultBack<Any>(){

        override fun onLoginQuit(code: Int, error: String) {
            // On a login-quit response the user is sent to HomeActivity, but this activity is not
            // finished here.
            startActivity(Intent(this@MerchantActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            LogUtils.e("${header}  ${any is HttpBaseBean}")
            when(header){

                "schoolFoodSave"->{
                    Toast.makeText(this@MerchantActivity,"注册成功",Toast.LENGTH_LONG).show()
                    // A successful registration closes the form after the toast.
                    finish()
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            when(header){
                "schoolFoodSave"->{
                    Toast.makeText(this@MerchantActivity,"注册失败,${error}",Toast.LENGTH_LONG).show()
                }
                "findEnt"->{
                    Toast.makeText(this@MerchantActivity,"名下企业获取失败,${error}",Toast.LENGTH_LONG).show()
                }
            }

        }
    }

    fun schoolFoodSave(header:String,entname:String,companyId:String,loginName:String,password:String,name:String,mobile:String
    ,cardnum:String,foodLicensing:String,address:String,file:File?){
        // Checks run in this order and stop at the first empty field with a single toast; name and
        // address are not checked.
        if(TextUtils.isEmpty(companyId)){
            Toast.makeText(this,"请输入社会统一信用代码",Toast.LENGTH_LONG).show()
            return
        }
        if(TextUtils.isEmpty(entname)){
            Toast.makeText(this,"请输入企业名称",Toast.LENGTH_LONG).show()
            return
        }

        if(TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"请设置手机号",Toast.LENGTH_LONG).show()
            return
        }

        if(TextUtils.isEmpty(password)){
            Toast.makeText(this,"请设置密码",Toast.LENGTH_LONG).show()
            return
        }

        if(TextUtils.isEmpty(cardnum)){
            Toast.makeText(this,"请扫码输入身份证号",Toast.LENGTH_LONG).show()
            return
        }
        if(TextUtils.isEmpty(foodLicensing)){
            Toast.makeText(this,"请输入食品许可证号",Toast.LENGTH_LONG).show()
            return
        }
        // With no licence picked, the request is sent with an empty image list.
        var imgs = ArrayList<File>()
        if(file!=null)
            imgs.add(file!!)
        // The password is sent only as its MD5 hash. The edit_time text is sent as it stands,
        // which is empty if no date was picked.
        httpPresenter.schoolFoodSave(this,header,entname,companyId,loginName,MD5Util.md5(password),name,mobile,cardnum,foodLicensing,address,"",edit_time.text.toString(),syntony,imgs)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(data == null){
            return
        }
        // Only results with request code 188 are handled; a null data intent has already returned
        // above.
        if(requestCode == 188){
            var imags = BoxingUtils.getData(data)
            if(imags!=null && imags!!.size>0){
                // Only the first picked image is used. For imgTag 1 the file is kept for
                // submission and its name is shown in edit_address; for imgTag 2 only the name is
                // shown, in edit_phone.
                when(imgTag){
                    1->{
                        licenseFile = File(imags!!.get(0).getPath())
                        edit_address.setText(File(imags!!.get(0).getPath()).name)
                    }
                    2->{
                        edit_phone.setText(File(imags!!.get(0).getPath()).name)
                    }
                }
            }
        }
    }
}
