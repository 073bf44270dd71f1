/*
 * Builds a centered prompt dialog with a title, a message and two buttons. The setters store each
 * value in a field and, if the views already exist, also write it to the view. onCreate then
 * copies the stored values into the inflated views, so the setters work before or after the dialog
 * is created. A click on either button calls the matching listener method first and then dismisses
 * the dialog. The window width is a fixed share of the screen width, and its height wraps the
 * content.
 */
package com.peltelor.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelor.core.R;
import com.peltelor.core.utils.app.DeviceUtils;

/**
 * desc: 提示框
 */
public class ManualUpdateDialog extends Dialog implements View.OnClickListener {
	/**
	 * Fraction of the screen width given to the dialog. For example, a 1080 px wide screen gives
	 * (int)(1080 * 0.84) = 907 px.
	 */
	private final static float WIDTH_SCREEN_RATIO = 0.84F;
	private TextView mLeftButton;
	private String mLeftButtonText;
	private String mMessage;
	private TextView mMessageView;
	/**
	 * Defaults to visible. Unlike the text fields, onCreate applies it whether or not it was set.
	 */
	private int mMessageVisibility = View.VISIBLE;
	private OnButtonClickListener mOnButtonClickListener;
	private TextView mRightButton;
	private String mRightButtonText;
	private String mTitle;
	private TextView mTitleView;

	public interface OnButtonClickListener {
		/**
		 * 左键的点击
		 */
		void onLeftButtonClick(ManualUpdateDialog dialog, View v);

		/**
		 * 右键的点击
		 */
		void onRightButtonClick(ManualUpdateDialog dialog, View v);
	}

	public ManualUpdateDialog(Context context) {
		super(context, R.style.DialogStyle);
		initDialog(context);
	}

	/**
	 * Sets cancelability and the cancel listener before initDialog runs.
	 */
	public ManualUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
		super(context, R.style.DialogStyle);
		setCancelable(cancelable);
		setOnCancelListener(onCancelListener);
		initDialog(context);
	}

	private void initDialog(Context context) {
	}

	@Override
	public void dismiss() {
		// Returns early when not showing, so repeated dismiss calls do nothing.
		if (!isShowing()) {
			return;
		}
		super.dismiss();
	}

	public void onClick(View v) {
		int viewID = v.getId();
		// The listener runs while the dialog is still showing, and dismiss follows in every case,
		// even with no listener. Clicks on other view ids are ignored.
		if (viewID == R.id.tvDialogLeftButton) {
			if (mOnButtonClickListener != null) {
				mOnButtonClickListener.onLeftButtonClick(this, v);
			}
			dismiss();
		} else if (viewID == R.id.tvDialogRightButton) {
			if (mOnButtonClickListener != null) {
				mOnButtonClickListener.onRightButtonClick(this, v);
			}
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_manual_update);

		Window window = getWindow();
		// If there is no window, the layout-params step is skipped and the theme's default size is
		// kept.
		if (window != null) {
			View view = window.getDecorView();
			// Clears the decor view's padding so the content fills the width computed below.
			view.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			lp.width = (int) (DeviceUtils.getScreenWidth() * WIDTH_SCREEN_RATIO);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

		// The four view fields stay null until this point, which is why every setter checks them
		// before writing.
		mTitleView = findViewById(R.id.tvDialogTitle);
		mMessageView = findViewById(R.id.tvDialogMessage);
		mLeftButton = findViewById(R.id.tvDialogLeftButton);
		mRightButton = findViewById(R.id.tvDialogRightButton);

		// 把创建dialog时设置的传递的值都放到控件中来
		if (mTitle != null) {
			mTitleView.setText(mTitle);
		}
		if (mMessage != null) {
			mMessageView.setText(mMessage);
		}
		if (mLeftButtonText != null) {
			mLeftButton.setText(mLeftButtonText);
		}
		if (mRightButtonText != null) {
			mRightButton.setText(mRightButtonText);
		}
		mMessageView.setVisibility(mMessageVisibility);
		// 按钮的监听
		mLeftButton.setOnClickListener(this);
		// Both buttons share this dialog as their listener, and onClick tells them apart by view
		// id.
		mRightButton.setOnClickListener(this);
	}

	/**
	 * 设置左键位置按钮的文字
	 */
	public ManualUpdateDialog setLeftButtonText(String buttonText) {
		mLeftButtonText = buttonText;
		// Before onCreate the view is null, so the text is only stored and applied later.
		if (mLeftButton != null) {
			mLeftButton.setText(mLeftButtonText);
		}
		return this;
	}

	/**
	 * 设置消息内容
	 */
	public ManualUpdateDialog setMessage(String message) {
		mMessage = message;// 把消息先暂时放起来，等inflate后在使用
		if (mMessageView != null) {
			mMessageView.setText(message);
		}
		return this;
	}

	/**
	 * 设置消息内容的visibility
	 */
	public ManualUpdateDialog setMessageVisibility(int visibility) {
		mMessageVisibility = visibility;
		// Before onCreate the view is null, so the visibility is only stored and applied later.
		if (mMessageView != null) {
			mMessageView.setVisibility(mMessageVisibility);
		}
		return this;
	}

	/**
	 * 设置按钮监听
	 */
	public ManualUpdateDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		// 记录button的监听，在点击的时候处理
		// 外部Dialog设置点击button的事件，让外部处理点击事件
		this.mOnButtonClickListener = onButtonClickListener;
		// Returns this, like every setter, so calls can be chained.
		return this;
	}

	/**
	 * 设置右键位置按钮的文字
	 */
	public ManualUpdateDialog setRightButtonText(String buttonText) {
		mRightButtonText = buttonText;
		if (mRightButton != null) {
			mRightButton.setText(mRightButtonText);
		}
		return this;
	}

	/**
	 * 设置标题
	 */
	public ManualUpdateDialog setTitle(String title) {
		// This String overload writes only to the title view and does not call Dialog's own
		// setTitle.
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
		return this;
	}

	@Override
	public void show() {
		// Skips showing when already visible, so repeated show calls do nothing.
		if (isShowing()) {
			return;
		}
		super.show();
	}
}
