/*
 * Shows a searchable list of products for the logged-in user's company and hands the tapped
 * product's name back to the calling screen. On each resume and on every keystroke in the search
 * box, the stored login JSON is parsed with Gson and its company id and the box text go to
 * HttpPresenter. The reply arrives in syntony, which refills foodList in place and refreshes the
 * adapter that shares that list. A scan from QcodeActivity only writes a valid code into the
 * search box, and the text watcher then sends the search. The adapter is lateinit and set in
 * initView, so onSuccess needs initView to have run first.
 */
package com.quavalia.myapplication.ui.home.staticfrom

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.QcodeActivity
import com.quavalia.myapplication.ui.home.adapter.FoodsListAdapter
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_foods_activity.*

/**
 * function :表单商品业务页面
 */
class FoodsListActivity : BaseActivity(), FoodsListAdapter.OnItemClickListener {


    // position indexes foodList, the same list the adapter draws from, so it matches the tapped
    // row; the caller receives result code 101 with the name in extra "name".
    override fun onItemclick(position: Int) {
        val intent = Intent()
        intent.putExtra("name", foodList[position].productName.toString())
        setResult(101, intent)
        finish()
    }


    lateinit var adapter: FoodsListAdapter
    var bottomDialog: BottomDialog? = null
    var currentPiciFoodPostion = -1
    var piciCurrentName = ""
    var id=""

    var httpPresenter = HttpPresenter()
    override fun initData() {
        initView()
        initListener()
    }
    // Set true before each request and false once a success or failure arrives;
    // productBasicInfoList shows the loading view only while it is false.
    var isSearch = true

    // The adapter holds this exact instance, so it is cleared and refilled in place; assigning a
    // new list would leave the adapter drawing the old one.
    var foodList: ArrayList<ProductBasicInfoBean.InfoBean.ListBean> = ArrayList()


    fun initView() {
        rc_food
                .addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager = LinearLayoutManager(this)
        // The activity is passed both as context and as the row click listener, so taps come back
        // to onItemclick.
        adapter = FoodsListAdapter(this, foodList, this)
        rc_food.adapter = adapter
    }


    fun initListener() {
        img_code.setOnClickListener {
            // Request code 100; the scanned text is read back in onActivityResult.
            startActivityForResult(Intent(this@FoodsListActivity, QcodeActivity::class.java), 100)
        }
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change sends its own request, so typing "abc" sends three searches; each reply
            // clears and refills the list, so the last reply to arrive decides what is shown.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If no login JSON is stored, no request is sent and the current rows stay as they
                // are.
                val eid = SharePresTools.getInstance(this@FoodsListActivity, "login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(eid)) {
                    isSearch = true
                    var data: LoginBeanData = Gson().fromJson<LoginBeanData>(eid, LoginBeanData::class.java)
                    productBasicInfoList(data.companyId.toString(), edit_content.text.toString())
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after the scanner closes, so the list is
        // refetched with the current box text.
        val eid = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(eid)) {
            isSearch = true
            var data: LoginBeanData = Gson().fromJson<LoginBeanData>(eid, LoginBeanData::class.java)
            productBasicInfoList(data.companyId.toString(), edit_content.text.toString())
        }
    }

    fun productBasicInfoList(entID: String, productName: String) {
        if (!isSearch){
            showLoading()
        }
        // The third argument is always empty here, and the reply comes back to syntony under the
        // header "productBasicInfoList".
        httpPresenter.productBasicInfoList(this@FoodsListActivity, entID, "", productName, 1, 1000000, syntony)
    }


    override fun layoutId(): Int {

        return R.layout.activity_foods_activity
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isExit(): Boolean {
        return false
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

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scan is used only when resultCode is 100 and an Intent came back; a code that passes
        // CommonUtil.foodCode is put into the search box, which fires the text watcher and so a
        // search, and any other code shows a toast asking for a correct food barcode.
        if (resultCode == 100 && data != null) {
            val string_name = data.getStringExtra("code")
            if (!TextUtils.isEmpty(string_name)) {
                if (CommonUtil.foodCode(string_name.toString())) {
                    edit_content.setText(string_name.toString())
                }else{
                    ToasTool.showToast(this@FoodsListActivity,"请扫码正确的食品条码")
                }
            }
        }
    }

    // One callback serves every request from this screen and chooses the branch by the header
    // string.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onLoginQuit(code: Int, error: String) {
            // Opens HomeActivity without finishing this screen.
            startActivity(Intent(this@FoodsListActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "productBasicInfoList" -> {
                    // Every request asks for the whole first page, so each response replaces the
                    // rows already shown. The flag is reset straight after.
                    if (foodList.size>0){
                        foodList.clear()
                    }
                    isSearch=false
                    if (any is ProductBasicInfoBean) {
                        val bean = any
                        // If either info or its list is null, foodList stays empty and the empty
                        // state is shown below.
                        if (bean?.info != null && bean?.info!!.list != null) {
                            foodList.addAll(bean.info.list!!)
                        }
                    }
                    adapter.notifyDataSetChanged()
                    // State 0 is set when there are rows and state 2 when the list is empty.
                    if (foodList.size > 0) {
                        mv.setViewState(0)
                    } else
                        mv.setViewState(2)
                }
                else -> {

                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            // Reset here too, as on success.
            isSearch=false
            // On failure the rows from the last success are left on screen.
            ToasTool.showToast(this@FoodsListActivity, error.toString())
        }

    }


}
