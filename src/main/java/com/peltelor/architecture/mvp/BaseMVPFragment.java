/*
 * Reuses BaseMVPActivity's reflective presenter factory and caches the inflated root in mRootView,
 * so a fragment coming back gets the same view instead of a new one. onCreateView is final:
 * subclasses build their view in onCreateViewExecute, which runs between presenter init and
 * onUICreate. The other callbacks forward to the presenter in the same order as the activity's,
 * each skipped while mPresenter is null.
 */
package com.peltelor.architecture.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelor.architecture.base.BaseActivity;
import com.peltelor.architecture.base.BaseFragment;


/**
 * the fragment of mvp structure, as BaseMVPSheetFragment with BaseFragment as the base; the root view
 * is kept across view destruction, so presenter init and onUICreate run once, and onUIDestroy runs
 * once when the fragment itself is destroyed
 */
public abstract class BaseMVPFragment<P extends IPresenter> extends BaseFragment {

    public P mPresenter;

    public View mRootView;

    public BaseMVPFragment() {
        mPresenter = createPresenter();
    }

    public P createPresenter() {
        return BaseMVPActivity.createPresenter(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // records the createView state
        super.onCreateView(inflater, container, savedInstanceState);
        // A later onCreateView after onDestroyView skips this branch, so savedInstanceState
        // reaches onUICreate only on the first pass.
        if (mRootView == null) {
            if (mPresenter != null) {
                // The host must be a BaseActivity, or this cast throws ClassCastException.
                mPresenter.init((BaseActivity) getActivity(), this);
            }
            mRootView = onCreateViewExecute(inflater, container, savedInstanceState);
            if (mPresenter != null) {
                mPresenter.onUICreate(savedInstanceState);
            }
        }
        return mRootView;
    }

    public abstract View onCreateViewExecute(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // Detaches the cached root from its old container, because adding a view that still has a
        // parent throws IllegalStateException when the view is reused.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onUIDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onUIPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onUIResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onUIStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onUIStop();
        }
    }
}
