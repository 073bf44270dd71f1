/*
 * Abstract fragment base that logs most lifecycle callbacks and records a state code for each one
 * in a FragmentStateful. That object answers the IUI queries and gates the loading dialog, which
 * is shown and dismissed only on the main thread. A Handler is recreated in onCreateView and
 * cleared in onDestroyView. Visibility hints pass through that Handler, so subclasses receive
 * onUserVisibleHint on a later message, and only while the host activity exists and is not
 * finishing.
 */
package com.peltelor.architecture.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelor.architecture.mvp.IUI;
import com.peltelor.architecture.stateful.FragmentStateful;
import com.peltelor.core.dialog.LoadingDialog;
import com.peltelor.core.log.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IUI {

    private static final String TAG = "BaseFragment";

    /**
     * Updated only inside the posted runnable, so it lags the framework's hint until that message
     * runs. It keeps its old value when the activity is missing or finishing.
     */
    private boolean mVisibleToUser =  false;
    private FragmentStateful mStateful = new FragmentStateful();
    private Dialog mLoadingDialog;
    private Dialog mLoadingCarDialog;
    /**
     * It is set to null in onDestroyView and recreated in onCreateView, so visibility hints in
     * between are dropped.
     */
    private Handler mHandler = new Handler();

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

    public boolean isVisibleToUser() {
        return mVisibleToUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateful.setCurrentState(2);
        Logger.i(TAG, getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads record the same code. Attach runs before onCreate, so the code
        // from onCreate replaces it.
        mStateful.setCurrentState(8);
        Logger.i(TAG, getClass().getSimpleName() + " onAttach Activity");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mStateful.setCurrentState(8);
        Logger.i(TAG, getClass().getSimpleName() + " onAttach Context");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses that override this should call super, so the Handler is recreated after an
        // earlier onDestroyView; the base returns Fragment's default view.
        mStateful.setCurrentState(5);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        Logger.i(TAG, getClass().getSimpleName() + " onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStateful.setCurrentState(3);
        Logger.i(TAG, getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onStop() {
        // Stop, pause, destroy-view, destroy and detach record their code before calling super;
        // create, attach, start and resume record after.
        mStateful.setCurrentState(4);
        super.onStop();
        Logger.i(TAG, getClass().getSimpleName() + " onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        mStateful.setCurrentState(10);
        Logger.i(TAG, getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause() {
        mStateful.setCurrentState(11);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismisses before the new state is recorded, so the dialog check uses the state from
        // before this callback.
        dismissLoadingDialog();
        mStateful.setCurrentState(6);
        if (mHandler != null) {
            // Queued visibility hints are discarded along with every other pending post.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
        Logger.i(TAG, getClass().getSimpleName() + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        mStateful.setCurrentState(7);
        super.onDestroy();
        Logger.i(TAG, getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onDetach() {
        mStateful.setCurrentState(9);
        // Here the state changes first, unlike onDestroyView, so whether the dialog is dismissed
        // depends on what the detach code allows.
        dismissLoadingDialog();
        super.onDetach();
        Logger.i(TAG, getClass().getSimpleName() + " onDetach");
    }

    @Override
    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        Logger.i(TAG, getClass().getSimpleName() + " setUserVisibleHint:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // With no Handler the hint reaches super but never the subclass, and mVisibleToUser keeps
        // its old value.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, getClass().getSimpleName() + " setUserVisibleHint:" + isVisibleToUser + ",activity:" + getParentFragment());
                    Activity activity = getActivity();
                    // For example, a true hint posted just before the activity starts finishing is
                    // dropped here, so onUserVisibleHint(true) never fires for it.
                    if (activity != null && !activity.isFinishing()) {
                        mVisibleToUser = isVisibleToUser;
                        onUserVisibleHint(isVisibleToUser);
                    }
                }
            });
        }
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    @Override
    public void showLoadingDialog(boolean isCancelable, DialogInterface.OnDismissListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Dialog loadingDialog = mLoadingDialog;
        // The host activity is the dialog context; with no host attached, nothing is shown.
        FragmentActivity activity = getActivity();
        if (mStateful.canPerformDialog() && activity != null) {
            // An existing cached dialog keeps its first listener and cancelable setting; new
            // arguments take effect only after it is dismissed and cleared.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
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
        // The cache is cleared only after an actual dismiss, so a cached dialog that is not
        // showing is reused by the next show call.
        if (mStateful.canPerformDialog() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.i(TAG, getClass().getSimpleName() + " onHiddenChanged:" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Runs from the Handler's queue with the same flag, after mVisibleToUser has been updated.
     */
    public void onUserVisibleHint(boolean isVisibleToUser) {
        // 子类实现
    }

    public String getPageName() {
        return "";
    }

    /**
     * The base returns 0, which is not a valid resource id, so subclasses must override this to
     * supply a layout.
     */
    public int getLayoutId() {

        return 0;
    }

    public void registerEventBus() {
        // Repeat calls are harmless; EventBus.register throws when the class has no @Subscribe
        // methods.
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
