/*
 * Maps a storage operation's result to a user-facing message: the network error code gets the
 * common network-error string, any other non-empty code the save-failed string, and success the
 * save-success string.
 */
package com.bytedance.quasavex.share.domain;

import android.content.Context;

import com.bytedance.quasavex.share.R;

import app.pico.base.service.ui.StorageResult;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class ShareErrorHelper {
    public static final ShareErrorHelper INSTANCE = new ShareErrorHelper();

    private ShareErrorHelper() {
    }

    public final String toReadableText(StorageResult saveResult, Context appContext) {
        if (saveResult instanceof StorageResult.Failure) {
            String errorCode = ((StorageResult.Failure) saveResult).errorCode;
            // An empty error code yields an empty message
            String message = "";
            // A null code is not equal to the empty string, so it takes the save-failed branch;
            // only an exactly empty code leaves the message empty.
            if (Objects.equals(errorCode, "ERROR_CODE_NETWORK_ERROR")) {
                message = appContext.getString(R.string.pico_common_network_error);
            } else if (!Objects.equals(errorCode, "")) {
                message = appContext.getString(R.string.omni_share_save_failed);
            }
            return message;
        }
        if (saveResult instanceof StorageResult.Success) {
            return appContext.getString(R.string.omni_share_save_success);
        }
        // A StorageResult that is neither Failure nor Success ends here with an exception.
        throw new NoWhenBranchMatchedException();
    }
}
