/*
 * Lets the user pick product batches: it loads batches from the server, groups them by food name
 * into one flat list where each group starts with a title row, and returns the chosen rows to the
 * caller. foodList, testList, priceList and statusMap are parallel by row index and are handed to
 * the adapter. The adapter reports quantity, price and selection changes back through onNumChange
 * and onPriceChange. Those methods keep each title row's flag in step with its batch rows and
 * recompute the quantity and money subtotal in the bottom bar. Typing in the search field or
 * scanning a code queries the server again, and tapping next returns the selected non-title rows
 * under "datalist" with result code 100.
 */
package com.quavalia.myapplication.ui.home.foodseal

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.SealFoodBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.FoodSealListAdapter
import com.quavalia.myapplication.ui.home.foodinfomation.FoodSealRecordListActivity
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_foodseallist_activity.*

import java.math.BigDecimal

/**
 * 封签商品列表
 */
class FoodSealList2Activity : BaseActivity(), FoodSealListAdapter.OnItemClickListener {
    /**
     * Scratch flag for each subtotal pass. It is set when at least one selected non-title row is
     * found and decides whether rl_bottom is shown. It is then reset to false so the next pass
     * starts clean.
     */
    var isShowOp = false

    /**
     * Built in initView; because it is lateinit, any use before initView runs throws.
     */
    lateinit var adapter: FoodSealListAdapter
    var httpPresenter = HttpPresenter()
    /**
     * Quantity for each row of foodList, at the same index. Title rows also get an entry (always
     * 1) so the indices stay aligned.
     */
    var testList: ArrayList<Int> = ArrayList()
    /**
     * Price for each row as a Double, taken from the preselected item's foodPrice or set to 0.0.
     * The subtotal passes read foodPrice from foodList, not this list.
     */
    var priceList: ArrayList<Double> = ArrayList()
    /**
     * Selection flag for each foodList index. Every index of testList must have a key, because the
     * subtotal loops unwrap the lookup with !!.
     */
    var statusMap: HashMap<Int, Boolean> = HashMap()
    /**
     * Rows shown in the list: for each group, a title row followed by that group's batch rows.
     */
    var foodList: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> = ArrayList()
    /**
     * Rows chosen on an earlier visit, read from the "data" extra. Rows in a new result that match
     * one of them by id and batchNum start selected, with its count and price.
     */
    var currentFoodList: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> = ArrayList()
    /**
     * True only until the first text change. While it is true, productBatchInfoList shows the
     * loading dialog, so only the initial load shows it.
     */
    var isSearch = true
    /**
     * One entry per distinct foodName, in order of first appearance, each holding its batch rows.
     * A batch row's startPosition is its group's index in this list.
     */
    var foodListFZ: ArrayList<SealFoodBean.FoodDataBean> = ArrayList()

    /**
     * Adapter callback with an empty body; the one-argument onNumChange does the work.
     */
    override fun onNumChange(position: Int, isAdd: Int, positon: IntArray?, view: View?) {

    }
    /**
     * 改变价格
     */
    override fun onPriceChange(postion: Int, price: Double) {
        // Stores the new price as text on the row, then sums quantity and quantity × price over
        // the selected non-title rows using BigDecimal. For example, count 2 and price "3.5" add 2
        // to the quantity and 7.0 to the total. A row with an empty foodPrice still adds to the
        // quantity but not to the money.
        foodList[postion].foodPrice = price.toString()
        var num = 0
        var total = BigDecimal(0.0)
        for (i in testList.indices) {
            if (statusMap[i]!!) {
                if (foodList[i].isColunmTitle == false) {
                    isShowOp = true
                    num += testList[i]
                    if (!TextUtils.isEmpty(foodList[i].foodPrice)) {
                        var numBig = BigDecimal(testList[i])
                        var priceBig = foodList[i].foodPrice.toString()
                        var totlaBig = numBig.multiply(BigDecimal(priceBig))
                        total = total.add(totlaBig)
                    }
                }
            }
        }
        if (isShowOp) {
            rl_bottom.visibility = View.VISIBLE
        } else {
            rl_bottom.visibility = View.GONE
        }
        isShowOp = false
        tv_num.text = "数量小计：${num}" + "  ¥:$total"
    }

    /**
     * Callback for productBatchInfoList requests; both success and failure dismiss the loading
     * dialog.
     */
    var syntony = object : HttpController.HttpResultBack<Any>() {
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@FoodSealList2Activity,error)
        }

        override fun onSuccess(header: String?, mode: Any?) {
            dismissLoading()
            // Only the "productBatchInfoList" header is handled; any other header leaves the lists
            // untouched.
            when (header) {
                "productBatchInfoList" -> {
                    //重置数值  并且重新赋值
                    foodList.clear()
                    //过滤数据  需要定义哪个字段作为不同的数据相同的数据展示  这里使用商品名称
                    testList.clear()
                    // The lists are cleared and refilled in place rather than replaced, so they
                    // stay the same objects that were passed to the adapter constructor in
                    // initView.
                    priceList.clear()
                    statusMap.clear()
                    foodListFZ.clear()
                    if (mode is ProductBatchInfoListBean) {
                        if (mode.info != null) {
                            if (mode.info.list != null) {
                                // Groups batches by foodName. The first batch always opens a new
                                // group; each later batch joins the first group with the same
                                // name, or opens a new one. Example: A1, B1, A2 gives group 0 =
                                // [A1, A2] and group 1 = [B1], so their startPosition values are
                                // 0, 1 and 0.
                                for ((i, bean) in mode.info.list.withIndex()) {
                                    if (i != 0) {//不是第一个
                                        var result = foodListFZ.firstOrNull {
                                            bean.foodName == it.foodName
                                        }
                                        if (result != null) {
                                            // isSelected is cleared here and restored later only
                                            // for rows found in currentFoodList.
                                            bean.isSelected = false
                                            result.foodList.add(bean)
                                            bean.startPosition = result.startPosition
                                        } else {//没有找到
                                            // A new group copies its display fields from its first
                                            // batch; size joins specificationType and unit.
                                            var fdData = SealFoodBean().FoodDataBean()
                                            fdData.foodName = bean.foodName
                                            fdData.companyName = bean.productionName
                                            fdData.productPhotos = bean.productPhotos
                                            fdData.size = bean.specificationType + bean.unit
                                            fdData.barCode = bean.barcode

                                            if (fdData.foodList == null) {
                                                fdData.foodList = ArrayList()
                                            }
                                            foodListFZ.add(fdData)
                                            fdData.startPosition = foodListFZ.size - 1
                                            bean.startPosition = fdData.startPosition
                                            bean.isSelected = false
                                            fdData.foodList.add(bean)
                                        }
                                    } else {
                                        //是第一个
                                        var fdData = SealFoodBean().FoodDataBean()
                                        fdData.foodName = bean.foodName
                                        fdData.companyName = bean.productionName
                                        fdData.productPhotos = bean.productPhotos
                                        fdData.size = bean.specificationType + bean.unit
                                        fdData.barCode = bean.barcode
                                        fdData.foodList = ArrayList()
                                        foodListFZ.add(fdData)
                                        fdData.startPosition = foodListFZ.size - 1
                                        bean.startPosition = fdData.startPosition
                                        bean.isSelected = false
                                        fdData.foodList.add(bean)
                                    }
                                }
                                foodList.clear()
                                // Flattens the groups into title row plus members. The title and
                                // each of its members get endPosition set to the title's index.
                                // With the example above, foodList becomes [title A, A1, A2, title
                                // B, B1]; A1 and A2 get endPosition 0 and B1 gets 3.
                                for (bean in foodListFZ) {//每组前插入一个分类标题
                                    var colunmTit = ProductBatchInfoListBean.InfoBean.ListBean()
                                    colunmTit.isColunmTitle = true;
                                    colunmTit.foodName = bean.foodName
                                    colunmTit.productionName = bean.companyName
                                    colunmTit.barcode = bean.barCode
                                    colunmTit.specificationType = bean.size
                                    colunmTit.productPhotos = bean.productPhotos
                                    foodList.add(colunmTit)
                                    colunmTit.endPosition = foodList.size - 1
                                    for (foodsBean in bean.foodList) {
                                        foodList.add(foodsBean)
                                        foodsBean.endPosition = colunmTit.endPosition
                                    }
                                }
                                // Every non-title row starts with quantity 1.
                                for (bean1 in foodList) {
                                    if (bean1.isColunmTitle == false) {//不是分类标题
                                        bean1.count = 1//默认为1
                                    }
                                }
                                // Adds one entry per row, in foodList order, to testList,
                                // priceList and statusMap, so index i in each matches foodList[i].
                                // A row matching a previously chosen item (same id and batchNum)
                                // takes that item's count and price and starts selected.
                                for ((i, bean1) in foodList.withIndex()) {
                                    var startPosition = bean1.startPosition
                                    var endPositon = bean1.endPosition
                                    var price = 0.0
                                    var count = 1
                                    //如果是从已选商品进入  需要做问题的处理
                                    var isId = currentFoodList.firstOrNull {
                                        bean1.id == it.id && bean1.batchNum == it.batchNum
                                    }
                                    var status = false;
                                    if (isId != null) {
                                        count = isId.count
                                        bean1.count = isId.count
                                        bean1.foodPrice = isId.foodPrice
                                        // A null or unparsable price becomes 0.0.
                                        price = isId.foodPrice?.toDoubleOrNull() ?: 0.0
                                        status = true;
                                    }
                                    bean1.isSelected = status
                                    testList.add(count)
                                    priceList.add(price)
                                    statusMap[i] = status//默认状态
                                }
                                // Sets each title row's flag by walking the group's batches. A
                                // batch counts as done when it is selected or its batchAmount as
                                // an int is 0 or less. The first batch that is neither sets the
                                // title to false and stops the walk; otherwise the title ends
                                // true. So a group whose batches all have no amount gets a
                                // selected title even though nothing is selected.
                                for (bean1 in foodListFZ) {
                                    for (foodsBean in bean1.foodList) {
                                        var startPosition = foodsBean.startPosition
                                        var endPositon = foodsBean.endPosition
                                        Log.e("xxx", "endPositon:" + startPosition + "   " + endPositon)
                                        var status =
                                            if (foodsBean.isSelected) {
                                                true
                                            } else {
                                                if (foodsBean.batchAmount.toInt() > 0) {
                                                    false
                                                } else {
                                                    true
                                                }
                                            }
                                        statusMap[endPositon] = status
                                        if (status == false) {
                                            break;
                                        }
                                    }
                                }
                                for (entry in statusMap.entries) {
                                    Log.e("xxx", "状态:" + entry.key + "   " + entry.value)
                                }
                                // Hides the bar, then onNumChange(-1) recomputes the subtotal and
                                // shows the bar again if any preselected row survived.
                                isShowOp = false
                                rl_bottom.visibility = View.GONE
                                onNumChange(-1)
                            }
                        }
                    }
                    // Runs even when the response is not a ProductBatchInfoListBean or has no
                    // list; in that case foodList stays empty and the else branch is taken.
                    adapter.notifyDataSetChanged()
                    if (foodList.size > 0) {
                        mv.viewState = 0//内容
                        dismissLoading()
                    } else {
                        mv.viewState = 2//空
                        dismissLoading()
                    }
                }
            }

        }

        // When the request reports the login has ended, opens HomeActivity; this screen is not
        // finished here.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@FoodSealList2Activity, HomeActivity::class.java))
        }
    }


    /**
     * 发生数量改变
     */
    fun onNumChange(position: Int) {
        // -1 means recompute the subtotal only. Any other value is the foodList index whose
        // quantity or selection the adapter changed.
        if (position == -1) {
            //重新计算合计
            var num = 0
            var total = BigDecimal(0.0)
            for (i in testList.indices) {
                if (statusMap[i]!!) {
                    if (foodList[i].isColunmTitle == false) {
                        isShowOp = true
                        num += testList[i]
                        if (!TextUtils.isEmpty(foodList[i].foodPrice)) {
                            var numBig = BigDecimal(testList[i])
                            var priceBig = foodList[i].foodPrice.toString()
                            var totlaBig = numBig.multiply(BigDecimal(priceBig))
                            total = total.add(totlaBig)
                        }
                    }
                }
            }
            if (isShowOp) {
                rl_bottom.visibility = View.VISIBLE
            } else {
                rl_bottom.visibility = View.GONE
            }
            isShowOp = false
            tv_num.text = "数量小计：${num}" + "  ¥:$total"
        } else {
            // For a batch row: copies the quantity from testList into the row, then re-derives the
            // group's title flag. The title is true unless some batch in the group is unselected
            // and has a batchAmount above 0; this check reads each bean's isSelected, not
            // statusMap.
            if (foodList[position].isColunmTitle == false) {//不是标题
                //需要获取相同的数据是不是到了上限

                foodList[position].count = testList[position]
                adapter.notifyItemChanged(position)
                //首先判断这个popsition是不是大于等上限的数量
                //根据startPosition 来取出对应的商品来
                var foodBeanFZ = foodListFZ[foodList[position].startPosition]
                var status = true;
                for (foodBean in foodBeanFZ.foodList) {
                    if (!foodBean.isSelected) {
                        if (foodBean.batchAmount.toInt() > 0) {
                            status = false;
                            break
                        }
                    }
                }
                // The title row's index is the batch's endPosition; that flag is updated and the
                // title row refreshed.
                statusMap[foodList[position].endPosition] = status
                adapter.notifyItemChanged(foodList[position].endPosition)
                // Same subtotal pass as in the -1 branch, followed by an early return.
                var num = 0
                var total = BigDecimal(0.0)
                for (i in testList.indices) {
                    if (statusMap[i]!!) {
                        if (foodList[i].isColunmTitle == false) {
                            isShowOp = true
                            num += testList[i]
                            if (!TextUtils.isEmpty(foodList[i].foodPrice)) {
                                var numBig = BigDecimal(testList[i])
                                var priceBig = foodList[i].foodPrice.toString()
                                var totlaBig = numBig.multiply(BigDecimal(priceBig))
                                total = total.add(totlaBig)
                            }
                        }
                    }
                }
                if (isShowOp) {
                    rl_bottom.visibility = View.VISIBLE
                } else {
                    rl_bottom.visibility = View.GONE
                }
                isShowOp = false
                tv_num.text = "数量小计：${num}" + "  ¥:$total"
                return
            } else {//是标题
                // For a title row: reads the title's current flag from statusMap and pushes it
                // down to the following rows with the same foodName. When the flag is on, batches
                // with batchAmount above 0 become selected and those with none are unselected;
                // when it is off, all of them are unselected. Example: title A on, A1 amount 5, A2
                // amount 0 gives A1 true and A2 false.
                var status = statusMap[position]//当前状态
                var startPosition = position + 1//开始位置
                var endPosition = foodList.size - 1//结束位置
                if (startPosition <= endPosition) {
                    var i = startPosition
                    outer@ while (i <= foodList.size - 1) {
                        // The walk ends at the first row whose foodName differs from the title's,
                        // such as the next title, or at the last row.
                        if (foodList[position].foodName == foodList[i].foodName) {
                            if (status!!) {
                                if (!foodList[i].isColunmTitle) {
                                    if (foodList[i].batchAmount.toInt() > 0) {
                                        statusMap[i] = true
                                    } else {
                                        statusMap[i] = false
                                    }
                                } else {
                                    statusMap[i] = false
                                }
                            } else {
                                statusMap[i] = false
                            }

                        } else {
                            break@outer
                        }
                        if (i == endPosition) {
                            break@outer
                        }
                        i++
                    }
                }
                // Refreshes the whole list because several rows may have changed, then recomputes
                // the subtotal.
                adapter.notifyDataSetChanged()
                onNumChange(-1)

            }
        }
    }


    /**
     * Shifts tv_num2 left by half its width; for example, a width of 80 px gives leftMargin -40.
     * The change is posted so it runs after layout, when the width has been measured. The cast
     * requires tv_num2's parent to be a RelativeLayout.
     */
    fun setmargin() {
        var layoutParams = tv_num2.layoutParams as RelativeLayout.LayoutParams
        tv_num2.post {
            layoutParams.leftMargin = -(tv_num2.width / 2)
            tv_num2.layoutParams = layoutParams
            Log.e("xxx", "-(tv_num2.width / 2:" + -(tv_num2.width / 2))
        }
    }

    /**
     * 初始化控件函数
     */
    fun initView() {
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        setmargin()
        rc_food.layoutManager = LinearLayoutManager(this)
        // The adapter receives the same list and map objects this activity fills and changes, and
        // this activity as its item listener.
        adapter = FoodSealListAdapter(this, foodList, testList, priceList, statusMap, this)

        rc_food.adapter = adapter;
        // Every text change sends a fresh request filtered by the text, using companyId from the
        // stored login JSON. isSearch is set to false first, so these requests run without the
        // loading dialog. If no login info is stored, no request is sent.
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var userinfo = SharePresTools.getInstance(this@FoodSealList2Activity, "login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(userinfo)) {
                    isSearch = false
                    val loginBeanBack = Gson().fromJson(userinfo, LoginBeanData::class.java)
                    productBatchInfoList(loginBeanBack.companyId.toString(),edit_content.text.toString())
                }
            }

        })
        // Initial load with the current text. isSearch is still true here, so the loading dialog
        // is shown.
        var userinfo =
            SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(userinfo)) {
            val loginBeanBack = Gson().fromJson(userinfo, LoginBeanData::class.java)
            productBatchInfoList(loginBeanBack.companyId.toString(),edit_content.text.toString())
        }
    }

    /**
     * 初始化控件监听函数
     */
    fun initListener() {
        title_other1.setOnClickListener {
            //封签记录
            startActivity(Intent(this@FoodSealList2Activity, FoodSealRecordListActivity::class.java))
        }
        //扫一扫
        img_code.setOnClickListener {
            val intent = Intent(this, QcodeActivity::class.java)
            // Request code 100; the scanned result is handled in onActivityResult.
            startActivityForResult(intent, 100)
        }
        //下一步
        tv_next.setOnClickListener {
            //选中的商品返回去
            var dataList = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
            // Collects the selected non-title rows, writing each row's current quantity into count
            // before returning them.
            for (i in testList.indices) {
                if (statusMap[i]!! && !foodList[i].isColunmTitle) {
                    foodList[i].count = testList[i]
                    dataList.add(foodList[i])
                }
            }
            var intent = Intent()
            //保存数据
            intent.putParcelableArrayListExtra("datalist", dataList)
            // The caller receives result code 100 with the list under the "datalist" extra.
            setResult(100, intent)
            finish()
        }
    }

    fun productBatchInfoList(entID: String,productName: String) {
         if (isSearch) {
        showLoading()//显示加载框
             }
        // Passes entID in two argument positions and productName as the filter; the response is
        // delivered to syntony.
        httpPresenter.productBatchInfoList(
            this,
             entID,
            "",
            entID,
            productName,
            "1",
            "1",
            1,
            100000,
            syntony
        )
    }

    /**
     * 数据初始化函数
     */
    override fun initData() {
        // Expects the caller to pass the preselected rows under "data". They are added before
        // initView starts the first request, so its result can be matched against them.
        currentFoodList.addAll(intent.getParcelableArrayListExtra<ProductBatchInfoListBean.InfoBean.ListBean>("data"))
        title_text.text = "商品选择"
        // The records button is hidden, so its click listener from initListener cannot be reached
        // while it stays hidden.
        title_other1.visibility=View.GONE
        initView()
        initListener()
    }

    /**
     * Activity初始化布局ID
     */
    override fun layoutId(): Int = R.layout.activity_foodseallist_activity

    /**
     * Activity是否是滑动返回
     */
    override fun isSwipebackActivity(): Boolean {
        return false
    }

    /**
     * 是否双击退出true 是
     */
    override fun isExit(): Boolean {
        return false
    }

    /**
     * 是否设置全屏
     */
    override fun isScreen(): Boolean {
        return false
    }

    /***
     * 状态栏沉浸状态
     */
    override fun isImmersion(): Boolean {
        return true
    }


    /*** 设置状态栏颜色*/
    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    /**
     * 是否使用eventbus   true 是
     */
    override fun isRegistEventBus(): Boolean {
        return false
    }


    /***
     * 扫码结果返回处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Keyed on result code 100: a non-empty "code" extra is placed in the search field. That
        // fires the text watcher, which starts a search.
        if (resultCode == 100) {
            if (data != null) {
                var code = data.getStringExtra("code")
                if (!TextUtils.isEmpty(code)) {
                    edit_content.setText(code.toString())
                }
            }
        } else if (requestCode == 1001) {
            // A result for request code 1001 whose result code is not 100 closes this screen.
            finish()
        }

    }
    /**
     * 是否需要选择预置图片
     */
    override fun isPicScreen(): Boolean {
        return false
    }
}
