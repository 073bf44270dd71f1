package com.peltelor.architecture.stateful;

/**
 * state of an activity: 2 created, 3 started, 4 restarted, 5 resumed, 6 paused, 7 stopped, 8 destroyed
 */
public class ActivityStateful implements IStateful {

    private int mCurrentState = 0;

    public void setCurrentState(int state) {
        mCurrentState = state;
    }

    @Override
    public boolean canPerformFragmentTransaction() {
        // before onPause, so the state is not saved yet
        return mCurrentState >= 2 && mCurrentState <= 5;
    }

    @Override
    public boolean canPerformUpdateView() {
        return isUIExists();
    }

    @Override
    public boolean isUIExists() {
        return mCurrentState >= 2 && mCurrentState <= 7;
    }

    @Override
    public boolean canPerformDialog() {
        return isUIExists();
    }
}
