/*
 * Completion callback for the image download started by SystemShare: a failure is shown as a
 * toast, and a success passes the downloaded file path to ShareBaseUtils.showSystemShare with the
 * system-share title. Whatever the result, it then stops loading and closes the dialog, so each
 * finished download ends the share flow.
 */
package com.bytedance.quasavex.share.domain.action;

import android.content.Context;

import com.bytedance.quasavex.share.R;
import com.bytedance.quasavex.share.domain.IOmniShareContext;
import com.bytedance.quasavex.share.domain.ShareErrorHelper;
import com.bytedance.picovr.sharebase.ShareBaseUtils;

import app.pico.base.service.ui.StorageResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Hands a downloaded image to the system share sheet, or shows the download error. */
public final class SystemShareCallback extends Lambda implements Function1 {
    public final Context appContext;
    public final IOmniShareContext context;

    public SystemShareCallback(IOmniShareContext iOmniShareContext, Context context) {
        // Arity 1 tells the Kotlin Lambda base that this is a one-argument function.
        super(1);
        this.context = iOmniShareContext;
        this.appContext = context;
    }

    /**
     * Generic entry point from Function1: the argument is cast to StorageResult, so any other type
     * throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((StorageResult) o);
        return Unit.INSTANCE;
    }

    public final void invoke(StorageResult result) {
        if (result instanceof StorageResult.Failure) {
            this.context.toast(ShareErrorHelper.INSTANCE.toReadableText(result, this.appContext));
        } else if (result instanceof StorageResult.Success) {
            ShareBaseUtils shareBaseUtils = ShareBaseUtils.INSTANCE;
            Context context = this.appContext;
            String path = ((StorageResult.Success) result).path;
            String title = context.getString(R.string.omni_share_system);
            shareBaseUtils.showSystemShare(context, path, title);
        }
        this.context.stopLoading();
        this.context.closeDialog();
    }
}
