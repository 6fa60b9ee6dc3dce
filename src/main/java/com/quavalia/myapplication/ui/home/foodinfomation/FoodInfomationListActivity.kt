/*
 * Shows the company's food product list with search, paging and barcode scanning, and sends each
 * item to a detail, edit or batch screen. The company id comes from the login JSON saved in shared
 * preferences. onResume, the search box's text watcher and the load-more callback all call
 * productBasicInfoList, and the shared syntony callback applies each response. The flags isSearch,
 * isOpSearch and isCode, along with pageNo, pageSize and lastPage, are shared between these
 * callers and the response handler. Together they decide whether a response replaces or extends
 * foodList and whether another reload follows. The batch button first asks for the product's
 * batches, and the answer decides which batch screen opens.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.FoodListAdapter
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_foodinfomation_activity.*

class FoodInfomationListActivity : BaseActivity(), FoodListAdapter.OnItemClickListener {

    // Set in initView over foodList itself, so changes to foodList show once notifyDataSetChanged
    // is called.
    lateinit var adapter: FoodListAdapter
    // Created on the first setUpManagerDialog call and reused after that.
    var bottomDialog: BottomDialog? = null

    override fun isImmersion(): Boolean {
        return true

    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun layoutId(): Int {
        return R.layout.activity_foodinfomation_activity

    }

    // Opens AddFoodActivity in edit mode with the tapped product bean as "data".
    override fun onEditClick(postion: Int) {
        var intent = Intent(this, AddFoodActivity::class.java)
        intent.putExtra("edit", true)
        intent.putExtra("data", foodList[postion])
        startActivity(intent)
    }

    // Only the product id, as a string, goes to the detail screen.
    override fun onItemclick(position: Int) {
        var intent = Intent(this, FoodDetailActivity::class.java)
        intent.putExtra("id", foodList[position].id.toString())
        startActivity(intent)
    }

    // Stores the position, name and id of the tapped product for the batch response handler, then
    // requests its batches. Nothing happens if no saved login is found.
    override fun onPiciClick(postion: Int) {
        currentPiciFoodPostion = postion
        piciCurrentName = foodList[postion].productName.toString()
        id = foodList[postion].id.toString()
        var befor = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")

        if (!TextUtils.isEmpty(befor)) {

            var userData = Gson().fromJson(befor, LoginBeanData::class.java)
            productBatchInfoList(userData.companyId.toString(), piciCurrentName)

        }


    }


    // Always shows the loading dialog, which syntony dismisses. It asks for page 1 with size
    // 100000, so a single response carries the batches, and entID fills two argument positions.
    fun productBatchInfoList(entID: String, productName: String) {
        showLoading()
        httpPresenter.productBatchInfoList(this, entID, id, entID, productName, "0", "2", 1, 100000, syntony)
    }

    override fun initData() {
        initView()
        initListener()
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    // Stays -1 until a batch button is tapped. After that it is the foodList index that the batch
    // response reads.
    var currentPiciFoodPostion = -1
    var piciCurrentName: String = ""
    var id = ""
    var httpPresenter = HttpPresenter()
    // While true, the next productBasicInfoList response replaces foodList instead of appending to
    // it, and the request shows no loading dialog. It starts true, so the first load fills an
    // empty list.
    var isSearch = true
    var foodList = arrayListOf<ProductBasicInfoBean.InfoBean.ListBean>()
    var companyId = ""
    // Holds the page to request next. It advances only after a response that is not the last page.
    var pageNo = 1
    var pageSize = 15
    var lastPage = false
    fun initView() {
        // With "hideop" set, the add-food button is hidden.
        if (intent.getBooleanExtra("hideop", false)) {
            title_other1.visibility = View.GONE
        } else {
            title_other1.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            title_text.text = intent.getStringExtra("title").toString()
        }
        // Pull-down refresh is off and only load-more at the bottom is active. Reloads come from
        // onResume and the search box.
        easylayout.setEnableRefresh(false)
        easylayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Example: after a first page of 15 with isLastPage false, pageNo is 2, so this
                // requests page 2 and the response appends because isSearch is now false. Once
                // lastPage is set, this only stops the spinner and shows a toast.
                if (!lastPage) {
                    productBasicInfoList(companyId.toString(), edit_content.text.toString())
                } else {
                    easylayout.finishLoadmore()
                    ToasTool.showToast(this@FoodInfomationListActivity, "到底了")
                }
            }
        })
        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        adapter = FoodListAdapter(this, foodList, this)
        rc_food.adapter = adapter


        // Each text change, including setText after a scan, restarts the search at page 1 with 15
        // items. isOpSearch makes the response handler call onResume afterwards, and that call is
        // where lastPage gets reset.
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var befor = SharePresTools.getInstance(this@FoodInfomationListActivity, "login_user").getStringShare("login_user_info")

                if (!TextUtils.isEmpty(befor)) {
                    pageNo = 1
                    pageSize = 15
                    isSearch = true
                    isOpSearch = true
                    var userData = Gson().fromJson(befor, LoginBeanData::class.java)
                    productBasicInfoList(userData.companyId.toString(), edit_content.text.toString())


                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    // Set by a text-change search so that its response triggers one follow-up onResume reload. It
    // is cleared before that call and onResume never sets it, so the chain stops after one reload.
    var isOpSearch=false
    fun initListener() {
        title_other1.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            startActivity(Intent(this, AddFoodActivity::class.java))
        }
        img_code.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            // Uses request code 100, but onActivityResult checks the result code for 100.
            startActivityForResult(Intent(this, QcodeActivity::class.java), 100)
        }
    }

    // Runs on first display and on return from the add, edit and detail screens, reloading from
    // page 1 so that changes show. Example: with 32 items loaded, it requests page 1 with size 32.
    override fun onResume() {
        super.onResume()
        var befor = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")

        if (!TextUtils.isEmpty(befor)) {
            isSearch = true
            pageNo = 1
            // reload at least as many items as are already shown
            pageSize = if (foodList.size > 15) foodList.size else 15
            lastPage = false
            var userData = Gson().fromJson(befor, LoginBeanData::class.java)
            companyId = userData.companyId.toString()
            // A scan has already started a search through the text watcher, so the reload is
            // skipped here.
            if (!isCode) {
                productBasicInfoList(userData.companyId.toString(), edit_content.text.toString())
            }


        }
    }

    // The loading dialog only appears when appending a page (isSearch false). Searches and reloads
    // run without it, but the response dismisses it either way.
    fun productBasicInfoList(entID: String, productName: String) {
        if (!isSearch)
            showLoading()
        httpPresenter.productBasicInfoList(this, entID, "", productName, pageNo, pageSize, syntony)
    }

    // One callback serves every request here, and the header string tells them apart.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, data: Any?) {
            dismissLoading()
            when (header) {
                "productBasicInfoList" -> {
                    isCode = false
                    easylayout.finishLoadmore()
                    if (isSearch) {
                        foodList.clear()
                        isSearch = false
                    }
                    if (data is ProductBasicInfoBean) {
                        // lastPage changes only when info is present. Otherwise the earlier value
                        // stays.
                        if (data.info != null) lastPage = data.info.isLastPage
                        if (data.info == null || data.info.list == null) {
                        } else {
                            foodList.addAll(data.info.list)
                        }

                        // Example: page 1 with isLastPage false moves pageNo to 2. After the last
                        // page, pageNo stays put and load-more stops at lastPage.
                        if (!lastPage) pageNo += 1

                    }
                    adapter.notifyDataSetChanged()
                    // The state set on mv depends only on whether the list holds any item.
                    if (foodList.size > 0) {
                        mv.setViewState(0)
                    } else {
                        mv.setViewState(2)
                        // When the screen was opened with "ispici" and nothing was found, a dialog
                        // offers to add food or to leave.
                        var ispici = intent.getBooleanExtra("ispici", false)
                        if (ispici){
                            showLocationDialog()
                        }
                    }
                    if (isOpSearch){
                        isOpSearch=false
                        // Runs the reload that onResume does, with a page size based on the
                        // current list and lastPage reset. Its response does not repeat this step.
                        onResume()
                    }
                }
                "productBatchInfoList" -> {
                    // A non-empty batch list opens FoodBatchListActivity. An empty or missing list
                    // opens AddBatchFoodActivity. Both get the name, the bean at the stored
                    // position and the id, but under different name keys ("paroductName" and
                    // "foodname").
                    if (data is ProductBatchInfoListBean) {
                        if (data.info != null && data.info.list != null) {
                            if (data.info.list.size > 0) {
                                var intent = Intent(this@FoodInfomationListActivity, FoodBatchListActivity::class.java)
                                intent.putExtra("paroductName", piciCurrentName.toString())
                                intent.putExtra("data", foodList[currentPiciFoodPostion])
                                intent.putExtra("id", id.toString())
                                startActivity(intent)
                            } else {
                                var intent = Intent(this@FoodInfomationListActivity, AddBatchFoodActivity::class.java)
                                intent.putExtra("foodname", piciCurrentName.toString())
                                intent.putExtra("data", foodList[currentPiciFoodPostion])
                                intent.putExtra("id", id.toString())
                                startActivity(intent)
                            }
                        } else {
                            var intent = Intent(this@FoodInfomationListActivity, AddBatchFoodActivity::class.java)
                            intent.putExtra("foodname", piciCurrentName.toString())
                            intent.putExtra("data", foodList[currentPiciFoodPostion])
                            intent.putExtra("id", id.toString())
                            startActivity(intent)
                        }
                    }
                }

                "setupManagement" -> {
                }

                "setupNormal" -> {
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            isCode = false
            easylayout.finishLoadmore()
            Log.e("xxx", error.toString())
            // Failures with the message "Socket closed" or "Canceled" are only logged and never
            // toasted. All failures clear isCode and stop the load-more spinner; isSearch stays
            // set, so the next response of a failed search still replaces the list.
            if (!error.toString().equals("Socket closed") && !error.toString().equals("Canceled"))
                ToasTool.showToast(this@FoodInfomationListActivity, error.toString())
        }

        // When the session ends, the app goes back to HomeActivity.
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@FoodInfomationListActivity, HomeActivity::class.java))
        }
    }

    // Its response branch in syntony is empty, so success only dismisses the loading dialog.
    fun setupManagement(id: String) {
        setLoadingText("处理中")
        showLoading()
        httpPresenter.setupManagement(this, id, syntony)
    }

    fun setupNormal(id: String) {
        setLoadingText("处理中")
        showLoading()
        httpPresenter.setupNormal(this, id, syntony)
    }


    // Builds the bottom dialog on the first call and then shows it. The first option runs
    // setupManagement, the second runs setupNormal, and the third only closes the dialog.
    fun setUpManagerDialog(id: String) {
        if (bottomDialog == null) {
            var popview = layoutInflater.inflate(R.layout.dialog_setupmanager, null)
            bottomDialog = BottomDialog(this, popview, true, true)
            var text_y = popview.findViewById<TextView>(R.id.text_y)
            text_y.setOnClickListener {
                setupManagement(id)
                bottomDialog!!.dismiss()
            }
            var text_n = popview.findViewById<TextView>(R.id.text_n)
            text_n.setOnClickListener {
                setupNormal(id)
                bottomDialog!!.dismiss()
            }
            var text_c = popview.findViewById<TextView>(R.id.text_c)
            text_c.setOnClickListener {
                bottomDialog!!.dismiss()
            }
        }
        bottomDialog!!.show()
    }

    // Touching outside does not cancel this dialog. Cancel closes it and finishes this activity,
    // while confirm opens AddFoodActivity.
    fun showLocationDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_nogoodmsg2, null)
        val dialog = CommonDialog(this, view, false, false)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_sure = view.findViewById<TextView>(R.id.tv_sure)
        tv_cancel!!.setOnClickListener {
            dialog.dismiss()
            this@FoodInfomationListActivity.finish()

        }
        tv_sure!!.setOnClickListener {
            val i2 = Intent(this@FoodInfomationListActivity, AddFoodActivity::class.java)
            this@FoodInfomationListActivity.startActivity(i2)
            dialog.dismiss()
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    // Set after a valid scan fills the search box, so the onResume that follows onActivityResult
    // skips its own fetch. Any productBasicInfoList success or failure clears it.
    var isCode = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            if (data != null) {
                var result = data.getStringExtra("code")
                if (!TextUtils.isEmpty(result)) {

                    // Only codes that CommonUtil.foodCode accepts are searched. Any other code
                    // only shows a toast.
                    if (CommonUtil.foodCode(result.toString())!!) {
                        // setText fires afterTextChanged, which starts the search. isCode is set
                        // right after, before onResume runs.
                        edit_content.setText(result.toString())
                        isCode = true
                    } else {
                        ToasTool.showToast(this, "请扫码正确的食品条码")
                    }
                }
            }
        }
    }
}
