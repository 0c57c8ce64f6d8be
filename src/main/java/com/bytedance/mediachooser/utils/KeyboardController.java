/*
 * Hides the soft keyboard by asking the input method service to drop input for the window of the
 * activity's focused view.
 */
package com.bytedance.mediachooser.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a page.
 */
public final class KeyboardController {
    private KeyboardController() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
