/*
 * Lets the user pick a basic product type and returns it to the calling screen. On each resume it
 * fetches the "product_basic_type" dictionary and wraps all entries in a single category shown in
 * the left list. It then selects that category so its entries fill the right list. Tapping an
 * entry sends its label and value back with result code 102 and closes the screen.
 */
package com.quavalia.myapplication.ui.home.foodinfomation

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FoodTypeBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.RecallResonBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.CommonItemTextAdapter
import com.quavalia.myapplication.ui.home.adapter.FoodTypeAdapter
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_foodtype_activity.*

class FoodTypeListActivity : BaseActivity() ,CommonItemTextAdapter.OnItemclickListener, FoodTypeAdapter.OnItemClickListener{
    // Copies the tapped category's entries into typeList, the list instance CommonItemTextAdapter
    // was built with, so the right-hand list shows them.
    override fun onItemClick(position: Int) {
        typeList.clear()
        typeList.addAll(foodTypeList[position].list)
        adapter.notifyDataSetChanged()
    }

    // Kotlin's toString on a null label or value gives the text "null", so both extras are always
    // non-null strings.
    override fun onItemclick(label: String?, value: String?) {
        val intent= Intent()
        intent.putExtra("label",label.toString())
        intent.putExtra("value",value.toString())
        setResult(102,intent)
        finish()
    }

    lateinit var adapter:CommonItemTextAdapter
    override fun layoutId(): Int {
        return R.layout.activity_foodtype_activity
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


    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun initData() {
        initView()
        initListener()
    }
    fun initView(){
        rc_foodtypetitle.layoutManager=LinearLayoutManager(this)
        rc_foodtypetitle.adapter=foodTypeAdapter

        rc_food.addItemDecoration(SpacesItemTopDecoration(5))
        rc_food.layoutManager=LinearLayoutManager(this)
        adapter= CommonItemTextAdapter(this,typeList,this)
        rc_food.adapter=adapter
    }
    var list:ArrayList<ProductBatchInfoListBean.InfoBean.ListBean> =ArrayList()
    var httpPresenter: HttpPresenter= HttpPresenter()
    var typeList:ArrayList<RecallResonBean.DataBean> =ArrayList()
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen refetches the dictionary and resets
        // the selection to the first category.
        productType()
    }
    fun productType(){
        showLoading()
        httpPresenter.getDictList("product_basic_type",this, syntony)
    }
    var foodTypeList:ArrayList<FoodTypeBean> =ArrayList()
    // Built in a field initializer, so foodTypeList must be declared above it; otherwise the
    // adapter would receive a null list.
    var foodTypeAdapter:FoodTypeAdapter =FoodTypeAdapter(this,foodTypeList,this)

    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "getDictList" -> {
                    if (any is RecallResonBean) {
                        // An empty or missing dictionary leaves foodTypeList as it was, so an
                        // earlier category can stay on screen.
                        if (any.data!=null&&any.data.size>0){
                            val foodTypeBean=FoodTypeBean()
                            foodTypeBean.description="食品类型"
                            foodTypeBean.list= ArrayList()
                            foodTypeBean.list.addAll(any.data)
                            // Clearing first keeps exactly one category however often onResume
                            // refetches.
                            foodTypeList.clear()
                            foodTypeList.add(foodTypeBean)
                        }
                        foodTypeAdapter.notifyDataSetChanged()
                        if (foodTypeList.size>0){
                            // Selecting the first category fills the right list without a tap,
                            // replacing typeList with the freshly fetched entries.
                            onItemClick(0)
                        }
                    }
                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            ToasTool.showToast(this@FoodTypeListActivity, error)
        }

        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@FoodTypeListActivity, HomeActivity::class.java))
        }

    }
    fun initListener(){

    }
}
