package com.bytedance.android.gaia.activity.slideback;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the user slide a page to the right to go back to the page below.
 */
public interface ISlideBack<T extends ViewGroup> {
    void addProgressListener(SlideProgressListener listener);

    /**
     * Wraps the page's content view in the slide layout.
     */
    View attach(View view);

    void attachable(boolean attachable);

    boolean attachable();

    void finish();

    T getSlideLayout();

    boolean isSlideable();

    void setSlideable(boolean slideable);

    void setBanTaskRootSlide(boolean banTaskRootSlide);

    void setMultiPageSlider(MultiPageSlider slider);

    void setOnSlideFinishListener(OnSlideFinishListener listener);
}
