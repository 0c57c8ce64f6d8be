/*
 * Ends a web page's upload: on either outcome the page's loading indicator is hidden, and on
 * success a sport share dialog opens with the values fixed when this callback was built. Progress
 * events are ignored.
 */
package app.assistant.ui.events;

import org.json.JSONObject;

import app.network.callback2.ProgressResponseCallback;
import app.share.ShareHelper;

public class AvatarUploadCallback implements ProgressResponseCallback {
    public final JSONObject extras;
    public final WebActivityHolder holder;
    public final String nickname;
    public final String sourceTag;
    public final String url;
    public final String filePath;

    public AvatarUploadCallback(WebActivityHolder webActivityHolder, String url, String nickname, String sourceTag, String filePath, JSONObject extras) {
        this.holder = webActivityHolder;
        this.url = url;
        this.nickname = nickname;
        this.sourceTag = sourceTag;
        this.filePath = filePath;
        this.extras = extras;
    }

    @Override
    public void onFailure(Exception exc) {
        // On failure only the indicator is hidden; no message is shown and the exception is
        // dropped.
        this.holder.activity.hideLoading();
    }

    @Override
    public void onProgress(long current, long total, float progress) {
    }

    @Override
    public void onSuccess(String response) {
        // The response body is not used.
        this.holder.activity.hideLoading();
        // The dialog gets the stored url, nickname, tag, file path and extras, so every success
        // opens the same dialog.
        ShareHelper.InstanceHolder.instance.showSportShareDialog(this.holder.activity, this.url, this.nickname, this.sourceTag, this.filePath, this.extras);
    }
}
