/*
 * Keeps a content view sized to the part of the window still visible when a soft keyboard opens,
 * for windows that draw behind the system bars. Each constructor registers a global layout
 * listener on the view and keeps its FrameLayout params. On every layout pass,
 * possiblyResizeChildOfContent compares the visible frame with the root view height. It then sets
 * the params height either to the visible height or back to MATCH_PARENT.
 */
package com.bytedance.feelgood.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class GlobalLayoutUtil {


    private View mChildOfContent;
    /**
     * Visible height from the last pass that requested a relayout; it starts at 0, so the first
     * pass with a nonzero visible frame requests one.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private final int statusBarHeight;
    /**
     * Only the View-and-Window constructor sets this; while it is null, every layout callback
     * returns before resizing.
     */
    private Window mWindow;

    private GlobalLayoutUtil(Activity activity) {

        statusBarHeight = getStatusBarHeight(activity);

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }
    
    /**
     * The view's context must be an Activity, or the cast below throws ClassCastException.
     */
    private GlobalLayoutUtil(View childOfContent, Window window) {

        statusBarHeight = getStatusBarHeight((Activity) childOfContent.getContext());

        mChildOfContent = childOfContent;
        mWindow = window;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // The params object is kept and its height is changed in place later; the cast needs the
        // view to carry FrameLayout.LayoutParams.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    /**
     * No reference is returned or stored; the anonymous listener on the view's tree observer
     * captures the new instance and keeps it alive.
     */
    public static void assistActivity(Activity activity) {
        new GlobalLayoutUtil(activity);
    }
    
    public static void assistActivity(View childOfContent, Window window) {
        new GlobalLayoutUtil(childOfContent, window);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        return r.bottom - r.top;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // A result of 0 means the platform has no status_bar_height dimension, and the method
            // then falls through to return 0.
            int resourceIdOrg = Resources.getSystem().getIdentifier("status_bar_height","dimen", "android");
            if (resourceIdOrg > 0) {
                // 尺寸
                int statusBarHeightOrgSys = context.getResources().getDimensionPixelSize(resourceIdOrg);
                // 系统proportion
                int systemProportionH = Resources.getSystem().getDimensionPixelSize(resourceIdOrg);
                // If the system value is at least the value read through the context's resources,
                // it is used directly; otherwise the context value is rescaled by the ratio of
                // system density to context density.
                if (systemProportionH >= statusBarHeightOrgSys) {
                    return systemProportionH;
                }

                // 显示比
                DisplayMetrics dmOrgSys = context.getResources().getDisplayMetrics();
                float densityOrgSys = dmOrgSys.density;

                // 系统显示比
                DisplayMetrics dmTarSys = Resources.getSystem().getDisplayMetrics();
                float densityTarSys = dmTarSys.density;

                //计算
                float sysCalcH = statusBarHeightOrgSys * densityTarSys / densityOrgSys;
                sysCalcH = sysCalcH >= 0 ? (sysCalcH + 0.5f) : (sysCalcH - 0.5f);

                return (int) sysCalcH;
            }
        } catch (Resources.NotFoundException e) {
            return 0;
        }
        return statusBarHeight;
    }

    private boolean hasFlag(final int flags, final int flag) {
        return (flags & flag) == Integer.MIN_VALUE;
    }

    private void possiblyResizeChildOfContent() {

        if (!(mChildOfContent.getContext() instanceof Activity)) {
            return;
        }

        if (mWindow == null) {
            return;
        }

        int flags = mWindow.getAttributes().flags;
        // hasFlag compares against Integer.MIN_VALUE, which matches here only because this flag's
        // single bit is the sign bit 0x80000000.
        boolean isUseFullScreen = hasFlag(flags, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (isUseFullScreen) {
            int usableHeightNow = computeUsableHeight();
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // Example: a root height of 2000 and a visible height of 1200 give a difference of
            // 800, which is above 2000 / 4 = 500, so the view is limited to 1200; a visible height
            // of 1950 gives 50 and restores MATCH_PARENT.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            getStatusBarHeight(mChildOfContent.getContext());
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightNow;
            } else {
                // keyboard probably just became hidden

                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // A relayout is requested only when the visible height changed, so a pass caused by
            // this requestLayout sees the same height and does not request another.
            if (usableHeightNow != usableHeightPrevious) {
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }


    }

}
