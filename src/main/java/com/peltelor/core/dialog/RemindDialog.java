/*
 * Displays a notice dialog with a message, an optional icon and one button, built on AbsDialog.
 * The setters store their value and also update the view when it exists. onCreate inflates the
 * layout and applies the stored values, loading the icon through GlideUtils. A click on the button
 * calls the listener and then dismisses the dialog only when the inherited isClickButtonDismiss
 * flag is set.
 */
package com.peltelor.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltelor.core.R;
import com.peltelor.core.glide.GlideUtils;

/**
 * desc: 提示框
 */
public class RemindDialog extends AbsDialog implements View.OnClickListener {

	private TextView mButton;
	private String   mConfirm;
	/**
	 * A resource id of 0 means no icon, and both onCreate and setIcon skip loading in that case.
	 */
	private int          mIconImage        = 0;
	private ImageView    mIvDialogIcon;
	private String           mMessage;
	private TextView         mMessageView;
	private OnButtonClickListener mOnButtonClickListener;

	public interface OnButtonClickListener {
		/**
		 * 点击
		 */
		void onButtonClick(RemindDialog dialog, View v);
	}

	public RemindDialog(Context context) {
		super(context);
		init(context);
	}

	public RemindDialog(Context context, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener) {
		super(context, isCancelable, onCancelListener);
		init(context);
	}

	private void init(Context context) {
	}

	public void onClick(View v) {
		int viewID = v.getId();
		// Only the single button's id is handled here.
		if (viewID == R.id.tvDialogSingleButton) {
			if (mOnButtonClickListener != null) {
				mOnButtonClickListener.onButtonClick(this, v);
			}
			// isClickButtonDismiss belongs to AbsDialog. When it is false, the dialog stays open
			// after the callback and the caller must dismiss it.
			if (isClickButtonDismiss) {
				dismiss();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_remind);
		mMessageView = findViewById(R.id.tvDialogMessage);
		mButton = findViewById(R.id.tvDialogSingleButton);
		mIvDialogIcon = findViewById(R.id.ivDialogIcon);
		// Loads the icon from the stored resource id once the image view has been found.
		if (mIconImage != 0) {
			GlideUtils.INSTANCE.loadResources(getContext(), mIvDialogIcon, mIconImage);
		}
		// 把创建dialog时设置的传递的值都放到控件中来
		if (mMessage != null) {
			// The message and button text are applied only when set, otherwise the layout's
			// defaults remain.
			mMessageView.setText(mMessage);
		}
		if (mConfirm != null) {
			mButton.setText(mConfirm);
		}
		// 按钮的监听
		mButton.setOnClickListener(this);
	}

	/**
	 * 设置按钮文本
	 */
	public RemindDialog setButtonText(String buttonText) {
		this.mConfirm = buttonText;
		if (mButton != null) {
			mButton.setText(mConfirm);
		}
		return this;
	}

	/**
	 * 设置图标
	 */
	public RemindDialog setIcon(int imageResId) {
		// The id is stored so that onCreate loads it into the image view when the dialog is
		// created.
		this.mIconImage = imageResId;
		if (mIconImage != 0) {
			GlideUtils.INSTANCE.loadResources(getContext(), mIvDialogIcon, mIconImage);
		}
		return this;
	}

	/**
	 * 设置消息
	 */
	public RemindDialog setMessage(String message) {
		// Stores the message and also writes it to the view when it already exists.
		this.mMessage = message;// 先暂时放起来，等inflate后在使用
		if (mMessageView != null) {
			mMessageView.setText(message);
		}
		return this;
	}

	/**
	 * 设置按钮的监听
	 */
	public RemindDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		// 记录button的监听，在点击的时候处理
		// 外部Dialog设置点击button的事件，让外部处理点击事件
		this.mOnButtonClickListener = onButtonClickListener;
		// Returns this, like every setter, so calls can be chained.
		return this;
	}
}
