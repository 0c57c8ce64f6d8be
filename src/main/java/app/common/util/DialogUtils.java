/*
 * Hides the on-screen keyboard. The activity variant picks the focused view, or the window's root
 * view when nothing has focus, and hands it to the view variant, which asks the input method
 * service to hide the keyboard for that view's window.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, for a screen or for one of its input views.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        View focused = activity.getCurrentFocus();
        hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 hides the keyboard even when the user opened it explicitly; the window token
            // ties the request to the view's window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
