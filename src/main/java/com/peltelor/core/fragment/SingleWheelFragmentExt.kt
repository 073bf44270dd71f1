/*
 * A bottom sheet that shows one column of items implementing IPickerViewData and reports the
 * chosen position. Values given before the view exists are stored and applied in onViewCreated.
 * Values given later also go straight to the views. The wheel's selection listener keeps the
 * latest index, and the confirm button hands it to the callback and closes the sheet. Unlike
 * SingleWheelFragment, setCallback here returns the fragment, so every setter can be chained.
 */
package com.peltelor.core.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.peltelor.core.App
import com.peltelor.core.R
import com.peltelor.core.utils.app.PixelUtil

/**
 * @Description:  选择对话框
 */
class SingleWheelFragmentExt : BaseFullBottomSheetFragment(), View.OnClickListener {

    companion object {

        fun create(): SingleWheelFragmentExt = SingleWheelFragmentExt()

        private const val TAG =  "SingleWheelFragmentExt"

    }

    private lateinit var mTvTitle: TextView
    private lateinit var mWvSingleWheel: WheelView
    private lateinit var mTvConfirm: TextView
    /**
     * Stays 0 until the user scrolls, matching the wheel's reset to its first item.
     */
    private var mSelectIndex = 0
    private var mTitleName: String? = null
    private var mBtnName: String? = null
    @DrawableRes
    private var mBtnBackGroundRes: Int? =null
    private var mCallback: Callback? = null

    /**
     * Read-only use of the items (out projection), so any IPickerViewData subtype list can be
     * passed in.
     */
    private var mMsgList: ArrayList<out IPickerViewData>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_single_wheel_ext, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTvTitle = view.findViewById(R.id.tv_title)
        mWvSingleWheel = view.findViewById(R.id.wv_single_wheel)
        mTvConfirm = view.findViewById(R.id.tv_confirm)

        // Seven visible rows at 18 sp-sized text, non-cyclic, with a transparent divider, set
        // before the adapter.
        setWheelViewParams(view.findViewById(R.id.wv_single_wheel))
        // Stored title, button text and background are applied only when non-null, so the layout
        // defaults otherwise remain.
        mTitleName?.let {
            view.findViewById<TextView?>(R.id.tv_title)?.text = it
        }
        mBtnName?.let {
            view.findViewById<TextView?>(R.id.tv_confirm)?.text = it
        }
        mBtnBackGroundRes?.let {
            view.findViewById<TextView?>(R.id.tv_confirm)?.setBackgroundResource(it)
        }
        // Loads a list given before the view existed; an empty list is ignored.
        mMsgList?.let {list->
            if (list.size > 0) {
                view.findViewById<WheelView?>(R.id.wv_single_wheel)?.adapter = ArrayWheelAdapter(list)
                view.findViewById<WheelView?>(R.id.wv_single_wheel)?.currentItem = 0
                view.findViewById<WheelView?>(R.id.wv_single_wheel)?.requestLayout()
            }
        }
        initListener()

        // Scrolling only updates the index; nothing reaches the callback until confirm.
        view.findViewById<WheelView?>(R.id.wv_single_wheel)?.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                mSelectIndex = index
            }
        })
    }

    private fun initListener() {
        // Works here because the fragment's view has already been created when onViewCreated runs.
        view?.findViewById<TextView?>(R.id.tv_confirm)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.let { it.id }) {
            R.id.tv_confirm ->{
                // A null callback still lets the sheet close; dismissAllowingStateLoss avoids
                // failing if state was already saved.
                mCallback?.onDataTimeSelected(mSelectIndex)
               dismissAllowingStateLoss()
            }
            else -> {}
        }
    }

    private fun setWheelViewParams(wheelView: WheelView?) {
        wheelView?.setCurrentItem(0)
        wheelView?.setTextColorOut(App.resources.getColor(R.color.color_FF969696))
        wheelView?.setTextColorCenter(App.resources.getColor(R.color.color_FF282828))
        wheelView?.setDividerColor(Color.TRANSPARENT)
        wheelView?.setCyclic(false)
        wheelView?.setItemsVisible(7)
        wheelView?.setTextSize(18f)
    }

    /**
     * A non-empty list replaces the adapter and resets both the wheel and the stored index to 0,
     * so a previous index such as 3 is dropped. An empty list is kept but leaves the wheel and
     * index unchanged.
     */
    fun setData(msgList: ArrayList<out IPickerViewData>): SingleWheelFragmentExt{
        mMsgList = msgList
        if (msgList.size > 0) {
            view?.findViewById<WheelView?>(R.id.wv_single_wheel)?.adapter = ArrayWheelAdapter(msgList)
            view?.findViewById<WheelView?>(R.id.wv_single_wheel)?.currentItem = 0
            view?.findViewById<WheelView?>(R.id.wv_single_wheel)?.requestLayout()
            mSelectIndex = 0
        }
        return this
    }

    fun setTitle(titleName: String?): SingleWheelFragmentExt {
        mTitleName = titleName
        view?.findViewById<TextView?>(R.id.tv_title)?.text = mTitleName
        return this
    }

    fun setBtnMsg(btnName: String?): SingleWheelFragmentExt {
        mBtnName = btnName
        view?.findViewById<TextView?>(R.id.tv_confirm)?.text = mBtnName
        return this
    }

    fun setBtnMsgBackGround(@DrawableRes drawable: Int): SingleWheelFragmentExt {
        mBtnBackGroundRes = drawable
        view?.findViewById<TextView?>(R.id.tv_confirm)?.setBackgroundResource(drawable)
        return this
    }

    /**
     * Returns this, so it can sit anywhere in a chain such as
     * create().setData(list).setCallback(cb).
     */
    fun setCallback(callback: Callback?): SingleWheelFragmentExt {
        mCallback = callback
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fixed height from dip2px(215f), the same whatever the item count or the seven visible rows.
     */
    override fun getHeight(): Int {
        return PixelUtil.dip2px(215f)
    }

    interface Callback {
        fun onDataTimeSelected(index: Int)
    }
}
