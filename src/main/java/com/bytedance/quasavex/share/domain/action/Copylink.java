/*
 * Copy-link share action, a single shared instance with a fixed icon, label, type "copylink" and
 * sort index 2. doAction puts a Link's URL on the system clipboard as plain text, confirms with a
 * toast and closes the share dialog.
 */
package com.bytedance.quasavex.share.domain.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.quasavex.share.R;
import com.bytedance.quasavex.share.domain.IOmniShareContext;
import com.bytedance.quasavex.share.domain.OmniShareContent;

public final class Copylink extends OmniShareAction {
    public static final Copylink INSTANCE = new Copylink();
    private static final int iconRes;
    private static final int sortIndex;
    private static final int textRes;
    private static final String type;

    private Copylink() {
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
     * Returns false only when the share context has no application context; for content that is
     * not a Link it does nothing yet still returns true.
     */
    public boolean doAction(IOmniShareContext iOmniShareContext, OmniShareContent omniShareContent) {
        Context appContext = iOmniShareContext.getAppContext();
        if (appContext == null) {
            return false;
        }
        if (omniShareContent instanceof OmniShareContent.Link) {
            ClipboardManager clipboardManager = appContext.getSystemService(ClipboardManager.class);
            // The toast and dialog close below follow even when no clipboard manager is obtained.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ((OmniShareContent.Link) omniShareContent).getLinkUrl()));
            }
            iOmniShareContext.toast(appContext.getString(R.string.omni_share_copylink_success));
            iOmniShareContext.closeDialog();
        }
        return true;
    }

    static {
        sortIndex = 2;
        type = "copylink";
        iconRes = R.drawable.ic_omni_share_copy_link;
        textRes = R.string.omni_share_copylink;
    }
}
