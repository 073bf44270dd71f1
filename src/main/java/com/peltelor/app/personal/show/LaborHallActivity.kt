/*
 * Shows a tabbed labor hall screen. On creation it wires the back, search and publish buttons, and
 * it shows or hides a real-name prompt bar from the current user's isRealCheck. It then asks
 * LaborHallPresenter for categories. When getCatList arrives, it puts an extra first entry in
 * front, builds one LaborHallListFragment per category, and binds them to the view pager and the
 * sliding tab layout. EventBus registration in onCreateExecute is paired with unregistering in
 * onDestroy. An authentication-success event re-runs the prompt-bar check.
 */
package com.peltelor.app.personal.show

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.peltelor.app.personal.R
import com.peltelor.app.personal.show.list.LaborHallListFragment
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.UserManager
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.core.widget.TopView
import com.peltelor.thirdplatform.event.EventAuthenticationSuccess

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

/**
 * @Description: 劳务广场
 */
@Route(path = "/personal_service/labor_hall")
class LaborHallActivity : BaseMVPActivity<LaborHallPresenter>(), ILaborHallUI {

    /**
     * mFragments and catList must stay the same length and in the same order, because the adapter
     * takes pages from mFragments while getPageTitle reads catList at the same position.
     */
    private var mFragments: ArrayList<Fragment> = ArrayList()
    private var catList: ArrayList<LaborCatListBean> = ArrayList()

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.personal_activity_labor_hall)

        registerEventBus()

        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finish()
        }

        //实名认证的状态
        updateRealNameStatus()
        findViewById<LinearLayout>(R.id.ll_goto_real_name).setOnClickListener {
            val user = UserManager.getInstance().user
            // The user is read again at click time. An isRealCheck of 1 hides the bar; any other
            // value keeps it visible and opens the identification route.
            if (user.isRealCheck == 1) {
                findViewById<LinearLayout>(R.id.ll_goto_real_name).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_goto_real_name).visibility = View.VISIBLE
                ARouter.getInstance().build("/user/identification").navigation()
            }
        }

        findViewById<TextView>(R.id.et_search).setOnClickListener {
            ARouter.getInstance().build("/personal_service/labor_search").navigation()
        }
        findViewById<ImageView>(R.id.iv_clean_keyword).setOnClickListener {
            // Only the displayed text is cleared; tapping the field opens the search page instead
            // of searching in place.
            findViewById<TextView>(R.id.et_search).text = ""
        }

        findViewById<LinearLayout>(R.id.ll_publish).setOnClickListener {
            val user = UserManager.getInstance().user
            // Publishing opens only when isRealCheck is 1; otherwise the user sees just a toast.
            if (user.isRealCheck == 1) {
                ARouter.getInstance().build("/personal_service/labor_publish").navigation()
            } else {
                ToastUtils.toastShort("请完成实名认证")
            }
        }

        // The request is made after all listeners are set, and the pager stays empty until the
        // presenter calls getCatList.
        mPresenter.getCatList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering matches registerEventBus in onCreateExecute, so no event reaches the
        // activity after it is destroyed.
        unregisterEventBus()
    }

    private fun updateRealNameStatus() {
        val user = UserManager.getInstance().user
        if (user.isRealCheck == 1) {
            findViewById<LinearLayout>(R.id.ll_goto_real_name).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_goto_real_name).visibility = View.VISIBLE
        }
    }


    override fun getCatList(catList: ArrayList<LaborCatListBean>?) {
        // A null list becomes an empty one, so the screen still gets the single inserted first
        // tab.
        this.catList = catList ?: ArrayList()

        // Inserting at index 0 moves the server categories one place right. With 3 categories,
        // catList and mFragments both end with 4 entries, and tab 0 holds a null id.
        this.catList.add(0, LaborCatListBean("全部",null))

        for (bean in this.catList) {
            // Each page's fragment is built from its category id, so the first page gets null.
            mFragments.add(LaborHallListFragment.getInstance(bean.id))
        }
        val mAdapter = MyPagerAdapter(supportFragmentManager, mFragments)
        findViewById<ScrollableViewPager>(R.id.vp_personal_main).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.tl_labor).setViewPager(findViewById<ScrollableViewPager>(R.id.vp_personal_main))
        findViewById<SlidingTabLayout>(R.id.tl_labor).currentTab = 0

        //字体加粗
        var titleView = findViewById<SlidingTabLayout>(R.id.tl_labor).getTitleView(0)
        // Only tab 0's title is made bold here; the typeface is not changed when other tabs are
        // selected.
        titleView.setTypeface(Typeface.DEFAULT_BOLD)

        // With the limit set to the page count, for example 4, every page's fragment stays alive
        // and is not recreated when scrolled away.
        findViewById<ScrollableViewPager>(R.id.vp_personal_main).offscreenPageLimit = mFragments.size

    }

    /**
     * The adapter is an inner class so getPageTitle can read the activity's catList.
     */
    inner class MyPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {
        private var fragmentList: List<Fragment>? = null

        init {
            fragmentList = fragments
        }

        override fun getCount(): Int {
            // fragmentList is assigned in init, so the !! cannot fail once the adapter is
            // constructed.
            return fragmentList!!.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList!!.get(position)
        }

        override fun getPageTitle(position: Int): CharSequence {

            // position indexes catList directly, which relies on catList matching the fragment
            // order.
            return catList[position].catName
        }
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posts the event.
     */
    @Subscribe
    fun receiveAuthenticationSuccess(event: EventAuthenticationSuccess) {
        updateRealNameStatus()
    }
}
