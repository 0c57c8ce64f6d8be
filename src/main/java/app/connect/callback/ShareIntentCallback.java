/*
 * A Kotlin one-argument callback that receives the saved file's Uri. In share mode, it opens a
 * system chooser with an ACTION_SEND intent carrying that Uri as EXTRA_STREAM. When share is
 * false, it does nothing. It always returns null.
 */
package app.connect.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

import app.download.Constants2;

/**
 * 分享通用intent回调
 */
public final class ShareIntentCallback implements kotlin.jvm.functions.Function1 {
    public final PhotoDownloadActivity activity;
    public final boolean share;
    public final String mimeType;

    public ShareIntentCallback(PhotoDownloadActivity activity, boolean share, String mimeType) {
        this.activity = activity;
        this.share = share;
        this.mimeType = mimeType;
    }

    @Override
    public final Object invoke(Object savedUri) {
        Context context = this.activity;
        boolean share = this.share;
        String mimeType = this.mimeType;

        Uri uri = (Uri) savedUri;

        // With share false, the Uri is ignored and no intent is built.
        if (share) {
            // Tag used to log chooser launch failures.
            String tag = Constants2.PREFIX;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(TextUtils.isEmpty(mimeType) ? "file/*" : mimeType);
            // FLAG_GRANT_READ_URI_PERMISSION is added to the new-task flag, so the
            // receiving app can read the URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any exception from startActivity is logged by its message and not rethrown, so the
            // callback still returns normally.
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.connect_media_share)));
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            }
        }

        return null;
    }
}
