/*
 * Stores the activity and UI passed to init, plus a main-looper Handler. It collects Retrofit
 * calls registered through addCallToCache so that onUIDestroy can cancel any still running and
 * empty the list. The other lifecycle hooks are empty, for subclasses to override.
 */
package com.peltelor.architecture.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.peltelor.architecture.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * basic presenter: keeps the activity and ui, and cancels the requests it made when the ui is destroyed
 */
public abstract class BasePresenter<UI extends IUI> implements IPresenter {

    private BaseActivity mActivity;

    private UI mUI;

    public Handler mHandler;

    private final List<Call<?>> mCallCache = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public <U extends IUI> void init(BaseActivity activity, U view) {
        mActivity = activity;
        // Unchecked cast: UI erases to IUI here, so a wrong view type fails only where getUI's
        // result is used.
        mUI = (UI) view;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public UI getUI() {
        return mUI;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public boolean isUIDestroyed() {
        // True before init, and also once the UI reports it no longer exists.
        return mUI == null || !mUI.isUIExists();
    }

    public void addCallToCache(Call<?> call) {
        if (call != null) {
            mCallCache.add(call);
        }
    }

    @Override
    public void onUIStart() {
    }

    @Override
    public void onUICreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
    }

    @Override
    public void onUIResume() {
    }

    @Override
    public void onUIPause() {
    }

    @Override
    public void onUIStop() {
    }

    @Override
    public void onUIDestroy() {
        // Finished calls stay in the list until here. Clearing it lets a later run start empty.
        for (Call<?> call : mCallCache) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        mCallCache.clear();
    }
}
