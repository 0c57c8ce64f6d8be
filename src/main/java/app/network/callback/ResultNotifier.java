/*
 * A runnable that completes an UpdateParamsRunnable request. It calls the owner's callback with
 * the message string on success, or with an ApiException otherwise.
 */
package app.network.callback;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;

import app.network.error.ApiException;

import okhttp3.Response;

public final class ResultNotifier implements Runnable {
    public final UpdateParamsRunnable owner;
    public final String message;
    public final boolean success;
    public final Response response;

    public ResultNotifier(UpdateParamsRunnable owner, String message, boolean success, Response response) {
        this.owner = owner;
        this.message = message;
        this.success = success;
        this.response = response;
    }

    @Override
    public final void run() {
        UpdateParamsRunnable owner = this.owner;
        String message = this.message;
        boolean success = this.success;
        Response response = this.response;
        // Both conditions must hold. A non-empty message with success false, or success with a
        // null or empty message, takes the failure branch.
        if (!TextUtils.isEmpty(message) && success) {
            owner.callback.onSuccess(message);
        } else {
            // response is read here for its HTTP message, so it must be non-null whenever this
            // branch can run.
            Logger.e(UpdateParamsRunnable.class.getName(), "not success, message: " + response.message());
            // The code -1 and this fixed text replace whatever the server sent.
            owner.callback.onFailure(new ApiException(-1, "\u53d1\u751f\u672a\u77e5\u9519\u8bef!"));
        }
    }
}
