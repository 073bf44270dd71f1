/*
 * Hosts the main screen with its bottom tabs. onCreateExecute sets the layout, creates a
 * MainHelper, starts a location request and builds a BottomTabHelper that binds four tabs to the
 * ViewPager. Back presses and new intents go to MainHelper first; a scan result from ScanActivity
 * opens in WebViewActivity when it is a web URL. onDestroy removes the page listener and releases
 * the helper and the tab helper.
 */
package com.peltelor.app.main.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.integration.android.IntentIntegrator
import com.peltelor.app.main.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.common.tab.bottom.BottomTabHelper
import com.peltelor.common.tab.bottom.BottomTabInfo
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.log.Logger
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.widget.ScrollableViewPager
import com.peltelor.thirdplatform.baidu.LocationManager
import com.peltelor.thirdplatform.scan.ScanActivity
import com.peltelor.thirdplatform.web.WebViewActivity

import java.net.MalformedURLException

/**
 * ARouter registers this screen under the path /main/main, so other modules can open it by path.
 */
@Route(path = "/main/main")
class MainActivity : BaseMVPActivity<MainPresenter>(), IMainUI, ViewPager.OnPageChangeListener {

    private var mHomeHelper: MainHelper? = null

    private var mBottomTabHelper: BottomTabHelper?=null

    /**
     * 未登录时跳转到登录页并关闭当前页面
     */
    private fun checkLoginState(): Boolean {
        // Returns true when a user is logged in; otherwise it opens the login route, finishes this
        // screen and returns false so the caller can stop.
        if (UserManager.getInstance().hasLogin()) {
            return true
        }
        ARouter.getInstance().build("/user/login").navigation()
        finishActivity()
        return false
    }

    /**
     * 获取底部导航条的标签列表
     */
    private fun getBottomTabList(): ArrayList<BottomTabInfo> {
        // Each entry pairs a route path with a TAB_ constant, a RadioButton id, an icon and a
        // label; the four entries give tabCount 4.
        val lst = arrayListOf<BottomTabInfo>()
        lst.add(BottomTabInfo("/home/page",TAB_MESSAGE, R.id.main_tab_home, R.drawable.main_tab_home,R.string.main_tab_home))
        lst.add(BottomTabInfo("/showvillage/home",TAB_WORKBENCH, R.id.main_tab_showvillage, R.drawable.main_tab_showvillage,R.string.main_tab_showvillage))
        lst.add(BottomTabInfo("/main/message",TAB_REPORT, R.id.main_tab_message, R.drawable.main_tab_message,R.string.main_tab_message))
        lst.add(BottomTabInfo("/user/my",TAB_MY, R.id.main_tab_my, R.drawable.main_tab_my,R.string.main_tab_my))
        return lst
    }

    private fun isValid(urlString: String): Boolean {
        return try {
            URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches()
        } catch (e: MalformedURLException) {
            false
        }
    }

    /**
     * 扫码
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result under another request code is passed on to super. A result with null contents,
        // where nothing was scanned, is ignored without a message.
        val result = if (requestCode == ScanActivity.SCAN_CODE) IntentIntegrator.parseActivityResult(resultCode, data) else null
        if (result != null) {
            if (result.contents != null) {
                Log.d("scanActivity:", "扫到的内容：" + result.contents)
                // Only text that passes isValid opens in WebViewActivity under the extra "url";
                // other scanned text gives a toast asking to scan again.
                if(isValid(result.contents))
                {

                    val intent = Intent(
                        this@MainActivity,
                        WebViewActivity::class.java
                    )
                    intent.putExtra("url", result.contents)
                    startActivity(intent)
                }else{
                    ToastUtils.toastShort("扫描的结果不是网址，请重新扫描。")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.main_activity_main)
        // The helper is created before the tabs, so back presses and new intents after this point
        // reach the same MainHelper.
        mHomeHelper = MainHelper(this)
        mHomeHelper?.onCreate(savedInstanceState)

        //检测定位
        LocationManager().startLocation{  bdLocation ->

            if (App.isDebug && bdLocation != null) {
                // Runs only in debug builds with a location: the log line joins the thread name,
                // area code, address city, longitude, latitude, city, district and city code.
                val address = bdLocation.address
                Logger.i(
                    "LocationManager.TAG",
                    StringBuilder().apply {
                        append("#")
                        append(Thread.currentThread().name)
                        append("##")
                        append("Location info - ")
                        append("adCode:")
                        append(bdLocation.adCode)
                        append(",")
                        append("address:")
                        append(address.city)
                        append(" ,")
                        append("longitude:")
                        append(bdLocation.longitude)
                        append(",latitude:")
                        append(bdLocation.latitude)
                        append(",city:")
                        append(bdLocation.city)
                        append(",distinct:")
                        append(bdLocation.district)
                        append(",cityCode:")
                        append(bdLocation.cityCode)
                    }.toString()
                )
            }

            // A null location shows the failure toast in any build.
            if(bdLocation==null){
                ToastUtils.toastShort("定位失败")
            }
        }

        val lstTabInfo = getBottomTabList()
        val tabCount = lstTabInfo.size
        val fragmentManager = supportFragmentManager
        val mLayoutInflater = layoutInflater
        val rg_main_tab = findViewById<RadioGroup>(R.id.rg_main_tab)
        val vp_main = findViewById<ScrollableViewPager>(R.id.vp_main)
        val view = findViewById<View>(R.id.view_mask)
        // currentItem = 0 opens the first entry of the list, the home page.
        mBottomTabHelper = BottomTabHelper(context = this,
            fragmentManager = fragmentManager,
            layoutInflater = mLayoutInflater,
            radioGroup = rg_main_tab,
            radioGroupItemLayoutId = R.layout.main_layout_tab_radio_button,
            viewPager = vp_main,
            bottomTabList = lstTabInfo,
            currentItem = 0,
            viewMask = view
        )
        // onCreate on the tab helper sets up the tabs after it is constructed with the views found
        // above.
        mBottomTabHelper?.onCreate()
        // This screen listens to page changes; the three listener callbacks below do nothing.
        findViewById<ScrollableViewPager>(R.id.vp_main)?.addOnPageChangeListener(this)
    }

    override fun getPageName(): String {
        return "MainActivity"
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onDestroy() {
        // Removes the listener added in onCreateExecute before the helpers are released and super
        // finishes destruction.
        findViewById<ScrollableViewPager>(R.id.vp_main)?.removeOnPageChangeListener(this)
        mHomeHelper?.onDestroy()
        mBottomTabHelper?.onDestroy()
        super.onDestroy()
    }

    /**
     * If this arrives before onCreateExecute has set mHomeHelper, a temporary MainHelper handles
     * the intent.
     */
    override fun onNewIntent(intent: Intent?) {
        (mHomeHelper ?: MainHelper(this)).onNewIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onBackPressed() {
        mHomeHelper?.run{
            // A true result means MainHelper consumed the press by showing the exit hint;
            // otherwise super handles back as usual.
            if(this.onBackPressed()) return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Values passed as the second argument of BottomTabInfo; the four tabs use 0, 2, 3 and 4.
     */
    companion object {
        /**消息*/
        private const val TAB_MESSAGE = 0
        /**审批*/
        private const val TAB_APPROVAL = 1
        /**工作台*/
        private const val TAB_WORKBENCH = 2
        /**报表*/
        private const val TAB_REPORT = 3
        /**我的*/
        private const val TAB_MY = 4
    }
}
