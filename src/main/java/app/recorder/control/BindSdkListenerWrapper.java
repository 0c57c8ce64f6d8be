/*
 * Forwards the SDK's bind result to a wrapped listener, and makes the callback a no-op when that
 * listener is null.
 */
package app.recorder.control;

import com.byted.cast.common.api.IBindSdkListener;

public final class BindSdkListenerWrapper implements IBindSdkListener {
    /**
     * May be null; onBindCallback checks it on every call.
     */
    public final IBindSdkListener delegate;

    public BindSdkListenerWrapper(IBindSdkListener iBindSdkListener) {
        this.delegate = iBindSdkListener;
    }

    @Override // com.byted.cast.common.api.IBindSdkListener
    public final void onBindCallback(boolean success) {
        IBindSdkListener iBindSdkListener = this.delegate;
        if (iBindSdkListener != null) {
            iBindSdkListener.onBindCallback(success);
        }
    }
}
