package app.network.callback3;

import java.io.IOException;

import x.d0;
import x.f_2;

/** 流式响应回调 */
public final class StreamResponseCallback implements f_2 {
    public final StreamListener listener;
    /**
     * If true, delivery happens on the thread calling onResponse. If false, it is posted to the
     * main thread.
     */
    public final boolean isDirect;

    public StreamResponseCallback(StreamListener listener, boolean isDirect) {
        this.listener = listener;
        this.isDirect = isDirect;
    }

    @Override
    public void onFailure(x.e call, IOException e) {
        CallbackUtils.notifyEmpty(listener);
    }

    /**
     * When listener is non-null, exactly one of onStream or onEmpty runs. Nothing here closes the
     * stream; the listener must consume it.
     */
    @Override
    public void onResponse(x.e call, final d0 response) {
        if (isDirect) {
            if (listener != null) {
                if (response.k != null) {
                    listener.onStream(response.k.byteStream());
                } else {
                    listener.onEmpty();
                }
            }
        } else {
            CallbackUtils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (response.k != null) {
                            listener.onStream(response.k.byteStream());
                        } else {
                            listener.onEmpty();
                        }
                    }
                }
            });
        }
    }
}
