/*
 * Save action for one image or video attachment, chosen at construction: the constructor fixes the
 * label by attachment kind and getIconRes picks the matching icon. doAction starts the loading
 * indicator, hands the attachment URL to the storage service's saveImage or saveVideo, and returns
 * at once. The service then calls handleResult, which toasts a readable message and closes the
 * dialog on the activity's UI thread.
 */
package com.bytedance.quasavex.share.domain.action;

import android.app.Activity;
import android.content.Context;

import com.bytedance.quasavex.share.R;
import com.bytedance.quasavex.share.domain.IOmniShareContext;
import com.bytedance.quasavex.share.domain.OmniShareAttachment;
import com.bytedance.quasavex.share.domain.OmniShareContent;
import com.bytedance.quasavex.share.domain.ShareErrorHelper;
import com.quasavex.app.fundation.services.IPicoStorageService;

import app.pico.base.service.ui.StorageResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Save extends OmniShareAction {
    /**
     * Only an Image or Video can be stored here, since the constructor throws for anything else,
     * so the type checks below cover every reachable case.
     */
    private final OmniShareAttachment attachment;
    private final int sortIndex;
    private final int textRes;
    private final String type;

    /**
     * The content argument is not read; what gets saved comes from the attachment given to the
     * constructor. Returns false only when no application context is available, a check made after
     * loading has already been started.
     */
    public boolean doAction(IOmniShareContext iOmniShareContext, OmniShareContent omniShareContent) {
        iOmniShareContext.startLoading();
        IPicoStorageService storageService = iOmniShareContext.getStorageService();
        Context appContext = iOmniShareContext.getAppContext();
        if (appContext == null) {
            return false;
        }
        OmniShareAttachment omniShareAttachment = this.attachment;
        if (omniShareAttachment instanceof OmniShareAttachment.Image) {
            storageService.saveImage(iOmniShareContext.getActivity(), ((OmniShareAttachment.Image) this.attachment).getUrl(), new Function1<StorageResult, Unit>() {
                @Override
                public Unit invoke(StorageResult it) {
                    handleResult(iOmniShareContext, it, appContext);
                    return Unit.INSTANCE;
                }
            });
        } else if (omniShareAttachment instanceof OmniShareAttachment.Video) {
            storageService.saveVideo(iOmniShareContext.getActivity(), ((OmniShareAttachment.Video) this.attachment).getUrl(), new Function1<StorageResult, Unit>() {
                @Override
                public Unit invoke(StorageResult it) {
                    handleResult(iOmniShareContext, it, appContext);
                    return Unit.INSTANCE;
                }
            });
        }
        return true;
    }

    /**
     * Called from the storage service's callback; the toast text comes from ShareErrorHelper, and
     * closing is posted through runOnUiThread, so with no activity the dialog is not closed here.
     */
    private final void handleResult(IOmniShareContext iOmniShareContext, StorageResult result, Context context) {
        iOmniShareContext.toast(ShareErrorHelper.INSTANCE.toReadableText(result, context));
        Activity activity = iOmniShareContext.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> closeDialog(iOmniShareContext));
        }
    }

    private static final void closeDialog(IOmniShareContext iOmniShareContext) {
        iOmniShareContext.closeDialog();
    }

    public int getIconRes() {
        OmniShareAttachment omniShareAttachment = this.attachment;
        if (omniShareAttachment instanceof OmniShareAttachment.Video) {
            return R.drawable.ic_omni_share_save_video;
        }
        if (omniShareAttachment instanceof OmniShareAttachment.Image) {
            return R.drawable.ic_omni_share_save_image;
        }
        throw new NoWhenBranchMatchedException();
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public int getTextRes() {
        return this.textRes;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The label depends on the attachment kind: a Video gets the save-video string, an Image the
     * save-image string. A null attachment fails both instanceof checks and throws.
     */
    public Save(OmniShareAttachment omniShareAttachment) {
        super();
        this.attachment = omniShareAttachment;
        int textRes;
        this.sortIndex = 1;
        this.type = "save";
        if (omniShareAttachment instanceof OmniShareAttachment.Video) {
            textRes = R.string.omni_share_save_video;
        } else if (omniShareAttachment instanceof OmniShareAttachment.Image) {
            textRes = R.string.omni_share_save_image;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        this.textRes = textRes;
    }
}
