/*
 * Abstract bottom-sheet dialog fragment base with the same state tracking, Handler lifetime and
 * loading-dialog gating as BaseFragment, but without logging. Each lifecycle callback records a
 * code in a FragmentStateful that answers the IUI queries. The loading dialog is shown and
 * dismissed only on the main thread, and only when that state allows. Visibility hints are posted
 * through the Handler so subclasses receive onUserVisibleHint later, but no visibility flag is
 * kept.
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
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peltelor.architecture.mvp.IUI;
import com.peltelor.architecture.stateful.FragmentStateful;
import com.peltelor.core.dialog.LoadingDialog;

public abstract class BaseUIBottomSheetFragment extends BottomSheetDialogFragment implements IUI {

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateful.setCurrentState(2);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads record the same code, which the one from onCreate later
        // replaces.
        mStateful.setCurrentState(8);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mStateful.setCurrentState(8);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overrides should call super, so a Handler dropped in onDestroyView is recreated.
        mStateful.setCurrentState(5);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStateful.setCurrentState(3);
    }

    @Override
    public void onStop() {
        // Stop, pause, destroy-view, destroy and detach record their code before calling super.
        mStateful.setCurrentState(4);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStateful.setCurrentState(10);
    }

    @Override
    public void onPause() {
        mStateful.setCurrentState(11);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismiss comes before the state change, so the dialog check sees the state from before
        // this callback.
        dismissLoadingDialog();
        mStateful.setCurrentState(6);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mStateful.setCurrentState(7);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mStateful.setCurrentState(9);
        // Here the state changes first, so whether the dialog is dismissed depends on what the
        // detach code allows.
        dismissLoadingDialog();
        super.onDetach();
    }

    @Override
    public final void setUserVisibleHint(final boolean isVisibleToUser) {
        // The runnable is queued before super is told; either way, the subclass callback runs on a
        // later message.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    // Hints that arrive while the activity is missing or finishing are dropped.
                    if (activity != null && !activity.isFinishing()) {
                        onUserVisibleHint(isVisibleToUser);
                    }
                }
            });
        }
        super.setUserVisibleHint(isVisibleToUser);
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
        // The host activity is the dialog context; without one, nothing is shown.
        FragmentActivity activity = getActivity();
        if (mStateful.canPerformDialog() && activity != null) {
            // A cached dialog keeps the listener and cancelable flag from its creation until
            // dismiss clears it.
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
        // Clears the cache only after a real dismiss; otherwise the same dialog is reused by the
        // next show.
        if (mStateful.canPerformDialog() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Runs from the Handler's queue with the hint's flag; unlike BaseFragment, no visibility state
     * is stored first.
     */
    public void onUserVisibleHint(boolean isVisibleToUser) {
        // 子类实现
    }

    /**
     * Abstract here, unlike in BaseFragment, so every subclass must name its page.
     */
    public abstract String getPageName();

    /**
     * The base returns 0, which is not a valid resource id, so override this when a layout id is
     * needed.
     */
    public int getLayoutId() {

        return 0;
    }
}
