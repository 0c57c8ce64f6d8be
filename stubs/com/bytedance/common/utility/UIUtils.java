// Stand-in for the maker's common utility library: view and screen helpers.
package com.bytedance.common.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class UIUtils {
    /** Margins passed as this value are left as they are. */
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

    public static class EllipsisMeasureResult {
        public String ellipsisStr;
        public int length;
    }

    public static final EllipsisMeasureResult sTempEllipsisResult = new EllipsisMeasureResult();

    public static float dip2Px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int floatToIntBig(float value) {
        return (int) Math.ceil(value);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setViewBackgroundWithPadding(View view, Drawable background) {
        if (view == null) {
            return;
        }
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        view.setBackground(background);
        view.setPadding(l, t, r, b);
    }

    public static void setViewBackgroundWithPadding(View view, int resId) {
        if (view != null) {
            setViewBackgroundWithPadding(view, view.getContext().getDrawable(resId));
        }
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left == LAYOUT_PARAMS_KEEP_OLD ? lp.leftMargin : left, top == LAYOUT_PARAMS_KEEP_OLD ? lp.topMargin : top,
                right == LAYOUT_PARAMS_KEEP_OLD ? lp.rightMargin : right, bottom == LAYOUT_PARAMS_KEEP_OLD ? lp.bottomMargin : bottom);
        view.setLayoutParams(lp);
    }

    public static void displayToastWithIcon(Context context, int iconRes, int textRes) {
        // iconRes is ignored and only a plain short toast with the text is shown; the library's
        // version shows the icon beside the text.
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /** The longest prefix of text that fits width with the ellipsis appended. */
    public static void ellipseSingleLineStr(String text, int width, Paint paint, int ellipsisWidth, EllipsisMeasureResult result) {
        if (text == null || paint.measureText(text) <= width) {
            result.ellipsisStr = text;
            result.length = text == null ? 0 : floatToIntBig(paint.measureText(text));
            return;
        }
        int end = paint.breakText(text, true, Math.max(0, width - ellipsisWidth), null);
        result.ellipsisStr = text.substring(0, end) + "…";
        result.length = floatToIntBig(paint.measureText(text, 0, end)) + ellipsisWidth;
    }
}
