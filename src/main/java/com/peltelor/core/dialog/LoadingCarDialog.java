/*
 * Full-screen loading dialog that plays an animated asset through Glide. show and dismiss log
 * exceptions instead of throwing. The image is cleared on detach and reloaded on each attach, so a
 * dialog that is shown again restarts the animation.
 */
package com.peltelor.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.peltelor.core.R;
import com.peltelor.core.glide.GlideUtils;
import com.peltelor.core.log.Logger;

/**
 * 自定义loading
 */
public class LoadingCarDialog extends Dialog {

	private static final String TAG = "LoadingCarDialog";

	private static final String IMAGE_PATH = "file:///android_asset/loading_car.gif";
	
	private ImageView mImageView;

	public LoadingCarDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
	}

	@Override
	public void dismiss() {
		// A hidden dialog is not dismissed again, and a failure during dismissal is logged rather
		// than thrown.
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
		// The image view is null until onCreate has run.
		if (mImageView != null) {
			GlideUtils.INSTANCE.loadLocal(getContext(), mImageView, IMAGE_PATH);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_loading_car);

		mImageView = (ImageView) findViewById(R.id.iv_loading_dialog);
		GlideUtils.INSTANCE.loadLocal(getContext(), mImageView, IMAGE_PATH);
	}

	@Override
	public void onDetachedFromWindow() {
		if (mImageView != null) {
			// Releases the animation drawable while the dialog is off-screen.
			mImageView.setImageDrawable(null);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			Logger.e(TAG, "show occur exception", e);
		}
	}
}
