package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

/**
 * Pages stacked inside one activity that slide back one by one.
 */
public interface MultiPageSlider {
    View peek();

    View pop();

    boolean isMultiPage(View view);
}
