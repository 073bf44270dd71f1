/*
 * Shows a bottom sheet with a title, one wheel of strings and confirm and cancel buttons, and
 * reports the chosen row index through Callback. Callers build it with create() and the chained
 * setters, which may run before the view exists. The setters keep their values in fields, and
 * onViewCreated applies those fields to the views; if the views already exist, the setters also
 * update them straight away. The wheel's selection listener keeps mSelectIndex current. Confirm
 * hands that index to the callback and closes the sheet, while cancel only closes it.
 */
package com.peltelor.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.peltelor.common.R
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.peltelor.core.App
import com.peltelor.core.fragment.BaseFullBottomSheetFragment
import com.peltelor.core.utils.app.PixelUtil

/**
 * 页面：[SingleWheelFragment]
 *
 */
class SingleWheelFragment : BaseFullBottomSheetFragment(), View.OnClickListener {
    companion object {
        /**
         * A plain factory with no arguments; all configuration comes from the setters.
         */
        fun create(): SingleWheelFragment {
            return SingleWheelFragment()
        }
    }

    /**
     * 设置[SingleWheelFragment]回调
     * ```
     *   Callback {
     *       override fun onItemSelected(index) {
     *       }
     *   }
     * ```
     */
    interface Callback {

        /**
         * Receives the zero-based position in the list given to setData, and only when confirm is
         * tapped.
         */
        fun onItemSelected(index: Int)
    }

    /**
     * These view references stay null until onViewCreated, so every setter uses safe calls and
     * relies on the stored fields.
     */
    private var mTvTitle: TextView? = null
    private var mWvSingleWheel: WheelView? = null
    private var mTvConfirm: TextView? = null
    private var mTvCancel: TextView? = null

    private var mCallback: Callback? = null

    /**
     * Kept so that onViewCreated can build the adapter when setData ran before the view existed.
     */
    private var mMsgList: ArrayList<String>? = null

    private var mTitleName: String? = null
    private var mBtnName: String? = null


    /**
     * Reset to 0 whenever a non-empty list is applied, matching the wheel's first row; an empty
     * list leaves it unchanged.
     */
    private var mSelectIndex: Int = 0
    /**
     * Colors are resolved once, when the fragment is constructed: textColor for the outer rows,
     * selectColor for the centre row.
     */
    private var textColor = App.resources.getColor(R.color.color_FF7C7C7C)
    private var selectColor = App.resources.getColor(R.color.color_FF333333)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.common_fragment_single_wheel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvTitle = view.findViewById(R.id.tv_title) as TextView
        mWvSingleWheel = view.findViewById(R.id.wv_single_wheel) as WheelView
        mTvConfirm = view.findViewById(R.id.tv_confirm) as TextView
        mTvCancel = view.findViewById(R.id.tv_cancel) as TextView
        //对wheelView进行一些参数设置
        setWheelViewParams(mWvSingleWheel)
        // A null title or button text keeps the text the layout already has.
        if (mTitleName != null) {
            mTvTitle?.text = mTitleName
        }
        if (mBtnName != null) {
            mTvConfirm?.text = mBtnName
        }
        val msgList = mMsgList

        // An empty or missing list leaves the wheel with no adapter.
        if (msgList != null && msgList.size > 0) {
            mWvSingleWheel?.adapter = ArrayWheelAdapter(msgList)
            // After the adapter is swapped, the wheel is forced back to item 0 and relaid out, so
            // the display and mSelectIndex start in step.
            mWvSingleWheel?.currentItem = 0
            mWvSingleWheel?.requestLayout()
            mSelectIndex = 0
        }
        initListener()
        //记录当前选中的位置
        mWvSingleWheel?.setOnItemSelectedListener(object : OnItemSelectedListener {
            // Updates as the user scrolls; confirm reads the value later.
            override fun onItemSelected(index: Int) {
                mSelectIndex = index
            }
        })
    }

    /**
     * Height reported to the base sheet: 240 dp converted to pixels.
     */
    override fun getHeight(): Int {
        return PixelUtil.dip2px(240f)
    }

    /**
     * 设置参数
     */
    private fun setWheelViewParams(wheelView: WheelView?) {
        // Outer rows use textColor and the centre row uses selectColor. Five rows are visible and
        // wrap-around is off, so the first and last entries are hard stops.
        wheelView?.setTextColorOut(textColor)
        wheelView?.setTextColorCenter(selectColor)
        wheelView?.setTextSize(16f)
        wheelView?.setCyclic(false)
        wheelView?.setItemsVisible(5)
    }

    private fun initListener() {
        mTvConfirm?.setOnClickListener(this)
        // Cancel closes the sheet without calling the callback.
        mTvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@SingleWheelFragment.dismiss()
            }
        })
    }

    /**
     * Only the confirm id is handled here, because cancel has its own listener.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.tv_confirm -> {
                    mCallback?.onItemSelected(mSelectIndex)
                    // dismissAllowingStateLoss does not throw if the host's state has already been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 设置按钮文本
     */
    fun setBtnMsg(btnName: String?): SingleWheelFragment {
        this.mBtnName = btnName
        mTvConfirm?.text = btnName
        return this
    }

    /**
     * 设置调用者
     */
    fun setCallback(callback: Callback?) {
        // Unlike the other setters, this returns nothing, so it ends a call chain.
        this.mCallback = callback
    }

    /**
     * 设置数据
     */
    fun setData(msgList: ArrayList<String>): SingleWheelFragment {
        // For example, setData(["A","B","C"]) before showing only stores the list. onViewCreated
        // then builds the adapter and selects "A", so confirming without scrolling reports 0.
        this.mMsgList = msgList
        if (msgList.size > 0) {
            mWvSingleWheel?.adapter = ArrayWheelAdapter(msgList)
            mWvSingleWheel?.currentItem = 0
            mWvSingleWheel?.requestLayout()
            mSelectIndex = 0
        }
        return this
    }

    fun setTitle(titleName: String?): SingleWheelFragment {
        this.mTitleName = titleName
        mTvTitle?.text = titleName
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
