/*
 * Shows one employment posting with its worker list and lets the user cancel or finish it.
 * onCreateExecute builds the list first, then asks the presenter for the detail and the list by
 * detailId, which must already be set by then. The presenter answers through getLaborDetail and
 * getEmploymentList. The adapter is handed the presenter, and kicks the server accepts come back
 * through kickEmployment to prune the adapter's rows.
 */
package com.peltelor.app.user.employment.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.app.user.employment.detail.list.EmploymentListAdapter
import com.peltelor.app.user.employment.detail.list.EmploymentListBean
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.App
import kotlinx.android.synthetic.main.user_activity_employment_detail.*

@Route(path = "/user/my/employment/detail")
class EmploymentDetailActivity : BaseMVPActivity<EmploymentDetailPresenter>(), IEmploymentDetailUI {
    private var mAdapter: EmploymentListAdapter? = null

    // @JvmField exposes a plain public field so the injector can assign it directly; 0 remains
    // when the intent carries no detailId.
    @JvmField
    @Autowired(name = "detailId")
    var detailId: Int = 0

    override fun getEmploymentList(data: ArrayList<EmploymentListBean>?) {
        // Null and empty both hide the whole list section, and in that case the adapter keeps
        // whatever rows it held before.
        if (data.isNullOrEmpty()) {
            ll_list.visibility = View.GONE
        } else {
            mAdapter?.resetList(data)
            ll_list.visibility = View.VISIBLE
        }
    }

    override fun getLaborDetail(data: EmploymentDetailBean?) {
        tv_post_name.text = data?.goodsName
        tv_price.text = data?.workMoney
        // Null parts become empty strings, so province A, city B, area C and address D show as
        // "ABC D", and a null bean shows a single space.
        tv_location.text = "${data?.goodsProvince.orEmpty()}${data?.goodsCity.orEmpty()}${data?.goodsArea.orEmpty()} ${data?.goodsAddress.orEmpty()}"
        tv_boss_name.text = data?.principalName
        tv_date.text = data?.createTime
        tv_post_info.text = data?.goodsDetail
        // Any other workStatus, including null, leaves the status label and the bottom bar as they
        // were.
        when (data?.workStatus) {
            0 -> {
                tv_status.text = "进行中"
                tv_status.setTextColor(App.resources.getColor(R.color.color_1062FF))
                tv_status.setBackgroundResource(R.drawable.circle_rect_corners15_ffbcd3ff)

                ll_bottom.visibility = View.VISIBLE
            }

            1 -> {
                tv_status.text = "已取消"
                tv_status.setTextColor(App.resources.getColor(R.color.color_FF939393))
                tv_status.setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)

                ll_bottom.visibility = View.GONE
            }

            2 -> {
                tv_status.text = "招工完成"
                tv_status.setTextColor(App.resources.getColor(R.color.color_FFFFBE36))
                tv_status.setBackgroundResource(R.drawable.circle_rect_corners15_fffff8ea)

                ll_bottom.visibility = View.GONE
            }
        }
    }

    override fun kickEmployment(id: Int) {
        // Drop the worker's row from the backing list, then bind the rows again.
        mAdapter?.getData()?.removeAll { it.id == id }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_employment_detail)

        top_view.setLeftImageClickListener {
            finish()
        }

        rv_list.layoutManager = LinearLayoutManager(this)
        // The adapter is in place before the requests below are sent, so a list reply always finds
        // it.
        mAdapter = EmploymentListAdapter(this, mPresenter)

        rv_list.adapter = mAdapter

        mPresenter.getEmploymentDetail(detailId)
        mPresenter.getEmploymentList(detailId)

        btn_cancel.setOnClickListener {
            mPresenter.cancelEmployment(detailId)
        }

        btn_confirm.setOnClickListener {
            mPresenter.finishEmployment(detailId)
        }
    }
}
