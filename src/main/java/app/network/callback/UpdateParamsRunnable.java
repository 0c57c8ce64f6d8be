/*
 * Adapts OkHttp's background callback to delivery on the main thread. A failure stores code -1 and
 * the exception message in fields and posts ErrorResultNotifier. A response posts ResultNotifier
 * with the body text, the success flag and the response.
 */
package app.network.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.network.callback2.ResponseCallback2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an OkHttp call's body or failure to the callback on the main thread.
 */
public class UpdateParamsRunnable implements Callback {
    public final ResponseCallback2 callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int code;
    public String message;

    public UpdateParamsRunnable(ResponseCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        code = -1;
        message = e.getMessage();
        handler.post(new ErrorResultNotifier(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread, because string() blocks and consumes the
        // body once.
        String body = response.body() == null ? null : response.body().string();
        handler.post(new ResultNotifier(this, body, response.isSuccessful(), response));
    }
}
