/*
 * Inflates a second placeholder layout into the parent, hidden at first, and shows it as a
 * no-data, network-error or load-error state. The image and message go through setIcon and
 * setErrorTip, which fall back to a default icon and the no-data string when given no usable
 * value. Callers can also reach the image and text views through the public mImageView and
 * mTextView. Each show method first makes the container, image and text visible, then sets the
 * content, and last shows or hides the reload label. Only the load-error state shows it, and a
 * click on it sends LOAD_ERROR to the listener. setNoDataImageAndText is open, so a subclass can
 * supply its own no-data content.
 */
package com.peltelor.common.emptyview

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.peltelor.common.R
import com.peltelor.core.App
import com.peltelor.core.emptyview.IEmptyViewManager

/**
 * describe:没有数据时,各种异常状态时的界面 v2---把文本提示修改完整，即文本和图标可以由主页面传递进来
 */
open class EmptyViewManagerV2(inflater: LayoutInflater, parent: ViewGroup, callback: OnActionListener?) : IEmptyViewManager {

    /**
     * Passed to OnActionListener.onReload; within this class only LOAD_ERROR is ever sent.
     */
    enum class ReloadType {
        NO_DATA,                // 没有数据
        NETWORK_ERROR,          // 网络异常
        LOAD_ERROR              // 加载异常，有重新加载按钮
    }

    interface OnActionListener {
        /**
         * 重新加载回调
         */
        fun onReload(type: ReloadType)
    }


    private var emptyView: ViewGroup
    var mImageView: ImageView
    var mTextView: TextView
    /**
     * The clickable reload label; the listener is fired only through it.
     */
    private var textViewReload: TextView
    private var linearLayout: LinearLayout

    init {
        emptyView = inflater.inflate(R.layout.common_layout_empty_v2_view, parent, false) as ViewGroup
        parent.addView(emptyView)

        mImageView = emptyView.findViewById(R.id.iv_empty_view_image)
        mTextView = emptyView.findViewById(R.id.tv_empty_view_text)
        textViewReload = emptyView.findViewById(R.id.tv_reload)
        linearLayout = emptyView.findViewById(R.id.ll_reload)
        // The callback is nullable, so with no listener a click does nothing; the type sent is
        // always LOAD_ERROR, whatever state is showing.
        textViewReload.setOnClickListener({
            callback?.onReload(ReloadType.LOAD_ERROR)
        })
        // Starts hidden so the parent shows nothing until a show method runs.
        hideAllEmptyView()
    }

    private fun hideReloadBtn() {
        textViewReload.visibility = View.GONE
        linearLayout.visibility = View.GONE
    }

    private fun showReloadBtn() {
        textViewReload.visibility = View.VISIBLE
        linearLayout.visibility = View.GONE
    }

    override fun getEmptyView(): ViewGroup {
        return this.emptyView
    }

    override fun hideAllEmptyView() {
        // Only the container is hidden; the image, text and reload views keep whatever visibility
        // they had.
        this.emptyView.visibility = View.GONE
        this.emptyView.invalidate()
    }

    override fun isErrorViewShowing(): Boolean {
        return this.emptyView.visibility == View.VISIBLE
    }

    /**
     * 设置异常文本
     */
    fun setErrorTip(errorTip: String?) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the
        // common_empty_no_data string instead.
        if (!TextUtils.isEmpty(errorTip)) {
            this.mTextView.text = errorTip
        } else {
            this.mTextView.setText(R.string.common_empty_no_data)
        }
    }

    /**
     * 设置图标
     */
    fun setIcon(drawableId: Int) {
        // Any id of zero or less picks the default; for example, setIcon(0) shows
        // common_list_no_data, which is what setNoDataImageAndText relies on.
        if (drawableId > 0) {
            this.mImageView.setImageResource(drawableId)
        } else {
            this.mImageView.setImageResource(R.drawable.common_list_no_data)
        }
    }

    /**
     * The default no-data content, default icon and no-data string; a subclass can override it to
     * change what showNoDataEmptyView displays.
     */
    open fun setNoDataImageAndText() {
        setIcon(0)
        setErrorTip(App.getString(R.string.common_empty_no_data))
    }

    override fun showLoadErrorEmptyView() {
        this.emptyView.visibility = View.VISIBLE
        this.mImageView.visibility = View.VISIBLE
        this.mTextView.visibility = View.VISIBLE
        // The message is set before the reload label is shown, and only this state shows the
        // label.
        subShowLoadErrorEmptyView()
        showReloadBtn()
    }

    override fun showNetworkErrorEmptyView() {
        this.emptyView.visibility = View.VISIBLE
        this.mImageView.visibility = View.VISIBLE
        this.mTextView.visibility = View.VISIBLE
        subShowNetworkErrorEmptyView()
        hideReloadBtn()
    }

    override fun showNoDataEmptyView() {
        this.emptyView.visibility = View.VISIBLE
        this.mImageView.visibility = View.VISIBLE
        this.mTextView.visibility = View.VISIBLE
        setNoDataImageAndText()
        hideReloadBtn()
    }

    /**
     * Called from showLoadErrorEmptyView to set the load-error message through setErrorTip.
     */
    fun subShowLoadErrorEmptyView() {
        setErrorTip(App.getString(R.string.common_empty_load_error))
    }

    fun subShowNetworkErrorEmptyView() {
        setErrorTip(App.getString(R.string.common_empty_no_network))
    }


}
