/*
 * Handles a download started for sharing. It holds the share details captured at creation and,
 * when the download finishes, hides the host and opens the share dialog with those details.
 * Progress updates are ignored. A failure only hides the host; no error is passed on.
 */
package app.bridge.callback;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.bridge.api.JsbHost;
import app.network.callback2.ProgressResponseCallback;
import app.share.ShareHelper;

public final class DownloadCallback implements ProgressResponseCallback {
    public final String url, fileName, type, capture;
    public final JSONObject fileInfo;
    public final FragmentActivity activity;
    /**
     * May be null, and every use checks it first.
     */
    public final JsbHost host;

    public DownloadCallback(JsbHost host,
            FragmentActivity activity, String url, String fileName, String type, String capture, JSONObject fileInfo) {
        this.host = host;
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.type = type;
        this.capture = capture;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onProgress(long current, long total, float percent) {
    }

    @Override
    public void onFailure(Exception e) {
        JsbHost host = this.host;
        if (host != null) {
            // Failure ends here: the host is hidden, but no share dialog appears and nobody is
            // told why.
            host.setVisible(false);
        }
    }

    @Override
    public void onSuccess(String mimeType) {
        JsbHost host = this.host;
        if (host != null) {
            host.setVisible(false);
        }
        // Runs after the host is hidden. mimeType is not passed on; the share dialog gets only the
        // constructor values.
        ShareHelper.InstanceHolder.instance.showSportShareDialog(this.activity, this.url, this.fileName, this.type, this.capture, this.fileInfo);
    }
}
