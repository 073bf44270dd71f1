/*
 * Shows a two-tab header, with the rl_no_deal tab at index 0 and the rl_deal tab at index 1, and
 * keeps it in step with an optional ViewPager. A tab click moves the pager to that tab's index and
 * restyles the tabs, and the pager's page listener restyles them when the page changes by swiping.
 * chooseOne and chooseTwo hold all the styling: the selected tab's text turns bold at 16 and shows
 * its underline view, and the other turns plain at 14 and hides its underline. Without a pager,
 * clicks still restyle the tabs.
 */
package com.peltelor.app.showvillage.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.peltelor.app.showvillage.R
import com.peltelor.core.App

class DealCheckLayout : LinearLayout {
    private var index: Int? = null
    private var count: Int = 0
    private var viewPager: ViewPager? = null

    companion object {
        private const val KEY_INDEX_ONE = 0
        private const val KEY_INDEX_TWO = 1
    }


    constructor(context: Context) : super(context){
        initView(context,null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView(context ,attrs)
    }

    /**
     * Every constructor ends here, and the layout is inflated with attachToRoot true, so its views
     * become children of this vertical LinearLayout and findViewById on this view finds them.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.showvillage_layout_deal_check,this , true)
        initListener()

    }

    /**
     * ViewPager calls onPageSelected when setting currentItem actually changes the page, so a
     * click may restyle through the listener as well; the direct chooseOne or chooseTwo call still
     * styles the tab when the pager is null or already on that page.
     */
    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_no_deal)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                viewPager?.currentItem = KEY_INDEX_ONE
                chooseOne()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_deal)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                viewPager?.currentItem = KEY_INDEX_TWO
                chooseTwo()
            }
        })
    }

    private fun chooseTwo() {
         findViewById<TextView>(R.id.tv_deal)?.setTextColor(App.resources.getColor(R.color.color_FF333333))
        findViewById<TextView>(R.id.tv_deal)?.setTypeface(Typeface.DEFAULT_BOLD)
        findViewById<TextView>(R.id.tv_deal)?.setTextSize(16F)
        findViewById<TextView>(R.id.tv_no_deal)?.setTextColor(App.resources.getColor(R.color.color_FF969696))
        findViewById<TextView>(R.id.tv_no_deal)?.setTypeface(Typeface.DEFAULT)
        findViewById<TextView>(R.id.tv_no_deal).setTextSize(14F)

        findViewById<TextView>(R.id.tv_no_deal_line)?.setVisibility(View.INVISIBLE)
        findViewById<TextView>(R.id.tv_deal_line)?.setVisibility(View.VISIBLE)
    }

    private fun chooseOne() {
        findViewById<TextView>(R.id.tv_no_deal)?.setTextColor(App.resources.getColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_no_deal)?.setTypeface(Typeface.DEFAULT_BOLD)
        findViewById<TextView>(R.id.tv_no_deal)?.setTextSize(16F)
        findViewById<TextView>(R.id.tv_deal)?.setTextColor(App.resources.getColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_deal)?.setTypeface(Typeface.DEFAULT)
        findViewById<TextView>(R.id.tv_deal).setTextSize(14F)

        findViewById<TextView>(R.id.tv_no_deal_line)?.setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_deal_line)?.setVisibility(View.INVISIBLE)

    }

    /**
     * currentItem is set to 0 before the listener is added, so that change triggers no restyle;
     * only the underlines are set here, and text styles keep their layout values until a page is
     * selected or a tab is clicked.
     */
    private fun initViewPager() {
        viewPager?.currentItem = KEY_INDEX_ONE
        if (viewPager != null) {
            findViewById<TextView>(R.id.tv_no_deal_line)?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_deal_line)?.setVisibility(View.INVISIBLE)
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Any position other than 0 selects the second tab, for example position 1 calls
            // chooseTwo.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    chooseOne()
                }else{
                    chooseTwo()
                }

            }
        })
    }

    /**
     * Each call runs initViewPager, which jumps to page 0 and adds a page listener; passing null
     * leaves the tabs working without a pager.
     */
    fun setViewPager(pager:ViewPager?){
        this.viewPager = pager
        initViewPager()
    }
}
