/*
 * Renders demand entries as list rows whose look depends on the type string fixed at construction.
 * Each bind first hides every optional number, date and status view, then shows only the ones the
 * current mode needs. With "需求大厅", only the lower need number is shown. In any other mode, the row
 * shows the top need number, the order date and one status badge chosen from machineStatus. Every
 * row also holds a nested two-column grid of the item's machine specs, and touches on that grid
 * are sent to the row itself.
 */
package com.peltelor.app.demand.list

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltelor.app.demand.R
import com.peltelor.app.demand.bean.DemandListBean
import com.peltelor.architecture.recycler.BaseHolder
import com.peltelor.architecture.recycler.BaseRecyclerAdapter
import com.peltelor.common.widget.round_view.RoundTextView

class MachineryListAdapter(context: Context, private val mType: String) :
    BaseRecyclerAdapter<DemandListBean>(context) {

    /**
     * Hides all eight optional views so that a recycled holder keeps nothing that was shown for an
     * earlier item. The parameters are positional, so callers must pass the views in this exact
     * order; for example, the seventh is the lower need number.
     */
    private fun showView(
        mNeedNumberTop: TextView?,
        tvCanceled: RoundTextView?,
        tvTimeout: RoundTextView?,
        tvOrderNotTake: RoundTextView?,
        tvFinished: TextView?,
        tvOrderTaking: TextView?,
        mTvNeedNumber: TextView?,
        tvOrderDate: TextView?
    ) {
        mNeedNumberTop?.visibility = View.GONE
        tvCanceled?.visibility = View.GONE
        tvTimeout?.visibility = View.GONE
        tvOrderNotTake?.visibility = View.GONE
        tvFinished?.visibility = View.GONE
        tvOrderTaking?.visibility = View.GONE
        mTvNeedNumber?.visibility = View.GONE
        tvOrderDate?.visibility = View.GONE
    }

    /**
     * All rows share one layout and the view type is ignored. Passing the parent with attachToRoot
     * false gives the row layout params from the parent without attaching it yet.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseHolder<DemandListBean> {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.machinery_item_machinery_list,
            parent,
            false
        )

        return Holder(context, view)
    }

    /**
     * Views are looked up once per holder and stored as nullable fields. Even so, the non-hall
     * branch of onBindViewHolder asserts that several of them exist, so the layout must contain
     * those ids.
     */
    inner class Holder(context: Context, itemView: View) :
        BaseHolder<DemandListBean>(context, itemView) {

        private val MNeedNumberTop: TextView? = itemView.findViewById(R.id.tv_need_number_top)
        private val tv_canceled: RoundTextView? = itemView.findViewById(R.id.tv_canceled)
        private val tv_timeout: RoundTextView? = itemView.findViewById(R.id.tv_timeout)
        private val tv_order_not_take: RoundTextView? = itemView.findViewById(R.id.tv_order_not_take)
        private val tv_finished: TextView? = itemView.findViewById(R.id.tv_finished)
        private val tv_order_taking: TextView? = itemView.findViewById(R.id.tv_order_taking)
        private val mTvStartTime: TextView? = itemView.findViewById(R.id.tv_start_to_end_time)
        private val tv_create_time: TextView? = itemView.findViewById(R.id.tv_create_time)
        private val tv_need_number: TextView? = itemView.findViewById(R.id.tv_need_number)
        private val tv_order_date: TextView? = itemView.findViewById(R.id.tv_order_date)
        private val tv_need_address: TextView? = itemView.findViewById(R.id.tv_need_address)
        private val rv_list: RecyclerView? = itemView.findViewById(R.id.rv_list)

        init {
            // The nested list swallows touches and forwards a release as a click on the whole item
            rv_list?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // Returning true for every event means the inner grid never scrolls or handles
                // clicks on its own rows; every gesture goes to onTouchEvent below.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    // Only the release counts, so one tap gives exactly one click on the outer
                    // row. A drag that ends with a release also clicks.
                    if (e.action == MotionEvent.ACTION_UP) {
                        itemView.performClick()
                    }
                }

                // Nothing to do here, because interception is already unconditional.
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(item: DemandListBean, index: Int) {
            // This reset must run before any view is revealed; otherwise, badges from a previously
            // bound item would stay visible.
            showView(
                MNeedNumberTop,
                tv_canceled,
                tv_timeout,
                tv_order_not_take,
                tv_finished,
                tv_order_taking,
                tv_need_number,
                tv_order_date
            )
            // mType is fixed for the adapter, so every row of one adapter takes the same branch.
            if (TextUtils.equals(mType, "需求大厅")) {
                tv_need_number!!.visibility = View.VISIBLE
            } else {
                MNeedNumberTop!!.visibility = View.VISIBLE
                tv_order_date!!.visibility = View.VISIBLE
                // Clears the time view's drawables and sets a 30-pixel left margin. The cast
                // requires the time view to sit inside a LinearLayout, or it throws. These changes
                // are not undone in the hall branch, which is fine because one adapter never mixes
                // modes.
                mTvStartTime!!.setCompoundDrawables(null, null, null, null)
                val params = mTvStartTime.layoutParams as LinearLayout.LayoutParams
                params.setMargins(30, 0, 0, 0)
                mTvStartTime.layoutParams = params
                // Status mapping: 0 shows not-taken, 1 shows taking, 2 and 3 both show the
                // canceled badge, and 4 shows finished. Any other value leaves every badge hidden.
                if (item.machineStatus == 0) {
                    tv_order_not_take!!.visibility = View.VISIBLE
                } else if (item.machineStatus == 1) {
                    tv_order_taking!!.visibility = View.VISIBLE
                } else if (item.machineStatus == 2) {
                    tv_canceled!!.visibility = View.VISIBLE
                } else if (item.machineStatus == 3) {
                    tv_canceled!!.visibility = View.VISIBLE
                } else if (item.machineStatus == 4) {
                    tv_finished!!.visibility = View.VISIBLE
                }
            }
            // Dates are joined with "至"; for example, startDate "a" and endDate "b" give "a至b".
            // Both need-number views get the same text, and only their visibility differs.
            mTvStartTime?.text = "${item.startDate}至${item.endDate}"
            tv_create_time?.text = "发布时间：${item.createTime}"
            tv_need_number?.text = "需求编号：${item.needNumber}"
            MNeedNumberTop?.text = "需求编号：${item.needNumber}"
            tv_need_address?.text = "需求地址：${item.goodsAddress}"
            //需求机型规格列表适配器
            val specListAdapter = MachinerySpecListAdapter(context)
            rv_list?.adapter = specListAdapter
            rv_list?.layoutManager = GridLayoutManager(rv_list?.context, 2)
            // The spec list is cast to ArrayList before being handed to the nested adapter.
            specListAdapter.setList(item.needMachineList as ArrayList<DemandListBean.NeedMachineListDTO>?)
        }
    }
}
