/*
 * Builds a bottom tab bar inside a RadioGroup from a list of BottomTabInfo and ties it to a
 * ViewPager whose pages come from the same list. Tab checks and page swipes are passed to two
 * listener objects created at construction: one holds the pager and the list, the other holds the
 * group. A fixed add button is inserted before the third tab and opens AddPopWindow, so from there
 * on a tab's child position in the group is one more than its tab position. onCreate must run once
 * the views exist, and onDestroy when they go away.
 */
package com.peltelor.common.tab.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.peltelor.common.R

class BottomTabHelper
/**
 * BottomTabHelper
 * @param context [Context]
 * @param fragmentManager [FragmentManager]
 * @param layoutInflater [LayoutInflater]
 * @param radioGroup 底部Tab容器,直接继承[RadioGroup]控件使用即可.
 * @param radioGroupItemLayoutId 底部Tab容器中具体的子Item.
 * @param viewPager ViewPager容器,存在用户手势滑动时,会同步更新[radioGroup]中被选中状态.
 * @param bottomTabList Tab所需要的数据结构.
 * @param currentItem 当前选中的Tab. 默认[currentItem]为 0
 * ```
 * <?xml version="1.0" encoding="utf-8"?>
 * <RadioGroup xmlns:android="http://schemas.android.com/apk/res/android"
 *             android:id="@+id/radio_group_bottom_tab_index"
 *             android:layout_width="match_parent"
 *             android:layout_height="wrap_content"
 *             android:gravity="center_vertical"
 *             tools:ignore="UselessParent">
 * </RadioGroup>
 * ```
 * 底部Tab的子Item控件`[radioGroupItemLayoutId]`:
 * ```
 * <RadioButton xmlns:android="http://schemas.android.com/apk/res/android"
 *              android:layout_width="0dp"
 *              android:layout_height="wrap_content"
 *              android:layout_weight="1"
 *              android:button="@null"
 *              android:drawablePadding="2dp"
 *              android:gravity="center_horizontal"
 *              android:paddingBottom="8dp"
 *              android:paddingTop="8dp"
 *              android:textColor="@color/selector_tab_menu_bottom_main"
 *              android:textSize="10sp">
 * </RadioButton>
 * ```
 *
 */
    (
    private var context: Context,
    private var fragmentManager: FragmentManager,
    private var layoutInflater: LayoutInflater?,
    private var radioGroup: RadioGroup?,
    private var radioGroupItemLayoutId: Int,
    private var viewPager: ViewPager?,
    private val bottomTabList: ArrayList<BottomTabInfo>,
    private var currentItem: Int = 0,
    private var viewMask: View
) {
    //region 生命周期方法
    /**
     * 要在[AppCompatActivity.onCreate]或[Fragment.onViewCreated]中调用.
     */
    fun onCreate() {
        // Clearing the children first lets onCreate rebuild the tabs without duplicates.
        radioGroup?.removeAllViews()
        // The check listener is attached before the tabs are added, so checking the initial tab
        // below also triggers it.
        radioGroup?.setOnCheckedChangeListener(mOnTabCheckedChangeListener)
        addTabList(layoutInflater, radioGroup, radioGroupItemLayoutId, bottomTabList, currentItem)

        viewPager?.addOnPageChangeListener(mOnTabPagerChangeListener)
        viewPager?.adapter = BottomTabPagerAdapter(bottomTabList, fragmentManager)
        // A limit equal to the tab count keeps every page alive while switching.
        viewPager?.offscreenPageLimit = bottomTabList.size
        // Passing false jumps to the page without a scroll animation.
        viewPager?.setCurrentItem(currentItem, false)
    }

    /**
     * 要在[AppCompatActivity.onDestroy]或[Fragment.onDestroyView]中调用.
     */
    fun onDestroy() {
        // Only the pager listener is removed; the group keeps its listener and children.
        viewPager?.removeOnPageChangeListener(mOnTabPagerChangeListener)
    }
    //endregion 生命周期方法

    /**
     * 添加底部的Tab. 将[bottomTabList]中的数据转化为底部的Tab
     */
    private fun addTabList(
        layoutInflater: LayoutInflater?,
        radioGroup: RadioGroup?,
        @LayoutRes itemLayoutId: Int,
        bottomTabList: ArrayList<BottomTabInfo>,
        checkedIndex: Int = 0
    ) {
        // With no group or no inflater, nothing is added and no tab is checked.
        if (radioGroup != null && layoutInflater != null) {
            val bottomTabListSize = bottomTabList.size
            for (i in 0 until bottomTabListSize) {
                // For example, 4 tabs give the children tab0, tab1, add image, tab2, tab3. With 2
                // or fewer tabs, index 2 is never reached and no image is added.
                if (i == 2) {
                    // 添加一个添加按钮
                    val imageView = layoutInflater.inflate(
                        R.layout.main_layout_tab_image,
                        radioGroup,
                        false
                    ) as ImageView

                    imageView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // A new popup is built on each tap. It is passed the mask and this
                            // image so it can show one and swap the other's icon.
                            val addPopWindow = AddPopWindow(context, viewMask, imageView)
                            addPopWindow.show()
                        }

                    })
                    radioGroup.addView(imageView)
                    (layoutInflater.inflate(itemLayoutId, radioGroup, false) as RadioButton).run {
                        // The tab's radioButtonId becomes the view id, which is the id the group
                        // reports when the button is checked.
                        this.id = bottomTabList[i].radioButtonId
                        this.setText(bottomTabList[i].textId)
                        this.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            bottomTabList[i].drawableId,
                            0,
                            0
                        )
                        radioGroup.addView(this)
                    }
                } else {
                    (layoutInflater.inflate(itemLayoutId, radioGroup, false) as RadioButton).run {
                        this.id = bottomTabList[i].radioButtonId
                        this.setText(bottomTabList[i].textId)
                        this.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            bottomTabList[i].drawableId,
                            0,
                            0
                        )
                        radioGroup.addView(this)
                    }
                }
            }
            // 选中Tab
            val childIndex = if (checkedIndex >= 2) checkedIndex + 1 else checkedIndex
            // A negative or out-of-range index checks nothing, and the type test skips the image.
            if (radioGroup.childCount > childIndex && checkedIndex >= 0) {
                val childIndexView = radioGroup.getChildAt(childIndex)
                if (childIndexView is RadioButton) {
                    childIndexView.isChecked = true
                }
            }
        }
    }

    //region 底部Tab选中-增加事件

    /**
     * RadioButton 跟随 ViewPager 滑动产生的BottomTabPager更新事件
     */
    private val mOnTabPagerChangeListener = OnTabPagerChangeListener(radioGroup)

    /**
     * 底部Tab选中 Change Listener
     */
    private val mOnTabCheckedChangeListener =
        OnTabCheckedChangeListener(viewPager, bottomTabList)

    //endregion 底部Tab选中-增加事件
}
