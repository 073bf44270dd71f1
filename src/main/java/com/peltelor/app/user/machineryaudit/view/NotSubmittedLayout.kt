/*
 * A RelativeLayout that inflates the not-submitted view into itself and lets a caller attach a
 * click listener to its confirm button.
 */
package com.peltelor.app.user.machineryaudit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.peltelor.app.user.R
import com.peltelor.core.widget.FunctionTextView

class NotSubmittedLayout : RelativeLayout {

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

    /**
     * All three constructors end here, and because attachToRoot is true, the inflated views become
     * children of this layout.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.user_machinery_layout_not_submitted_view, this, true)
    }

    /**
     * btn_confirm is looked up on each call, and if it is not found no listener is set.
     */
    fun setOnButtonClickListener(listener: View.OnClickListener) {
        findViewById<FunctionTextView>(R.id.btn_confirm)?.apply {
            setOnClickListener(listener)
        }
    }
}
