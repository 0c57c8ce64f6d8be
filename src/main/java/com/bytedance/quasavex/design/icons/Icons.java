/*
 * Singleton exposing the drawable resource ids for the toast error, info and success icons; the
 * info getter returns the caution drawable.
 */
package com.bytedance.quasavex.design.icons;

import com.bytedance.quasavex.design.R;

public final class Icons {
    public static final Icons INSTANCE = new Icons();
    private static final int toastError = R.drawable.ic_toast_error;
    private static final int toastInfo = R.drawable.ic_toast_caution;
    private static final int toastSuccess = R.drawable.ic_toast_success;

    private Icons() {
    }

    public final int getToastError() {
        return toastError;
    }

    public final int getToastInfo() {
        return toastInfo;
    }

    public final int getToastSuccess() {
        return toastSuccess;
    }
}
