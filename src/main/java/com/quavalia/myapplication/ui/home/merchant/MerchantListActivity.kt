/*
 * Shows a merchant list fetched through HttpPresenter and filtered by a type string ("man" or
 * "sup", chosen by a radio group) and by the name typed in a search box. initData reads two intent
 * flags, then initView sets up the tabs, the list and the listeners. onResume, tab changes and
 * typing all call merchantList, and its response arrives in syntony, which refills the shared
 * stockList and refreshes the adapter. Tapping a row either returns that merchant to the caller
 * with result code 101 or opens its detail screen, depending on isstocproduction.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton

import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.MerchantListBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.MechantAdapter
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_merchantlist_activity.*

class MerchantListActivity : BaseActivity(), MechantAdapter.OnItemClickListener {
    // Opens AddMerchantActivity in edit mode for the tapped row; the id and isVerify values are
    // passed as strings.
    override fun onEditText(position: Int) {

        val intent = Intent(this, AddMerchantActivity::class.java)
        intent.putExtra("isEdit", true)

        intent.putExtra("id", stockList[position].id.toString())
        intent.putExtra("isVerify", stockList[position].isVerify.toString())

        startActivity(intent)
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_merchantlist_activity
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    // Among these BaseActivity hooks, only isImmersion returns true, and setImmersionColor
    // supplies color_partingline for it.
    override fun isImmersion(): Boolean {
        return true
    }

    override fun isExit(): Boolean {
        return false
    }

    var bottomDialog: BottomDialog? = null
    // Set from the "sc_company" intent extra; when true, initView locks the type to "man" and
    // hides the other two tabs.
    var isScCompany: Boolean = false //判断是否是供应商和生产商

    // Set from the "isstocproduction" intent extra; when true, row taps return the merchant to the
    // caller instead of opening its details.
    var isstocproduction: Boolean = false //判断是不是库存调拨的生产商

    var httpPresenter: HttpPresenter = HttpPresenter()
    lateinit var adapter: MechantAdapter
    // The adapter receives this same list instance, so syntony can clear and refill it in place
    // and notifyDataSetChanged is enough to show new rows.
    var stockList: ArrayList<MerchantListBean.DataBean.ListBean> = ArrayList()
    // The type sent with every request; it starts as "sup", and the radio group or the sc_company
    // flag can change it to "man".
    var type = "sup"
    // Controls whether merchantList shows the loading indicator: onResume and tab changes set it
    // true, while typing sets it false so keystrokes don't pop a loader.
    var isSearch = true


    // In picker mode the merchant's code goes out twice, under "companyCode" and "code", and the
    // caller must look for result code 101.
    override fun onItemclick(position: Int) {
        if (isstocproduction) {

            val intent = Intent()
            intent.putExtra("companyname", stockList[position].name.toString())
            intent.putExtra("id", stockList[position].id.toString())
            intent.putExtra("companyCode", stockList[position].code.toString())
            intent.putExtra("person", stockList[position].person.toString())
            intent.putExtra("phone", stockList[position].phone.toString())
            intent.putExtra("foodnumber", stockList[position].foodNumber.toString())
            intent.putExtra("code", stockList[position].code.toString())

            setResult(101, intent)
            finish()
        } else {
            val intent = Intent(this, MerchantDetailActivity::class.java)
            intent.putExtra("id", stockList[position].id.toString())
            startActivity(intent)
        }
    }

    // Shared callback for requests made here; only the "merchantList" header is handled, and any
    // other header just dismisses the loader.
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {

                "merchantList" -> {
                    // The list is cleared before the type check, so a response that isn't a
                    // MerchantListBean, or that has null data or list, leaves the screen empty.
                    stockList.clear()

                    if (any is MerchantListBean) {
                        val dpBean = any
                        if (dpBean.data != null) {
                            if (dpBean.data.list != null) {

                                stockList.addAll(dpBean.data.list)

                            }

                        }
                    }
                    adapter.notifyDataSetChanged()
                    // For example, 3 rows lead to setViewState(0) and 0 rows lead to
                    // setViewState(2).
                    if (stockList.size > 0) {
                        mv.setViewState(0)
                    } else {
                        mv.setViewState(2)
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@MerchantListActivity, error.toString())
        }

        // Navigates to HomeActivity but doesn't finish this activity.
        override fun onLoginQuit(code: Int, error: String) {
            dismissLoading()
            startActivity(Intent(this@MerchantListActivity, HomeActivity::class.java))


        }
    }

    fun initView() {
        // tv_1 is checked here before the listener is attached below, so this doesn't send a
        // request; the first load comes from onResume.
        if (isScCompany) {
            tv_1.isChecked = true
            type = "man"
            tv_2.visibility = View.GONE
            tv_3.visibility = View.GONE
        } else {
            tv_2.visibility = View.VISIBLE
            if (isstocproduction) {
                tv_3.visibility = View.GONE
            } else {
                tv_3.visibility = View.VISIBLE
            }
        }
        // Any checked change sends a new request with the current search text, but only when a
        // stored login string exists.
        rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tv_1 -> {
                    type = "man"
                }
                R.id.tv_2 -> {

                    type = "sup"
                }

            }


            val loginBean = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
            if (!TextUtils.isEmpty(loginBean)) {
                val bean = Gson().fromJson(loginBean, LoginBean::class.java)
                isSearch = true

                merchantList(type.toString(), edit_content.text.toString())

            }
        }


        rc_stock.addItemDecoration(SpacesItemTopDecoration(5))
        rc_stock.layoutManager = LinearLayoutManager(this)
        adapter = MechantAdapter(this, stockList, this)
        rc_stock.adapter = adapter


        // Every text change sends a request with the current type and full text, without the
        // loader.
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val loginBean = SharePresTools.getInstance(this@MerchantListActivity, "login_user").getStringShare("login_user_info")
                if (!TextUtils.isEmpty(loginBean)) {
                    val bean = Gson().fromJson(loginBean, LoginBean::class.java)
                    isSearch = false

                    merchantList(type.toString(), edit_content.text.toString())

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Opens KehuListActivity with request code 100; AntiShakeUtils drops rapid repeat taps.
        tv_3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AntiShakeUtils.isInvalidClick(v))
                //判断是否为连续点击
                    return
                val intent = Intent(this@MerchantListActivity, KehuListActivity::class.java)
                startActivityForResult(intent, 100)

            }
        })
    }


    // Wires the title button that opens AddMerchantActivity to create a new merchant; rapid repeat
    // taps are ignored.
    fun initListener() {
        title_other1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AntiShakeUtils.isInvalidClick(v))
                //判断是否为连续点击
                    return
                val intent = Intent(this@MerchantListActivity, AddMerchantActivity::class.java)


                startActivity(intent)

            }
        })
    }

    // The result comes back through syntony, where the "merchantList" branch fills the list.
    fun merchantList(type: String, name: String) {
        if (isSearch) {
            showLoading()
        }
        httpPresenter.merchantList(this, type, name, syntony)

    }

    // The flags must be read before initView, because it branches on both of them.
    override fun initData() {
        isstocproduction = intent.getBooleanExtra("isstocproduction", false)
        isScCompany = intent.getBooleanExtra("sc_company", false)
        initView()
        initListener()
    }

    // Reloads every time the screen comes back to the front, so changes made in
    // AddMerchantActivity or MerchantDetailActivity show up.
    override fun onResume() {
        super.onResume()
        val loginBean = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(loginBean)) {
            val bean = Gson().fromJson(loginBean, LoginBean::class.java)
            isSearch = true
            merchantList(type.toString(), edit_content.text.toString())

        }
    }


    // This checks resultCode, not requestCode, so any screen that returns 100 with data lands
    // here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == 100) {
                // "tag" is used as the child index in rg, defaulting to 0; for example, tag 1
                // checks the second child, and that fires the radio listener, which sends a new
                // request.
                val backType = data.getIntExtra("tag", 0)
                (rg.getChildAt(backType) as RadioButton).isChecked = true
            }
        }
    }


}
