/*
 * Shows the home screen: a three-column grid of twelve feature tiles with badge numbers, a
 * flipping text notice of early warnings and an auto-scrolling warning strip, and it opens a
 * detail or list screen when any of them is tapped. All three network requests (update check,
 * warning list, status counts) share one callback object, `syntony`, which picks its handling by
 * the response tag. Each handler writes into the fragment's lists and then redraws the matching
 * view. Badge counts are fetched again on resume, when the fragment becomes visible, and when a
 * "statusNumbers" EventBus message arrives. The view must be created first, because the callback
 * touches `adapter`, `au_recyclerview` and `notice_warn`, which are set only in `initBasicView`.
 */
package com.quavalia.myapplication.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.EarlywarninglistBean
import com.quavalia.myapplication.bean.StatusNumberBean
import com.quavalia.myapplication.bean.UpdateBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.home.adapter.AutoPollAdapter
import com.quavalia.myapplication.ui.home.adapter.HomeBannderOPAdapter
import com.quavalia.myapplication.ui.home.adapter.SpacesItemDecoration
import com.quavalia.myapplication.ui.home.demand.DomandActivity
import com.quavalia.myapplication.ui.home.foodinfomation.FoodInfomationListActivity
import com.quavalia.myapplication.ui.home.foodseal.FoodSealListActivity
import com.quavalia.myapplication.ui.home.merchant.MerchantListActivity
import com.quavalia.myapplication.ui.home.orderfood.OrderGoodsActivity
import com.quavalia.myapplication.ui.home.staticfrom.StaticfromActivity
import com.quavalia.myapplication.ui.home.stock.StocProcumentActivity
import com.quavalia.myapplication.ui.home.stock.StockListActivity
import com.quavalia.myapplication.ui.managerdiscipline.ManagerDisciplineActivity
import com.quavalia.myapplication.ui.widget.AutoPollRecyclerView
import com.quavalia.myapplication.ui.widget.NoticeView
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog
import com.quavalia.myapplication.ui.widget.dialog.DownloadDialog
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.AppVersionUtil
import com.quavalia.myapplication.util.ToasTool
import com.quavalia.supervise.ui.home.WarnDetailActivity
import com.quavalia.supervise.ui.home.WarnListActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for both the tile grid (`onitemtClick`) and the auto-scrolling
 * warning strip (`onItemClick`).
 */
class HomeFragment : Fragment(), HomeBannderOPAdapter.OnItemClickListener ,
    AutoPollAdapter.OnItemClick{


    lateinit var text_more: TextView
    lateinit var rc_list: RecyclerView
    lateinit var adapter: HomeBannderOPAdapter

    lateinit var bannerAdapter:AutoPollAdapter

    lateinit var notice_warn: NoticeView
    lateinit  var au_recyclerview: AutoPollRecyclerView


    /**
     * Holds one badge value per tile, indexed like the grid positions in `onitemtClick`. It gets
     * twelve zeros in `initBasicView`, and only slots 0, 4, 6 and 9 are overwritten from
     * responses.
     */
    var statusNumber=ArrayList<Int>()
    /**
     * Holds the notice texts, one per warning and in the same order as `infoList`, so a notice
     * position can be used directly as an index into `infoList`.
     */
    var list=ArrayList<String>()
    /**
     * Holds the entries behind the auto-scrolling strip, refilled from the same response as
     * `infoList`.
     */
    var bannerList= ArrayList<EarlywarninglistBean.InfoBean.ListBean>()

    /**
     * Caches the order and return counts from the last status response, so tile 6 can pass them
     * on. Both stay 0 until a response arrives.
     */
    var orderNCnt=0
    var recallCnt=0;
    var returnNCnt=0;


    /**
     * Maps a grid position to the screen it opens. Positions without a branch do nothing.
     */
    override fun onitemtClick(positon: Int,view: View) {

        when (positon) {
            // Positions 0 and 1 open the same list screen and differ only by the `hideop` flag and
            // the title text.
            0 -> {
                //食品信息
                var it = Intent(getContext(), FoodInfomationListActivity::class.java)
                it.putExtra("hideop",false)
                it.putExtra("title","食品信息")

                startActivity(it)
            }

            1 -> {
                //批次管理
                var it = Intent(getContext(), FoodInfomationListActivity::class.java)
                it.putExtra("hideop",true)
                it.putExtra("title","批次管理")

                startActivity(it)
            }

            2 -> {
//                自采入库单
                var it = Intent(getContext(), StocProcumentActivity::class.java)
                it.putExtra("from","自采入库")
                startActivity(it)

            }

            // Unlike the other branches, this one starts the activity through the context rather
            // than the fragment and asserts that the context is non-null.
            3 -> {
                //封签
                getContext()!!.startActivity(
                    Intent(
                        getContext()!!,
                        FoodSealListActivity::class.java
                    )
                )
            }

            // Positions 4 and 8 both open `StockListActivity`, and the `from` extra tells that
            // screen which mode to show.
            4 -> {
                //库存预警
                var it = Intent(getContext(), StockListActivity::class.java)
                it.putExtra("from","HomeFragment")
                startActivity(it)

            }

            5 -> {
                //商户管理
                startActivity(Intent(getContext(), MerchantListActivity::class.java))
            }

            // Passes the cached counts. For example, after a response with returnNCnt 2 and
            // orderNCnt 3, the screen receives 2 and 3, while the tile badge shows 5.
            6 -> {
                //配送管理
                var it=Intent(getContext(),DomandActivity::class.java)
                it.putExtra("returnNCnt",returnNCnt)
                it.putExtra("orderNCnt",orderNCnt)
                startActivity(it)
            }

            7 -> {
                //开单
                var it = Intent(getContext(), OrderGoodsActivity::class.java)
                it.putExtra("orderinfoSave",true)
                startActivity(it)
            }

            8 -> {
                //退货管理
                var it = Intent(getContext(), StockListActivity::class.java)
                it.putExtra("from","ReturnManagerListActivity")
                startActivity(it)
            }
            9 -> {
                //下架管理
                startActivity(Intent(getContext(), ManagerDisciplineActivity::class.java))
            }

            // Position 10 opens the same warning list as the "more" text.
            10->{
                startActivity(Intent(getContext(), WarnListActivity::class.java))

            }
            11->{

                //供货调查
                startActivity(Intent(getContext(), StaticfromActivity::class.java))
            }

        }
    }


    /**
     * Registers with EventBus before building the view, and `onDestroyView` unregisters, so the
     * pair follows the view's lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        EventBus.getDefault().register(this)
        var  view =inflater.inflate(R.layout.home_fragment,container,false)
        BitmapFactory.decodeResource(getContext()!!.resources, R.mipmap.home_logo)
        initBasicView(view)

        return view
    }

    /**
     * 初始化View
     */
    fun initBasicView(view: View) {

        // Lays the tiles out in three columns, so the twelve positions fill four rows.
        rc_list=view.findViewById(R.id.rc_list)

        rc_list.addItemDecoration(SpacesItemDecoration(0))
        rc_list.layoutManager= GridLayoutManager(getContext()!!,3)

        // Seeds twelve zero badges before the adapter is built. The later `set` calls rely on
        // these slots existing, since `ArrayList.set` throws on an index beyond the size.
        for( i in 0..11){
            statusNumber.add(0)
        }
        adapter=HomeBannderOPAdapter(getContext(),statusNumber,this)
        rc_list.adapter=adapter

        notice_warn=view.findViewById(R.id.notice_warn)
        // Looks up the tapped notice in `infoList` by position. This works because `list` and
        // `infoList` are refilled together from the same response in the same order.
        notice_warn.setOnNoticeClickListener(object : NoticeView.OnNoticeClickListener{
            override fun onNotieClick(position: Int, notice: String?) {
                var  it=Intent(getContext(),WarnDetailActivity::class.java)
                it.putExtra("id",infoList.get(position).id.toString())
                startActivity(it)
            }
        })

        au_recyclerview=view.findViewById(R.id.au_recyclerview)

        bannerAdapter= AutoPollAdapter(bannerList,this)
        au_recyclerview.adapter=bannerAdapter

        // Starts flipping with the still-empty `list`. The warning response later calls
        // `addNotice` again with the filled list.
        notice_warn.addNotice(list)
        notice_warn.startFlipping()


        text_more=view.findViewById(R.id.text_more)
        text_more.setOnClickListener {

             // Drops a tap when `AntiShakeUtils.isInvalidClick` reports it, so quick repeated taps
             // do not open the list twice.
             if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }

            getContext()!!.startActivity(Intent(getContext(), WarnListActivity::class.java))
        }


        // Sends both requests once per created view, and their results arrive in `syntony`. The
        // status counts are not fetched here but in `onResume`.
        checkUpdate()
        earlywarninglist("", "")

    }



    /**
     * Sends the installed version code so the server can answer with an `UpdateBean` tagged
     * "checkUpdate".
     */
    fun checkUpdate() {
        httpPresenter.checkUpdate(getContext()!!,
            AppVersionUtil.getVersionCode(getContext()).toString(),  syntony)
    }


    /**
     * Uses a new presenter for each call, unlike the other two requests, which reuse
     * `httpPresenter`.
     */
    fun statusNumbers() {
        var http=HttpPresenter()
        http.statusNumbers(getContext()!!,"${HttpUrl.BASE_URL}f/entuser/entUser/statusNumbers", syntony)

    }

    fun earlywarninglist(companyCode:String,disabledFlag:String) {
        // Appends the parameters as given and asks for page 1 with a page size of 10000, so a
        // single request returns the whole list.
        var url="${HttpUrl.BASE_URL}f/earlywarning/list?companyCode="+companyCode+"&disabledFlag="+disabledFlag+"&pageNo=1&pageSize=10000"
       httpPresenter.earlywarninglist(getContext()!!,url, syntony)

   }





    /**
     * Initialized when the fragment is constructed, so it exists before `initBasicView` calls
     * `checkUpdate`.
     */
    var   httpPresenter= HttpPresenter()
    var infoList= ArrayList<EarlywarninglistBean.InfoBean.ListBean>()


    /**
     * Shared by all requests. `onSuccess` branches on the tag string, and a null tag or an unknown
     * tag is ignored.
     */
    var syntony = object : HttpController.HttpResultBack<Any>() {

        // On a logout signal from the network layer, this starts `HomeActivity` from this
        // fragment.
        override fun onLoginQuit(requestCode: Int, json: String) {
            startActivity(Intent(getContext()!!, HomeActivity::class.java))
        }

        // Shows the failure message as a toast. Prefixing an empty string turns the message into
        // text even when it is not a String.
        override fun onFailure(requestCode: Int, message: String, tag: String?) {

            ToasTool.showToast(getActivity(), "" + message)
        }

        override fun onSuccess(tag: String?, response: Any?) {
            if (null != tag) {
                when (tag) {
                    "statusNumbers" -> {

                        if (response is StatusNumberBean) {

                            // The local values shadow the fields of the same names, so
                            // `this@HomeFragment` is needed to store the counts for tile 6.
                            if (null != (response as StatusNumberBean).data) {
                                var informNCnt = (response as StatusNumberBean).data.informNCnt
                                var returnNCnt = (response as StatusNumberBean).data.returnNCnt
                                this@HomeFragment.returnNCnt=returnNCnt
                                var orderNCnt = (response as StatusNumberBean).data.orderNCnt
                                this@HomeFragment.orderNCnt=orderNCnt
                                var purchaseNCnt = (response as StatusNumberBean).data.purchaseNCnt
                                // Writes the counts into fixed badge slots: purchase to 4,
                                // self-supervision warnings to 9 and recall to 0.
                                statusNumber.set(4, purchaseNCnt)
                                var selfSuperviseWarn = (response as StatusNumberBean).data.selfSuperviseWarn
                                statusNumber.set(9, selfSuperviseWarn)

                                var recallCnt = (response as StatusNumberBean).data.recallCnt
                                statusNumber.set(0, recallCnt)


                                // Tile 6 shows the sum. For example, returnNCnt 2 plus orderNCnt 3
                                // gives a badge of 5.
                                statusNumber.set(6,  returnNCnt+ orderNCnt)


                            }
                            Log.e("xxx","statusNumber:"+statusNumber.size)
                            for(i in 0 until statusNumber.size){

                                Log.e("xxx","index:"+i+"   value:"+statusNumber.get(i))
                            }


                            // The list is edited in place, so a full redraw request is what makes
                            // the badges change.
                            adapter.notifyDataSetChanged()

                        }

                    }
                    "earlywarninglist" -> {

                        if (response is EarlywarninglistBean) {

                            // Clears both lists even when `info` or `info.list` is null, so a
                            // response without data leaves the notices empty.
                            infoList.clear()
                            list.clear()
                            if (null != (response as EarlywarninglistBean).info) {
                                if (null != (response as EarlywarninglistBean).info.list) {
                                    infoList.addAll((response as EarlywarninglistBean).info.list)


                                    for (b in (response as EarlywarninglistBean).info.list) {

                                        list.add(b.questionType.toString())
                                    }
                                    Log.e("xxx","list:"+list.size)

                                    // `bannerList` is cleared only when a list exists. Otherwise
                                    // the strip keeps its previous entries.
                                    bannerList.clear()
                                    for(l in (response as EarlywarninglistBean).info.list){
                                        bannerList.add(l)
                                    }

                                 }

                            }

                            // Restarts scrolling and hands the rebuilt texts to the notice view
                            // after the lists are filled.
                            au_recyclerview.start()

                           notice_warn.addNotice(list)
                        }


                    }

                    "checkUpdate" -> {
                        //检查更新
                        if (null != response) {
                            if (response is UpdateBean) {
                                Log.e("xxx","更新checkUpdate")
                                if (null != (response as UpdateBean).data) {
                                    //更新弹框
                                    var b: UpdateBean.DataBean = (response as UpdateBean).data
                                    // Acts only when `isUpdate` is "1". The dialog is then chosen
                                    // from `forceUpdate`: "1" or "0".
                                    if (b.isUpdate == "1") {
                                        b.forceUpdate="1"
                                        if (null != (response as UpdateBean).data.forceUpdate) {
                                           when((response as UpdateBean).data.forceUpdate){
                                               "1"-> {
                                                   // The "1" branch shows a download dialog that a
                                                   // touch outside cannot cancel.
                                                   var dialog=DownloadDialog(getActivity(),true, true,b.apkUrl.toString())
                                                   dialog.show()
                                                   dialog.setCanceledOnTouchOutside(false)
                                               }

                                               "0"->{
                                                   // The "0" branch builds a confirm dialog from
                                                   // `dialog_download_state` with the update
                                                   // description. Cancel dismisses it.
                                                   var vi =
                                                       LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_state, null)
                                                   var text_content = vi.findViewById<TextView>(R.id.text_content)

                                                   text_content.text = (response as UpdateBean).data.updateDescription.toString()
                                                   var text_cancle = vi.findViewById<TextView>(R.id.text_cancle)

                                                   var text_sure = vi.findViewById<TextView>(R.id.text_sure)

                                                   var dia = CommonDialog(getContext() as Activity?, vi, true, true)
                                                   text_cancle.setOnClickListener {
                                                       dia.dimiss()
                                                   }
                                                   // Confirm opens a new download dialog for the same
                                                   // `apkUrl` and leaves the confirm dialog open.
                                                   text_sure.setOnClickListener {
                                                      DownloadDialog(getActivity(),true, true,(response as UpdateBean).data.apkUrl.toString()).show()

                                                   }

                                                  dia.show()
                                               }

                                           }

                                        }
                                    }
                                }


                            }
                        }

                    }

                }
            }
        }

    }

    /**
     * Unregisters before the view goes away, matching the `register` call in `onCreateView`.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

     /**
      * Refreshes the badges each time the fragment resumes, so counts changed on other screens
      * show up on return.
      */
     override fun onResume() {
       super.onResume()
        Log.e("xxx","HomeFragment:onResume")
         statusNumbers()
    }

    /**
     * Hiding and showing a fragment does not trigger `onResume`, so becoming visible refreshes the
     * badges here too.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)
        if (!hidden) {
            statusNumbers()
        }

    }

    /**
     * Opens the detail of the tapped strip entry, using the entry's id as a string extra.
     */
    override fun onItemClick(positon: Int) {
        var it = Intent(getContext(), WarnDetailActivity::class.java)
        it.putExtra("id", bannerList.get(positon).id.toString())
        startActivity(it)

    }

     /**
      * Runs on the main thread. It reacts only to the exact string "statusNumbers" and ignores any
      * other String event.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public fun onRefreshStatus(string: String) {
       if(string.equals("statusNumbers")){
           statusNumbers()
       }


    }


}
