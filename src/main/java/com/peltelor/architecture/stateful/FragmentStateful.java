package com.peltelor.architecture.stateful;

/**
 * state of a fragment: 2 create, 3 start, 4 stop, 5 createView, 6 destroyView, 7 destroy, 8 attach,
 * 9 detach, 10 resume, 11 pause
 */
public class FragmentStateful implements IStateful {

    private int mCurrentState = 0;

    public void setCurrentState(int state) {
        mCurrentState = state;
    }

    @Override
    public boolean canPerformFragmentTransaction() {
        return mCurrentState == 2 || mCurrentState == 5 || mCurrentState == 3 || mCurrentState == 10;
    }

    @Override
    public boolean canPerformUpdateView() {
        return isUIExists();
    }

    @Override
    public boolean isUIExists() {
        // the view lives from createView until destroyView
        return mCurrentState == 5 || mCurrentState == 3 || mCurrentState == 10
                || mCurrentState == 11 || mCurrentState == 4;
    }

    @Override
    public boolean canPerformDialog() {
        return isUIExists();
    }
}
