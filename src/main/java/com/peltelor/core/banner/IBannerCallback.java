/*
 * Reports a banner item's click and each newly selected banner.
 */
package com.peltelor.core.banner;

import android.view.View;

public interface IBannerCallback<T> {

    void onBannerItemClick(View itemView, T item, int position);

    void onBannerSelected(T item, int pageIndex);
}
