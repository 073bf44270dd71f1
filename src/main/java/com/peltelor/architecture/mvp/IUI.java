/*
 * Screen actions a presenter may request: showing or dismissing a loading dialog and finishing the
 * host activity, plus stateful behaviour.
 */
package com.peltelor.architecture.mvp;

import android.content.DialogInterface;

import com.peltelor.architecture.stateful.IStateful;

/**
 * basic structure of ui
 */

public interface IUI extends IStateful {

    void showLoadingDialog(boolean isCancelable);

    void showLoadingDialog(boolean isCancelable, DialogInterface.OnDismissListener onDismissListener);

    void dismissLoadingDialog();

    void finishActivity();
}
