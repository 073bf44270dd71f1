/*
 * Shows a shop detail screen: it inflates the layout, moves the top bar down by the status bar
 * height, makes the bar's left image close the screen, and reads the shop id from the launching
 * intent.
 */
package com.peltelor.app.capital.shop

import android.os.Bundle
import android.view.ViewGroup
import com.peltelor.app.capital.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.utils.ImmerseUtils
import kotlinx.android.synthetic.main.activity_shop_detail.*

class CapitalShopDetailActivity : BaseMVPActivity<CapitalShopDetailPresenter>(), IShopUI {

    // Stays 0 when the intent has no "id" extra.
    var id = 0

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_shop_detail)

        /**
         * 设置沉浸式头部
         */
        val topLayoutParams = top_view?.layoutParams
        // The margin is added to, not replaced, so the bar keeps any top margin the layout already
        // gives it.
        if (topLayoutParams != null && topLayoutParams is ViewGroup.MarginLayoutParams) {
            // 设置状态栏高度
            topLayoutParams.topMargin += ImmerseUtils.getStatusBarHeight()
            top_view?.layoutParams = topLayoutParams
        }
        top_view?.setLeftImageClickListener {
            // 返回键
            finishActivity()
        }
        id = intent.getIntExtra("id", 0)
    }

}
