/*
 * Lists the users returned for the logged-in user's company and hands the tapped person's name
 * back to the calling screen. On each resume, the stored login JSON is parsed with Gson for the
 * user id and company id, a loading view is shown, and findUser is requested with empty content.
 * The syntony callback refills findUserList, rebuilds map with one false entry per row and
 * refreshes the adapter. Both the list and the map are the instances handed to the adapter, so
 * they are only changed in place.
 */
package com.quavalia.myapplication.ui.home.staticfrom

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.LoginBeanData
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.ui.home.adapter.PersonListAdapter
import com.quavalia.myapplication.util.BottomDialog
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.SpacesItemTopDecoration
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.activity_personlist_activity.*

/**
 * function :人员列表页面
 */
class PersonListActivity : BaseActivity(), PersonListAdapter.OnItemClickListener {


    // postion indexes findUserList, which the adapter shares, and the name goes back under extra
    // "name" with result code 101.
    override fun onItemClick(postion: Int) {
        val intent = Intent()
        intent.putExtra("name", findUserList[postion].name.toString())
        setResult(101, intent)
        finish()
    }


    lateinit var adapter: PersonListAdapter
    var bottomDialog: BottomDialog? = null
    // Handed to the adapter by value when it is built, so changing this field later does not reach
    // the adapter.
    var isShow = false
    // Keyed by row index and rebuilt on each reply, so three users give {0:false, 1:false,
    // 2:false}.
    var map: HashMap<Int, Boolean> = HashMap()
    var httpPresenter = HttpPresenter()
    var findUserList: ArrayList<FindUserBean.UsersListBean> = ArrayList()

    override fun initData() {
        initView()
        initListener()
    }

    fun initView() {
        rc_user
                .addItemDecoration(SpacesItemTopDecoration(5))
        rc_user.layoutManager = LinearLayoutManager(this)
        adapter = PersonListAdapter(this, map, this, findUserList, isShow)
        rc_user.adapter = adapter
    }


    fun initListener() {

    }

    override fun onResume() {
        super.onResume()
        val eid = SharePresTools.getInstance(this, "login_user").getStringShare("login_user_info")
        if (!TextUtils.isEmpty(eid)) {
            var data: LoginBeanData = Gson().fromJson<LoginBeanData>(eid, LoginBeanData::class.java)
            // Without stored login JSON, no request is sent and the list stays as it is.
            findUser(data.id.toString(), data.companyId.toString(), "")
        }
    }

    fun findUser(id: String, companyId: String, content: String) {
        // The loading view shown here is dismissed in both onSuccess and onFailure.
        showLoading()
        httpPresenter.findUser(this@PersonListActivity, id, companyId, content, syntony)
    }

    override fun layoutId(): Int {

        return R.layout.activity_personlist_activity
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

    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any>() {
        override fun onLoginQuit(code: Int, error: String) {
            startActivity(Intent(this@PersonListActivity, HomeActivity::class.java))
        }

        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "findUser" -> {
                    // The list is cleared before the type check, so a reply that is not a
                    // FindUserBean, or that has a null usersList, leaves the list empty and shows
                    // state 2.
                    findUserList.clear()
                    if (any is FindUserBean) {
                        val bean = any
                        if (bean?.usersList != null) {
                            findUserList.addAll(bean.usersList!!)
                            // Rebuilt only after the new rows are added, so the map has exactly
                            // one key for each row.
                            map.clear()
                            for ((index, usersListBean) in findUserList.withIndex()) {
                                map[index] = false
                            }
                        }
                    }

                    adapter.notifyDataSetChanged()
                    // State 0 is set when there are rows and state 2 when the list is empty.
                    if (findUserList.size > 0) {
                        mv.setViewState(0)
                    } else
                        mv.setViewState(2)
                }
                else -> {

                }
            }
        }

        override fun onFailure(code: Int, error: String, header: String?) {
            // On failure the list and map keep their last contents, and the error text is shown as
            // a toast.
            dismissLoading()
            ToasTool.showToast(this@PersonListActivity, error.toString())
        }

    }


}
