/*
 * Lifecycle hooks a presenter receives; the sheet fragment calls init before building its root
 * view and onUICreate right after.
 */
package com.peltelor.architecture.mvp;

import android.os.Bundle;

import com.peltelor.architecture.base.BaseActivity;

/**
 * basic structure of presenter
 */

public interface IPresenter {

    <U extends IUI> void init(BaseActivity activity, U view);

    void onUIStart();

    /**
     * Called once, when the root view is first created.
     */
    void onUICreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle inState);

    void onUIResume();

    void onUIPause();

    void onUIStop();

    void onUIDestroy();
}
