/*
 * Centered dialog with a title, a price field and left and right buttons. Setters store their
 * values and also update the views when they already exist, and onCreate applies the stored
 * values, so setters work before or after the first show. A text watcher keeps the field to at
 * most two decimal places and rewrites stray leading zeros or a bare dot. The right button passes
 * the entered text to the listener and closes the dialog only when the field is non-empty.
 */
package com.peltelor.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peltelor.core.App;
import com.peltelor.core.R;
import com.peltelor.core.toast.ToastUtils;
import com.peltelor.core.utils.app.DeviceUtils;

/**
 * 编辑Dialog
 */

public class EditDialog extends Dialog implements View.OnClickListener {
    /**
     * With a 1080 px wide screen the dialog becomes (int)(1080 × 0.84) = 907 px wide.
     */
    private static final float WIDTH_SCREEN_RATIO = 0.84f;

    private TextView mTitleView;
    private String mTitle;

    private TextView mLeftButton;
    private String mLeftButtonText;

    private TextView mRightButton;
    private String mRightButtonText;

    private OnButtonClickListener mOnButtonClickListener;

    private String mPrice;
    private EditText mEtPrice;


    /**
     * 编辑Dialog
     *
     * @param context 必传
     */
    public EditDialog(Context context) {
        super(context, R.style.DialogStyle);
        initDialog(context);
    }

    public EditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.DialogStyle);
        initDialog(context);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
    }

    private void initDialog(Context context) {
    }

    public EditDialog setTitle(String title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        return this;
    }

    public EditDialog setLeftButtonText(String text) {
        mLeftButtonText = text;
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
        return this;
    }

    public EditDialog setRightButtonText(String text) {
        mRightButtonText = text;
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
        return this;
    }

    public EditDialog setEditPrice(String price) {
        mPrice = price;
        if (this.mEtPrice != null) {
            this.mEtPrice.setText(price);
        }
        return this;
    }

    @Override
    public void show() {
        // Skips the call when already visible, so repeated show calls are harmless.
        if (isShowing()) {
            return;
        }

        super.show();
    }

    @Override
    public void dismiss() {
        // Dismissing a hidden dialog is a no-op.
        if (!isShowing()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);

        Window window = this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Clears the decor view's default padding so the computed width is the width actually
            // used.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();

            window.setGravity(Gravity.CENTER);

            lp.width = (int) (DeviceUtils.getScreenWidth() * WIDTH_SCREEN_RATIO);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        mTitleView = (TextView) findViewById(R.id.tvDialogTitle);
        mEtPrice = (EditText) findViewById(R.id.et_price);

        mLeftButton = (TextView) findViewById(R.id.tvDialogLeftButton);
        mRightButton = (TextView) findViewById(R.id.tvDialogRightButton);

        if (mTitle != null) {
            mTitleView.setText(mTitle);
        }

        if (mLeftButtonText != null) {
            mLeftButton.setText(mLeftButtonText);
        }

        if (mRightButtonText != null) {
            mRightButton.setText(mRightButtonText);
        }

        if (mEtPrice != null) {
            mEtPrice.setText(mPrice);
            // Clears any hint set in the layout.
            mEtPrice.setHint("");
        }

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates to two decimals: for "12.345" the dot sits at index 2, and 6 − 1 − 2 =
                // 3 > 2, so the text becomes "12.34". The later checks run on this shortened s.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        // Calling setText here fires this watcher again, but the rewritten text
                        // passes every check, so it stops after one more pass.
                        mEtPrice.setText(s);
                        mEtPrice.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtPrice.setText(s);
                    mEtPrice.setSelection(2);
                }
                // A leading zero may be followed only by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtPrice.setText(s.subSequence(0, 1));
                        mEtPrice.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvDialogLeftButton) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onLeftButtonClick(this, v);
            }
            // The left button always closes the dialog after notifying the listener.
            this.dismiss();
        } else if (id == R.id.tvDialogRightButton) {
            if (mOnButtonClickListener != null) {
                // An empty field shows a toast and keeps the dialog open; without a listener the
                // right button simply closes it.
                if (mEtPrice.getText().length() > 0) {
                    mOnButtonClickListener.onRightButtonClick(this, v, mEtPrice.getText().toString());
                    this.dismiss();
                } else {
                    ToastUtils.toastShort(App.INSTANCE.getString(R.string.text_edit_toast_hint));
                }
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * 接口
     */
    public interface OnButtonClickListener {
        void onLeftButtonClick(EditDialog dialog, View view);
        void onRightButtonClick(EditDialog dialog, View view, String price);
    }

    public EditDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }
}
