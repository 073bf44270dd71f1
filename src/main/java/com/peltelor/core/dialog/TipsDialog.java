/*
 * Displays a tips dialog with a message, an icon, one button and a close icon, built on AbsDialog.
 * The icon defaults to the success drawable and is loaded through GlideUtils. The setters store
 * their value and update the view when it exists, and onCreate applies the stored values after
 * inflating the layout. The button calls the listener, while the close icon does not. Both dismiss
 * only when the inherited isClickButtonDismiss flag is set.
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
public class TipsDialog extends AbsDialog implements View.OnClickListener {

	/**
	 * Public so callers can reach the button directly. It stays null until onCreate has run.
	 */
	public TextView mButton;
	private String     mConfirm;
	public ImageView   mIcon;
	/**
	 * Starts as the success drawable, so an icon is shown unless setIcon(0) is called before the
	 * dialog is created.
	 */
	private int          mIconImage = R.drawable.common_dialog_succeed_icon;
	private String           mMessage;
	private TextView         mMessageView;
	private OnButtonClickListener mOnButtonClickListener;

	public interface OnButtonClickListener {
		/**
		 * 点击
		 */
		void onButtonClick(TipsDialog dialog, View v);
	}

	public TipsDialog(Context context) {
		super(context);
	}

	public TipsDialog(Context context, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener) {
		super(context, isCancelable, onCancelListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// The button calls the listener first and then dismisses if the inherited flag allows it.
		if (id == R.id.tvDialogSingleButton) {
			if (mOnButtonClickListener != null) {
				mOnButtonClickListener.onButtonClick(this, v);
			}
			if (isClickButtonDismiss) {
				dismiss();
			}

		} else if (id == R.id.ivClose) {
			if (isClickButtonDismiss) {
				dismiss();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tips);
		mMessageView = findViewById(R.id.tvDialogMessage);
		mButton = findViewById(R.id.tvDialogSingleButton);
		mIcon = findViewById(R.id.ivDialogIcon);
		// Loads the default or the stored icon. A value of 0 leaves the image view as inflated.
		if (mIconImage != 0) {
			GlideUtils.INSTANCE.loadResources(getContext(), mIcon, mIconImage);
		}

		// 把创建dialog时设置的传递的值都放到控件中来
		if (mMessage != null) {
			mMessageView.setText(mMessage);
		}
		if (mConfirm != null) {
			mButton.setText(mConfirm);
		}
		// 按钮的监听
		mButton.setOnClickListener(this);
		// The close view is not kept in a field; it is looked up only to attach this click
		// listener.
		findViewById(R.id.ivClose).setOnClickListener(this);
	}

	/**
	 * 设置按钮文本
	 */
	public TipsDialog setButtonText(String buttonText) {
		this.mConfirm = buttonText;
		if (mButton != null) {
			mButton.setText(buttonText);
		}
		return this;
	}

	/**
	 * 设置图标
	 */
	public TipsDialog setIcon(int imageResId) {
		// The id is stored so that onCreate uses it instead of the default success icon.
		this.mIconImage = imageResId;
		if (mIconImage != 0) {
			GlideUtils.INSTANCE.loadResources(getContext(), mIcon, mIconImage);

		}
		return this;
	}

	/**
	 * 设置消息
	 */
	public TipsDialog setMessage(String message) {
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
	public TipsDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		// 记录button的监听，在点击的时候处理
		// 外部Dialog设置点击button的事件，让外部处理点击事件
		this.mOnButtonClickListener = onButtonClickListener;
		// Returns this, like every setter, so calls can be chained.
		return this;
	}
}
