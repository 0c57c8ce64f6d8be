/*
 * An OkHttp callback that checks a response, streams its non-JSON body into the file at filePath,
 * and reports back through listener. Every outcome is wrapped in a small Runnable and posted to
 * handler, so the listener calls in this class run on the main thread and not on OkHttp's thread.
 * Progress takes the same route: ProgressResponseBody reports to ProgressListenerBridge, which
 * posts ProgressNotifier. expectedContentType should be set before the call starts if accepted
 * types must be limited.
 */
package app.network.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import app.io.ActivityUtils;
import app.network.callback2.ProgressResponseCallback;
import app.network.progress.ProgressResponseBody;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 不能直接操作主线程（UI），只能获取bytes数组自己保存文件
 *
 */
public class FileDownloadCallback implements Callback {

    public static final String LOG_TAG = "o";
    public String filePath;

    public ProgressResponseCallback listener;

    //给listener做线程切换
    public Handler handler;

    /**
     * Empty (or null) accepts any non-JSON type. Otherwise the media type must start with this
     * prefix: "image/" accepts "image/png" but rejects "text/html".
     */
    public String expectedContentType = "";

    public FileDownloadCallback(String filePath, ProgressResponseCallback listener) {
        this.filePath = filePath;
        this.listener = listener;
        // The handler is bound to the main looper when the object is built, and the runnables
        // posted below run there in posting order.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.d(LOG_TAG, "onFailure(): " + e.getMessage());
        // The transport IOException is passed on unchanged through IoFailureNotifier.
        handler.post(new IoFailureNotifier(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.d(LOG_TAG, "onResponse(): " + response);

        // 网络错误
        if (response == null) {
            Exception e = new Exception("response is null");
            handler.post(new FailureNotifier(this, e));
            return;
        }
        // A non-2xx response is closed before the failure is posted, so its connection is
        // released. The message carries the status, e.g. "http request failed code =404".
        if (!response.isSuccessful()) {
            Exception e = new Exception("http request failed code =" + response.code());
            response.close();
            handler.post(new FailureNotifier(this, e));
            return;
        }
        if (response.code() == 503) {//停服
            Exception e = new Exception("503");
            handler.post(new FailureNotifier(this, e));
            return;
        }

        ResponseBody body = response.body();
        if (body == null) {
            Exception e = new Exception("response body is null");
            handler.post(new FailureNotifier(this, e));
            return;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            Exception e = new Exception("mediaType is null");
            // The body is closed on each rejection after this point, because it will not be read.
            body.close();
            handler.post(new FailureNotifier(this, e));
            return;
        }

        String mediaTypeStr = mediaType.toString();
        // A substring test, so "application/json; charset=utf-8" is rejected as well.
        if (mediaTypeStr.contains("application/json")) {
            Exception e = new Exception("application/json: not file type");
            body.close();
            handler.post(new FailureNotifier(this, e));
            return;
        }

        Logger.i(LOG_TAG, "mediaType = " + mediaType);

        if (!TextUtils.isEmpty(expectedContentType) && !mediaTypeStr.startsWith(expectedContentType)) {
            Exception e = new Exception("content type is not expected , " + mediaTypeStr + " , expect = " + expectedContentType);
            body.close();
            handler.post(new FailureNotifier(this, e));
            return;
        }

        // An existing non-empty file counts as complete: the body is closed unread and success is
        // posted with the response's media type. A zero-length file is deleted and downloaded
        // again.
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() == 0) {
                file.delete();
            } else {
                // 不需要重复下载
                body.close();
                handler.post(new SuccessNotifier(this, mediaTypeStr));
                return;
            }
        }
        // The parent directories and an empty target file are created before any bytes are
        // written.
        file.getParentFile().mkdirs();
        file.createNewFile();

        // The wrapper reports read progress to the bridge, which reposts it to the main thread.
        ProgressResponseBody progressBody = new ProgressResponseBody(body, new ProgressListenerBridge(this));

        BufferedSink bufferedSink = null;
        try {

            BufferedSource bs = progressBody.source();

            bufferedSink = Okio.buffer(Okio.sink(file));

            // readAll copies the whole source into the file sink. The flush comes before the
            // success post, so the listener sees the file's full contents. The string passed to
            // onSuccess is the media type, not the body.
            bs.readAll(bufferedSink);
            bufferedSink.flush();
            bs.close();

            // handle the success case
            handler.post(new SuccessDispatcher(this, mediaTypeStr));

        } catch (Exception exception) {

            // The listener is told first. After that, IOExceptions are rethrown to OkHttp and any
            // other exception is swallowed.
            handler.post(new FailureDispatcher(this, exception));

            if (exception instanceof IOException) {
                throw exception;
            }

        } finally {
            // The sink and the original body are closed on every path, whether the copy succeeded
            // or failed.
            ActivityUtils.closeQuietly(bufferedSink);
            ActivityUtils.closeQuietly(body);
        }
    }
}
