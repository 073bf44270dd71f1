/*
 * Shows a dialog from R.layout.dialog_add_view with a title, one action button, a close icon and a
 * container that hosts a view supplied by the caller. The setters and addViewRes work before or
 * after onCreate. Each stores its value in a field and applies it at once if the views already
 * exist, and onCreate applies any stored values after inflating the layout. Clicks on the button
 * and the close icon both reach onClick, which notifies the listener for the button and then
 * dismisses according to isClickButtonDismiss.
 */
package com.peltelor.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelor.core.R;

public class AddViewDialog extends AbsDialog implements View.OnClickListener {

    private LinearLayout mView;
    private TextView mTitleView;
    /**
     * Public and null until onCreate, so subclasses can rebind their click listeners after calling
     * super.onCreate.
     */
    public TextView mButton;
    public ImageView mClose;


    private String mTitle;
    private String mConfirm;
    private View mChildView;

    /**
     * @param context context
     */
    public AddViewDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param context        context
     * @param cancelable     cancelable
     * @param cancelListener cancelListener
     */
    public AddViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(@SuppressWarnings("UnusedParameters") Context context) {
    }

    /**
     * Receives the dialog and the clicked view so that one listener can serve several dialogs.
     */
    public interface OnButtonClickListener {
        void onButtonClick(AddViewDialog dialog, View button);
    }

    /**
     * Before onCreate the view is only stored and then placed by onCreate. After onCreate each
     * call appends to the container without clearing it, so views accumulate.
     */
    public AddViewDialog addViewRes(View childView){
        this.mChildView = childView;
        if (mView != null ){
            mView.addView(mChildView);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The listener runs before the dismiss, so it still sees the dialog open.
        if (i == R.id.tvDialogSingleButton) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onButtonClick(this, v);
            }
            if (isClickButtonDismiss) {
                dismiss();
            }
        } else if (i == R.id.ivClose) {
            // When isClickButtonDismiss is false, the close icon does nothing.
            if (isClickButtonDismiss) {
                dismiss();
            }
        }
    }

    /**
     * While null, the action button only dismisses (subject to the flag).
     */
    private OnButtonClickListener mOnButtonClickListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_view);
        mView = findViewById(R.id.llView);
        mTitleView = findViewById(R.id.tvTitleText);
        mButton = findViewById(R.id.tvDialogSingleButton);
        mClose = findViewById(R.id.ivClose);
        if (mChildView != null) {
            // The layout's own children in llView are cleared so that only the supplied view is
            // shown.
            mView.removeAllViews();
            mView.addView(mChildView);
        }
        // A null value keeps the text defined in the layout.
        if (mTitle != null) {
            mTitleView.setText(mTitle);
        }
        if (mConfirm != null) {
            mButton.setText(mConfirm);
        }
        mButton.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @SuppressWarnings("unused")
    public AddViewDialog setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
        return this;
    }

    public AddViewDialog setTitle(String title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        return this;
    }

    public AddViewDialog setButtonText(String confirm) {
        mConfirm = confirm;
        if (mButton != null) {
            mButton.setText(confirm);
        }
        return this;
    }

}
