package com.peltelor.architecture.stateful;

/**
 * lifecycle-state queries of a ui
 */
public interface IStateful {

    boolean canPerformFragmentTransaction();

    boolean canPerformUpdateView();

    boolean isUIExists();

    boolean canPerformDialog();
}
