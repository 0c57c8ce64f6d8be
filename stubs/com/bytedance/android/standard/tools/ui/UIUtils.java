// Stand-in for the maker's standard tools: view and screen helpers.
package com.bytedance.android.standard.tools.ui;

import android.content.Context;
import android.view.View;

/**
 * Each method forwards unchanged to the same-named method of com.bytedance.common.utility.UIUtils.
 */
public class UIUtils {
    public static float dip2Px(Context context, float dip) {
        return com.bytedance.common.utility.UIUtils.dip2Px(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return com.bytedance.common.utility.UIUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.bytedance.common.utility.UIUtils.getScreenHeight(context);
    }

    public static void clearAnimation(View view) {
        com.bytedance.common.utility.UIUtils.clearAnimation(view);
    }

    public static void setViewVisibility(View view, int visibility) {
        com.bytedance.common.utility.UIUtils.setViewVisibility(view, visibility);
    }

    public static boolean isViewVisible(View view) {
        return com.bytedance.common.utility.UIUtils.isViewVisible(view);
    }
}
