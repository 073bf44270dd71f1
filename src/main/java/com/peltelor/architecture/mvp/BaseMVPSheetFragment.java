package com.peltelor.architecture.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelor.architecture.base.BaseActivity;
import com.peltelor.architecture.base.BaseUISheetFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * the fragment of mvp structure with sheet
 * it will help you connect with only presenter, and helper you make the init of presenter
 * the order of lifecycle is:
 *   init
 *   onUICreate
 *   onUIStart
 *   onUIResume
 *   onUIPause
 *   onUIStop
 *   onUIDestroy
 */
public abstract class BaseMVPSheetFragment<P extends IPresenter> extends BaseUISheetFragment {

    public P mPresenter;

    public Bundle mData;

    public Bundle mExtras;

    public View mRootView;

    private static final String KEY_DATA = "keyData";

    /**
     * Runs before subclass field initializers, so createPresenter must not rely on subclass state;
     * mPresenter may be null.
     */
    public BaseMVPSheetFragment() {
        mPresenter = createPresenter();
    }

    /**
     * create P Presenter by reflect
     */
    public P createPresenter() {
        try {

            // Only the direct superclass is read; if it is not parameterized, the cast throws and
            // null is returned.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();

            if (type == null) {
                return null;
            }

            Type[] params = type.getActualTypeArguments();

            if (params.length == 0) {
                return null;
            }

            //create by reflect with name of class
            Class clazz = (Class) params[0];
            // The first type argument needs an accessible no-argument constructor, otherwise null
            // is returned.
            return (P) clazz.newInstance();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public Bundle getData() {
        return mData;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //recover from saved instance
        if (savedInstanceState != null) {
            // mExtras is not saved, so only mData survives recreation.
            Bundle data = savedInstanceState.getBundle(KEY_DATA);
            if (data != null) {
                mData = data;
            }
        }

        onBeforeCreateViewExecuteEveryTimes(savedInstanceState);

        // The root view is kept across view destruction, so presenter init and onUICreate run only
        // once, as onUIDestroy does when the fragment itself is destroyed.
        if (mRootView == null) {
            //init presenter
            if (mPresenter != null) {
                // Throws unless the host activity is a BaseActivity.
                mPresenter.init((BaseActivity) getActivity(), this);
            }

            mRootView = onCreateViewExecute(inflater, container, savedInstanceState);

            //after init presenter
            if (mPresenter != null) {
                mPresenter.onUICreate(savedInstanceState);
            }
        }

        onAfterCreateViewExecuteEveryTimes(savedInstanceState);

        return mRootView;
    }

    /**
     * creates the root view; called only while no root view exists yet
     */
    public abstract View onCreateViewExecute(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


    public void onBeforeCreateViewExecuteEveryTimes(Bundle savedInstanceState) {

    }

    public void onAfterCreateViewExecuteEveryTimes(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Detaches the kept view so it can join a new container.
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
        // The presenter pauses before the fragment and resumes after it.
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
    public void onSaveInstanceState(Bundle outState) {
        if (mData != null) {
            outState.putBundle(KEY_DATA, mData);
        }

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

    public void setData(Bundle data) {
        this.mData = data;
    }

    public void setExtras(Bundle extras) {
        this.mExtras = extras;
    }
}
