/*
 * Converts dp values to pixels using the application context from ImageUtilsKt, and sets view
 * visibility. The boxed overloads turn null into 0 px, and the int variants truncate the float
 * result.
 */
package com.bytedance.mediachooser.utils;

import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class UIViewExtensionsKt {
    public static final float dip2px(float dp) {
        return UIUtils.dip2Px(ImageUtilsKt.getApplicationContext(), dp);
    }

    public static final float dip2px(Float f) {
        // A null value gives 0 px instead of throwing when it is unboxed.
        if (f == null) {
            return 0.0f;
        }
        return UIUtils.dip2Px(ImageUtilsKt.getApplicationContext(), f.floatValue());
    }

    public static final float dip2px(Integer num) {
        // Widens the Integer to a Float so that null still maps to 0 through the Float overload.
        return dip2px(num == null ? null : Float.valueOf(num.intValue()));
    }

    public static final int dip2pxInt(Float f) {
        // The cast truncates rather than rounds, so a result of 3.9375 px becomes 3.
        return (int) dip2px(f);
    }

    public static final int dip2pxInt(Integer num) {
        return (int) dip2px(num == null ? null : Float.valueOf(num.intValue()));
    }

    public static final void gone(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Hidden and takes no layout space.
        view.setVisibility(View.GONE);
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Hidden but still takes up layout space.
        view.setVisibility(View.INVISIBLE);
    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }
}
