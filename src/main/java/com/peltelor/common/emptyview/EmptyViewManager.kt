/*
 * Inflates a placeholder layout into the given parent and switches it between hidden and three
 * states: load error, network error and no data. The constructor adds the view to the parent and
 * hides it at once, so nothing shows until a show method runs. Each show method records the state
 * in status, makes the container, image and text visible, and then sets the text. For the no-data
 * state, noDataType chooses between an order-specific string and the text the layout first held,
 * which init saves before any text is replaced. hideAllEmptyView resets status to STATUS_INVALID.
 */
package com.peltelor.common.emptyview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.peltelor.common.R
import com.peltelor.core.emptyview.IEmptyViewManager

/**
 * describe:没有数据时,各种异常状态时的界面
 */
class EmptyViewManager(inflater: LayoutInflater, parent: ViewGroup, private val noDataType: Int, private val callback: (type: Int) -> Unit = {}) : IEmptyViewManager {
    companion object {
        const val STATUS_INVALID = -1
        const val STATUS_NETWORK_ERROR = 1
        const val STATUS_LOAD_ERROR = 2
        const val STATUS_NO_DATA = 3
        /* flag标记为该值时，特殊处理：订单没有数据时的文字 */
        const val NO_DATA_ORDER = 4 // 订单列表的标记
    }


    private val emptyView:ViewGroup
    private val imageView:ImageView
    private val textView:TextView
    // The text the layout's text view held right after inflation, saved so the no-data state can
    // put it back after an error string has replaced it.
    private val noDataText:CharSequence
    // The last state shown; it starts at STATUS_INVALID and returns to it every time the view is
    // hidden.
    private var status = STATUS_INVALID

    init {
        // Inflating with attachToRoot false gives the root the parent's layout params without
        // attaching it, so the explicit addView below is the only attach; the cast needs the
        // layout root to be a ViewGroup.
        emptyView = inflater.inflate(R.layout.common_layout_empty_view,parent,false) as ViewGroup
        parent.addView(emptyView)

        imageView = emptyView.findViewById(R.id.iv_empty_view_image)
        textView = emptyView.findViewById(R.id.tv_empty_view_text)
        // This must be read before any setText call, or the saved no-data text would be an error
        // message instead.
        noDataText = textView.text
        // Hidden from the start, so the parent's own content stays visible until a show method is
        // called.
        hideAllEmptyView()
    }


    override fun getEmptyView():ViewGroup{
        return emptyView
    }

    override fun hideAllEmptyView() {
        status = STATUS_INVALID
        emptyView.visibility = View.GONE
        emptyView.invalidate()
    }

    override fun isErrorViewShowing(): Boolean {
        // This checks only the container, so it is true for the no-data state as well as the two
        // error states.
        return emptyView.visibility == View.VISIBLE
    }

    override fun showLoadErrorEmptyView() {
        status = STATUS_LOAD_ERROR
        emptyView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        textView.setText(R.string.common_empty_request_failed)
    }


    override fun showNetworkErrorEmptyView() {
        status = STATUS_NETWORK_ERROR
        emptyView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        textView.setText(R.string.common_empty_network_error)
    }

    override fun showNoDataEmptyView() {
        status = STATUS_NO_DATA
        emptyView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        setNoDataImageAndText()
    }

    /**
     *设置空数据的文本
     */
    private fun setNoDataImageAndText(){
        // Any other noDataType restores the text the layout set.
        if(noDataType==NO_DATA_ORDER){//订单没有数据时特殊处理

            // With noDataType 4 the order string is shown; with 3, for example, the else branch
            // runs.
            textView.setText(R.string.common_empty_order)
        } else {
            textView.text = noDataText
        }
    }
}
