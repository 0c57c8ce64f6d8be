/*
 * An OkHttp callback that copies the response body into filePath through a 4 KB buffer and posts
 * progress, success or error runnables to a main-looper handler. Success always reports an empty
 * string. bytesWritten is shared with ProgressDispatcher, which reads it when it runs on the main
 * thread, not when it is posted.
 */
package app.network.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.network.callback2.ProgressResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileDownloader implements Callback {

    public ProgressResponseCallback listener;

    //给listener做线程切换
    public Handler handler;
    public String filePath;
    /**
     * A running total of bytes written by this instance; it is not reset between calls.
     */
    public long bytesWritten = 0;

    public FileDownloader(String filePath, ProgressResponseCallback listener) {
        this.filePath = filePath;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {

        handler.post(new IoFailureDispatcher(this, e));

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // A non-empty file means success is reported and the response is closed unread. An empty
        // file is deleted and fetched again.
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() == 0) {
                file.delete();
            } else {
                // 不需要重复下载
                handler.post(new EmptySuccessDispatcher(this));
                response.close();
                return;
            }
        }
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // A non-2xx status becomes an IOException such as "HTTP 404". The catch then deletes
            // the file, and the finally closes the stream that is already open.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }

            // OkHttp returns -1 when the length is unknown.
            long totalLength = response.body().contentLength();
            fos = new FileOutputStream(file);
            int lastPercent = 0;
            int percent = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                bytesWritten += len;
                // For example, 50000 of 200000 bytes gives 25.
                percent = (int) ((((float)bytesWritten * 1.0f) / (float)totalLength * 1.0f) * 100);
                // 仅在百分比变化时通知进度
                if (totalLength <= 0 || lastPercent == percent) {
                    continue;
                }
                // This is reached only when the length is known and the percent has changed.
                // lastPercent starts at 0, so the first post comes at 1%, and one read can move
                // the percent by several points.
                lastPercent = percent;
                handler.post(new ProgressDispatcher(this, totalLength));
            }
            fos.flush();

            handler.post(new EmptySuccessNotifier(this));
        } catch (Exception e) {
            // Any failure removes the partial file, so a later call does not mistake it for a
            // finished download.
            file.delete();
            handler.post(new ErrorDispatcher(this, e));
        } finally {
            // Each stream is closed on its own, and a failing close is only printed.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

}
