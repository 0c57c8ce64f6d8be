package app.ui.style;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface the cashier shows amounts in.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /** Null without a context: the view keeps its own typeface. */
    public static Typeface getTypeface(Context context) {
        return context == null ? null : Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
