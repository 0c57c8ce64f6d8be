package com.bytedance.android.gaia.activity.slideback;

/**
 * Asked when a full slide would finish the page; true means the listener handled it.
 */
public interface OnSlideFinishListener {
    boolean onFinish();
}
