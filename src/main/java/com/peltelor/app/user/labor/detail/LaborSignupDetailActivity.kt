/*
 * Shows one labor signup's details, with post, pay, location, employer and status, and lets the
 * user call the employer or cancel the signup. onCreateExecute sets the layout, wires the back
 * button and asks the presenter for the detail of detailId. The presenter answers through
 * getLaborDetail, which fills the views and installs the phone click handler. Cancelling goes
 * through a confirmation dialog to the presenter's cancelLaborSign, which closes the screen on
 * success.
 */
package com.peltelor.app.user.labor.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.user.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.App
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.utils.app.SystemAppInvoker
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import kotlin.jvm.JvmField

@Route(path = "/user/my/labor/signup/detail")
class LaborSignupDetailActivity : BaseMVPActivity<LaborSignupDetailPresenter>(),
    ILaborSignupDetailUI {
    /**
     * Set by the ARouter injector from the "detailId" extra and read once in onCreateExecute. It
     * stays 0 if the extra is missing.
     */
    @Autowired(name = "detailId")
    @JvmField
    var detailId = 0
    /**
     * Shows a confirmation dialog with the given number, and opens the system dialer with that
     * number only when the right button is pressed. It requests no permission itself.
     */
    private fun requestPermission(principalPhone: String?) {
        val dialog =
            ConfirmDialog(this).apply {
                setRightButtonText(App.getString(com.peltelor.core.R.string.text_call_phone))
                setLeftButtonText(App.getString(com.peltelor.core.R.string.text_cancel))
                setMessage("联系电话: $principalPhone")
                setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                    override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                        SystemAppInvoker.openDialUI(
                            this@LaborSignupDetailActivity,
                            principalPhone
                        )
                    }

                    override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {

                    }
                })
            }
        DialogHelper.showDialog(this, dialog)
    }


    /**
     * Called with whatever the detail request returned. A null `data` sets every text view to
     * null, skips the status block below and shows the "see other" button.
     */
    override fun getLaborDetail(data: LaborSignupDetailBean?) {
        findViewById<TextView>(R.id.tv_post_name).text = data?.goodsName
        findViewById<TextView>(R.id.tv_price).text = data?.workMoney
        // The province, city and area are joined with no separator, then a space and the street
        // address. Missing parts become empty, so "A", "B", null and "D" give "AB D".
        findViewById<TextView>(R.id.tv_location).text =
            data?.goodsProvince.orEmpty() + "" + data?.goodsCity.orEmpty() + "" + data?.goodsArea.orEmpty() + " " + data?.goodsAddress.orEmpty()
        findViewById<TextView>(R.id.tv_boss_name).text = data?.principalName
        findViewById<TextView>(R.id.tv_date).text = data?.createTime
        findViewById<TextView>(R.id.tv_post_info).text = data?.goodsDetail

        // Each status sets the label text, color and background: 0 uses the blue style, 1, 3 and 4
        // use grey, and 2 uses yellow. Statuses 1 and 4 share the same label. Any other value or
        // null leaves the status view as laid out.
        when (data?.signStatus) {
            0 -> {
                findViewById<TextView>(R.id.tv_status).text = "报名成功"
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(App.resources.getColor(R.color.color_1062FF))
                findViewById<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.circle_rect_corners15_ffbcd3ff)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_status).text = "已取消"
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(App.resources.getColor(R.color.color_FF939393))
                findViewById<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_status).text = "招工成功"
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(App.resources.getColor(R.color.color_FFFFBE36))
                findViewById<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.circle_rect_corners15_fffff8ea)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_status).text = "报名失败"
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(App.resources.getColor(R.color.color_FF939393))
                findViewById<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)

            }
            4 -> {
                findViewById<TextView>(R.id.tv_status).text = "已取消"
                findViewById<TextView>(R.id.tv_status)
                    .setTextColor(App.resources.getColor(R.color.color_FF939393))
                findViewById<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.circle_rect_corners15_fff9fafc)

            }
        }

        // Only status 0 shows the recruitment block and hides "see other". INVISIBLE keeps each
        // hidden view's space in the layout.
        if (data?.signStatus == 0) {
            findViewById<LinearLayout>(R.id.ll_recruitment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_see_other).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_recruitment).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.btn_see_other).visibility = View.VISIBLE

        }

        findViewById<TextView>(R.id.tv_boss_info_name).text = "用工方：" + data?.principalName
        findViewById<TextView>(R.id.tv_boss_info_phone).text = data?.telephone

        // The listener is replaced on every detail update and captures that update's telephone,
        // which may be null.
        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener {
            requestPermission(data?.telephone)
        }
    }

    /**
     * The layout must be set before any findViewById here. detailId is expected to be injected
     * before this runs, otherwise the request goes out with 0.
     */
    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_labor_signup_detail)
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener {
            finish()
        }

        mPresenter.getLaborSignupDetail(detailId)

        // Cancelling is confirmed first. Only the right button calls cancelLaborSign, and the left
        // button adds no action of its own.
        findViewById<FunctionTextView>(R.id.btn_confirm).setOnClickListener {
            val dialog =
                ConfirmDialog(this).apply {
                    setRightButtonText(App.getString(com.peltelor.core.R.string.text_affirm))
                    setLeftButtonText(App.getString(com.peltelor.core.R.string.text_cancel))
                    setMessage("确认取消报名?")
                    setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                        override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                            mPresenter.cancelLaborSign(detailId)

                        }

                        override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {

                        }
                    })
                }
            DialogHelper.showDialog(this, dialog)
        }
    }
}
