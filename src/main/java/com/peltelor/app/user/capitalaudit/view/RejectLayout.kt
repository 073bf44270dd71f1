/*
 * A RelativeLayout that inflates the rejection view, fills its reason line from the current user's
 * farmBusinessMsg and exposes the confirm button's click handler. All three constructors run the
 * same initView, so the reason text is fixed at construction and is not refreshed if the user data
 * changes later.
 */
package com.peltelor.app.user.capitalaudit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.peltelor.app.user.R
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.widget.FunctionTextView

class RejectLayout : RelativeLayout {

    private var isChoose = false

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.user_capital_layout_reject_view, this, true)
        findViewById<TextView>(R.id.tv_reason)?.let {
            // The localized template receives farmBusinessMsg as its format argument; if tv_reason
            // is missing, this step is skipped.
            it.text = String.format(
                App.getString(R.string.user_capital_reject_reason_text),
                UserManager.getInstance().user.farmBusinessMsg
            )
        }
    }

    /**
     * 设置按钮点击监听
     */
    fun setOnButtonClickListener(listener: View.OnClickListener) {
        findViewById<FunctionTextView>(R.id.btn_confirm)?.setOnClickListener(listener)
    }

}
