/*
 * Presents the user service and privacy agreement prompt from R.layout.dialog_function: a message
 * containing a clickable agreement link, plus two buttons. onCreate makes the dialog
 * non-cancelable, builds the styled message and then applies any texts stored earlier by the
 * setters. Like the package's other dialogs, the setters also apply their value immediately once
 * the views exist. Tapping the link calls onPolicyClick and routes to /user/privacy/policy through
 * ARouter. Tapping either button calls the matching listener method and then dismisses if
 * isClickButtonDismiss is set.
 */
package com.peltelor.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltelor.core.R;

/**
 * 用户服务及隐私协议弹窗
 *
 */
public class AgreementDialog extends AbsDialog implements View.OnClickListener {

    private TextView mMessageView;
    private TextView mLeftButton;
    private TextView mRightButton;

    private String mMessage;
    private String mLeftButtonText;
    private String mRightButtonText;

    /**
     * @param context context
     */
    public AgreementDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param context        context
     * @param cancelable     cancelable
     * @param cancelListener cancelListener
     */
    public AgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    @SuppressWarnings("UnusedParameters")
    private void init(Context context) {
    }

    /**
     * onPolicyClick gets no dialog or view, and the dialog is not dismissed after it.
     */
    public interface OnButtonClickListener {

        void onPolicyClick();
        void onLeftButtonClick(AgreementDialog dialog, View button);

        void onRightButtonClick(AgreementDialog dialog, View button);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvDialogLeftButton) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onLeftButtonClick(this, v);
            }
            if (isClickButtonDismiss) {
                dismiss();
            }
        } else if (i == R.id.tvDialogRightButton) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onRightButtonClick(this, v);
            }
            if (isClickButtonDismiss) {
                dismiss();
            }
       }
    }

    /**
     * While null, the link only navigates and the buttons only dismiss.
     */
    private OnButtonClickListener mOnButtonClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_function);
        mMessageView = findViewById(R.id.tvDialogMessage);
        mLeftButton = findViewById(R.id.tvDialogLeftButton);
        mRightButton = findViewById(R.id.tvDialogRightButton);

        // onCreate runs after the constructors, so this overrides any cancelable value passed in:
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(new SpannableString("欢迎使用亮村，亮村非常重视您的个人隐私保护，在您使用亮村产品和服务前，请认真阅读"));
        SpannableString link = new SpannableString("《用户服务及隐私协议》");
        // The span range 0 to 11 covers the whole link text, which is 11 characters long, brackets
        // included.
        link.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mOnButtonClickListener!=null){
                    mOnButtonClickListener.onPolicyClick();
                }
                // Navigation happens after the listener call whether or not a listener is set, and
                // the dialog stays open.
                ARouter.getInstance().build("/user/privacy/policy")
                        .navigation();
            }
        }), 0, 11, 0);
        // The colour is applied explicitly because Clickable.updateDrawState does not apply the
        // default link colour.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FF1062FF));// 前景色
        link.setSpan(foregroundColorSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(link);
        spannableString.append("全部条款，您需同意并接受全部条款后才可使用我们的产品和服务。");
        mMessageView.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from showing a coloured background.
        mMessageView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.color_transparent));

        // A stored message replaces the whole spanned text with a plain string, so the agreement
        // link is lost.
        if (mMessage != null) {
            mMessageView.setText(mMessage);
        }

        if (mLeftButtonText != null) {
            // The value "gone" hides the left button, and that text is still set on the now hidden
            // view.
            if(mLeftButtonText.equals("gone")){
                mLeftButton.setVisibility(View.GONE);
            }
            mLeftButton.setText(mLeftButtonText);
        }

        if (mRightButtonText != null) {
            mRightButton.setText(mRightButtonText);
        }

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }



    @SuppressWarnings("unused")
    public AgreementDialog setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
        return this;
    }

    public AgreementDialog setMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
        return this;
    }

    public AgreementDialog setLeftButtonText(String leftButtonText) {
        mLeftButtonText = leftButtonText;
        if (mLeftButton != null) {
            // Same "gone" rule as in onCreate, applied when the views already exist.
            if(mLeftButtonText.equals("gone")){
                mLeftButton.setVisibility(View.GONE);
            }
            mLeftButton.setText(mLeftButtonText);
        }
        return this;
    }

    public AgreementDialog setRightButtonText(String rightButtonText) {
        mRightButtonText = rightButtonText;
        if (mRightButton != null) {
            mRightButton.setText(rightButtonText);
        }
        return this;
    }

    /**
     * A single onClick(View) satisfies both ClickableSpan and View.OnClickListener and forwards to
     * the wrapped listener.
     */
    public class Clickable extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {

            mListener = listener;
        }

        @Override
        public void onClick(View v) {

            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            // super is not called, so the text gets neither the default underline nor the link
            // colour.
            ds.setUnderlineText(false);// 去掉下划线
        }
    }

}
