/*
 * Collects one product batch entry (food name, batch number, production date, quantity and up to
 * two images) and submits it with the logged-in user's details. initData reads the intent extras
 * and then wires every listener through initView. Each image button sets imgFrom before it opens
 * the picker, so onActivityResult knows which slot to fill. Chosen image paths are kept as the
 * text of text_report and text_report2 and read back when the form is submitted. Submission goes
 * through productBatchInfoSave to HttpPresenter, and the syntony callback finishes the screen on
 * success.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.net.HttpBaseBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.widget.RounimgOpLayout
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.ToasTool

import java.io.File

/**
 *
 * 产品录入
 */
class AddBatchFoodActivity : BaseActivity() {

    var httpPresenter = HttpPresenter()
    /**
     * Holds the "id" intent extra, which is sent as the food id when the batch is saved.
     */
    var id=""
    /**
     * Stays "-1" until an image button is tapped; "0" routes the next picker result to the first
     * slot and "1" to the second. It keeps the last value until another button is tapped.
     */
    var imgFrom="-1"
    /**
     * Parcelable product from the intent. Its type decides whether the second image is required,
     * and its barcode is sent with the batch. It is dereferenced with !!, so the intent must carry
     * a "data" extra.
     */
    var data: ProductBasicInfoBean.InfoBean.ListBean? = null


    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isImmersion() = true

    override fun isSwipebackActivity() = false

    override fun layoutId()= R.layout.activity_batchadd

    override fun initData() {
          var foodname=intent.getStringExtra("foodname")
        findViewById<EditText>(R.id.edit_foodname).setText(foodname.toString())
        // The !! means this screen has to be started with an "id" extra.
        id=intent.getStringExtra("id")!!
        data=intent.getParcelableExtra<ProductBasicInfoBean.InfoBean.ListBean>("data")
        // For type "1" the supplier label loses its drawables. The submit handler checks the same
        // type to skip the second-image requirement.
        if(data!!.type=="1"){
            findViewById<TextView>(R.id.text_gongyingshang2).setCompoundDrawables(null,null,null,null)
        }

        initView()
    }

    fun initView() {

        initListener()

    }






    fun initListener() {


        //生产日期
        findViewById<TextView>(R.id.tv_procution_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes the soft keyboard before the date picker opens over the form.
                CommonUtil.hideWinodowSoft(this@AddBatchFoodActivity, findViewById<TextView>(R.id.tv_procution_date))
                showTimePicker()
            }
        })

        findViewById<Button>(R.id.btn_selectImg2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Records the target slot before the picker opens; onActivityResult reads this
                // field when the result comes back.
                imgFrom="0"
                BoxingUtils.initImg(this@AddBatchFoodActivity, 1)
            }
        })
        findViewById<Button>(R.id.btn_selectImg22).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                imgFrom="1"
                BoxingUtils.initImg(this@AddBatchFoodActivity, 1)
            }
        })


        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks run in order, and the first empty field shows its toast and stops the
                // submit, so each tap shows at most one message.
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_foodname).text.toString())){
                    ToasTool.showToast(this@AddBatchFoodActivity, "食品名称不能为空")
                    return
                }

                if(TextUtils.isEmpty(findViewById<EditText>(R.id.tv_picihao).text.toString())){
                    ToasTool.showToast(this@AddBatchFoodActivity, "请填入此次产品批次号")
                    return
                }
                if(TextUtils.isEmpty(findViewById<TextView>(R.id.tv_procution_date).text.toString())){
                    ToasTool.showToast(this@AddBatchFoodActivity, "请选择生产日期")
                    return
                }
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.edit_num).text.toString())){
                    ToasTool.showToast(this@AddBatchFoodActivity, "请设置产品数量")
                    return
                }

                // Each image file is built from the path stored in its TextView. Empty text leaves
                // the file null, so either file can reach productBatchInfoSave as null.
                var imgCheng:File?=null
                var imgJi:File?=null
                if(!TextUtils.isEmpty(findViewById<TextView>(R.id.text_report).text.toString())){

                    imgCheng= File(findViewById<TextView>(R.id.text_report).text.toString())
                }
                if(!TextUtils.isEmpty(findViewById<TextView>(R.id.text_report2).text.toString())){
                    imgJi= File(findViewById<TextView>(R.id.text_report2).text.toString())

                }

                // type "1" does not require the second image
                if(data!!.type=="1"){

                }else{
                    // For any type other than "1", a missing second image blocks the submit. The
                    // first image is never required.
                    if(imgJi==null){
                        ToasTool.showToast(this@AddBatchFoodActivity, "请上传检疫合格证图片")
                        return
                    }
                }

                // The food name is read from the editable field, so a name the user changes
                // overrides the "foodname" extra.
                productBatchInfoSave(id.toString(),findViewById<EditText>(R.id.edit_foodname).text.toString(),
                        findViewById<EditText>(R.id.tv_picihao).text.toString(), findViewById<TextView>(R.id.tv_procution_date).text.toString(),
                        findViewById<EditText>(R.id.edit_num).text.toString(),data!!.barcode.toString(),imgCheng,imgJi)

            }
        })


        // Clearing the stored path means the next submit sees no image here. The preview is hidden
        // and the picker button is shown again.
        findViewById<RounimgOpLayout>(R.id.rl_food1).setImageDeleteListener(object : RounimgOpLayout.OnImageDeleteListener {
            override fun onImageDelete() {
                findViewById<TextView>(R.id.text_report).setText("")
                findViewById<RounimgOpLayout>(R.id.rl_food1).visibility=View.GONE
                findViewById<Button>(R.id.btn_selectImg2).visibility=View.VISIBLE
            }

        })
        findViewById<RounimgOpLayout>(R.id.rl_food12).setImageDeleteListener(object : RounimgOpLayout.OnImageDeleteListener {
            override fun onImageDelete() {
                findViewById<TextView>(R.id.text_report2).setText("")
                findViewById<RounimgOpLayout>(R.id.rl_food12).visibility=View.GONE
                findViewById<Button>(R.id.btn_selectImg22).visibility=View.VISIBLE
            }

        })

    }


    fun showTimePicker(){
        // The picked date is formatted by DateUtils.getTodayDate and written into the date field,
        // which the submit check requires to be non-empty.
        var pvTime = TimePickerBuilder(this@AddBatchFoodActivity, OnTimeSelectListener { date, v ->
            findViewById<TextView>(R.id.tv_procution_date).setText(DateUtils.getTodayDate(date).toString())
        })
                .isCenterLabel(true)

                .build()
        pvTime.show()
    }
    fun productBatchInfoSave(foodId:String,foodName:String,batchNumber:String,productionDate:String,batchAmount:String,barcode:String,file:File?,file2:File?) {
        // A request is only sent when stored login JSON exists under "login_user_info".
        showLoading()
        var shared = SharePresTools.getInstance(this@AddBatchFoodActivity, "login_user")
        var loginJson = shared.getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginJson)) {
            // The company id, entname, user id and userType come from this parsed login. They are
            // sent together with the form values, the product bean and both optional files.
            var mBaseBeanData: LoginBeanData? = Gson().fromJson(loginJson, LoginBeanData::class.java)
            httpPresenter.productBatchInfoSave(this@AddBatchFoodActivity,mBaseBeanData!!.companyId.toString(),mBaseBeanData!!.entname.toString(),foodId.toString(),
                    foodName.toString(),batchNumber.toString(),productionDate.toString(),batchAmount.toString(),mBaseBeanData!!.id.toString(),mBaseBeanData!!.userType.toString(),
                    barcode.toString(),data,file,file2,syntony)
        }

    }

    /**
     * One shared callback handles the results of the requests this screen passes it. The header
     * string tells which request finished.
     */
    var syntony = object : HttpController.HttpResultBack<Any>() {


        override fun onSuccess(header: String?, result: Any?) {
            LogUtils.e(header+"  "+(result is HttpBaseBean))
            dismissLoading()
            // Only the "productBatchInfoSave" header shows the success toast and closes the
            // screen. Any other header only dismisses the loading indicator.
            when (header) {
                "productBatchInfoSave"-> {
                    Toast.makeText(this@AddBatchFoodActivity, "添加成功", Toast.LENGTH_LONG).show()
                    finish()
                }
            }

        }

        // On failure the server's error text is shown and the form stays open, so the user can
        // submit again.
        override fun onFailure(status: Int, error: String, header: String?) {
            dismissLoading()
            Toast.makeText(this@AddBatchFoodActivity, error.toString(), Toast.LENGTH_LONG).show()

        }

        // Opens HomeActivity when the login is reported as ended, without finishing this screen.
        override fun onLoginQuit(status: Int,errMsg:String) {
            startActivity(Intent(this@AddBatchFoodActivity, HomeActivity::class.java))
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without a choice brings no Intent, and then nothing changes.
        if (data == null) {
            return
        }
        when (requestCode) {
            // Results with request code 188 are read as picker results; any other code is ignored.
            188 -> {
                var mSelectedImg = BoxingUtils.getData(data)
                // Only the first selected image is used.
                if (mSelectedImg != null && mSelectedImg.size > 0) {
                    var img = mSelectedImg.get(0)
                    var path = img.path
                    // While imgFrom is still "-1", neither branch matches and the picked image is
                    // dropped.
                    when (imgFrom) {
                        "0" -> {
                            findViewById<TextView>(R.id.text_report).setText(path.toString())

                            findViewById<RounimgOpLayout>(R.id.rl_food1).visibility=View.VISIBLE
                            findViewById<Button>(R.id.btn_selectImg2).visibility=View.GONE
                            // The preview and the stored text both take the same path, so what the
                            // user sees is what gets uploaded.
                            findViewById<RounimgOpLayout>(R.id.rl_food1).setImgData(img.path)
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.text_report2).setText(path.toString())

                            findViewById<RounimgOpLayout>(R.id.rl_food12).visibility=View.VISIBLE
                            findViewById<Button>(R.id.btn_selectImg22).visibility=View.GONE
                            findViewById<RounimgOpLayout>(R.id.rl_food12).setImgData(img.path)
                        }


                    }
                }
            }

        }


    }

    override fun isRegistEventBus()= false

    override fun isExit()=false

    override fun isScreen()=false
    override fun isPicScreen()=false
}
