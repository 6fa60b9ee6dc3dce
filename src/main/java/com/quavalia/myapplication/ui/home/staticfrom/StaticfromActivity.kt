/*
 * Builds a two-tab report screen in which each tab is a fragment page in a ViewPager, with a
 * SmartTabLayout strip bound to that pager. Every page change broadcasts the string event
 * "refresh2" through EventBusUtil, so that other listeners can reload when the user switches tabs.
 */
package com.quavalia.myapplication.ui.home.staticfrom

import android.support.v4.view.ViewPager
import android.widget.TextView

import com.app.mylibrary.tools.EventBusUtil
import com.quavalia.myapplication.R
import com.quavalia.myapplication.ui.BaseActivity
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class StaticfromActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_demond
    }


    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    /**
     * The pager gets its adapter before the tab strip is bound to it, because the strip builds its
     * tabs from the adapter's page titles. Each page is a fragment class that the adapter creates
     * on demand from the pages list.
     */
    override fun initData() {
        changeStatusBarTextColor(true)
        findViewById<TextView>(R.id.title_text).setText("统计报表")
        val pages = FragmentPagerItems(this) //创建分页数据
        pages.add(FragmentPagerItem.of("销售报表", SealFromFragment::class.java)) //添加
        pages.add(FragmentPagerItem.of("进货报表", StockFromFragment::class.java))
        val pageAdapter =
                FragmentPagerItemAdapter(supportFragmentManager, pages) //创建分页的adapter
        findViewById<ViewPager>(R.id.viewpager).adapter = pageAdapter  //设置adapter
        findViewById<SmartTabLayout>(R.id.viewpagertab).setViewPager(findViewById<ViewPager>(R.id.viewpager)) //设置tab属性对应分页
        findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // This runs whenever a different page becomes selected, whether by swiping or by
            // tapping a tab. The event carries no position, so receivers cannot tell which tab is
            // now shown.
            override fun onPageSelected(position: Int) {
                EventBusUtil.send("refresh2")
            }

        })
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    /**
     * The screen only sends events and never subscribes to them, so it does not register with the
     * event bus itself.
     */
    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }



}
