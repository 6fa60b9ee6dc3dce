/*
 * Builds a goods order for one supplier and saves it to the server. The user picks a supplier
 * through MerchantListActivity, then products through InpendentProductionActivity. Both arrive
 * back in onActivityResult, which fills three index-aligned collections: testList for quantities,
 * statusMap and foodList. onNumChange copies edited quantities into foodList and toggles the
 * submit views. Saving sends the date text, the supplier tag and foodList as JSON through
 * HttpPresenter, and the syntony callback opens the order list and finishes on success.
 */
package com.quavalia.myapplication.ui.home.orderfood

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.OrderFoodAdapter
import com.quavalia.myapplication.ui.home.merchant.MerchantListActivity
import com.quavalia.myapplication.ui.home.stock.InpendentProductionActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.DateUtils
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_orderfood_activity.*
import java.util.Date

class OrderGoodsActivity : BaseActivity(), OrderFoodAdapter.OnItemClickListener {

    lateinit var adapter: OrderFoodAdapter
    var isShowOp = false

    var lastPage = false

    var httpPresenter: HttpPresenter = HttpPresenter()

    /**
     * Quantity per row, kept at the same index as foodList; onNumChange reads it by position.
     */
    var testList = ArrayList<Int>()
    /**
     * Keyed by row index and set to true for every row loaded from the product picker.
     */
    var statusMap = HashMap<Int, Boolean>()
    var foodList = ArrayList<ProductBasicInfoBean.InfoBean.ListBean>()

    /**
     * Supplier code from the supplier picker result; it is forwarded to the product picker and
     * also stored as tv_gys.tag.
     */
    var companyCode = ""
    var pageNo = 1

    var pageSize = 15
    var isSearch = true
    override fun layoutId(): Int {
        return R.layout.activity_orderfood_activity
    }

    override fun initData() {
        initView()
        initListener()
    }

    fun initView() {
        // Defaults to today; whatever text tv_date shows is sent as tradeDate on save.
        tv_date.text = "${DateUtils.getTodayDate(Date(System.currentTimeMillis()))}"
        tv_gys.isSelected = true
        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this@OrderGoodsActivity)
        // The adapter gets the same testList and foodList objects this activity mutates, so every
        // change here is followed by notifyDataSetChanged.
        adapter =
            OrderFoodAdapter(this@OrderGoodsActivity, false, true, testList, foodList, this)
        rc_stock.adapter = adapter
    }

    fun initListener() {


        tv_date.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            showTimePicker()
        }
        rl_selectfood.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val intent = Intent(this@OrderGoodsActivity, InpendentProductionActivity::class.java)
            // Reads the supplier id stored under key R.id.id_1; before any supplier is chosen the
            // template turns the null tag into "null".
            intent.putExtra("companyId", "${tv_gys.getTag(R.id.id_1)}")
            intent.putExtra("companyCode", companyCode)
            intent.putExtra("from", "订货管理")
            intent.putParcelableArrayListExtra("foodlist", foodList)
            // The reply is handled by result code, not request code, so the picker must return
            // result code 100 with a "datalist" extra.
            startActivityForResult(intent, 100)
        }


        tv_gys.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val intent = Intent(this@OrderGoodsActivity, MerchantListActivity::class.java)
            intent.putExtra("isstocproduction", true)
            // The supplier picker must answer with result code 101 and the extras companyname, id
            // and companyCode.
            startActivityForResult(intent, 101)
        }
        title_other1.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // Saves only while the button and all its ancestors are visible, which onNumChange
            // ties to foodList being non-empty.
            if (it.isShown) {
                orderinfoSave(
                    tv_date.text.toString(),
                    "${tv_gys.tag}",
                    tv_gys.text.toString(),
                    Gson().toJson(foodList)
                )


            }
        }
        title_other1.isClickable = true
        title_other2.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            startActivity(Intent(this@OrderGoodsActivity, OrderFoodListActivity::class.java))
        }
    }


    fun showTimePicker() {
        val pvTime =
            TimePickerBuilder(this, OnTimeSelectListener { date, _ ->//选中事件回调
                tv_date.text = "${DateUtils.getTodayDate(date)}"
            })
                .isCenterLabel(true)
                .build()
        pvTime.show()


    }

    /**
     * Shows the loading indicator and hands the request to HttpPresenter; syntony later dismisses
     * it on success or failure.
     */
    fun orderinfoSave(
        tradeDate: String,
        sellerId: String,
        sellerName: String,
        items: String
    ) {
        showLoading()
        httpPresenter.orderinfoSave(
            this,
            tradeDate,
            sellerId,
            sellerName,
            items,
            syntony
        )
    }


    /**
     * A first argument of -1 skips the copy and only recomputes; any other value is the row whose
     * quantity changed. The count is summed from the beans, so rows with counts 2 and 3 show a
     * subtotal of 5.
     */
    override fun onNumChange(vararg postion: Int) {
        if (postion[0] != -1) {
            // Copies the edited quantity into the bean so the JSON sent on save carries it.
            foodList[postion[0]].count = testList[postion[0]]
        }

        var num: Int = 0
        var totalMon = 0.00
        for ((n, food) in foodList.withIndex()) {
            num += food.count
            if (!TextUtils.isEmpty(foodList[n].sellingPrice)) {
                totalMon += food.count * foodList[n].sellingPrice.toDouble()
            }
        }
        tv_num.text = "数量小计：$num"
        adapter.notifyDataSetChanged()
        // The subtotal, submit button and save action appear only while at least one item is
        // selected.
        if (foodList.size > 0) {
            btn_submit.visibility = View.VISIBLE
            tv_num.visibility = View.VISIBLE
            title_other1.visibility = View.VISIBLE
        } else {
            btn_submit.visibility = View.GONE
            tv_num.visibility = View.GONE
            title_other1.visibility = View.GONE
        }
    }

    override fun onFoodDel(position: Int) {

        // Removes the same index from each collection so testList and foodList stay aligned before
        // the totals are recomputed.
        testList.removeAt(position)
        statusMap.remove(position)
        foodList.removeAt(position)
        onNumChange(-1)
        if (foodList.size > 0) {
            btn_submit.visibility = View.VISIBLE
            tv_num.visibility = View.VISIBLE
            title_other1.visibility = View.VISIBLE
            title_other1.isClickable = true
        } else {
            btn_submit.visibility = View.GONE
            tv_num.visibility = View.GONE
            title_other1.visibility = View.INVISIBLE
            title_other1.isClickable = false
        }
    }

    protected override fun isRegistEventBus(): Boolean {
        return false
    }

    /**
     * Shared network callback that dispatches on the header string; only "orderinfoSave" is acted
     * on.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "orderinfoSave" -> {
                    // After a successful save, opens the order list and closes this screen so the
                    // same order can't be submitted again from here.
                    startActivity(
                        Intent(
                            this@OrderGoodsActivity,
                            OrderFoodListActivity::class.java
                        )
                    )
                    ToasTool.showToast(this@OrderGoodsActivity, "添加成功")
                    finish()
                }

            }

        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@OrderGoodsActivity, error)

        }

        // Opens HomeActivity without finishing this screen.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@OrderGoodsActivity, HomeActivity::class.java))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Replaces the whole selection. Each returned item starts with quantity 1 and status
            // true, so three items give testList [1,1,1].
            if (resultCode == 100) {
                testList.clear()
                statusMap.clear()
                foodList.clear()
                val datalist = data.getParcelableArrayListExtra<ProductBasicInfoBean.InfoBean.ListBean>("datalist")
                if (datalist != null) {
                    foodList.addAll(datalist)
                    for (i in 0 until foodList.size) {
                        statusMap[i] = true
                        testList.add(1)
                    }
                }
                if (foodList.size > 0) {
                    isShowOp = true
                    btn_submit.visibility = View.VISIBLE
                    tv_num.visibility = View.VISIBLE
                    title_other1.isClickable = true
                } else {
                    isShowOp = false
                    btn_submit.visibility = View.GONE
                    tv_num.visibility = View.GONE
                    title_other1.visibility = View.INVISIBLE
                    title_other1.isClickable = false
                }
                adapter.notifyDataSetChanged()
                // Called with -1, so the bean counts are summed as returned by the picker, without
                // being overwritten from testList.
                onNumChange(-1)
            } else if (resultCode == 101) {
                val companyName = data.getStringExtra("companyname")
                val id = data.getStringExtra("id")
                // The keyed tag holds the supplier id, while the plain tag set below holds the
                // supplier code. These are two separate slots on the view.
                tv_gys.setTag(R.id.id_1, "$id")
                companyCode = data.getStringExtra("companyCode")
                // The plain tag still holds the previous supplier code here. A change of supplier
                // clears the selected products, and so does the first pick, because the null tag
                // becomes "null".
                if ("${tv_gys.tag}" != companyCode) {
                    testList.clear()
                    statusMap.clear()
                    foodList.clear()
                    adapter.notifyDataSetChanged()
                }
                tv_gys.text = "$companyName"
                tv_gys.tag = "$companyCode"
                rl_selectfood.visibility = View.VISIBLE
                // Opens the product picker at once so the user moves straight on to choosing goods
                // for the new supplier.
                rl_selectfood.performClick()
            }
        }

    }

    /**
     * These overrides return fixed values to BaseActivity's hooks for this screen.
     */
    override fun isImmersion(): Boolean {
        return true
    }

    override fun isSwipebackActivity(): Boolean {
        return false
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

    override fun setImmersionColor(): Int {
        return R.color.color_partingline;
    }
}
