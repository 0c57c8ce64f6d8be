/*
 * Starts two kinds of sharing from a FragmentActivity: a sport-result dialog built from an image,
 * a title, a description and analytics params, and a plain-text link sent through the system
 * chooser. The single instance lives in InstanceHolder. The sport dialog is wired to a
 * ShareSportResultCallback, so share outcomes are written into the same params object the dialog
 * reports.
 */
package app.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.share.dialog.ShareSportDialog;

import app.network.util.NetworkUtils2;
import app.share.sport.ShareSportResultCallback;
import app.sport.util.SportUtils;

import java.util.Locale;

import org.json.JSONObject;

public class ShareHelper {
    /**
     * The class loader builds instance the first time InstanceHolder is touched, which gives one
     * lazily created ShareHelper without explicit locking.
     */
    public static class InstanceHolder {
        public static final ShareHelper instance = new ShareHelper();
    }

    private ShareHelper() {

    }

    public void showSportShareDialog(
            FragmentActivity activity,
            String imageUrl,
            String shareBitmapUrl,
            String shareTitle,
            String shareDesc,
            JSONObject params) {
        // Returns silently when there is no activity, when the activity is finishing, or when
        // there is no image url; the caller gets no sign that nothing was shown.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ShareSportDialog shareSportDialog = new ShareSportDialog();
        shareSportDialog.setCancelable(true);
        shareSportDialog.activity = activity;
        shareSportDialog.context = activity;
        shareSportDialog.shareInfo = new ShareSportResultCallback(shareSportDialog);
        shareSportDialog.imageUrl = imageUrl;
        shareSportDialog.shareTitle = shareTitle;
        shareSportDialog.shareDesc = shareDesc;
        // A null params is replaced with an empty object because the result callbacks put keys
        // into eventParams without null checks.
        if (params == null) {
            params = new JSONObject();
        }
        shareSportDialog.eventParams = params;
        shareSportDialog.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };

        shareSportDialog.show(shareSportDialog.activity);
    }

    /**
     * Needs a non-null activity, which supplies both the toast context and the chooser launch; the
     * network check runs before the url is checked.
     */
    public void shareLink(FragmentActivity activity, String url) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            SportUtils.showToastResource(activity.getApplicationContext(), R.string.connect_network_error);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 去掉 /hybrid/ 路径段，并附加当前地区参数
        url = url.replace("/hybrid/", "/");
        // For example a path /x/hybrid/y becomes /x/y, and region is then set to the default
        // locale's country; opaque URIs have no query part, so they are shared without region.
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            Uri.Builder uriBuild = uri.buildUpon();
            uriBuild.appendQueryParameter("region", Locale.getDefault().getCountry());
            url = uriBuild.toString();
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        // The chooser is created with an empty title.
        activity.startActivity(Intent.createChooser(shareIntent, ""));
    }
}
