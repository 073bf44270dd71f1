/*
 * Builds, from a Builder, a full-width popup that drops a RecyclerView list below an anchor view.
 * Each item of the caller's list is bound through a caller-supplied Adapter callback. Construction
 * inflates the drop-down layout, installs the internal RecyclerAdapter, optionally fixes the list
 * height, and posts the spacer sizing that places the list under the anchor. show() attaches the
 * popup at the top of the activity's decor view, rebinds the data and reports true to the
 * show/dismiss listener. Every dismissal, including taps outside the list, reports false.
 */
package com.peltelor.common.widget.popup_window

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.common.R
import com.peltelor.core.utils.ImmerseUtils
import com.peltelor.core.utils.app.DeviceUtils

/**
 * 列表下拉弹窗
 */
class CommonListDropDownPopupWindow<T>(builder: Builder<T>) {

    private var mPopWindow: PopupWindow
    private var activity: Activity
    /**
     * Held by reference from the builder, so items the caller adds or removes appear after
     * notifyUpdate().
     */
    private var dataList: ArrayList<T>
    // RecyclerView item 布局 ID
    @LayoutRes
    private var itemLayoutId: Int
    internal var anchorView: View // 锚点View
    // 列表项绑定回调
    private var adapter: Adapter<T>
    // 展示消失监听
    private var showDismissListener: OnShowDismissListener
    private var maxHeight = 0 // rv最大高度

    private var mRealAdapter: RecyclerAdapter<T>

    /**
     * Every lateinit builder field read here must be set first, or Kotlin throws
     * UninitializedPropertyAccessException during build().
     */
    init {
        activity = builder.activity
        anchorView = builder.anchorView
        dataList = builder.dataList
        itemLayoutId = builder.itemLayoutId
        adapter = builder.adapter
        showDismissListener = builder.showDismissListener
        maxHeight = builder.maxHeight

        // 点击空白处时，隐藏掉选择窗口
        val mPopContentView: View = LayoutInflater.from(activity).inflate(R.layout.common_list_filter_drop_down_pop, null, false)
        mPopContentView.fitsSystemWindows = false

        mPopWindow = PopupWindow(mPopContentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        val rvList: RecyclerView = mPopContentView.findViewById(R.id.rv_filter_list)
        val parentView: View = mPopContentView.findViewById(R.id.rl_whole_view)
        val topView: View = mPopContentView.findViewById(R.id.top_view)
        val bottomView: View = mPopContentView.findViewById(R.id.btm_view)
        parentView.setOnClickListener {
            mPopWindow.dismiss()
        }

        topView.setOnClickListener {
            mPopWindow.dismiss()
        }

        mRealAdapter = RecyclerAdapter()
        rvList.adapter = mRealAdapter
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // A positive maxHeight fixes the list's height to that many pixels; 0 or less keeps the
        // layout's own height.
        if (maxHeight > 0) {
            val layoutParams: ViewGroup.LayoutParams? = rvList.layoutParams
            if (layoutParams != null) {
                layoutParams.height = maxHeight
                rvList.layoutParams = layoutParams
            }
        }

        val loc = intArrayOf(0, 0)
        val statusBarHeight: Int = ImmerseUtils.getStatusBarHeight()
        // Spacer heights are measured once per instance on posted runnables, not on each show().
        // The top spacer ends at the anchor's bottom minus the status bar height, e.g. 300 + 100 -
        // 60 = 340.
        rvList.post {
            anchorView.getLocationInWindow(loc)
            val y: Int = loc[1]
            val layoutParams: LinearLayout.LayoutParams =
                topView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = y + anchorView.measuredHeight - statusBarHeight
            topView.layoutParams = layoutParams

            // Delayed so that the list's window position reflects the resized top spacer. The
            // bottom spacer then fills what is left of the screen below the list.
            rvList.postDelayed({
                val layoutParams: LinearLayout.LayoutParams =
                    bottomView.layoutParams as LinearLayout.LayoutParams
                rvList.getLocationInWindow(loc)
                val y = DeviceUtils.getScreenHeight() - loc[1]
                layoutParams.height = y - rvList.height
                bottomView.layoutParams = layoutParams
            }, 10)
        }

        // Fires for dismiss(), outside taps and any other dismissal, pairing with the true sent
        // from show().
        mPopWindow.setOnDismissListener { showDismissListener.onShowDismiss(false) }
    }

    fun dismiss() {
        mPopWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return mPopWindow.isShowing
    }

    /**
     * Rebinds every row from the current contents of dataList.
     */
    fun notifyUpdate() {
        if (mRealAdapter != null) {
            mRealAdapter.notifyDataSetChanged()
        }
    }

    fun show() {
        val window = activity.window
        val decorView = window.decorView
        mPopWindow.showAtLocation(decorView, Gravity.TOP, 0, 0)
        // Rebinds the rows so that changes made to dataList before showing are displayed.
        notifyUpdate()
        showDismissListener.onShowDismiss(true)
    }

    interface OnShowDismissListener {
        fun onShowDismiss(show: Boolean)
    }

    interface Adapter<T> {
        fun onBindView(itemView: View, item: T, position: Int, itemCount: Int)
    }

    class Builder<T> {
        lateinit var activity: Activity
        lateinit var anchorView: View
        lateinit var dataList: ArrayList<T>
        @LayoutRes
        var itemLayoutId = 0
        lateinit var adapter: Adapter<T>
        lateinit var showDismissListener: OnShowDismissListener
        var maxHeight = 0 // 列表最大高度

        fun activity(activity: Activity): Builder<T> {
            this.activity = activity
            return this
        }

        fun anchorView(anchorView: View) : Builder<T> {
            this.anchorView = anchorView
            return this
        }

        fun dataList(dataList: ArrayList<T>) : Builder<T> {
            this.dataList = dataList
            return this
        }

        fun itemLayoutId(@LayoutRes layoutId: Int) : Builder<T> {
            this.itemLayoutId = layoutId
            return this
        }

        fun adapter(adapter: Adapter<T>) : Builder<T> {
            this.adapter = adapter
            return this
        }

        fun showDismissListener(showDismissListener: OnShowDismissListener) : Builder<T> {
            this.showDismissListener = showDismissListener
            return this
        }

        fun maxHeight(maxHeight: Int) : Builder<T> {
            this.maxHeight = maxHeight
            return this
        }

        fun build() : CommonListDropDownPopupWindow<T> {
            return CommonListDropDownPopupWindow<T>(this)
        }

    }

    /**
     * Its own type parameter T shadows the window's T; items and the Adapter callback still come
     * from the enclosing window.
     */
    inner class RecyclerAdapter<T> : RecyclerView.Adapter<CommonListDropDownPopupWindow<T>.Holder>() {
        override fun onBindViewHolder(holder: CommonListDropDownPopupWindow<T>.Holder, position: Int) {
            // Hands the raw item view to the caller's callback along with its position and the
            // current list size.
            adapter.onBindView(holder.itemView, dataList.get(position), position, getItemCount())
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonListDropDownPopupWindow<T>.Holder {
            val layoutInflater: LayoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(itemLayoutId, parent, false)
            // The holder belongs to this window instance; the unchecked cast only bridges the
            // shadowed type parameter.
            return Holder(view) as CommonListDropDownPopupWindow<T>.Holder
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
