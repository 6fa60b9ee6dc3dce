/*
 * Shows an editable list of product batch rows for a sales order, lets the user change counts or
 * remove rows, and sends the order to the server. Rows arrive as a parcelable list from the
 * launching intent or from a result intent with code 100. Column-title rows are dropped into
 * foodList while foodListFZ keeps the raw list. foodList, testList and statusMap are index-aligned
 * and shared with the adapter, which calls back through onNumChange and onFoodDel; each callback
 * recomputes the quantity sum and the BigDecimal total price. Submitting builds a
 * ProductDetailInfoSaveData from the stored login info and the form fields, and syntony handles
 * the reply.
 */
package com.quavalia.myapplication.ui.home.foodseal

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.mylibrary.tools.EventBusUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.EntBean
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.FoodSealEventData
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.ProductDetailInfoSaveData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.InpenproductionListAdapter2
import com.quavalia.myapplication.ui.home.foodinfomation.FoodSealRecordListActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_foodprocument_activity.*
import java.math.BigDecimal
import java.util.Date

/**
 * Implements the adapter's item listener so count edits and deletions made in a row come back here
 * to update the lists and totals.
 */
class FoodSealProcumentActivity : BaseActivity(), InpenproductionListAdapter2.OnItemClickListener {
    lateinit var adapter: InpenproductionListAdapter2
    var fromSeal: Boolean = false
    /**
     * Sum of count over the non-title rows of foodList, shown in tv_datanum and sent with the
     * order.
     */
    var sum: Int = 0
    var httpPresenter = HttpPresenter()
    /**
     * Sum of count times foodPrice, built from the string forms of both so the product is exact
     * decimal arithmetic rather than a floating-point one.
     */
    var totalPrice: BigDecimal =BigDecimal("0")
    /**
     * Raw received rows, title rows included; foodList is filtered from it.
     */
    var foodListFZ: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    var foodList: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> = ArrayList()
    /**
     * Per-position counts, index-aligned with foodList; the adapter is given this list and
     * onNumChange copies the value at a position back into that row's count.
     */
    var testList: ArrayList<Int> = ArrayList()
    /**
     * Per-position flags keyed by row index, seeded false; onFoodDel shifts keys down so they stay
     * aligned with foodList.
     */
    var statusMap: HashMap<Int, Boolean> = HashMap<Int, Boolean>()
    var stockList: ArrayList<FindUserBean.UsersListBean> = ArrayList()
    var companyId: String = ""
    var entname: String = ""
    var date: String = ""
    override fun layoutId() = R.layout.activity_foodprocument_activity
    override fun initData() {
        initView()
        initListener()
    }

    override fun isPicScreen() = false
    override fun setImmersionColor() = R.color.color_partingline
    override fun isImmersion() = true
    override fun isScreen() = false
    override fun isExit() = false
    override fun isRegistEventBus() = false
    override fun isSwipebackActivity() = false


    fun initView() {
        // Defaults to today; replaced below when the intent carries a date.
        tv_date.setText("${DateUtils.getTodayDate(Date(System.currentTimeMillis()))}")
        fromSeal = intent.getBooleanExtra("fromSeal", false)
        val datalist = intent.getParcelableArrayListExtra<ProductBatchInfoListBean.InfoBean.ListBean>("datalist")

        var tvgys = intent.getStringExtra("客户社会统一代码")
        // A missing code extra becomes an empty string, which sends the form into manual-entry
        // mode below.
        companyId = tvgys ?: ""
        var tvkehu = intent.getStringExtra("客户名称")
        entname = tvkehu
        val tvart = intent.getStringExtra("时间")
        date = tvart
        if (!TextUtils.isEmpty(date)) {
            tv_date.setText("$date")
        }
        // With a code, the field shows it, keeps it in its tag and shows the customer name beside
        // it.
        if (!TextUtils.isEmpty(companyId)) {
            tv_gys.setText("${companyId}")
            tv_gys.tag = companyId
            tv_kehu.setText("$entname")

        } else {
            // Without a code, the field takes focus and the keyboard is forced open so the user
            // can type one.
            tv_gys.setFocusable(true);
            tv_gys.setFocusableInTouchMode(true);
            tv_gys.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            tv_gys.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("xxx", "查询相应的企业名称")
                    }
                    // Returning true consumes every editor action, not only Done, which only logs.
                    return true
                }
            })
        }
        tv_gys.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
            }
        })

        // Keeps only non-title rows, so positions in foodList match adapter rows.
        if (datalist != null) {
            foodListFZ.addAll(datalist)
            foodList.clear()
            for (i in foodListFZ) {
                if (!i.isColunmTitle) {
                    foodList.add(i)
                    Log.e("xxx", "foodList---:" + i.transactionChain)
                }
            }
            if (foodList.size >= 0)
                // Seeds testList with each row's count and statusMap with false at the same index;
                // three rows give testList [c0, c1, c2] and keys 0 to 2.
                for (i in 0 until foodList.size) {
                    testList.add(foodList[i].count)
                    statusMap.put(i, false)
                }
        }

        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this)
        // The adapter holds these lists by reference, so the in-place changes made later show once
        // a notify call runs.
        adapter = InpenproductionListAdapter2(this, false, true, foodList, testList, statusMap, this, "销售订单")
        rc_stock.adapter = adapter
        sum = 0
        totalPrice =BigDecimal("0")
        // Example: counts 2 and 3 at prices 1.5 and 2.5 give sum 5 and total 2×1.5 + 3×2.5 = 10.5.
        if (foodList.size > 0) {
            ll_num.visibility = View.VISIBLE
            for (i in foodList) {
                if (!i.isColunmTitle) {
                    sum += i.count
                    totalPrice = totalPrice.add(BigDecimal(i.count.toString()).multiply(BigDecimal(i.foodPrice.toString())))
                }
            }
            tv_datanum.setText("$sum")
            tv_pricenum.setText("$totalPrice")
        } else {
            ll_num.visibility = View.GONE
        }
        // Without from_iscanedit both fields are locked and the drawables on tv1 and tv are
        // removed; with it they are enabled and tv is relabelled.
        var fromiscanedit = intent.getBooleanExtra("from_iscanedit", false)
        if (!fromiscanedit) {
            tv_kehu.setEnabled(false)
            tv_gys.setEnabled(false)
            tv1.setCompoundDrawables(null, null, null, null)
            tv.setCompoundDrawables(null, null, null, null)
        } else {
            tv_kehu.setEnabled(true)
            tv_gys.setEnabled(true)
            tv.setText("统一社会信用代码\n(居民身份证/其他)")
        }
    }

    /**
     * The first vararg value is the changed row; its count is taken from testList and that row is
     * redrawn. With no value given only the totals are recomputed.
     */
    override fun onNumChange(vararg postion: Int) {
        if (postion.size > 0) {
            val bean = foodList.get(postion.get(0))
            val buynum = testList.get(postion.get(0))
            bean.count = buynum
            adapter.notifyItemChanged(postion.get(0))
        }
        sum = 0
        totalPrice = BigDecimal("0")

        for (i in foodList) {
            if (!i.isColunmTitle) {
                sum += i.count
                totalPrice = totalPrice.add(BigDecimal(i.count.toString()).multiply(BigDecimal(i.foodPrice.toString())))

            }
        }
        tv_datanum.setText("$sum")
        tv_pricenum.setText("$totalPrice")
    }

    /**
     * testList is shortened first because the shift loop bounds on its new size. Deleting index 1
     * of 4 rows: keys 1 and 2 take the old values of 2 and 3, then key 3 is removed.
     */
    override fun onFoodDel(position: Int) {
        testList.removeAt(position)
        for (i in position until testList.size) {
            statusMap.put(i, statusMap.get(i + 1) ?: false)
        }
        statusMap.remove(testList.size)
        foodList.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Rows after the removed one change position, so they are rebound as well as the removed
        // row being animated out.
        adapter.notifyItemRangeChanged(position, adapter.itemCount - position)
        if (foodList.size > 0) {
            // The submit button is hidden when no rows are left.
            title_other1.visibility = View.VISIBLE
        } else {
            title_other1.visibility = View.GONE
        }
        sum = 0
        totalPrice = BigDecimal("0")
        if (foodList.size > 0) {
            ll_num.visibility = View.VISIBLE
            for (i in foodList) {
                if (!i.isColunmTitle) {
                    sum += i.count
                    totalPrice = totalPrice.add(BigDecimal(i.count.toString()).multiply(BigDecimal(i.foodPrice.toString())))
                }
            }
            tv_datanum.setText("$sum")
            tv_pricenum.setText("$totalPrice")
        } else {
            ll_num.visibility = View.GONE
        }
    }

    //点击事件
    fun initListener() {

        tv_date.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showTimePicker()
            }

        })
        // Posts the current rows and form field texts as a FoodSealEventData event and closes,
        // passing the edited order back to whatever receives that event.
        rl_food.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val datalist = foodList
                val tvdate = "${tv_date.getText()}"
                val kehu = "${tv_kehu.getText()}"
                val gyd = "${tv_gys.getText()}"
                val fromiscanedit = intent.getBooleanExtra("from_iscanedit", false)
                EventBusUtil.send(FoodSealEventData(datalist, tvdate, kehu, gyd,fromiscanedit))
                finish()
            }


        })
        title_other1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both empty-field checks run before the anti-shake check, so their toasts appear
                // even on a rapid second tap.
                if (TextUtils.isEmpty("${tv_kehu.getText()}")) {
                    ToasTool.showToast(this@FoodSealProcumentActivity, "请输入客户名称")
                    return
                }
                if (TextUtils.isEmpty("${tv_gys.getText()}")) {
                    ToasTool.showToast(this@FoodSealProcumentActivity, "请输入统一社会信用代码(居民身份证/其他)")
                    return
                }
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return
                }
                // The login user is read from stored JSON; when nothing is stored the tap does
                // nothing.
                val userinfo = SharePresTools.getInstance(this@FoodSealProcumentActivity, "login_user")
                        .getStringShare("login_user_info")
                if (!TextUtils.isEmpty(userinfo)) {
                    var loginbean = Gson().fromJson(userinfo, LoginBeanData::class.java)
                    // The code field text fills two of the positions; sum and total are passed as
                    // strings.
                    var informationdata: ProductDetailInfoSaveData.Data = ProductDetailInfoSaveData().Data(
                            "${loginbean.id}",
                            "${loginbean.id}",
                            "${loginbean.companyId}",
                            "${loginbean.entname}",
                            "${tv_gys.getText()}",
                            "${tv_kehu.getText()}",
                            "${tv_gys.getText()}",
                            "${tv_date.getText()}",
                            "${sum}",
                            "${totalPrice}"
                    )
                    // foodList goes in as is, so the counts copied in by onNumChange are what the
                    // server receives.
                    var senddata = ProductDetailInfoSaveData(informationdata, foodList)


                    productDetailInfoSave(senddata)
                }
            }

        })


    }

    /**
     * The code is appended as a query parameter; the reply arrives in the getEntByCode branch of
     * syntony, which fills tv_kehu.
     */
    fun getEntByCode(code: String) {
        showLoading()
        var url = "${HttpUrl.BASE_URL}f/basentprise/baseEnterpriseNew/getEntByCode?code=$code"
        httpPresenter.getEntByCode(this@FoodSealProcumentActivity, url, syntony)
    }

    /**
     * One callback serves both requests and branches on the method name the presenter passes back.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onLoginQuit(code: Int, msg: String) {
            // A login-quit signal opens HomeActivity.
            startActivity(Intent(this@FoodSealProcumentActivity, HomeActivity::class.java))

        }

        override fun onSuccess(method: String?, any: Any?) {
            // The loading dialog shown by the request methods is dismissed before branching on the
            // method.
            dismissLoading()
            when (method) {

                "getEntByCode" -> {
                    if (any is EntBean) {
                        var infobean = any as EntBean
                        if (infobean.data != null) {
                            tv_kehu.setText("${infobean.data.commonName}")
                        }

                    }
                }
                "productDetailInfoSave" -> {
                    // On a saved order: toast, open the record list, post the refresh_getBatchInfo
                    // string event, then finish.
                    ToasTool.showToast(this@FoodSealProcumentActivity, "销售订单添加成功")
                    startActivity(Intent(this@FoodSealProcumentActivity, FoodSealRecordListActivity::class.java))
                    EventBusUtil.send("refresh_getBatchInfo")
                    Log.e("xxx", "EventBusUtil:refresh_getBatchInfo")
                    finish()
                }
            }
        }

        override fun onFailure(code: Int, msg: String, method: String?) {
            dismissLoading()
            // Failures show the message from the server and leave the form as it is so it can be
            // resent.
            ToasTool.showToast(this@FoodSealProcumentActivity, msg)
        }

    }

    /**
     * The chosen date is formatted by DateUtils.getTodayDate into tv_date; the keyboard is hidden
     * first so it does not cover the picker.
     */
    fun showTimePicker() {
        val pvTime = TimePickerBuilder(this,
                OnTimeSelectListener { date, v ->
                    tv_date.setText("${DateUtils.getTodayDate(date)}")
                })
                .isCenterLabel(true)
                .build()
        CommonUtil.hideWinodowSoft(this, tv_date)
        pvTime.show()
    }

    fun productDetailInfoSave(senddata: ProductDetailInfoSaveData) {
        showLoading()
        // The whole order is serialized with Gson into one string body; showLoading here is undone
        // in syntony on success or failure.
        httpPresenter.productDetailInfoSave(this@FoodSealProcumentActivity, "${Gson().toJson(senddata)}", syntony)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 101 fills the code field with the returned company name and keeps the
        // company code in its tag; 100 replaces the row list.
        if (data == null) return
        if (resultCode == 101) {
            val companyname = data.getStringExtra("companyname")
            val companycode = data.getStringExtra("companycode")
            tv_gys.setText("${companyname}")
            tv_gys.tag = "${companycode}"
        } else if (resultCode == 100) {
            // The lists are cleared before refilling so the new rows replace the old ones instead
            // of adding to them.
            foodList.clear()
            testList.clear()
            foodListFZ.clear()

            val datalist = data.getParcelableArrayListExtra<ProductBatchInfoListBean.InfoBean.ListBean>("datalist")
            foodListFZ.addAll(datalist)
            for (i in foodListFZ) {
                if (!i.isColunmTitle) {
                    foodList.add(i)
                }
            }
            var count: Int = 0
            for (i in foodList) {
                // Inserting at count equals appending, since count always matches the list size,
                // so testList keeps foodList's order.
                testList.add(count, i.count)
                count++
            }
            // The whole list is rebound because every row may have changed.
            adapter.notifyDataSetChanged()
            if (foodList.size > 0) {
                ll_num.visibility = View.VISIBLE
                sum = 0
                totalPrice = BigDecimal("0")
                for (i in foodList) {
                    if (!i.isColunmTitle) {
                        sum += i.count
                        totalPrice = totalPrice.add(BigDecimal(i.count.toString()).multiply(BigDecimal(i.foodPrice.toString())))
                    }
                }
                tv_datanum.setText("$sum")
                tv_pricenum.setText("$totalPrice")
            } else {
                ll_num.visibility = View.GONE
            }
        }
    }
}
