/*
 * Lists the logged-in company's food products with their batches, page by page and filtered by the
 * search box, and lets the user pick batch quantities and prices before going on to the next step.
 * Replies to HttpPresenter.getBatchInfo arrive in syntony. It flattens each product into a title
 * row followed by one row per batch in foodList, and keeps testList, priceList and statusMap
 * aligned with foodList by index. Picked batches live in currentList, which is matched to foodList
 * by id in onNumChange, onNumChange2, onPriceChange and the getData event. Each of these
 * recomputes the unit count and amount on both the screen's bottom bar and the sheet inflated into
 * listview. The sheet's adapter and dialog exist only after showList has run once.
 */
package com.quavalia.myapplication.ui.home.foodseal

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.neocean.app.library.MultiStateView
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FoodSealEventData
import com.quavalia.myapplication.bean.GetBatchInfoBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.SealFoodBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.AppLoadingDialog
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.FoodSealExpandListAdapter
import com.quavalia.myapplication.ui.home.adapter.FoodSealListAdapter
import com.quavalia.myapplication.ui.home.adapter.SelectFoodSealListAdapter
import com.quavalia.myapplication.ui.home.foodinfomation.FoodSealRecordListActivity
import com.quavalia.myapplication.util.AnimationCar
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog3
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the listener for both the batch list adapter and the selection sheet adapter.
 * onNumChange and onPriceChange index foodList, while onNumChange2 indexes currentList.
 */
class FoodSealListActivity :BaseActivity(), FoodSealListAdapter.OnItemClickListener, SelectFoodSealListAdapter.OnCompanySelectdListener {
    lateinit var adapter:FoodSealListAdapter
    var isShowOp = false
    var isOpSearch = false
    /**
     * Stays null until the getData event or the fromSeal extras set it, and nothing here sets it
     * back to null.
     */
    var data: FoodSealEventData? = null

    /**
     * Inflated once in initView without a parent. It carries its own tv_num and tv_num2, which
     * every total update writes next to the screen's own, so initView must run before any count or
     * price change.
     */
    var listview: View? = null
    /**
     * Assigned only by the first showList call, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: BottomDialog3
    /**
     * Null until showList builds the sheet, so the non-null assertions on it rely on the sheet
     * having been opened.
     */
    var selectAdapter: SelectFoodSealListAdapter? = null
    lateinit var sealExpandListAdapter: FoodSealExpandListAdapter
    var httpPresenter: HttpPresenter = HttpPresenter()

    /**
     * testList, priceList and statusMap grow in step with foodList: each appended row adds 1, 0.0
     * and a false entry keyed by its index. A fresh search clears all four, so index i means the
     * same row in each.
     */
    var testList: ArrayList<Int> = arrayListOf()
    var priceList: ArrayList<Double> = arrayListOf()
    var statusMap: HashMap<Int, Boolean> = hashMapOf()
    /**
     * True while a fresh first-page query is expected. In that state getBatchInfo skips the
     * loading dialog and counts the request in pendingSearches. It starts true, so the first load
     * from initView counts as fresh.
     */
    var isSearch = true
    /**
     * Counts fresh queries sent but not yet answered; two quick keystrokes give 2. Each success or
     * failure takes one off, and each successful reply received while it is above zero empties the
     * lists first, so the rows shown come from whichever reply lands last.
     */
    private var pendingSearches = 0

    /**
     * Stores the price as Double.toString text (3.5 becomes "3.5") on the foodList row and on the
     * currentList entry with the same id. The two can be separate objects once a new page or the
     * getData event has replaced one side.
     */
    override fun onPriceChange(postion: Int, price: Double) {
        foodList[postion].foodPrice = price.toString()
        for ((_, value2) in currentList.withIndex()) {
            if (value2.id == foodList[postion].id) {
                value2.foodPrice = price.toString()
                break
            }
        }

        // num counts picked units and sum adds count × price in BigDecimal, so counts 2 at "3.50"
        // and 1 at "1.2" give 7.00 + 1.2 = 8.20.
        var sum = BigDecimal(0.0)
        var num = 0
        currentList.forEachIndexed { index, value ->
            num += value.count
            // An empty price adds nothing to the amount but the units still count. A price that is
            // not a decimal string makes the BigDecimal constructor throw NumberFormatException.
            if (!TextUtils.isEmpty(currentList[index].foodPrice)){
                val d1 = BigDecimal(value.count)
                val d2 = BigDecimal(currentList[index].foodPrice)
                sum = sum.add(d1.multiply(d2))
            }
        }
        // The screen bar and the sheet bar get the same values. With no units the count badge is
        // hidden and the amount reads 0.00.
        if (num > 0) {
            findViewById<TextView>(R.id.tv_num2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_num2).text = num.toString()
            findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:$sum"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility = View.VISIBLE
            listview!!.findViewById<TextView>(R.id.tv_num2).text = num.toString()
            listview!!.findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:$sum"

            // The badge is recentred because its width changes with the number of digits.
            setmargin()
        } else {
            findViewById<TextView>(R.id.tv_num2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:0.00"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility = View.GONE
            listview!!.findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:0.00"
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_foodseallist_activity
    }

    /**
     * Type 0 adds one unit to currentList[position] and -1 takes one away; other values change
     * nothing. The new count is copied to the foodList row with the same id so the main list
     * matches, and only then is a row that reached zero removed.
     */
    override fun onNumChange2(position: Int, type: Int) {
        when (type) {
            0 -> {
                currentList[position].count++
                for ((_, value) in foodList.withIndex()) {
                    if (currentList[position].id == value.id) {
                        value.count = currentList[position].count
                        break
                    }
                }
                adapter.notifyDataSetChanged()
                // The non-null assertion relies on showList having created the sheet adapter.
                selectAdapter!!.notifyDataSetChanged()
            }

            -1 -> {
                currentList[position].count--
                for ((_, value) in foodList.withIndex()) {
                    if (currentList[position].id == value.id) {
                        value.count = currentList[position].count
                        break
                    }
                }
                if (currentList[position].count == 0) {
                    currentList.removeAt(position)
                }
                adapter.notifyDataSetChanged()
                selectAdapter!!.notifyDataSetChanged()
            }
        }
        // An emptied selection closes the sheet; dialog is initialised only if showList has
        // already run.
        if (currentList.size == 0) {
            dialog.dismiss()
        }
        // The total is computed as in onPriceChange, over the rows still left in currentList.
        var sum = BigDecimal(0.0)
        var num = 0
        currentList.forEachIndexed { _, value ->
            num += value.count
            // Only rows with a positive count and a price are priced, as the other totals do.
            if (value.count > 0 && !TextUtils.isEmpty(value.foodPrice)) {
                val d1 = BigDecimal(value.count)
                val d2 = BigDecimal(value.foodPrice)
                sum = sum.add(d1.multiply(d2))
            }
        }
        if (num > 0) {
            findViewById<TextView>(R.id.tv_num2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_num2).text = num.toString()
            findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:$sum"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility = View.VISIBLE
            listview!!.findViewById<TextView>(R.id.tv_num2).text = num.toString()
            listview!!.findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:$sum"


            setmargin()
        } else {
            findViewById<TextView>(R.id.tv_num2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:0.00"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility = View.GONE
            listview!!.findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:0.00"
        }
    }

    /**
     * Holds the flattened rows: each product's title row (isColunmTitle true) followed by its
     * batch rows, appended page by page.
     */
    var foodList: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> = arrayListOf()
    var foodListFZ: ArrayList<SealFoodBean.FoodDataBean> = arrayListOf()
    /**
     * Set from the saved login in initView and used by load-more; it stays empty when there is no
     * login.
     */
    var companyId = ""
    /**
     * Holds only the latest page's products, because every reply clears it before adding its page.
     */
    var sealList: ArrayList<GetBatchInfoBean.DataBean> = arrayListOf()
    /**
     * Holds the picked rows, matched to foodList by id. It is not cleared by a new search, so
     * syncing by id is what carries picked counts onto freshly loaded rows.
     */
    var currentList = arrayListOf<ProductBatchInfoListBean.InfoBean.ListBean>()
    fun initView() {
        // The sheet's view is built here once and reused by showList and by every total update.
        listview = layoutInflater.inflate(R.layout.dialog_list, null)
        // Pull-down refresh is off, so only load-more fetches more rows. Once the fresh search has
        // been answered isSearch is false, so load-more appends the next pageNo for the current
        // text instead of replacing the list.
        findViewById<TwinklingRefreshLayout>(R.id.easylayout).setEnableRefresh(false)
        findViewById<TwinklingRefreshLayout>(R.id.easylayout).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                getBatchInfo(companyId,findViewById<EditText>(R.id.edit_content).text.toString())
            }
        })

        loadingDialog= AppLoadingDialog(this,true,true)

        findViewById<RecyclerView>(R.id.rc_food).addItemDecoration(SpacesItemTopDecoration(5))
        findViewById<RecyclerView>(R.id.rc_food).layoutManager = LinearLayoutManager(this)
        adapter = FoodSealListAdapter(this, foodList, testList, priceList, statusMap, this)
        findViewById<RecyclerView>(R.id.rc_food).adapter = adapter
        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {
            // Every edit, including setText from a scan, starts a counted fresh search for page 1
            // with the box's full text. Without a saved login nothing is sent.
            override fun afterTextChanged(s: Editable?) {
                val shareUser = SharePresTools.getInstance(this@FoodSealListActivity, "login_user")
                val loginInfo = shareUser.getStringShare("login_user_info")
                if (!TextUtils.isEmpty(loginInfo)) {
                    isSearch = true
                    pageNo = 1
                    isOpSearch=true
                    val bean = Gson().fromJson(loginInfo, LoginBeanData::class.java)
                    getBatchInfo(bean.companyId.toString(),findViewById<EditText>(R.id.edit_content).text.toString())
                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The watcher is already attached, so setting the scanned text starts one search. The load
        // below then sends another with the same text, and both count in pendingSearches.
        if(intent.getBooleanExtra("isfromHomeQcodeActivity",false)) {
            findViewById<EditText>(R.id.edit_content).setText(intent.getStringExtra("result").toString())
        }
        val shareUser = SharePresTools.getInstance(this@FoodSealListActivity, "login_user")
        val loginInfo = shareUser.getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginInfo)) {

            val bean = Gson().fromJson(loginInfo, LoginBeanData::class.java)
            companyId=bean.companyId.toString()
            // This first load sends the box's current text, which is empty unless a scan result
            // was set just above.
            getBatchInfo(bean.companyId.toString(),findViewById<EditText>(R.id.edit_content).text.toString())
        }
    }

    fun initListener() {


        findViewById<TextView>(R.id.title_other1).setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            startActivity(Intent(this,FoodSealRecordListActivity::class.java))
        }
        findViewById<ImageView>(R.id.img_code).setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val intent = Intent(this, QcodeActivity::class.java)
            // The reply is handled in onActivityResult by its result code 100, not by this request
            // code.
            startActivityForResult(intent, 100)
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            if (currentList.size == 0) {
                ToasTool.showToast(this@FoodSealListActivity, "请选择销售食品")
                return@setOnClickListener
            }
            // data is set by the getData event, or from a customer order's fromSeal extras. With it,
            // the selection goes straight to the procurement screen with its customer fields;
            // without it, the scanner opens with isSeal and the selection, using request code 1001.
            if(data!=null) {
                val intent = Intent(this, FoodSealProcumentActivity::class.java)
                intent.putParcelableArrayListExtra("datalist", currentList)
                intent.putExtra("客户社会统一代码", data!!.companyCode.toString())
                intent.putExtra("客户名称", data!!.userName.toString())
                intent.putExtra("时间", data!!.date.toString())
                intent.putExtra("from_iscanedit", data!!.isCanEdit)
                startActivity(intent)
            }
            else{
                val intent=Intent(this@FoodSealListActivity,QcodeActivity::class.java)
                intent.putParcelableArrayListExtra("datalist", currentList)
                intent.putExtra("isSeal",true)
                startActivityForResult(intent,1001)
            }
        }


        // Tapping the bottom bar opens the selection sheet; showList does nothing visible when the
        // selection is empty.
        findViewById<RelativeLayout>(R.id.rl_bottom2).setOnClickListener {
            showList(currentList)
        }

    }

    //获取批次食品信息
    fun getBatchInfo(entID: String,productName:String) {
        // Load-more requests dismiss and then show the loading dialog; fresh searches show none.
        // Fresh searches are counted so their replies know to clear the list first.
        if(!isSearch) {
            dismissLoading()
            showLoading()
        }
        if (isSearch) pendingSearches++
        httpPresenter.getBatchInfo(this, entID,productName, pageNo, pageSzie, syntony)
    }

    /**
     * Holds the next page to request. A fresh search resets it to 1 and each non-empty reply
     * raises it, so after the first page arrives it is 2 and load-more asks for page 2.
     */
    var pageNo = 1
    var pageSzie = 15
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are matched on resultCode 100, so any screen started from here that finishes
        // with that code and a code extra is handled. Accepted text goes into the search box,
        // whose watcher then runs the search.
        if (resultCode == 100&&data!=null) {
            val result = data.getStringExtra("code")
            if(!TextUtils.isEmpty(result)) {
                // Only text that CommonUtil.foodCode accepts is used; anything else gets a toast
                // and leaves the box unchanged.
                if (CommonUtil.foodCode(result.toString())) {
                    findViewById<EditText>(R.id.edit_content).setText(result.toString())
                } else {
                    ToasTool.showToast(this, "请扫码正确的食品条码")
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBatchInfo(refresh:String){
        Log.e("xxx","refreshBatchInfo:"+refresh)
        // Only the exact string refresh_getBatchInfo triggers a reload; any other String posted on
        // the bus is only logged.
        if(refresh=="refresh_getBatchInfo"){
            val shareUser = SharePresTools.getInstance(this@FoodSealListActivity, "login_user")
            val loginInfo = shareUser.getStringShare("login_user_info")
            if (!TextUtils.isEmpty(loginInfo)) {
                // Resets the search the same way the search box does: a counted fresh query for
                // page 1 with the current text.
                isSearch=true
                pageNo=1
                sealList.clear()
                val bean = Gson().fromJson(loginInfo, LoginBeanData::class.java)
                getBatchInfo(bean.companyId.toString(),findViewById<EditText>(R.id.edit_content).text.toString())
            }
        }
    }
    /**
     * Serves as the callback for every getBatchInfo request from this screen; only the
     * getBatchInfo header is handled on success.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>(){
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when(header){

                "getBatchInfo"->{
                    Log.e("xxx","刷新："+header)

                    // Load-more is finished on both success and failure so the list footer does
                    // not stay spinning.
                    findViewById<TwinklingRefreshLayout>(R.id.easylayout).finishLoadmore()
                    // Each reply to a pending fresh query empties every row list before its page
                    // is appended; otherwise the page is added under the rows already loaded.
                    if (pendingSearches > 0) {
                        pendingSearches--
                        if (pendingSearches == 0) isSearch = false
                        pageNo = 1
                        foodList.clear()
                        testList.clear()
                        priceList.clear()
                        statusMap.clear()
                        foodListFZ.clear()
                    }
                    sealList.clear()
                    if(any is GetBatchInfoBean) {
                        if (isSearch && pendingSearches == 0) {
                            isSearch = false
                        }
                        var bean=any as GetBatchInfoBean
                        // A null or empty page leaves pageNo unchanged, so the next load-more asks
                        // for the same page again.
                        if (bean.data != null && bean.data.size > 0) {
                            pageNo++
                            sealList.addAll(bean.data)
                            // A product with three batches adds four rows. If its title lands at
                            // index 10, the batches take 11 to 13, each with startPosition 10 and
                            // endPosition 13, while the title's own endPosition is 10.
                            for (value in sealList) {
                                val bean = ProductBatchInfoListBean.InfoBean.ListBean()
                                bean.id = value.id
                                bean.isColunmTitle = true
                                bean.foodName = value.productName
                                bean.productionName = value.productionName
                                bean.barcode = value.barcode
                                // The size text is specificationType joined straight to unit, so
                                // "500" and "g" give "500g".
                                bean.specificationType = value.specificationType + value.unit
                                bean.productionDate = ""
                                bean.productPhotos = value.productPhotos
                                bean.transactionChain = ""
                                foodList.add(bean)
                                testList.add(1)
                                priceList.add(0.0)
                                statusMap.put(foodList.size - 1, false)
                                bean.endPosition = foodList.size - 1
                                val startPosition = foodList.size - 1
                                for (value2 in value.batchInfos) {
                                    val bean = ProductBatchInfoListBean.InfoBean.ListBean()
                                    bean.id = value2.id
                                    bean.isColunmTitle = false
                                    bean.foodName = value2.foodName
                                    bean.productionName = value2.productionName
                                    bean.barcode = value2.barcode
                                    bean.batchAmount = value2.batchAmount
                                    bean.batchNumber = value2.batchNumber
                                    bean.productionDate = value2.productionDate
                                    // Batch counts start at 0 here and are restored from
                                    // currentList below.
                                    bean.count = 0
                                    bean.foodPrice = value2.foodPrice
                                    bean.specificationType = value2.specificationType + value2.unit
                                    bean.productPhotos = value2.productPhotos.toString()
                                    bean.startPosition = startPosition
                                    bean.endPosition = startPosition + value.batchInfos.size
                                    bean.foodId = value2.foodId
                                    bean.transactionChain = value2.transactionChain
                                    foodList.add(bean)
                                    testList.add(1)
                                    priceList.add(0.0)
                                    statusMap.put(foodList.size - 1, false)
                                }
                            }
                        }
                        if (foodList.size > 0) {
                            // MultiStateView shows state 0 when rows exist and state 2 when the
                            // combined list is empty.
                            findViewById<MultiStateView>(R.id.mv).setViewState(0)
                            // The picked counts are copied back by id because the new row objects
                            // replace the ones the counts were set on. Each row takes the first
                            // currentList entry with its id.
                            for ((_, value) in foodList.withIndex()) {
                                for ((_, value2) in currentList.withIndex()){
                                    Log.e("xxx","value.id:"+value.id+" == value2.id:"+value2.id)
                                    if(value.id==value2.id){
                                        Log.e("xxx","value.id == value2.id")
                                        value.count=value2.count
                                        break
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                            dismissLoading()
                        } else {
                            findViewById<MultiStateView>(R.id.mv).setViewState(2)
                            dismissLoading()
                        }

                    }
                    if(isOpSearch){
                        isOpSearch=false
                        refreshBatchInfo("refreshBatchInfo")
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            findViewById<TwinklingRefreshLayout>(R.id.easylayout).finishLoadmore()
            dismissLoading()
            // A failed fresh query still releases its slot in pendingSearches, so a later
            // load-more reply does not clear the list on its behalf.
            if (pendingSearches > 0) pendingSearches--
            Log.e("xxx","onFailure:"+error)
            // Those two messages are not shown to the user; any other error text is toasted as it
            // is.
            if(error!="Socket closed"&&error!="Canceled") {
                ToasTool.showToast(this@FoodSealListActivity, error)
            }
        }

        override fun onLoginQuit(code: Int, error: String) {
            // When the session ends, the home screen is opened.
            startActivity(Intent(this@FoodSealListActivity,HomeActivity::class.java))
        }
    }

    override fun isExit(): Boolean {
        return false
    }

    /**
     * isAdd 0 adds one unit to foodList[position] and plays the fly-to-box animation from the
     * tapped view; -1 removes one unit. Any other value changes no count but still resyncs the
     * selection and totals.
     */
    override fun onNumChange(position: Int, isAdd: Int, positon: IntArray?, v: View){
        if(isAdd==0){
            val location=FloatArray(2)
            AnimationCar.addCart(
                this@FoodSealListActivity,
                v,
                findViewById<RelativeLayout>(R.id.rl_root),
                findViewById<ImageView>(R.id.img_box), location
            )
        }

        when(isAdd){
            0->{foodList[position].count++}
            -1->{foodList[position].count--}
        }

        // Rebuilds currentList from foodList. A row above zero updates the entry with its id, or
        // is added as the same object so its later count changes show through. A row at zero or
        // below drops every entry with its id. Entries for rows not in the loaded list are left
        // untouched.
        for((_,value3) in foodList.withIndex()){
            var isconatin = false
            if(value3.count>0){
                for((_,value4) in currentList.withIndex()){
                    if(value3.id==value4.id) {
                        isconatin = true
                        value4.count=value3.count
                        break
                    }
                }
                if(!isconatin) {
                    currentList.add(value3)
                }
            }
            else{
                var iterator=currentList.iterator()
                while (iterator.hasNext()){
                    val value4=iterator.next()
                    if(value4.id==value3.id){
                        iterator.remove()
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
        // Here the total runs over currentList, as onPriceChange, onNumChange2 and getData do.
        var sum = BigDecimal(0.0)
        var num =0
        currentList.forEachIndexed { _, value ->
            num+=value.count
            if(value.count>0&&!TextUtils.isEmpty(value.foodPrice)){
                Log.e("xxx","value.count:"+value.count+"   value.foodPrice:"+value.foodPrice)
                val d1= BigDecimal(value.count)
                val d2= BigDecimal(value.foodPrice)
                sum=sum.add(d1.multiply(d2))
                Log.e("xxx", "d:${d1}   d2:${d2}   $sum")
            }
        }
        if(num>0){
            findViewById<TextView>(R.id.tv_num2).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_num2).text=num.toString()
            findViewById<TextView>(R.id.tv_num).text="${"\u00A5"}:$sum"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility=View.VISIBLE
            listview!!.findViewById<TextView>(R.id.tv_num2).text=num.toString()
            listview!!.findViewById<TextView>(R.id.tv_num).text="${"\u00A5"}:$sum"

            //设置margin

            setmargin()
        }
        else{
            findViewById<TextView>(R.id.tv_num2).visibility=View.GONE
            findViewById<TextView>(R.id.tv_num).text="${"\u00A5"}:0.00"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility=View.GONE
            listview!!.findViewById<TextView>(R.id.tv_num).text="${"\u00A5"}:0.00"
        }


    }

    /**
     * Pulls each count badge left by half its own width, so a 40 px wide badge gets leftMargin
     * -20. The width is read in posted runnables so it is measured after layout rather than at the
     * time of the call.
     */
    fun setmargin(){
        val layoutParams1 = findViewById<TextView>(R.id.tv_num2).layoutParams as RelativeLayout.LayoutParams
        findViewById<TextView>(R.id.tv_num2).post(object :Runnable{
            override fun run() {
                layoutParams1.leftMargin = -(findViewById<TextView>(R.id.tv_num2).width / 2)
            }
        })

        val layoutParams2 = listview!!.findViewById<TextView>(R.id.tv_num2).layoutParams as RelativeLayout.LayoutParams
        listview!!.findViewById<TextView>(R.id.tv_num2).post(object :Runnable{
            override fun run() {
                layoutParams2.leftMargin = -(listview!!.findViewById<TextView>(R.id.tv_num2).width / 2)
            }
        })

    }

    override fun initData() {
        // Runs initView first because it inflates listview, which setmargin and the totals need,
        // and because it starts the first load.
        initView()
        setmargin()
        sealExpandListAdapter=FoodSealExpandListAdapter(sealList)
        initListener()
        // A downstream customer's order (OrderGoodDetailActivity, fromSeal) brings its items and
        // customer: held as data, so 下一步 opens the sale form with that customer.
        if (intent.getBooleanExtra("fromSeal", false)) data = FoodSealEventData(intent.getParcelableArrayListExtra("datalist"), "", intent.getStringExtra("客户名称"), intent.getStringExtra("客户社会统一代码"), false)

    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getData(data: FoodSealEventData) {
        Log.e("xxx", "getData:data")
        // Replaces the whole selection with the event's list and keeps the event as data for 下一步.
        // It then copies each picked count onto the loaded row with the same id, notifying only
        // the rows that changed.
        this.data = data
        currentList.clear()
        currentList.addAll(data.list)
        for((index,value)in foodList.withIndex()){
            for((_,value2)in currentList.withIndex()){
                Log.e("xxx","value.id:"+value.id+" == value2.id:"+value2.id)
                    if(value.id==value2.id){
                        Log.e("xxx","value.id == value2.id      "+value2.count)
                        value.count=value2.count
                        adapter.notifyItemChanged(index)
                        Log.e("xxx","value.id == value2.id      "+value.count)
                        break
                    }
            }
        }
        if (foodList.size > 1) {
            val testbean=foodList[1]
            Log.e("xxx","食品列表："+testbean.count)
        }
        // Computes the totals as in onPriceChange, now over the event's rows.
        var sum = BigDecimal(0.0)
        var num = 0
        currentList.forEachIndexed { index, value ->
            num += value.count
            if (!TextUtils.isEmpty(currentList[index].foodPrice)){
                val d1 = BigDecimal(value.count)
                val d2 = BigDecimal(currentList[index].foodPrice)
                sum = sum.add(d1.multiply(d2))
            }
        }


        if (num > 0) {
            findViewById<TextView>(R.id.tv_num2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_num2).text = num.toString()
            findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:$sum"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility = View.VISIBLE
            listview!!.findViewById<TextView>(R.id.tv_num2).text = num.toString()
            listview!!.findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:$sum"

            setmargin()
        } else {
            findViewById<TextView>(R.id.tv_num2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:0.00"

            listview!!.findViewById<TextView>(R.id.tv_num2).visibility = View.GONE
            listview!!.findViewById<TextView>(R.id.tv_num).text = "${"\u00A5"}:0.00"
        }
        // selectAdapter exists only once showList has run; before that there is no sheet to refresh.
        selectAdapter?.notifyDataSetChanged()



    }

    fun showList(list: ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>) {
        // Drops zero-count entries before the sheet shows them, keeping the rule that currentList
        // holds only rows that have units.
        val iterator=currentList.iterator()
        while (iterator.hasNext()){
            val value=iterator.next()
            if(value.count==0){
                iterator.remove()
            }
        }
        // The adapter and BottomDialog3 are created on the first call only; later calls refresh
        // the same adapter over the same currentList.
        if (selectAdapter == null) {
            selectAdapter = SelectFoodSealListAdapter(currentList, this)
            dialog = BottomDialog3(this, listview, true, true)
            listview!!.findViewById<RecyclerView>(R.id.rc_list).layoutManager =
                LinearLayoutManager(this)
            listview!!.findViewById<RecyclerView>(R.id.rc_list).adapter = selectAdapter
        } else {
            selectAdapter!!.notifyDataSetChanged()
        }
        // Tapping the sheet's rl_root closes it; the listener is set again on every call.
        listview!!.findViewById<RelativeLayout>(R.id.rl_root)
            .setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }


        // With nothing picked the sheet is not shown.
        if (currentList.size > 0) {
            dialog.show()
        }
    }
}
