package com.bytedance.android.gaia.activity.slideback;

import android.view.ViewGroup;

/**
 * A page told before the views above its content are removed at the end of a slide.
 */
public interface ISlideBackContainer {
    void preRemove(ViewGroup slideLayout);
}
