package app.forum.support;

import android.view.View;

/**
 * View sizes for placing popups.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** The width the view wants, measured without limits (it may not be laid out yet). */
    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}
