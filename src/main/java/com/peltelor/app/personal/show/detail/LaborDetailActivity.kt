/*
 * Shows one labor posting identified by detailId and lets the user sign up for it or cancel a
 * sign-up. On creation it asks the presenter for the detail, which arrives later through
 * getLaborDetail. Signing up goes through a code dialog, and success makes the presenter call
 * updateStatus to reload the detail. Cancelling goes through a confirm dialog, and success closes
 * the screen.
 */
package com.peltelor.app.personal.show.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.peltelor.app.personal.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.App
import com.peltelor.core.UserManager
import com.peltelor.core.dialog.CodeDialog
import com.peltelor.core.dialog.ConfirmDialog
import com.peltelor.core.dialog.DialogHelper
import com.peltelor.core.widget.FunctionTextView
import com.peltelor.core.widget.TopView
import kotlin.jvm.JvmField

/**
 * Route path used to open this screen; callers pass the posting id as the "detailId" extra.
 */
@Route(path = "/personal_service/labor_detail")
class LaborDetailActivity : BaseMVPActivity<LaborDetailPresenter>(), ILaborDetailUI {

    /**
     * Filled by the generated injector from the intent; stays 0 if the extra is absent, and is
     * then sent as is to the detail, sign-up and cancel requests.
     */
    @Autowired(name = "detailId")
    @JvmField
    var detailId: Int = 0

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        setContentView(R.layout.personal_activity_labor_detail)

        // The detail request is sent once here; later refreshes go through updateStatus.
        findViewById<TopView>(R.id.top_view).setLeftImageClickListener { finish() }
        //获取用工信息详情
        mPresenter.getLaborDetail(detailId)

        /**
         * 确认报名
         */
        findViewById<FunctionTextView>(R.id.btn_confirm).setOnClickListener {
            val dialog = CodeDialog(this)
            val user = UserManager.getInstance().user
            // Prefills the dialog's phone with the logged-in user's username.
            dialog.setmPhone(user.username)
            dialog.setCodeType(CodeDialog.TYPE_PHONE).setTitle("确认报名")
                .setButtonText("确认报名")
            dialog.setOnMButtonClickListener(object : CodeDialog.OnButtonClickListener {
                override fun onCodeClick(dialog: CodeDialog?, view: View?) {
                    // The countdown starts before the captcha request is sent, whether or not that
                    // request later succeeds.
                    dialog?.startVerifyCodeCountdown()
                    val account = UserManager.getInstance().user.username
                    mPresenter.getCaptcha(account)
                }

                override fun onConfirmClick(dialog: CodeDialog?, view: View?, phone: String, code: String) {
                    // The dialog is dismissed right away, without waiting for the sign-up result;
                    // the screen refreshes only when the presenter reports success.
                    mPresenter.signUp(detailId, phone, code)
                    dialog?.dismiss()
                }
            })
            DialogHelper.showDialog(this@LaborDetailActivity, dialog)
        }

        /**
         * 取消报名
         */
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {

            val dialog = ConfirmDialog(this@LaborDetailActivity)

            dialog.rightButtonText = App.getString(com.peltelor.core.R.string.text_affirm)
            dialog.leftButtonText = App.getString(com.peltelor.core.R.string.text_cancel)
            dialog.message = "确认取消报名?"

            dialog.setOnButtonClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onLeftButtonClick(dialog: ConfirmDialog?, view: View?) {
                }

                // Only the right (affirm) button acts; on success the presenter closes this
                // screen.
                override fun onRightButtonClick(dialog: ConfirmDialog?, view: View?) {
                    mPresenter.cancelLaborSign(detailId)
                }
            })

            DialogHelper.showDialog(this@LaborDetailActivity, dialog)
        }
    }

    /**
     * Renders a detail; null data gives null texts and the not-signed-up branch below. Location
     * joins province, city and area, then a space and the address, each null part made empty, so
     * A, B, C, D gives "ABC D".
     */
    override fun getLaborDetail(data: LaborDetailBean?) {
        //工种
        findViewById<TextView>(R.id.tv_post_name).text = data?.goodsName
        //工价
        findViewById<TextView>(R.id.tv_price).text = data?.workMoney
        //地区
        findViewById<TextView>(R.id.tv_location).text = "${data?.goodsProvince.orEmpty()}${data?.goodsCity.orEmpty()}" +
                "${data?.goodsArea.orEmpty()} ${data?.goodsAddress.orEmpty()}"
        //老板
        findViewById<TextView>(R.id.tv_boss_name).text = data?.principalName
        //日期
        findViewById<TextView>(R.id.tv_date).text = data?.createTime
        //工种信息
        findViewById<TextView>(R.id.tv_post_info).text = data?.goodsDetail

        // isWorkSign 1 means signed up: the status label and divider show and the sign-up area is
        // hidden; INVISIBLE keeps its space in the layout, unlike GONE.
        if (data?.isWorkSign == 1) {
            // 已报名的情况下
            findViewById<TextView>(R.id.tv_sign_status).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.v_dividing).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_sign).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.btn_cancel).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_sign_status).visibility = View.GONE
            findViewById<ImageView>(R.id.v_dividing).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_sign).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_cancel).visibility = View.INVISIBLE
        }
    }

    /**
     * Called after a successful sign-up; re-requests the detail so getLaborDetail re-renders the
     * sign-up state.
     */
    override fun updateStatus() {
        mPresenter.getLaborDetail(detailId)
    }
}
