/*
 * Runs the phone-and-verification-code login screen as the view half of an MVP pair with
 * LoginPresenter. Text watchers and click handling keep the send-code link and the login button
 * usable only when the inputs pass length checks, and clicks hand validation and network calls to
 * the presenter. The presenter answers through returnVerifyCodeSuccess, returnVerifyCodeFail and
 * returnLoginRequest, and a successful code request starts a 60-second countdown that keeps the
 * send-code link disabled. Two fields carry state between these paths: mMillisUntilFinished,
 * non-zero while the countdown runs, and mLoginRequestIsReturn, false while a login request is in
 * flight.
 */
package com.peltelor.app.user.login

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.peltelor.app.user.R
import com.peltelor.architecture.mvp.BaseMVPActivity
import com.peltelor.core.App
import com.peltelor.core.toast.ToastUtils
import com.peltelor.core.utils.CountDownTimerUtil
import com.peltelor.core.widget.FunctionTextView

/**
 * 登录页
 */
@Route(path = "/user/login")
class LoginActivity : BaseMVPActivity<LoginPresenter>(), ILoginUI, View.OnClickListener {

    /**
     * Both values are in milliseconds: a 60-second countdown that ticks once per second.
     */
    companion object {
        private const val MILLISECOND = 1_000L
        private const val COUNTDOWN_1_MINUTE = 60_000L
    }


    /**
     * 用于控制验证码发送的间隔时间
     * 一分钟后才可再次发送
     */
    private val mCountDownTimerUtil: CountDownTimerUtil = CountDownTimerUtil.newInstance()

    /**
     * 用于判断获取验证码的倒计时是否停止
     * 0---已经停止
     * 非0-未停止
     */
    internal var mMillisUntilFinished: Long? = 0

    /**
     * 登录请求，是否返回
     */
    private var mLoginRequestIsReturn: Boolean = true


    /**
     * 获取验证码倒计时
     * 利用原来的获取验证码 view
     */
    private fun getVerifyCodeCountdown() {
        // If the layout has no send-code view, no countdown starts and the link keeps whatever
        // state it had.
        val view = findViewById<TextView>(R.id.tv_send_verify_code) ?: return
        mCountDownTimerUtil.setSumTime(COUNTDOWN_1_MINUTE)
                .setTimeInterval(MILLISECOND)
                .setCountDownListener(object : CountDownTimerUtil.OnCountDownListener {
                    // Storing the remaining time lets the phone-number watcher see that a
                    // countdown is running and keep the link disabled even when the number becomes
                    // valid mid-countdown.
                    override fun onTick(millisUntilFinished: Long) {
                        mMillisUntilFinished = millisUntilFinished
                        view.isSelected = false
                        view.isEnabled = false
                        view.isClickable = false
                        val str = App.context.getString(R.string.login_countdown_timer_num)
                        // Integer division turns the remaining milliseconds into whole seconds,
                        // e.g. 59_400 / 1000 = 59, which fills the countdown string resource.
                        view.text = String.format(str, millisUntilFinished / 1000)
                    }

                    // Resetting to 0 tells the phone-number watcher the link may be re-enabled.
                    // The link comes back on here only if the number currently has at least 11
                    // characters; otherwise a later edit re-enables it.
                    override fun onFinish() {
                        mMillisUntilFinished = 0
                        if (etPhoneNum.length >= 11) {
                            view.isSelected = true
                            view.isEnabled = true
                            view.isClickable = true
                        } else {
                            view.isSelected = false
                            view.isEnabled = false
                            view.isClickable = false
                        }
                        // The label switches to the resend text in both branches, even when the
                        // link stays disabled.
                        view.text = view.resources.getString(R.string.login_resend_char)
                    }
                })
                .start()
    }


    /**
     * 绑定点击事件监听
     */
    private fun initListener() {
        // All three views share this activity's onClick, which tells them apart by view id.
        val view1 = findViewById<TextView>(R.id.tv_send_verify_code)
        view1?.setOnClickListener(this)
        val view2 = findViewById<FunctionTextView>(R.id.btn_login)
        view2?.setOnClickListener(this)
        val view3 = findViewById<TextView>(R.id.tv_privacy)
        view3?.setOnClickListener(this)


        findViewById<EditText>(R.id.et_login_by_phone_num)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                /*
                   当手机号码不满足条件时，不能点击获取验证码
                 */
                if (etPhoneNum.length >= 11 && mMillisUntilFinished == 0L) {
                    findViewById<TextView>(R.id.tv_send_verify_code)?.isClickable = true
                    findViewById<TextView>(R.id.tv_send_verify_code)?.isSelected = true
                    findViewById<TextView>(R.id.tv_send_verify_code)?.isEnabled = true
                } else {
                    findViewById<TextView>(R.id.tv_send_verify_code)?.isClickable = false
                    findViewById<TextView>(R.id.tv_send_verify_code)?.isSelected = false
                    findViewById<TextView>(R.id.tv_send_verify_code)?.isEnabled = false
                }
                /*
                  处理登录按钮的点击状态
                 */
                resetLoginButtonStatus()

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Edits to the code field only affect the login button, never the send-code link.
        findViewById<EditText>(R.id.et_verify_code)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                /*
                  处理登录按钮的点击状态
                 */
                resetLoginButtonStatus()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }


    /**
     * 处理登录按钮的点击状态
     */
    private fun resetLoginButtonStatus() {
        val currentPhoneNumLength = etPhoneNum.length
        val currentVerifyCodeLength = etVerifyCode.length

        val btn_login = findViewById<FunctionTextView>(R.id.btn_login)

        // The button becomes clickable only with at least 11 phone characters and at least 6 code
        // characters; e.g. 11 and 5 leaves it unclickable. Only isClickable changes, not enabled
        // or selected.
        if (currentPhoneNumLength >= 11 && currentVerifyCodeLength >= 6) {
            btn_login.isClickable = true
        } else {
            btn_login.isClickable = false
        }
    }

    /**
     * The getter reads and trims the field on every access, so each use sees the current input
     * rather than a cached value.
     */
    override val etPhoneNum: String
        get() = (findViewById<EditText>(R.id.et_login_by_phone_num)?.text.toString()).trim()

    override val etVerifyCode: String
        get() = (findViewById<EditText>(R.id.et_verify_code)?.text.toString()).trim()

    override fun onClick(v: View?) {
        v ?: return

        when (v.id) {
            R.id.tv_privacy -> ARouter.getInstance().build("/user/privacy/policy").navigation()
            // The link is disabled before the request goes out so repeated taps cannot send again;
            // returnVerifyCodeFail or the end of the countdown turns it back on.
            R.id.tv_send_verify_code -> {
                if (!mPresenter.checkPhone(etPhoneNum)) {
                    return
                }
                findViewById<TextView>(R.id.tv_send_verify_code)?.isSelected = false
                findViewById<TextView>(R.id.tv_send_verify_code)?.isEnabled = false
                findViewById<TextView>(R.id.tv_send_verify_code)?.isClickable = false
                showLoadingDialog(true)
                mPresenter.getVerifyCode(etPhoneNum)
            }
            // Checks run in order (phone, code, privacy checkbox, in-flight flag), and the first
            // failure stops the click.
            R.id.btn_login -> {
                if (!mPresenter.checkPhone(etPhoneNum)) {
                    return
                }
                if (!mPresenter.checkVerifyCode(etPhoneNum, etVerifyCode)) {
                    return
                }

                val cbCheck = findViewById<CheckBox>(R.id.cb_check)
                if (!cbCheck.isChecked) {
                    // Shows a toast asking the user to read and tick the privacy policy.
                    ToastUtils.toastShort("请阅读隐私政策，并勾选")
                    return
                }
                // While a login request is outstanding the flag is false and further taps are
                // ignored; returnLoginRequest sets it back to true.
                if (mLoginRequestIsReturn) {
                    showLoadingDialog(true)
                    mLoginRequestIsReturn = false
                    mPresenter.loginByVerifyCode(etPhoneNum, etVerifyCode)
                }
            }
        }
    }

    override fun onCreateExecute(savedInstanceState: Bundle?) {
        // The layout must be set before initListener, because every lookup below needs the
        // inflated views.
        setContentView(R.layout.user_activity_login)
        initListener()
        // The send-code link starts disabled until the phone watcher sees a long enough number.
        findViewById<TextView>(R.id.tv_send_verify_code)?.let {
            it.isClickable = false
            it.isSelected = false
            it.isEnabled = false
        }
        findViewById<TextView>(R.id.tv_privacy)?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops its listener from updating views after the screen is gone.
        mCountDownTimerUtil.cancel()
    }

    override fun returnLoginRequest() {
        // Called from every outcome of the login request, so another tap can start a new request.
        mLoginRequestIsReturn = true
    }


    override fun returnVerifyCodeFail() {
        // Restores the link so the user can request a code again after a failed request.
        findViewById<TextView>(R.id.tv_send_verify_code)?.let {
            it.isClickable = true
            it.isSelected = true
            it.isEnabled = true
        }
    }

    override fun returnVerifyCodeSuccess() {
        // A successful request starts the countdown, which keeps the link disabled until it
        // finishes.
        getVerifyCodeCountdown()
    }
}
