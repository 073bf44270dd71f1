/*
 * Sets a view's background to the drawable built by a ShadowConfig.Builder, after switching the
 * view to software layer rendering.
 */
package com.peltelor.common.widget.chart.shadow;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ShadowHelper {
    public static void setShadowBgForView(View view, ShadowConfig.Builder builder) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, builder.builder());
    }
}
