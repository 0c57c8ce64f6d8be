/*
 * Turns the IM SDK's callback-style media URL request into a coroutine result. The awaiting
 * coroutine is resumed with the audio URL on success, or with null on failure.
 */
package app.im.audio;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo;

import kotlinx.coroutines.CancellableContinuation;

public final class AudioUrlCallback implements IRequestListener {
    public final CancellableContinuation<String> continuation;

    public AudioUrlCallback(CancellableContinuation<? super String> cancellableContinuation) {
        // The unchecked cast lets the listener resume a continuation that was declared with a
        // wider `String` supertype.
        this.continuation = (CancellableContinuation<String>) cancellableContinuation;
    }

    @Override // com.bytedance.im.core.client.callback.IRequestListener
    public void onFailure(IMError iMError) {
        // Resuming twice throws, and a cancelled continuation must not be resumed, so `isActive`
        // guards both paths. A failure is reported to the caller as a null URL, not as an
        // exception.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(null);
        }
    }

    @Override // com.bytedance.im.core.client.callback.IRequestListener
    public void onSuccess(Object result) {
        GetMediaUrlInfo getMediaUrlInfo = (GetMediaUrlInfo) result;
        if (this.continuation.isActive()) {
            CancellableContinuation<String> cancellableContinuation = this.continuation;
            String audioUrl = null;
            // A null info object also gives a null URL, the same result as a failure.
            if (getMediaUrlInfo != null) {
                audioUrl = getMediaUrlInfo.getAudioUrl();
            }
            cancellableContinuation.resumeWith(audioUrl);
        }
    }
}
