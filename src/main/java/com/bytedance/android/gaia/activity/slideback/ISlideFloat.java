package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.content.Context;

/**
 * The floating "read later" window a page can be slid into: how many pages it holds, where it
 * sits, and the view it shows.
 */
public interface ISlideFloat {
    int getFloatCount();

    void getFloatLocation(int[] location);

    void onFloatShow();

    boolean ensureFloatPermission(Activity activity, boolean request);

    void onViewReleased(FloatViewGroup layout);

    IFloatView onInitFloatView(Context context);

    boolean canAddToFloat();
}
