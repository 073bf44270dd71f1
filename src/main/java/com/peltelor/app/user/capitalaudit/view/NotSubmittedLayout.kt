/*
 * A RelativeLayout that inflates the not-submitted view layout into itself and lets the caller
 * attach a click handler to its confirm button; every constructor routes into the same inflation
 * step, so the button exists once construction finishes.
 */
package com.peltelor.app.user.capitalaudit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.peltelor.app.user.R
import com.peltelor.core.widget.FunctionTextView

class NotSubmittedLayout : RelativeLayout {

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
        LayoutInflater.from(context).inflate(R.layout.user_capital_layout_not_submitted_view, this, true)
    }

    /**
     * 设置按钮点击监听
     */
    fun setOnButtonClickListener(listener: View.OnClickListener) {
        // Looks the button up on each call; if the inflated layout has no btn_confirm, the
        // listener is silently dropped.
        findViewById<FunctionTextView>(R.id.btn_confirm)?.setOnClickListener(listener)
    }

}
