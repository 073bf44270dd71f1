/*
 * Abstract activity base that records each lifecycle step in an ActivityStateful. The IUI queries
 * are answered from that record, and the same record gates showing and dismissing the loading
 * dialog, which happens only on the main thread. A Handler lives from onCreate until onDestroy
 * clears it. ACTION_DOWN touches go to KeyboardManager, and EventBus registration calls can be
 * repeated without effect.
 */
package com.peltelor.architecture.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.peltelor.architecture.mvp.IUI;
import com.peltelor.architecture.stateful.ActivityStateful;
import com.peltelor.core.dialog.LoadingDialog;
import com.peltelor.core.utils.common.KeyboardManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends WrapActivity implements IUI {

    private Dialog mLoadingDialog;
    private Dialog mLoadingCarDialog;
    public Handler mHandler = null;
    /**
     * Lifecycle callbacks pass state codes into this object, and the canPerform* and isUIExists
     * answers all come from it.
     */
    public ActivityStateful mStateful = new ActivityStateful();
    /**
     * Unboxed on every touch, so it must not be set to null.
     */
    public Boolean mActiveHideKeyboard = true;

    public String getPageName() {
        return "";
    }

    @Override
    public boolean canPerformFragmentTransaction() {
        return mStateful.canPerformFragmentTransaction();
    }

    @Override
    public boolean canPerformUpdateView() {
        return mStateful.canPerformUpdateView();
    }

    @Override
    public boolean isUIExists() {
        return mStateful.isUIExists();
    }

    @Override
    public boolean canPerformDialog() {
        return mStateful.canPerformDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateful.setCurrentState(2);
        // Created here and nulled in onDestroy, so the Handler is null before onCreate and after
        // onDestroy; guard posts with a null check.
        mHandler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();
        mStateful.setCurrentState(3);
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy record their state before calling super, while create, start,
        // restart and resume record after, so the state already shows the page is leaving while
        // the framework callback runs.
        mStateful.setCurrentState(6);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStateful.setCurrentState(5);
        // Hook run on every resume; the base returns false, and the result is ignored here.
        useFragmentImplements();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mStateful.setCurrentState(4);
    }

    @Override
    public void onStop() {
        mStateful.setCurrentState(7);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        mStateful.setCurrentState(8);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    public boolean useFragmentImplements() {
        return false;
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    @Override
    public void showLoadingDialog(boolean isCancelable, DialogInterface.OnDismissListener listener) {
        // Calls from other threads return silently and show nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Dialog loadingDialog = mLoadingDialog;
        if (mStateful.canPerformDialog()) {
            // A cached dialog is reused as is, so the listener and cancelable flag passed on later
            // calls are ignored until the dialog is dismissed and cleared.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setOnDismissListener(listener);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(isCancelable);
                mLoadingDialog = loadingDialog;
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Dialog loadingDialog = mLoadingDialog;
        if (loadingDialog == null) {
            return;
        }
        // The cache is cleared only when the dialog was showing and the state allows dialogs;
        // otherwise the same dialog is reused by the next show.
        if (mStateful.canPerformDialog() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mActiveHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardManager.hideKeyboardIfNeed(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Each call applies a default Configuration to the shared Resources, so system settings
        // such as font scale are reset on every lookup.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void setActiveHideKeyboard(Boolean activeHideKeyboard) {
        mActiveHideKeyboard = activeHideKeyboard;
    }

    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless. EventBus.register throws if the
        // class declares no @Subscribe methods.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
