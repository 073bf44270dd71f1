/*
 * A layout that slides a menu down from above over a translucent full-size mask, and slides it
 * back up when closed. The constructor reads the mask colour and duration and adds the mask as the
 * first child. onFinishInflate then takes the child at index 1 as the menu and hides it. open and
 * close each check mIsOpen, which changes only when a slide animation ends, and each runs a
 * translationY slide on the menu together with an alpha fade on the mask. Tapping the mask while
 * open closes the menu and notifies the cancel listener.
 */
package com.peltelor.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelor.core.R;
import com.peltelor.core.utils.MeasureUtil;

/**
 * Drop down menu
 */
public class DropDownView extends RelativeLayout {

    /**
     * Cancel listener
     */
    public interface OnCancelListener {
        void cancel();
    }

    /**
     * Mask view
     */
    private View mViewMask;
    /**
     * Menu view
     */
    private View mViewMenu;
    /**
     * Context
     */
    private Context mContext;
    /**
     * Interpolator
     */
    private Interpolator mInterpolator = new DecelerateInterpolator();
    /**
     * Mask color
     */
    private int mMaskViewColor = 0x66000000;
    /**
     * Cancel listener
     */
    private OnCancelListener mOnCancelListener;
    /**
     * Animation duration
     */
    private int mDurationTime = 300;
    /**
     * Open state
     */
    private boolean mIsOpen = false;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        //Initialize properties
        initAttr(attrs);
        //Initialize view
        initView();
    }

    /**
     * Initialize properties
     *
     * @param attrs attrs
     */
    private void initAttr(@Nullable AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used; the current field values then
        // remain as defaults.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DropDownView);
        mMaskViewColor = typedArray.getColor(R.styleable.DropDownView_mask_view_color, mMaskViewColor);
        // The duration is in milliseconds and is shared by the menu slide and the mask fade.
        mDurationTime = typedArray.getInteger(R.styleable.DropDownView_duration, mDurationTime);
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The mask was appended at index 0 in the constructor before the XML children were
        // inflated, so index 1 is the first child declared in the layout.
        mViewMenu = getChildAt(1);
        // A clickable menu takes its own taps, so touches on it do not reach the mask behind it
        // and close the menu.
        mViewMenu.setClickable(true);
        // A white background stops the mask from showing through a transparent menu.
        if (mViewMenu.getBackground() == null) {
            mViewMenu.setBackgroundColor(Color.WHITE);
        }
        mViewMenu.setVisibility(GONE);
    }

    /**
     * 初始化View
     */
    private void initView() {
        addMaskView();
    }

    /**
     * Add mask view
     */
    private void addMaskView() {
        // Guards against adding a second mask.
        if (mViewMask != null) return;
        mViewMask = new View(mContext);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewMask.setLayoutParams(params);
        mViewMask.setBackgroundColor(mMaskViewColor);
        addView(mViewMask);
        // The mask stays hidden until openAnimation shows it.
        mViewMask.setVisibility(GONE);
        mViewMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the opening slide are ignored, because mIsOpen only becomes true
                // when that animation ends.
                if (!isOpen()) return;
                close();
                // The cancel listener fires only on a mask tap, not when close() is called
                // directly.
                if (mOnCancelListener != null) mOnCancelListener.cancel();
            }
        });
    }

    /**
     * Change alpha of view
     */
    private void changeAlpha(@NonNull View view, float from, float to) {
        // The fade uses the animator's default interpolator, not mInterpolator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(mDurationTime);
        animator.start();
    }

    /**
     * Open
     */
    public void open() {
        // While an opening slide is still running, mIsOpen is false, so this check does not stop a
        // second open.
        if (isOpen()) return;
        // The menu is null until onFinishInflate has run, so open does nothing before then.
        if (mViewMenu == null) return;
        openAnimation();
    }

    /**
     * Open animation
     */
    private void openAnimation() {
        mViewMenu.setPivotY(0);
        mViewMenu.setVisibility(VISIBLE);
        // The slide starts one measured menu height above its resting place. For example, a 200 px
        // menu moves from -200 to 0 over the 300 ms default.
        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(mViewMenu, "translationY", -MeasureUtil.getMeasureHeight(mViewMenu), 0f);
        viewAnimator.setDuration(mDurationTime);
        viewAnimator.setInterpolator(mInterpolator);
        viewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The open state is committed only when the slide finishes.
                mIsOpen = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        viewAnimator.start();

        // The mask appears and fades in at the same time as the menu slides.
        mViewMask.setVisibility(VISIBLE);
        changeAlpha(mViewMask, 0, 1);
    }

    /**
     * Close
     */
    public void close() {
        if (!isOpen()) return;
        if (mViewMenu == null) return;
        closeAnimation();
    }

    /**
     * Close animation
     */
    private void closeAnimation() {
        mViewMenu.setPivotY(0);
        // The reverse of the opening slide: from rest to one measured height above.
        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(mViewMenu, "translationY", 0f, -MeasureUtil.getMeasureHeight(mViewMenu));
        viewAnimator.setDuration(mDurationTime);
        viewAnimator.setInterpolator(mInterpolator);
        viewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The menu and mask are hidden only after the slide, so both stay visible while it
                // runs.
                mViewMenu.setVisibility(GONE);
                if (mViewMask != null) mViewMask.setVisibility(GONE);
                mIsOpen = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        viewAnimator.start();

        // The mask fades out alongside the slide and is set to GONE when the menu animation ends.
        changeAlpha(mViewMask, 1, 0);
    }

    /**
     * Is open
     *
     * @return bool
     */
    public boolean isOpen() {
        return mIsOpen;
    }

    /**
     * Set interpolator
     *
     * @param interpolator interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // Affects only slides started after this call; a running animation keeps its interpolator.
        this.mInterpolator = interpolator;
    }

    /**
     * Set on cancel listener
     *
     * @param listener listener
     */
    public void setOnCancelListener(OnCancelListener listener) {
        // Called only when the menu is closed by tapping the mask.
        this.mOnCancelListener = listener;
    }
}
