/*
 * A RelativeLayout that inflates the reject view, fills its reason text from the current user's
 * farmBusinessMsg and lets a caller attach a click listener to the confirm button.
 */
package com.peltelor.app.user.machineryaudit.view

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

    private var isChoose: Boolean = false

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.user_machinery_layout_reject_view, this, true)
        // The reason is formatted once, at construction, from UserManager's current user, so a
        // later change to farmBusinessMsg shows only in a newly created layout.
        findViewById<TextView>(R.id.tv_reason)?.apply {
            text = String.format(App.getString(R.string.user_capital_reject_reason_text), UserManager.getInstance().user.farmBusinessMsg)
        }
    }

    /**
     * The listener is set only if btn_confirm exists in the inflated view, and otherwise the call
     * does nothing.
     */
    fun setOnButtonClickListener(listener: View.OnClickListener) {
        findViewById<FunctionTextView>(R.id.btn_confirm)?.apply {
            setOnClickListener(listener)
        }
    }
}
