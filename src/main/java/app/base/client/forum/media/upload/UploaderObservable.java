/*
 * Each subscription runs one blocking upload on the subscribing thread. It posts the file as
 * multipart image data, parses the JSON answer and emits one UploadFileData pairing the local path
 * with the server url, then completes. Any exception thrown here reaches the subscriber as
 * onError.
 */
package app.base.client.forum.media.upload;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavex.assistant.forum.utils.oss.UploadFileData;

import java.io.File;
import java.io.IOException;

import app.bootstrap.AppUtils2;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one picture of a reply to the forum server (multipart field "file") and emits where it
 * now lives; a failed upload ends the stream with an error.
 */
public final class UploaderObservable implements ObservableOnSubscribe<UploadFileData> {
    public final String localFile;

    public UploaderObservable(String localFile) {
        this.localFile = localFile;
    }

    @Override
    public void subscribe(ObservableEmitter<UploadFileData> emitter) throws Exception {
        // The path is appended without a separator, so the base must end with "/". For example,
        // "x/" becomes "x/ttarch/api/upload/v1/image".
        String base = AppUtils2.forumBaseUrl();
        // The file is not checked; a missing file fails when the body is written during execute.
        File file = new File(localFile);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
            .build();
        Request request = new Request.Builder().url(base + "ttarch/api/upload/v1/image").post(body).build();
        // try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is parsed before the status is checked, so a body that is not JSON throws
            // from the parser instead.
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful() || !json.has("data") || !json.get("data").isJsonObject()) {
                throw new IOException("upload failed: " + response.code());
            }
            // A data object without "url" throws here, and the stream ends in an error.
            emitter.onNext(new UploadFileData(localFile, json.getAsJsonObject("data").get("url").getAsString()));
            emitter.onComplete();
        }
    }
}
