/*
 * Builds a two-page swipeable home screen. The fragment inflates its layout, pushes the tab bar
 * down by the status bar height, and fills the page list with the village page and then the
 * hometown page. It binds that list to the pager through a state-saving adapter. The adapter reads
 * tab titles from the presenter by position, so the page order must match the presenter's title
 * order.
 */
package com.peltelor.app.showvillage.show.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.showvillage.R
import com.peltelor.app.showvillage.show.hometown.HometownFragment
import com.peltelor.app.showvillage.show.village.ShowVillageFragment
import com.peltelor.app.showvillage.view.DealCheckLayout
import com.peltelor.architecture.mvp.BaseMVPFragment
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.widget.ScrollableViewPager
import java.util.ArrayList

@Route(path = "/showvillage/home")
class ShowVillageHomeFragment : BaseMVPFragment<ShowVillageHomePresenter>() {

    /**
     * This list is cleared and refilled in each onViewCreated, so recreating the view does not add
     * duplicate pages.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()

    override fun onCreateViewExecute(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.showvillage_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Push the tab bar below the status bar
        val layoutParams = requireView().findViewById<DealCheckLayout>(R.id.tab_village)?.layoutParams
        // Only margin layout params have a topMargin, so other kinds are left unchanged. The
        // status bar height is added to the existing margin: for example, 10 plus a height of 24
        // gives 34.
        if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin  =  layoutParams.topMargin + ImmerseUtils.getStatusBarHeight()
            // The params are assigned again so the view picks up the changed margin.
            requireView().findViewById<DealCheckLayout>(R.id.tab_village)?.layoutParams = layoutParams
        }
        mFragments.clear()
        mFragments.add(ShowVillageFragment.getInstance())
        mFragments.add(HometownFragment.getInstance())

        // The child fragment manager is used because the pages are nested inside this fragment.
        val myPagerAdapter = MyPagerAdapter(childFragmentManager, mFragments)
        requireView().findViewById<ScrollableViewPager>(R.id.vp_village_home).adapter = myPagerAdapter
        requireView().findViewById<DealCheckLayout>(R.id.tab_village).setViewPager(requireView().findViewById<ScrollableViewPager>(R.id.vp_village_home))
        // The limit equals the page count (2), so the pager keeps both pages attached instead of
        // recreating them on swipe.
        requireView().findViewById<ScrollableViewPager>(R.id.vp_village_home).offscreenPageLimit = mFragments.size
    }

    /**
     * The class is inner so it can reach the outer fragment's presenter to get titles.
     */
    inner class MyPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {
        private var fragmentList : List<Fragment> = fragments
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The position indexes the presenter's title list, so a page without a matching title
            // would throw an index error.
            return mPresenter.getTabTitle()[position]
        }
    }
}
