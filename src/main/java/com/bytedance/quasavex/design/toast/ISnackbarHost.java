/*
 * Lets a snackbar host report the height of its bottom bar.
 */
package com.bytedance.quasavex.design.toast;

public interface ISnackbarHost {
    int getBottomBarHeight();
}
