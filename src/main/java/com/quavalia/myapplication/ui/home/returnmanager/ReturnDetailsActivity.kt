/*
 * Shows one purchase record's line items and lets the user choose items, quantities and reasons,
 * then submits them as a return order. initData reads the intent extras and builds the adapter.
 * onResume asks the server for the record, and its success handler fills three collections that
 * share one index per item: foodList (the beans), testList (returnable quantity) and statusMap
 * (selected flag). It then loads the return-reason dictionary. Adapter callbacks edit these
 * collections, onNumChange2 recomputes the subtotal, and tv_th serialises the selected beans to
 * JSON for returnOrderinfoSave. Every request reports back to syntony, which branches on the
 * header string.
 */
package com.quavalia.myapplication.ui.home.returnmanager

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.neocean.app.neoceansoftnativefunctionutils.NativeFunctionUtils
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.JinhuoListBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.RecallResonBean
import com.quavalia.myapplication.bean.RecordDetailListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CommonItemTextAdapter
import com.quavalia.myapplication.ui.home.adapter.JinhuoDetailListAdapter
import com.quavalia.myapplication.ui.home.adapter.StockListAdapter
import com.quavalia.myapplication.ui.home.foodinfomation.FoodDetailActivity
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_return_detail_activity.*

class ReturnDetailsActivity : BaseActivity(), StockListAdapter.OnItemClickListener, JinhuoDetailListAdapter.OnItemClickListener, CommonItemTextAdapter.OnItemclickListener {
    // Opens the food detail screen for the tapped row, passing that item's redundantOne as the
    // "id" extra together with the fromPici flag.
    override fun onFoodItemClick(position: Int) {
        val it = Intent(this, FoodDetailActivity::class.java)
        it.putExtra("id",foodList[position].redundantOne.toString())
        it.putExtra("fromPici", true)
        startActivity(it)
    }

    // Remembers which row the reason picker is for, because onItemclick(label, value) later writes
    // the chosen reason into foodList[currentItemReson].
    override fun onResonItemClick(position: Int) {
        currentItemReson=position
        showReason()
    }


    // Handles a pick in the reason dialog: reason2 gets the display label and reason gets the
    // dictionary value. commonDialog is lateinit and is only set by showReason, so this must
    // follow a showReason call.
    override fun onItemclick(label: String?,value: String?) {
        foodList.get(currentItemReson).reason2 = label
        foodList.get(currentItemReson).reason = value
        adapter.notifyDataSetChanged()
        commonDialog.dimiss()
    }

    override fun onResonChange(postion: Int, reason: String?) {
        foodList.get(postion).reason = reason.toString()
        adapter.notifyDataSetChanged()
    }

    // Sums testList over the indexes whose statusMap flag is true, and checks box_all only when
    // every flag is true. An empty map counts as all selected. Example: quantities [3,0,2] with
    // flags [true,false,true] give a sum of 5 and an unchecked box. Callers pass -1 when no single
    // row changed. statusMap must hold a key for every testList index, or the !! throws.
    override fun onNumChange2(vararg postion: Int) {
        if (postion[0] != -1) {
            Log.e("xxx", "修改位置:" + postion[0] + "    " + testList.get(postion[0]))
        }
        var sum = 0
        var allSelect = true
        for (pos in testList.indices) {
            if (statusMap.get(pos)!!) {
                sum += testList.get(pos)
            }
        }
        Log.e("xxx", "状态信息：" + statusMap.size)
        for (key in statusMap.entries) {
            if (!key.value) {
                allSelect = false
                break
            }
        }

        box_all.isChecked=allSelect
        tv_allnum.setText("数量小计：" + sum)
        adapter.notifyDataSetChanged()
    }

    // Recomputes the subtotal the same way after a row is removed, but leaves box_all as it is.
    override fun onFoodDel2(position: Int) {
        adapter.notifyDataSetChanged()
        var sum=0
        for (pos in testList.indices) {
            if (statusMap.get(pos)!!) {
                sum += testList.get(pos)
            }
        }
        tv_allnum.setText("数量小计："+sum)
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    // The extras are read before initView because the adapter constructor takes investigate.
    override fun initData() {
        investigate=intent.getBooleanExtra("investigate",false)
        data=intent.getParcelableExtra("data")
        initView()
        initListener()
    }
    var  investigate=false

    fun initView() {
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        // The adapter receives these same list and map instances. Later clear and addAll calls on
        // them show up after notifyDataSetChanged, without building a new adapter.
        adapter = JinhuoDetailListAdapter(
            this,
            true,
            true,
            true,
            investigate,
            foodList,
            testList,
            statusMap,
            this
        )
        rc_food.adapter = adapter
        ll2.visibility = View.VISIBLE
    }

    fun initListener(){
        // Submit: for each selected index, the returnable quantity is copied into the bean's count
        // before the bean is added. HashMap does not guarantee iteration order, so selectList may
        // not follow display order. data!! throws if the activity was started without a "data"
        // extra.
        tv_th.setOnClickListener {
            var selectList=ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
            for (key in statusMap.entries) {
                var select=key.key
                if(key.value){
                    foodList[select].count=testList[select]
                    selectList.add(foodList[select])
                }
            }
            if(selectList.size>0){
                returnOrderinfoSave(data!!.id.toString(),Gson().toJson(selectList))
            }else{
                ToasTool.showToast(this,"请选择退货商品")
            }
        }

        // Select-all: the checkbox state after the click decides whether every flag is set or
        // cleared. onNumChange2(-1) then refreshes the subtotal. Replacing the value of an
        // existing key is not a structural change, so putting while iterating the entries does not
        // throw.
        box_all.setOnClickListener {
           var     all = box_all.isChecked
            box_all.isChecked = all
            if (all) {
                for (key in statusMap.entries) {
                   var i= key.key
                    if(!key.value){
                        statusMap.put(i, true)
                    }
                }
            } else {
                if (all != true) {
                    for (key in statusMap.entries) {
                        var i= key.key
                        if(key.value){
                            statusMap.put(i, false)
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged()

            onNumChange2(-1)
        }
        // Dials the seller number shown in tv_phone, but only when it is non-empty.
        tv_phone.setOnClickListener {
            if (!TextUtils.isEmpty(tv_phone.text)) {
                        NativeFunctionUtils.toDial(this, tv_phone.text.toString())
            }
        }

    }

    // Reloads the record on every resume, using the enterprise id from the cached login JSON.
    // Because the success handler clears and refills all collections, any selection or quantity
    // edits are reset each time.
    override fun onResume() {
        super.onResume()

        var userInfo = SharePresTools.getInstance(this, "login_user")
            .getStringShare("login_user_info")

        if(!TextUtils.isEmpty(userInfo)){
            var userInfoBean = Gson().fromJson(userInfo, LoginBeanData::class.java)
            if(data!=null){
                recordDetailList(userInfoBean.enterpriseId.toString(),data!!.documentNum.toString())
            }

        }
    }


    // Every request made through this presenter reports to syntony, and the header string tells
    // the results apart.
    var httpPresenter = HttpPresenter()

    // testList holds the returnable quantity per foodList index, and statusMap maps each index to
    // whether it is selected. Both are rebuilt together with foodList so the indexes stay aligned.
    var testList=ArrayList<Int>()
    var statusMap=HashMap<Int,Boolean>()

    var payWay = "wx"
    var foodList = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    // Created on the first call to setUpManagerDialog and reused on later calls.
    var bottomDialog: BottomDialog? = null
    lateinit var adapter: JinhuoDetailListAdapter

    // Builds a new dialog and adapter on each call over resaonList. That list is filled by the
    // getDictList response, so before that arrives the dialog lists nothing.
    fun showReason() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_recallreason, null)
        commonDialog = CommonDialog(
            this, view,
            false,
            false
        )
        commonItemTextAdapter= CommonItemTextAdapter(this,resaonList,this)
        commonDialog.show()
        val tv_close = view.findViewById<View>(R.id.tv_close) as ImageView
        val rvBack = view.findViewById<View>(R.id.rv_back) as RecyclerView
        rvBack.layoutManager= LinearLayoutManager(this)
        rvBack.adapter= commonItemTextAdapter
        tv_close.setOnClickListener { commonDialog.dimiss() }
    }


    lateinit var commonDialog: CommonDialog
    lateinit var commonItemTextAdapter: CommonItemTextAdapter
    var currentItemReson=0

    fun recordDetailList(entID:String,documentNum:String){
        showLoading()
        httpPresenter.recordDetailList(this,entID,documentNum,syntony)
    }

    var data: JinhuoListBean.InfoBean.ListBean?=null
    // The supplier id is read from tv_1.tag, which the recordDetailList success handler sets, and
    // the supplier name is read from tv_1's text.
    fun returnOrderinfoSave(id:String,items:String){
        showLoading()
        httpPresenter.returnOrderinfoSave(this,id ,tv_1.tag.toString(),tv_1.text.toString()
            ,items,tv_2.text.toString(),tv_phone.text.toString(),syntony)
    }
    fun setupManagement(id:String){
        showLoading()
        httpPresenter.setupManagement(this,id,syntony)
    }

    fun setupNormal(id:String){
        // Unlike the other requests, this one also sets the loading text before showing the
        // indicator.
        setLoadingText("处理中")
        showLoading()
        httpPresenter.setupNormal(this,id,syntony)
    }

    // Requested only after record details arrive, so foodList is already filled when the reason
    // defaults are applied.
    fun returnReason(){
        httpPresenter.getDictList("return_order_reason",this,syntony)
    }

    // The dialog and its click handlers are built only on the first call, so they keep the id
    // passed at that time.
    fun setUpManagerDialog(id:String) {
        if (bottomDialog == null) {
            val dialogView = layoutInflater.inflate(R.layout.dialog_setupmanager, null)
            bottomDialog = BottomDialog(this, dialogView, true, true)
            (dialogView.findViewById<View>(R.id.text_y) as TextView).setOnClickListener {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            (dialogView.findViewById<View>(R.id.text_n) as TextView).setOnClickListener {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            (dialogView.findViewById<View>(R.id.text_c) as TextView).setOnClickListener {
                bottomDialog!!.dismiss()
            }
        }
        bottomDialog!!.show()

    }

    // Set to the value of the first reason dictionary entry.
    var type=""

    var resaonList=ArrayList<RecallResonBean.DataBean>()

    var syntony = object : HttpController.HttpResultBack<Any>() {
        // When the session has ended, opens HomeActivity and does not dismiss the loading
        // indicator.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@ReturnDetailsActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            // The loading indicator is dismissed before branching, for every header.
            dismissLoading()
            when (header) {
                "setupNormal" -> {

                }
                "recordDetailList" -> {
                    // content state
                    mv.viewState=0
                    if(any is RecordDetailListBean){
                       var recordDetailListBean =any
                        if(recordDetailListBean.info!=null){
                            tv_number.setText(recordDetailListBean.info.documentNum.toString())
                            tv_date.setText(recordDetailListBean.info.transactionDate.toString())
                            tv_1.setText(recordDetailListBean.info.supplierName.toString())
                            tv_1.tag=recordDetailListBean.info.supplierId.toString()
                            tv_2.setText(recordDetailListBean.info.seller.toString())
                            tv_phone.setText(recordDetailListBean.info.sellerTel.toString())
                            // All three collections are cleared together, and every index gets a
                            // statusMap entry. This keeps the !! lookups in onNumChange2 and
                            // onFoodDel2 from failing.
                            testList.clear()
                            statusMap.clear()
                            foodList.clear()
                            if(recordDetailListBean.info.details!=null) {
                                foodList.addAll(recordDetailListBean.info.details)
                                var count = false
                                for (index in foodList.indices) {
                                    var data = foodList[index]
                                    // returnable quantity: amount minus the unchecked count
                                    testList.add(data.amount.toInt()-data.unCheckCount)
                                    statusMap.put(index, true)
                                    // The return bar is shown when at least one item has a
                                    // positive returnable quantity.
                                    if (data.amount.toInt()-data.unCheckCount > 0) {
                                        count = true
                                    }
                                }
                                if (count) {
                                    rl_backop.visibility = View.VISIBLE
                                } else {
                                    rl_backop.visibility = View.GONE
                                }
                                adapter.notifyDataSetChanged()
                                // Every row starts out selected, so this call checks box_all and
                                // shows the full subtotal.
                                onNumChange2(-1)
                            }
                        }
                    }
                    // Runs even when the response carried no info or details.
                    returnReason()
                }

                "returnOrderinfoSave" -> {
                    // On a saved return, opens the return list and closes this screen.
                    ToasTool.showToast(this@ReturnDetailsActivity, "发起退货,等待上游审核")
                    var intent = Intent(this@ReturnDetailsActivity, ReturnManagerListActivity::class.java)
                    startActivity(intent)
                    finish()
                }

                "getDictList" -> {
                    if(any is RecallResonBean){
                        var recallResonBean=any
                        // Every item's reason defaults to the first dictionary entry. This
                        // overwrites any reason picked before the dictionary response arrived.
                        if(recallResonBean.data!=null&&recallResonBean.data.size>0){
                            type=recallResonBean.data.get(0).value.toString()
                            resaonList.clear()
                            resaonList.addAll(recallResonBean.data)
                            for (data in foodList) {
                                data.reason2 = resaonList[0].label
                                data.reason=resaonList[0].value
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        }

        // Every failure shows the server error as a toast. Only recordDetailList also switches the
        // page to its error state.
        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@ReturnDetailsActivity, error)
            when (header) {
                "setupManagement" -> {

                }
                "setupNormal" -> {

                }
                "recordDetailList" -> {
                    // error state
                    mv.viewState=1
                }
            }
        }
    }


    override fun onItemclick(position: Int) {

    }

    // Supplies the layout that the synthetic accessors such as rc_food, tv_th and box_all refer
    // to.
    override fun layoutId(): Int {
        return R.layout.activity_return_detail_activity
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

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }
}
