/*
 * Runs a verification-code dialog: setCodeType inflates either a masked known number or an
 * editable number field, plus a code field, a send button and an error line, into the base dialog.
 * Tapping send checks the number, disables the button and calls onCodeClick. The caller then
 * either starts the 60-second countdown with startVerifyCodeCountdown or re-enables the button
 * with codeFailed. Tapping confirm checks the number and code and hands both to onConfirmClick,
 * and codeError can reveal the error line afterwards. mPhone and mMillisUntilFinished are shared
 * by the click handler, countdown callbacks and text watcher to decide when send is usable.
 */
package com.peltelor.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltelor.core.App;
import com.peltelor.core.R;
import com.peltelor.core.toast.ToastUtils;
import com.peltelor.core.utils.CountDownTimerUtil;

/**
 * 验证码Dialog
 */

public class CodeDialog extends AddViewDialog {

    /**
     * One timer per dialog; dismiss cancels it so its callbacks stop updating the send button once
     * the dialog is gone.
     */
    private CountDownTimerUtil mCountDownTimerUtil = CountDownTimerUtil.newInstance();

    /**
     * Total countdown length in milliseconds, 60 000.
     */
    private static long COUNTDOWN_1_MINUTE = 60 * 1000;

    /**
     * Serves both as the tick interval and as the divisor that turns remaining milliseconds into
     * whole seconds for the button text.
     */
    private static long MILLISECOND = 1000;

    /**
     * Remaining countdown time from the latest tick; 0 means no countdown is running, which the
     * phone text watcher needs before it may re-enable send.
     */
    private Long mMillisUntilFinished = 0L;

    private OnButtonClickListener mOnButtonClickListener;

    private EditText mCodeEdit;

    private TextView mCodeButton;

    private TextView mCodeErrorText;

    /**
     * Number that is checked, masked and passed to the listener; in the editable layout it is
     * re-read from the field on each send tap.
     */
    private String mPhone = "";

    private EditText mPhoneEdit;

    /**
     * 验证码框类型（编辑手机号）
     */
    public static int TYPE_EDIT_PHONE = 0;

    /**
     * 验证码框类型
     */
    public static int TYPE_PHONE = 1;

    /**
     * Chosen by setCodeType and read on each send tap to decide where the number comes from.
     */
    private int mType = TYPE_EDIT_PHONE;

    /**
     * 验证码Dialog
     * @param context 必传
     */
    public CodeDialog(Context context) {
        super(context);
    }

    public CodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public CodeDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CodeDialog setButtonText(String text) {
        super.setButtonText(text);
        return this;
    }

    @Override
    public void dismiss() {
        mCountDownTimerUtil.cancel();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mButton and mClose come from the base dialog; routing both here lets onClick tell
        // confirm and close apart by view id.
        mButton.setOnClickListener(this);
        mClose.setOnClickListener(this);

        mPhone = getmPhone();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, so the ids in both inflated layouts must match the ones tested
        // here.
        if (id == R.id.ivClose) {
            this.dismiss();
        } else if (id == R.id.tvDialogSingleButton) {
            // No code field exists until setCodeType has inflated a layout, so confirm does
            // nothing before that.
            if (mCodeEdit != null) {
                String code = mCodeEdit.getText().toString().trim();
                // A failing check returns early; the listener is not called and any error line
                // stays as it is.
                if (!checkVerifyCode(mPhone, code)) {
                    return;
                }

                // A code that passes the local check hides the error line left by an earlier
                // codeError.
                if (mCodeErrorText != null) {
                    mCodeErrorText.setVisibility(View.GONE);
                }

                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onConfirmClick(this, v, mPhone, code);
                }
            }
        } else if (id == R.id.tv_send_verify_code) {
            // The editable layout takes the typed number, while the fixed-number layout keeps the
            // one supplied through setmPhone.
            if (mType == TYPE_EDIT_PHONE) {
                mPhone = mPhoneEdit.getText().toString().trim();
            } else if (mType == TYPE_PHONE) {
                mPhone = getmPhone();
            }

            // checkPhone rejects short numbers silently and toasts only for a wrong first digit,
            // so a short entry just leaves the dialog unchanged.
            if (!checkPhone(mPhone)) {
                return;
            }

            // Disabling before the callback blocks repeated requests; only the countdown's
            // onFinish or codeFailed turns the button back on.
            if (mCodeButton != null) {
                mCodeButton.setSelected(false);
                mCodeButton.setEnabled(false);
                mCodeButton.setClickable(false);
            }

            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onCodeClick(this, v);
            }

        }
    }

    public void setOnMButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Returns this for chaining. setmPhone must run before this call with TYPE_PHONE, because the
     * masked number is formatted once here. Any other type value inflates nothing and leaves the
     * views null.
     */
    public CodeDialog setCodeType(int type) {
        mType = type;
        View view;
        if (type == TYPE_PHONE) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_code_phone, null, false);
            TextView phoneView = (TextView) view.findViewById(R.id.tv_phone);
            // For example, "13812345678" is shown as "138****5678" inside the formatted string.
            phoneView.setText(String.format(App.INSTANCE.getString(R.string.text_dialog_phone_for), hideMobilePhone4(mPhone)));
            this.mCodeEdit = (EditText) view.findViewById(R.id.et_verify_code);
            this.mCodeButton = (TextView) view.findViewById(R.id.tv_send_verify_code);
            this.mCodeErrorText = (TextView) view.findViewById(R.id.tv_code_error);
            // With a known number, send starts out usable.
            this.mCodeButton.setSelected(true);
            this.mCodeButton.setEnabled(true);
            this.mCodeButton.setClickable(true);
            this.mCodeButton.setOnClickListener(this);
            addViewRes(view);
        } else if (type == TYPE_EDIT_PHONE) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_code_edit_phone, null, false);
            this.mPhoneEdit = (EditText) view.findViewById(R.id.et_phone);
            this.mCodeEdit = (EditText) view.findViewById(R.id.et_verify_code);
            this.mCodeButton = (TextView) view.findViewById(R.id.tv_send_verify_code);
            this.mCodeErrorText = (TextView) view.findViewById(R.id.tv_code_error);
            // The watcher is attached only in this branch, because mPhoneEdit exists only in the
            // editable layout.
            initListener();
            // Send starts disabled until the watcher sees at least 11 characters.
            this.mCodeButton.setSelected(false);
            this.mCodeButton.setEnabled(false);
            this.mCodeButton.setClickable(false);
            this.mCodeButton.setOnClickListener(this);
            addViewRes(view);
        }

        return this;
    }

    /**
     * 验证码
     */
    public void startVerifyCodeCountdown() {
        // Nothing starts when no layout has been inflated yet.
        if (mCodeButton != null) {
            mCountDownTimerUtil.setSumTime(COUNTDOWN_1_MINUTE)
                    .setTimeInterval(MILLISECOND)
                    .setCountDownListener(new CountDownTimerUtil.OnCountDownListener() {
                        @Override
                        public void onFinish() {
                            mMillisUntilFinished = 0L;
                            // 获取验证码倒计时结束,为空不可点击,不为空可点击
                            if (mPhone.length() >= 11) {
                                mCodeButton.setSelected(true);
                                mCodeButton.setEnabled(true);
                                mCodeButton.setClickable(true);
                            } else {
                                mCodeButton.setSelected(false);
                                mCodeButton.setEnabled(false);
                                mCodeButton.setClickable(false);
                            }

                            mCodeButton.setText(App.INSTANCE.getContext().getString(R.string.text_dialog_resend_char));
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Recording the remaining time keeps the text watcher from re-enabling
                            // send mid-countdown.
                            mMillisUntilFinished = millisUntilFinished;

                            mCodeButton.setSelected(false);
                            mCodeButton.setEnabled(false);
                            mCodeButton.setClickable(false);

                            // Shows whole seconds left, so a tick of 59 000 ms displays 59.
                            mCodeButton.setText(String.format(App.INSTANCE.getContext().getString(R.string.text_dialog_countdown_timer_num), millisUntilFinished / MILLISECOND));
                        }
                    }).start();
        }
    }

    /**
     * 验证码错误
     */
    public void codeError() {
        // Null until a layout is inflated, so calling this earlier has no effect.
        if (mCodeErrorText != null) {
            mCodeErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证码获取失败
     */
    public void codeFailed() {
        // Undoes the disabling done on the send tap so the user can request another code.
        if (mCodeButton != null) {
            mCodeButton.setSelected(true);
            mCodeButton.setEnabled(true);
            mCodeButton.setClickable(true);
        }
    }

    /**
     * 接口
     */
    public interface OnButtonClickListener {

        /**
         * Called after the number passes checkPhone and the send button has been disabled.
         */
        void onCodeClick(CodeDialog dialog, View view);

        /**
         * Receives the checked number and the trimmed, non-empty code.
         */
        void onConfirmClick(CodeDialog dialog, View view, String phone, String code);

    }

    /**
     * 验证码校验
     */
    private boolean checkVerifyCode(String phone, String code) {
        // An invalid number returns false before the code is examined, so the empty-code toast
        // appears only for a valid number.
        if (checkPhone(phone)) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.toastShort(R.string.text_dialog_verification_code_empty);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 手机号校验
     */
    private boolean checkPhone(String mobile) {
        // Valid means at least 11 characters beginning with "1"; for example "13812345678" passes,
        // while "23812345678" shows a toast and fails.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        if (mobile.length() < 11) {
            return false;
        }

        if (!mobile.startsWith("1")) {
            ToastUtils.toastShort(R.string.text_dialog_phone_number_wrong);
            return false;
        }

        return true;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    private String hideMobilePhone4(String mMobile) {
        if (mMobile.length() == 11) { // 手机号码长度为11时
            // Keeps the first three and last four digits: "13812345678" becomes "138****5678". Any
            // other length, including the empty default, yields fixed error text.
            return mMobile.substring(0, 3) + "****" + mMobile.substring(7, 11);
        }
        return "手机号码不正确";
    }

    private void initListener() {
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPhoneEdit.getText() != null) {
                    // Send is usable only when the field has 11 or more characters and no
                    // countdown is running. Typing during a countdown leaves it disabled, and
                    // onFinish decides afterwards.
                    if (mPhoneEdit.getText().toString().length() >= 11 && mMillisUntilFinished == 0L) {
                        mCodeButton.setSelected(true);
                        mCodeButton.setEnabled(true);
                        mCodeButton.setClickable(true);
                    } else {
                        mCodeButton.setSelected(false);
                        mCodeButton.setEnabled(false);
                        mCodeButton.setClickable(false);
                    }
                }
            }
        });
    }
}
