package com.bytedance.android.gaia.activity.slideback;

/**
 * A page that owns a slide-back.
 */
public interface ISlideContext {
    ISlideBack getSlideBack();
}
