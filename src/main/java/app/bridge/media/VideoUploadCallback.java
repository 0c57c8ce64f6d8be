/*
 * Receives upload lifecycle events: start, progress as a long value, finish, success, and errors
 * paired with the exception and upload details.
 */
package app.bridge.media;

import org.json.JSONException;

public interface VideoUploadCallback {
    void onError(Exception exc, VideoUploadResult videoUploadResult);

    void onFinish(VideoUploadResult videoUploadResult);

    void onProgress(long progress) throws JSONException;

    void onStart(VideoUploadResult videoUploadResult);

    void onSuccess(VideoUploadResult videoUploadResult);
}
