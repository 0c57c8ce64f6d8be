/*
 * Share target for the Weibo app: a single instance that gives the OmniShareAction.App base the
 * app package name and the ShareTo.Weibo target. It also supplies type "weibo", an icon, a label
 * and sort index 7.
 */
package com.bytedance.quasavex.share.domain.action;

import com.bytedance.quasavex.share.R;
import com.bytedance.picovr.sharebase.ShareTo;

public final class Weibo extends OmniShareAction.App {
    public static final Weibo INSTANCE = new Weibo();
    private static final int iconRes;
    private static final String packageName = "com.sina.weibo";
    private static final ShareTo shareTo;
    private static final int sortIndex;
    private static final int textRes;
    private static final String type;

    private Weibo() {
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPackageName() {
        return packageName;
    }

    public ShareTo getShareTo() {
        return shareTo;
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

    static {
        shareTo = ShareTo.Weibo;
        // 7 lies between Copylink's 2 and SystemShare's 8 among the sort indexes set in these
        // actions.
        sortIndex = 7;
        type = "weibo";
        iconRes = R.drawable.ic_omni_share_weibo;
        textRes = R.string.omni_share_weibo;
    }
}
