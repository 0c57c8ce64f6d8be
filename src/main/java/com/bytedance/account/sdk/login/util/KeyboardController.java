package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘控制
 */
public class KeyboardController {

    /**
     * The keyboard counts as shown when the root view's bottom and the visible frame's bottom
     * differ by more than 100dp, which is 300px at density 3.
     */
    public static boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        //获取屏幕的可见区域
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        //软键盘的高度为 底部-可见区域的底部
        int heightDiff = Math.abs(rootView.getBottom() - r.bottom);

        //判断软键盘的高度是否大于100dp，是则认为软键盘已显示
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Hides the keyboard. For use within a Service or other non-Activity context,
     * use the explicit variant {@link #hideKeyboard(Context, IBinder)} instead.
     */
    public static void hideKeyboard(Context context) {
        // The context must be an Activity. Any other context throws here, the exception is
        // swallowed, and nothing happens.
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes an explicit window token, so a non-Activity context works. Failures are swallowed.
     */
    public static void hideKeyboard(Context context, IBinder token) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(token, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the keyboard of the given window.
     */
    public static void hideKeyboard(Context context, Window window) {
        // Uses the decor view's token, so a throwing call does nothing.
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the keyboard by toggling the soft input.
     */
    public static void showKeyboard(Context context) {
        // This toggles, so calling it while the keyboard is already up may hide it. Failures are
        // swallowed.
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the keyboard, but requires both a {@link Context} and a {@link View}
     * for the View receiving input.
     */
    public static void showKeyboard(Context context, View targetView) {
        // Exceptions from the input method call are swallowed.
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(targetView, 0);
        } catch (Exception ignored) {
        }
    }

}
