/*
 * Builds an endless image banner inside a fragment. onCreateView creates a LoopViewPager and an
 * adapter that turns each list item into a center-cropped ImageView, then hands both to
 * BannerHelper to attach them and start scrolling. Item clicks go from each ImageView straight to
 * the callback set with setCallback, while page selections reach it through the callback given to
 * BannerHelper. That callback is read when an event fires, so it may be set before or after the
 * view exists.
 */
package com.peltelor.core.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * a banner of images in a fragment, width x height pixels, clicks and selections going to the callback
 */
public class BannerFragment<T extends IBannerProtocol> extends Fragment {

    private ArrayList<T> mList = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    private IBannerCallback<T> mCallback;

    public static <T extends IBannerProtocol> BannerFragment<T> create(ArrayList<T> list, int width, int height) {
        BannerFragment<T> fragment = new BannerFragment<>();
        // A null list leaves the empty list in place; otherwise the caller's list object is
        // stored, not copied.
        if (list != null) {
            fragment.mList = list;
        }
        fragment.mWidth = width;
        fragment.mHeight = height;
        return fragment;
    }

    public void setCallback(IBannerCallback<T> callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final LoopViewPager viewPager = new LoopViewPager(inflater.getContext());
        // Non-positive sizes fall back to matching the parent's width and wrapping the content's
        // height.
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(
                mWidth > 0 ? mWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight > 0 ? mHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        LoopViewPager.LoopPagerAdapter<T> adapter = new LoopViewPager.LoopPagerAdapter<T>() {
            @Override
            public List<T> getOriginList() {
                return mList;
            }

            @Override
            public View createView(final T banner, final int position) {
                // A new view for each page; position here is the index in mList, not the pager
                // page.
                ImageView imageView = new ImageView(viewPager.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(v -> {
                    if (mCallback != null) {
                        mCallback.onBannerItemClick(v, banner, position);
                    }
                });
                return imageView;
            }

            @Override
            public void bindDataToView(View view, T banner, int position) {
                String url = banner.getBannerImageUrl();
                Integer resId = banner.getBannerResourceId();
                // A non-empty url wins over the resource id; with neither, the view is left
                // without an image.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(view).load(url).into((ImageView) view);
                } else if (resId != null && resId != 0) {
                    ((ImageView) view).setImageResource(resId);
                }
            }
        };
        new BannerHelper.Builder<T>()
                .viewPager(viewPager)
                .bannerList(mList)
                .callback(new IBannerCallback<T>() {
                    // Left empty because each ImageView's own listener already reports clicks.
                    @Override
                    public void onBannerItemClick(View itemView, T item, int position) {
                    }

                    @Override
                    public void onBannerSelected(T item, int pageIndex) {
                        if (mCallback != null) {
                            mCallback.onBannerSelected(item, pageIndex);
                        }
                    }
                })
                .setAdapter(adapter)
                .build()
                .onCreateView();
        return viewPager;
    }
}
