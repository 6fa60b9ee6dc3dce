/*
 * Lets the user pick items from a server-loaded list and hands the picks back to the caller. The
 * "from" extra chooses the mode: product basic info rows for "订货管理", or batch rows for "自采入库" and
 * "进货自采". Each row's quantity lives in testList and its checked flag in statusMap, keyed by the
 * same index. Both adapters share these two structures and report edits through onNumChange and
 * onNumChange2. Every reload first saves the current picks into currentFoodList or currentPiclist,
 * and syntony restores them against the new rows. tv_next returns the checked rows as "datalist"
 * with result code 100.
 */
package com.quavalia.myapplication.ui.home.stock

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.InpenproductionListAdapter
import com.quavalia.myapplication.ui.home.adapter.PiciInpenproductionListAdapter
import com.quavalia.myapplication.ui.home.foodinfomation.AddFoodActivity
import com.quavalia.myapplication.ui.home.foodinfomation.FoodInfomationListActivity
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_inpendent_activity.*

class InpendentProductionActivity : BaseActivity(), InpenproductionListAdapter.OnItemClickListener, PiciInpenproductionListAdapter.OnItemClickListener {
    // Batch-mode subtotal: adds up testList for every index whose statusMap flag is true and
    // copies that quantity into the matching list row. For example, testList [3,5,2] with flags
    // {0:true,1:false,2:true} gives a subtotal of 5 and shows rl_bottom. Each testList index needs
    // a statusMap key, because the flag is read with !!.
    override fun onNumChange2(vararg postion: Int) {
        var numTotal = 0
        testList.forEachIndexed { index, number ->
            val thisNum = number
            if (statusMap[index]!!) {
                list[index].count = testList[index]
                isShowOp = true
                numTotal += thisNum
                if (!TextUtils.isEmpty(list[index].redundantThree))
                    list[index].redundantThree.toDouble()
            }
        }

        if (isShowOp) {
            rl_bottom.visibility = View.VISIBLE
        } else {
            rl_bottom.visibility = View.GONE
        }

        // The field only carries the "any row checked" flag through this call, so it is cleared
        // for the next one.
        isShowOp = false

        tv_num.text = "数量小计：$numTotal "
        adapterPici.notifyDataSetChanged()
    }

    // The adapter handles the row removal itself; this only redraws the batch list.
    override fun onFoodDel2(position: Int) {
        adapterPici.notifyDataSetChanged()
    }

    // Same subtotal logic as onNumChange2, but it writes the counts into foodList and refreshes
    // the food adapter.
    override fun onNumChange(vararg postion: Int) {
        var numTotal = 0
        testList.forEachIndexed { index, number ->
            val thisNum = number
            if (statusMap[index]!!) {
                foodList[index].count = testList[index]
                isShowOp = true
                numTotal += thisNum
                if (!TextUtils.isEmpty(foodList[index].sellingPrice))
                    foodList[index].sellingPrice.toDouble()
            }
        }

        if (isShowOp) {
            rl_bottom.visibility = View.VISIBLE
        } else {
            rl_bottom.visibility = View.GONE
        }

        // Cleared here for the same reason as in onNumChange2.
        isShowOp = false

        tv_num.text = "数量小计：$numTotal "
        adapter.notifyDataSetChanged()
    }

    // The adapter handles the row removal itself; this only redraws the food list.
    override fun onFoodDel(position: Int) {
        adapter.notifyDataSetChanged()
    }

    // Merges the rows now on screen into the saved selection. Each row's old entry is dropped by
    // id and re-added with its current quantity only if it is checked, so unchecking a row removes
    // it. Saved rows that are not in the current result stay untouched. This must run before
    // foodList is cleared, while rows still line up with testList and statusMap.
    private fun keepFoodSelection() {
        foodList.forEachIndexed { index, bean ->
            currentFoodList.removeAll { it.id == bean.id }
            if (statusMap[index] == true && index < testList.size) {
                bean.count = testList[index]
                currentFoodList.add(bean)
            }
        }
    }

    // Batch counterpart of keepFoodSelection. Entries match on both id and batchNum, and the row
    // is saved as it is, without copying a quantity from testList.
    private fun keepBatchSelection() {
        list.forEachIndexed { index, bean ->
            currentPiclist.removeAll { it.id == bean.id && it.batchNum == bean.batchNum }
            if (statusMap[index] == true) currentPiclist.add(bean)
        }
    }

    override fun layoutId(): Int = R.layout.activity_inpendent_activity

    var isShowOp = false

    // The three extras must be read before initView, because initView picks the adapter from
    // "from".
    override fun initData() {
        companyId = intent.getStringExtra("companyId")
        companyCode = intent.getStringExtra("companyCode")
        from = intent.getStringExtra("from")
        initView()
        initListener()
    }

    // Both adapters get the same testList and statusMap objects, so whichever one is attached sees
    // what syntony writes into them. Only the adapter for the current "from" value is attached,
    // and any other value leaves rc_food without one. The starting selection comes from the
    // caller's "foodlist" extra.
    fun initView() {
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        adapter = InpenproductionListAdapter(this, true, true, foodList, testList, statusMap, this, "")
        adapterPici = PiciInpenproductionListAdapter(this, true, true, testList, list, statusMap, this)
        when (from) {
            "订货管理" -> {
                title_textx.text = "订货（选食品）"
                edit_content.hint = "输入食品名称进行查询"
                rc_food.adapter = adapter
                currentFoodList.addAll(intent.getParcelableArrayListExtra("foodlist"))
            }
            "自采入库", "进货自采" -> {
                rc_food.adapter = adapterPici
                currentPiclist.addAll(intent.getParcelableArrayListExtra("foodlist"))
            }
        }

        // Each change to the search text sends a new request for the current mode. Setting
        // isSearch to false skips the loading dialog while the user types.
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isSearch = false
                when (from) {
                    "订货管理" -> {
                        productBasicInfoList(companyId, companyCode, edit_content.text.toString())
                    }
                    "自采入库","进货自采" -> {
                        productBatchInfoList("", edit_content.text.toString())
                    }

                }
            }
        })


    }

    // Both adapters are created in initView, which runs from initData; syntony calls
    // notifyDataSetChanged on them, so they must exist before any response arrives.
    lateinit var adapter: InpenproductionListAdapter
    lateinit var adapterPici: PiciInpenproductionListAdapter

    var bottomDialog: BottomDialog? = null
    var lastPage = false

    var companyId = ""
    var companyCode = ""

    // When true, the next request shows the loading dialog. onResume sets it to true and typing
    // sets it to false.
    var isSearch: Boolean = true

    override fun isExit(): Boolean = false

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    // Cancel closes both the dialog and this screen. Confirm opens the batch management list and
    // keeps this screen, so onResume reloads the batches on return. Touching outside the dialog
    // does not close it.
    fun showLocationDialog() {
        val viewError = LayoutInflater.from(this).inflate(R.layout.dialog_nogoodmsg, null)
        val noticeDialog = CommonDialog(this@InpendentProductionActivity, viewError, false, false)
        val tvCancel = viewError.findViewById<TextView>(R.id.tv_cancel)
        val tvSure = viewError.findViewById<TextView>(R.id.tv_sure)
        tvCancel.setOnClickListener {
            noticeDialog.dismiss()
            finish()
        }
        tvSure.setOnClickListener {
            var intent = Intent(this@InpendentProductionActivity, FoodInfomationListActivity::class.java)
            intent.putExtra("hideop", true)
            intent.putExtra("ispici", true)
            intent.putExtra("title", "批次管理")
            startActivity(intent)
            noticeDialog.dismiss()
        }
        noticeDialog.show()
        noticeDialog.setCanceledOnTouchOutside(false)
    }


    // The scan button starts QcodeActivity with request code 100, and onActivityResult reads the
    // scanned code.
    fun initListener() {
        img_code.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val intent = Intent(this, QcodeActivity::class.java)
            startActivityForResult(intent, 100)
        }
        title_other1.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            var intent = Intent(this, AddFoodActivity::class.java)
            startActivity(intent)
        }

        // Builds the result only from rows in the current list that are checked, giving each the
        // quantity from testList. Modes other than the two known ones return just "from" with
        // result code 100.
        tv_next.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            val foodInfoList = ArrayList<ProductBasicInfoBean.InfoBean.ListBean>()
            val addFoodsList = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
            val intent = Intent()
            when (from) {
                "订货管理" -> {
                    testList.forEachIndexed { index, number ->
                        val thisNum = number
                        if (statusMap[index]!!) {
                            foodList[index].count = testList[index]
                            foodInfoList.add(foodList[index])
                        }
                    }
                    intent.putParcelableArrayListExtra("datalist", foodInfoList)
                    intent.putExtra("from", this.from)
                    setResult(100, intent)
                    finish()
                }
                "自采入库","进货自采" -> {
                    testList.forEachIndexed { index, number ->
                        val thisNum = number
                        if (statusMap[index]!!) {
                            list[index].count = testList[index]
                            addFoodsList.add(list[index])
                        }
                    }
                    intent.putParcelableArrayListExtra("datalist", addFoodsList)
                    intent.putExtra("from", this.from)
                    setResult(100, intent)
                    finish()
                }
                else -> {
                    intent.putExtra("from", this.from)
                    setResult(100, intent)
                    finish()
                }
            }
        }
    }

    // Reloads on every return to this screen with the current search text, so items added in
    // AddFoodActivity or batch management appear. isSearch is set first so the loading dialog
    // shows.
    override fun onResume() {
        super.onResume()
        isSearch = true
        when (from) {
            "订货管理" -> {
                productBasicInfoList(companyId, companyCode, edit_content.text.toString())
            }
            "自采入库","进货自采"->{
                productBatchInfoList("", edit_content.text.toString())
            }
        }

    }

     var httpPresenter: HttpPresenter = HttpPresenter()
     var testList = ArrayList<Int>()
     var statusMap: HashMap<Int, Boolean> = HashMap()
     var foodList = ArrayList<ProductBasicInfoBean.InfoBean.ListBean>()
     var list = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
     var currentFoodList = ArrayList<ProductBasicInfoBean.InfoBean.ListBean>()
     var currentPiclist = ArrayList<ProductBatchInfoListBean.InfoBean.ListBean>()
    var from: String = ""
     // A single page with a size of 100000 asks for the whole list in one request.
     var pageNo: Int = 1
     var pageSize: Int = 100000
    // The response comes back through syntony.onSuccess with param "productBasicInfoList".
    fun productBasicInfoList(entID: String, companyCode: String, productName: String) {

        if (isSearch)
            showLoading()

        httpPresenter.productBasicInfoList(
            this,
            entID,
            companyCode,
            productName,
            pageNo,
            pageSize,
            syntony
        )
    }

    /**
     * 查询批次列表
     */
    fun productBatchInfoList(entID: String, productName: String) {
        if (isSearch)
            showLoading()
        // Asks for page 1 with a size of 100000. The response comes back through syntony.onSuccess
        // with param "productBatchInfoList".
        httpPresenter.productBatchInfoList(
            this, entID, "", entID, productName, "0",
            "0", 1, 100000, syntony
        )
    }


    override fun isSwipebackActivity(): Boolean {
        return false
    }

    // Any screen that returns result code 100 with a non-empty "code" extra is handled here. A
    // code that passes CommonUtil.foodCode goes into the search box, and the TextWatcher then runs
    // the search. Request code 1001 closes this screen when the result code is not 100.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            if (data != null) {
                val code = data.getStringExtra("code")
                if (!TextUtils.isEmpty(code)) {
                    if (CommonUtil.foodCode(code.toString())) {
                        edit_content.setText(code.toString())
                    } else {
                        ToasTool.showToast(this, "请扫码正确的食品条码")
                    }
                }
            }
        } else if (requestCode == 1001) {
            finish()
        }
    }

     // Sends each response to its list by the param name. Every success or failure first hides the
     // loading dialog.
     var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(param: String?, result: Any?) {
            dismissLoading()
            if (param != null) {
                when (param) {
                    "productBasicInfoList" -> {
                        // Saves the current picks before foodList is cleared, because
                        // keepFoodSelection still needs the old rows.
                        keepFoodSelection()
                        foodList.clear()
                        if (result is ProductBasicInfoBean) {
                            if (result.info != null) {
                                if (result.info.list != null) {
                                    foodList.addAll(result.info.list)
                                    testList.clear()
                                    statusMap.clear()
                                    // 按已选列表恢复各位置的勾选状态和数量
                                    var isShowOp = false
                                    // Each new row is checked when currentFoodList has an entry
                                    // with the same id, and it takes that entry's count; otherwise
                                    // it is unchecked with quantity 1. For example, a saved id
                                    // with count 4 gives testList 4 and flag true.
                                    foodList.forEachIndexed { index, infoListBean ->
                                        var isunicode = false
                                        var flcount = 1
                                        for (infoListBean1 in currentFoodList) {
                                            if (infoListBean.id == infoListBean1.id) {
                                                isunicode = true
                                                flcount = infoListBean1.count
                                                isShowOp = true
                                                break
                                            }
                                        }
                                        if (isunicode) {
                                            testList.add(flcount)
                                        } else {
                                            testList.add(1)
                                        }
                                        statusMap.put(index, isunicode)
                                    }
                                    // The local flag decides whether rl_bottom shows. When a
                                    // restored row exists, onNumChange(-1) rebuilds the subtotal
                                    // text and writes the counts back into foodList.
                                    this@InpendentProductionActivity.isShowOp = false
                                    if (isShowOp) {
                                        rl_bottom.visibility = View.VISIBLE
                                        onNumChange(-1)
                                    } else {
                                        rl_bottom.visibility = View.GONE
                                    }
                                }
                            }
                        }
                        // Runs even when the result has no list, so a cleared foodList still
                        // redraws as empty.
                        adapter.notifyDataSetChanged()

                        if (foodList.size > 0) {
                            mv.viewState = 0
                        } else {
                            mv.viewState = 2
                        }
                    }


                    "productBatchInfoList" -> {
                        // Saves the batch picks before list, testList and statusMap are cleared. A
                        // response without a usable list leaves them empty.
                        keepBatchSelection()
                        list.clear()
                        testList.clear()
                        statusMap.clear()
                        if (result is ProductBatchInfoListBean) {
                            if (result.info != null) {
                                if (result.info.list != null) {
                                    if (result.info.list.size > 0) {
                                        list.addAll(result.info.list)
                                        testList.clear()
                                        statusMap.clear()
                                        // 按已选列表恢复各位置的勾选状态
                                        var isShowOp = false
                                        // Each row's quantity starts from its own batchAmount. It
                                        // is checked when currentPiclist has an entry with the
                                        // same id and batchNum.
                                        list.forEachIndexed { index, infoListBean ->
                                            var isunicode = false
                                            var flcount = 0
                                            for (infoListBean1 in currentPiclist) {
                                                if (infoListBean.id == infoListBean1.id && infoListBean.batchNum == infoListBean1.batchNum) {
                                                    flcount = infoListBean1.batchAmount.toInt()
                                                    isunicode = true
                                                    isShowOp = true
                                                    break
                                                }
                                            }
                                            testList.add(infoListBean.batchAmount.toInt())
                                            statusMap.put(index, isunicode)
                                        }
                                        // As in the food branch, onNumChange2(-1) rebuilds the
                                        // subtotal only when some row was restored as checked.
                                        this@InpendentProductionActivity.isShowOp = false
                                        if (isShowOp) {
                                            rl_bottom.visibility = View.VISIBLE
                                            onNumChange2(-1)
                                        } else {
                                            rl_bottom.visibility = View.GONE
                                        }

                                    } else {
                                        mv.viewState = 2

                                    }
                                } else {
                                    mv.viewState = 2
                                }
                            } else {
                                mv.viewState = 2

                            }
                        }
                        adapterPici.notifyDataSetChanged()
                        if (list.size > 0) {
                            mv.viewState = 0
                        } else {
                            mv.viewState = 2
                            // An empty batch list with no search term prompts the user to open
                            // batch management or leave this screen.
                            if (TextUtils.isEmpty(edit_content.text))
                                showLocationDialog()
                        }
                    }
                }
            }
        }


        // Hides the loading dialog and shows the error message; the lists keep their previous
        // contents.
        override fun onFailure(error: Int, errorMessage: String, type: String?) {
            dismissLoading()
            ToasTool.showToast(this@InpendentProductionActivity, errorMessage)
        }

        // Opens HomeActivity and leaves this screen open beneath it.
        override fun onLoginQuit(error: Int, errorMessage: String) {
            startActivity(Intent(this@InpendentProductionActivity, HomeActivity::class.java))
        }
    }
}
