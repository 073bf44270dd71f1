/*
 * Shows a spinning loading image in a dialog. onCreate inflates the layout and builds an endless
 * rotation animator on the image. The animator restarts each time the dialog attaches to a window
 * and is cancelled when it detaches. show and dismiss log exceptions from the framework instead of
 * passing them to the caller.
 */
package com.peltelor.core.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.peltelor.core.R;
import com.peltelor.core.log.Logger;

/**
 * desc: LoadingDialog
 */
public class LoadingDialog extends AlertDialog {

	private static final String TAG      = "LoadingCarDialog";
	/**
	 * One full turn from 0 to 360 degrees takes 2000 ms, so with the linear interpolator the image
	 * turns at a steady 180 degrees per second.
	 */
	private static final int    DURATION = 2000;
	private ObjectAnimator mAnimator = null;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
	}

	@Override
	public void dismiss() {
		// Only a showing dialog is dismissed. Exceptions from the framework dismiss are logged and
		// swallowed, so callers can dismiss without guarding.
		if (isShowing()) {
			try {
				super.dismiss();
			} catch (Exception e) {
				Logger.e(TAG, "dismiss occur exception", e);
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mAnimator stays null until onCreate builds it, so the check avoids a
		// NullPointerException on attach.
		if (mAnimator != null) {
			mAnimator.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		ImageView cpImageView = findViewById(R.id.iv_loading_dialog);
		// The animator rotates the image view's rotation property, repeating forever and
		// restarting at 0 on each cycle.
		mAnimator = ObjectAnimator.ofFloat(cpImageView, "rotation", 0f, 360.0f);
		mAnimator.setDuration(DURATION);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setRepeatMode(ValueAnimator.RESTART);
		mAnimator.start();
	}

	@Override
	public void onDetachedFromWindow() {
		if (mAnimator != null) {
			// Cancelling stops the infinite repeat once the window is gone; onAttachedToWindow
			// starts it again on the next show.
			mAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void show() {
		try {
			// A failed show is only logged, so the caller gets no exception and the dialog may
			// simply not appear.
			super.show();
		} catch (Exception e) {
			Logger.e(TAG, "show occur exception", e);
		}
	}
}
