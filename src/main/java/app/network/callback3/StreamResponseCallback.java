/*
 * OkHttp callback that hands the raw response stream to a StreamListener, or reports empty when
 * the call fails or has no body.
 */
package app.network.callback3;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** 流式响应回调 */
public final class StreamResponseCallback implements Callback {
    public final StreamListener listener;
    /**
     * True calls the listener on the thread that delivered the response; false posts the call
     * through CallbackUtils.mainHandler.
     */
    public final boolean isDirect;

    public StreamResponseCallback(StreamListener listener, boolean isDirect) {
        this.listener = listener;
        this.isDirect = isDirect;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CallbackUtils.notifyEmpty(listener);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (isDirect) {
            if (listener != null) {
                if (response.body() != null) {
                    // The stream is passed open; this class never closes the response or the
                    // stream.
                    listener.onStream(response.body().byteStream());
                } else {
                    listener.onEmpty();
                }
            }
        } else {
            // Posting defers reading the body until the handler runs, after onResponse has
            // returned.
            CallbackUtils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (response.body() != null) {
                            listener.onStream(response.body().byteStream());
                        } else {
                            listener.onEmpty();
                        }
                    }
                }
            });
        }
    }
}
