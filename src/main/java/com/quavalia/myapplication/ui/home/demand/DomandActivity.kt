/*
 * Shows a two-tab screen for downstream orders and downstream returns. It reads two counts from
 * the launching intent and builds a ViewPager with one fragment class per tab. A SmartTabLayout is
 * bound to the pager. Each tab switch broadcasts a "refresh" event through EventBusUtil so that
 * listeners can reload.
 */
package com.quavalia.myapplication.ui.home.demand

import android.support.v4.view.ViewPager

import com.app.mylibrary.tools.EventBusUtil
import com.quavalia.myapplication.R
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.ui.BaseActivity
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * 下游反馈主页面
 */
class DomandActivity : BaseActivity() {


    /**
     * Filled in initData from the "orderNCnt" and "returnNCnt" intent extras, which default to 0
     * when the caller omits them.
     */
    var orderNCnt = 0
    var returnNCnt = 0
    var httpPresenter = HttpPresenter()

    override fun layoutId(): Int {
        return R.layout.activity_demond
    }

    override fun initData() {
        this.changeStatusBarTextColor(true)
        returnNCnt = intent.getIntExtra("returnNCnt", 0).toInt()
        orderNCnt = intent.getIntExtra("orderNCnt", 0).toInt()

        val pages = FragmentPagerItems(this)

        // The order of the adds fixes the page indices: 0 is the order-goods fragment and 1 is the
        // return fragment.
        pages.add(FragmentPagerItem.of("下游订货", OrderGoodsFragment::class.java))
        pages.add(FragmentPagerItem.of("下游退货", FeedGoodsFragment::class.java))

        val adapter = FragmentPagerItemAdapter(
                supportFragmentManager
                , pages)

        val viewPager = findViewById(com.quavalia.myapplication.R.id.viewpager) as ViewPager
        viewPager.setAdapter(adapter)
        val viewPagerTab = findViewById(com.quavalia.myapplication.R.id.viewpagertab) as SmartTabLayout
        // The tab strip is bound after the pager has its adapter, so the tab strip can read the
        // page titles from that adapter.
        viewPagerTab.setViewPager(viewPager)




        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Fires on every page change, whatever the index, so both tabs trigger the same
            // "refresh" broadcast. ViewPager does not call this for the page shown first.
            override fun onPageSelected(p0: Int) {

                EventBusUtil.send("refresh")
            }
        })
    }


    override fun isRegistEventBus(): Boolean {
        return false;
    }

    override fun isScreen(): Boolean {
        return false;
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white;
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }
}
