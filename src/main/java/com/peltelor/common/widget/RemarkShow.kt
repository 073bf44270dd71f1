/*
 * Shows a read-only remark under a label taken from the RemarkInput top_label attribute, rendering
 * the remark as HTML.
 */
package com.peltelor.common.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.peltelor.common.R

class RemarkShow : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_layout_remark_show, this, true)
        val ta = resources.obtainAttributes(attrs, R.styleable.RemarkInput)
        val topLabel = ta.getString(R.styleable.RemarkInput_top_label)
        findViewById<TextView>(R.id.top_label).text = topLabel
        ta.recycle()
    }

    fun setRemarkContent(remark: String?){
        // A null remark renders as empty text and clears any earlier content.
        findViewById<TextView>(R.id.remark_show_content).text = Html.fromHtml(remark ?: "")
    }


}
