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

    /** Whether a page let go past the edge is sent to the float on its own. */
    boolean isAutoRelease();

    /** Whether the float holds as many pages as it can take. */
    boolean isFull(Context context);

    void show();

    void playAnimation();

    /** Tells the user the float is full; the layout's page stays where it is. */
    void showFullBackDialog(FloatViewGroup layout);

    /** What runs once a page has been taken off a full float. */
    FloatViewHelper.OnAnimationFinishCallBack getFullRemoveCallBack();
}
