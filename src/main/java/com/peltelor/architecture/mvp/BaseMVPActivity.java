/*
 * Base activity that builds its presenter by reflection in the constructor and forwards each
 * lifecycle callback to it, skipping every call while mPresenter is null. On the way up (create,
 * start, resume, restore) the presenter runs after super. On the way down (pause, destroy, save)
 * it runs before super. onCreate injects route extras, then calls init, the subclass's
 * onCreateExecute and onUICreate, in that order.
 */
package com.peltelor.architecture.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltelor.architecture.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * the activity of mvp structure, the order of lifecycle is:
 * init, onUICreate, onUIStart, onUIResume, onUIPause, onUIStop, onUIDestroy
 */
public abstract class BaseMVPActivity<P extends IPresenter> extends BaseActivity {

    public P mPresenter;

    public BaseMVPActivity() {
        mPresenter = createPresenter();
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    public P createPresenter() {
        return createPresenter(this);
    }

    /**
     * create the Presenter by reflect on the owner's direct generic superclass
     */
    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Object owner) {
        try {
            // For LoginActivity extends BaseMVPActivity<LoginPresenter>, this is
            // BaseMVPActivity<LoginPresenter>, so params[0] is LoginPresenter.class. A class one
            // level further down sees a non-parameterized superclass and gets null.
            Type type = owner.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type[] params = ((ParameterizedType) type).getActualTypeArguments();
            if (params.length == 0) {
                return null;
            }
            // Needs an accessible no-arg constructor. Any failure, including a type argument that
            // is not a Class, is caught and yields null.
            return (P) ((Class) params[0]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fills the @Autowired fields from the intent extras
        ARouter.getInstance().inject(this);
        if (mPresenter != null) {
            // init comes before onCreateExecute so the presenter holds the activity and UI while
            // views are built. onUICreate comes after so those views exist.
            mPresenter.init(this, this);
        }
        onCreateExecute(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onUICreate(savedInstanceState);
        }
    }

    public abstract void onCreateExecute(@Nullable Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onUIStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onUIResume();
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onUIPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onUIStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onUIDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }
}
