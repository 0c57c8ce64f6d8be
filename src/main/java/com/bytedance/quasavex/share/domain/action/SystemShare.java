/*
 * System share-sheet action, a single instance with type "system" and sort index 8. For an Image
 * it shows loading and asks the storage service to download the image URL with an "image/" type
 * hint. SystemShareCallback then opens the share sheet, stops loading and closes the dialog once
 * the download ends. For a Link it opens a chooser straight away and closes the dialog itself.
 */
package com.bytedance.quasavex.share.domain.action;

import android.content.Context;
import android.content.Intent;

import com.bytedance.quasavex.share.R;
import com.bytedance.quasavex.share.domain.IOmniShareContext;
import com.bytedance.quasavex.share.domain.OmniShareContent;

public final class SystemShare extends OmniShareAction {
    public static final SystemShare INSTANCE = new SystemShare();
    private static final int iconRes;
    private static final int sortIndex;
    private static final int textRes;
    private static final String type;

    private SystemShare() {
        super();
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getTextRes() {
        return textRes;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns false only without an application context; other content kinds do nothing and return
     * true.
     */
    public boolean doAction(IOmniShareContext iOmniShareContext, OmniShareContent omniShareContent) {
        Context appContext = iOmniShareContext.getAppContext();
        if (appContext == null) {
            return false;
        }
        if (omniShareContent instanceof OmniShareContent.Image) {
            iOmniShareContext.startLoading();
            iOmniShareContext.getStorageService().download(iOmniShareContext.getActivity(), ((OmniShareContent.Image) omniShareContent).getImageUrl(), "image/", new SystemShareCallback(iOmniShareContext, appContext));
        } else if (omniShareContent instanceof OmniShareContent.Link) {
            shareLink((OmniShareContent.Link) omniShareContent, appContext);
            iOmniShareContext.closeDialog();
        }
        return true;
    }

    /**
     * Sends the link description as the title extra and the URL as the text extra with type
     * text/html, wrapped in a chooser titled with the system-share label.
     */
    private final void shareLink(OmniShareContent.Link link, Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TITLE", link.getDesc());
        intent.putExtra("android.intent.extra.TEXT", link.getLinkUrl());
        intent.setType("text/html");
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.omni_share_system));
        // startActivity runs on the context from getAppContext, which need not be an activity, and
        // starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    static {
        sortIndex = 8;
        type = "system";
        iconRes = R.drawable.ic_omni_share_to_system;
        textRes = R.string.omni_share_system;
    }
}
