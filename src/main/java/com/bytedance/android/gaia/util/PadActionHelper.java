/*
 * Provides screen-size, orientation and pad-only view helpers for activities and views.
 * getRealScreenSize stores the display's real pixel size in a static width and height cache. The
 * size getters fill that cache on first use and then pick its longer or shorter side based on the
 * current configuration orientation. isPad decides once whether the pad-only helpers (backgrounds,
 * margins, padding, orientation replay) do anything. updateRotation saves the current screen
 * orientation in sOrientation, and setOrientation(Activity, boolean) later applies it to an
 * activity.
 */
package com.bytedance.android.gaia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.android.gaia.R;
import com.bytedance.common.utility.UIUtils;

public final class PadActionHelper {
    private static final int INVALID_ORIENTATION = Integer.MIN_VALUE;
    public static final String TAG = "PadActionHelper";
    private static boolean isPad;
    private static boolean isPadInited;
    private static int sScreenHeight;
    private static int sScreenWidth;
    /**
     * Holds an ActivityInfo screen-orientation value written by updateRotation; it starts as 1,
     * which is portrait.
     */
    private static volatile int sOrientation = 1;

    private PadActionHelper() {
    }

    public static boolean checkIsHuaweiPad(Context context) {
        return false;
    }

    /**
     * Returns half the space left beside a video scaled to the screen height; e.g. a 2560x1600
     * landscape screen and a 1440x1080 video give (2560 - 1600*1440/1080)/2 = (2560 - 2133)/2 =
     * 213, a negative result means the scaled video is wider than the screen, and a videoHeight of
     * zero throws ArithmeticException.
     */
    public static int getRatioMarginForVideo(Context context, int videoHeight, int videoWidth) {
        if (context == null) {
            return 0;
        }
        return (getScreenWidthPx(context) - ((getScreenHeightPx(context) * videoWidth) / videoHeight)) / 2;
    }

    /**
     * Returns {width, height} from Display.getRealSize and refreshes the static cache as a side
     * effect; a null context or a null window manager returns {0, 0} and leaves the cache
     * unchanged.
     */
    public static int[] getRealScreenSize(Context context) {
        int[] size = {0, 0};
        if (context == null) {
            return size;
        }
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm == null) {
            return size;
        }
        Display d = wm.getDefaultDisplay();
        d.getMetrics(new DisplayMetrics());
        Point screenSize = new Point();
        d.getRealSize(screenSize);
        int widthPixels = screenSize.x;
        int heightPixels = screenSize.y;
        size[0] = widthPixels;
        size[1] = heightPixels;
        sScreenWidth = widthPixels;
        sScreenHeight = heightPixels;
        return size;
    }

    /**
     * The cache is filled only while either side is zero, so a failed read is retried on the next
     * call; after a successful read, later display changes are picked up only if getRealScreenSize
     * is called again.
     */
    public static int getScreenAbsHeightPx(Context context) {
        if (sScreenHeight == 0 || sScreenWidth == 0) {
            getRealScreenSize(context);
        }
        return Math.max(sScreenWidth, sScreenHeight);
    }

    public static int getScreenAbsWidthPx(Context context) {
        if (sScreenHeight == 0 || sScreenWidth == 0) {
            getRealScreenSize(context);
        }
        return Math.min(sScreenWidth, sScreenHeight);
    }

    /**
     * Maps the cached sides to the current orientation, e.g. a cached 1600x2560 display reports
     * height 2560 in portrait and 1600 in landscape.
     */
    public static int getScreenHeightPx(Context context) {
        if (sScreenHeight == 0 || sScreenWidth == 0) {
            getRealScreenSize(context);
        }
        return isOrientationPortrait(context) ? Math.max(sScreenWidth, sScreenHeight) : Math.min(sScreenWidth, sScreenHeight);
    }

    public static int getScreenWidthPx(Context context) {
        if (sScreenHeight == 0 || sScreenWidth == 0) {
            getRealScreenSize(context);
        }
        return isOrientationPortrait(context) ? Math.min(sScreenWidth, sScreenHeight) : Math.max(sScreenWidth, sScreenHeight);
    }

    public static boolean isOrientationPortrait(Context context) {
        // A null context counts as portrait.
        return context == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Computes the result once from checkIsHuaweiPad using the first context passed in and keeps
     * it in static fields, so later contexts never change the answer.
     */
    public static boolean isPad(Context context) {
        if (!isPadInited) {
            isPadInited = true;
            isPad = checkIsHuaweiPad(context);
        }
        return isPad;
    }

    public static void setActivityOrientation(Context context) {
        // Pads are left free to rotate and other devices are locked to portrait; either request
        // takes effect only when the context is an Activity.
        setOrientation(context, isPad(context) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setBlackBackground(View view) {
        if (view == null || view.getContext() == null || !isPad(view.getContext())) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(R.color.pad_black_color));
    }

    public static void setGrayBackground(View view) {
        if (view == null || view.getContext() == null || !isPad(view.getContext())) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(R.color.pad_gray_color));
    }

    @SuppressLint({"WrongConstant"})
    public static void setOrientation(Activity activity) {
        setOrientation(activity, false);
    }

    public static void setOrientation(Activity activity, boolean isExit) {
        if (!isPad(activity) || sOrientation == INVALID_ORIENTATION) {
            return;
        }
        // On entry (isExit false) the saved orientation is requested and then replaced by
        // SCREEN_ORIENTATION_USER, so the last request hands rotation back to the user; on exit,
        // only portrait (1) or reverse portrait (9) is applied, and it stays in place.
        if (!isExit || sOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || sOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            activity.setRequestedOrientation(sOrientation);
            if (!isExit) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    public static void setOrientation(Context context, int orientation) {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }

    public static void setViewMargin(View view, int orientation, int stair) {
        if (view == null || !isPad(view.getContext())) {
            return;
        }
        // Orientation 1 (portrait) clears the side margins; otherwise each side gets the screen
        // width divided by stair, e.g. width 2560 and stair 8 give 320px per side, and a stair of
        // zero throws ArithmeticException.
        int margin = orientation == 1 ? 0 : getScreenWidthPx(view.getContext()) / stair;
        UIUtils.updateLayoutMargin(view, margin, -3, margin, -3);
    }

    public static void setViewMarginByValue(View view, int orientation, int margin) {
        if (view == null || !isPad(view.getContext())) {
            return;
        }
        if (orientation == 1) {
            UIUtils.updateLayoutMargin(view, 0, -3, 0, -3);
        } else {
            UIUtils.updateLayoutMargin(view, margin, -3, margin, -3);
        }
    }

    public static void setViewPadding(View view, int orientation, int stair) {
        if (view == null || !isPad(view.getContext())) {
            return;
        }
        // Top and bottom padding are read first so only the horizontal padding changes.
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        int horizontalPadding = orientation == 1 ? 0 : getScreenWidthPx(view.getContext()) / stair;
        view.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom);
    }

    public static void setWhiteBackground(View view) {
        if (view == null || view.getContext() == null || !isPad(view.getContext())) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(R.color.pad_white_color));
    }

    public static void updateRotation(Activity activity) {
        if (!isPad(activity)) {
            return;
        }
        // Rotation is the display's turn away from its natural orientation (0 to 3 for 0, 90, 180
        // and 270 degrees); comparing it with the current width and height shows whether the
        // natural orientation is portrait or landscape.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Natural orientation of the device is landscape
        if (((rotation != 0 && rotation != 2) || height <= width) && ((rotation != 1 && rotation != 3) || width <= height)) {
            // In the landscape-natural case, rotations 0, 1, 2 and 3 map to landscape (0),
            // portrait (1), reverse landscape (8) and reverse portrait (9).
            if (rotation == 0) {
                sOrientation = 0;
                return;
            }
            if (rotation == 1) {
                sOrientation = 1;
                return;
            }
            if (rotation == 2) {
                sOrientation = 8;
                return;
            } else if (rotation == 3) {
                sOrientation = 9;
                return;
            } else {
                sOrientation = 0;
                return;
            }
        }
        // In the portrait-natural case (rotation 0 or 2 with height above width, or rotation 1 or
        // 3 with width above height), rotations 0, 1, 2 and 3 map to portrait (1), landscape (0),
        // reverse portrait (9) and reverse landscape (8).
        if (rotation == 0) {
            sOrientation = 1;
            return;
        }
        if (rotation == 1) {
            sOrientation = 0;
            return;
        }
        if (rotation == 2) {
            sOrientation = 9;
        } else if (rotation == 3) {
            sOrientation = 8;
        } else {
            sOrientation = 1;
        }
    }
}
