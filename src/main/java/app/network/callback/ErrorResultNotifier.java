/*
 * A runnable that turns an UpdateParamsRunnable's code and message into an ApiException for its
 * callback. Both fields are read when the runnable runs, not when it is built.
 */
package app.network.callback;

import app.network.error.ApiException;

public final class ErrorResultNotifier implements Runnable {
    public final UpdateParamsRunnable owner;

    public ErrorResultNotifier(UpdateParamsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UpdateParamsRunnable owner = this.owner;
        owner.callback.onFailure(new ApiException(owner.code, owner.message));
    }
}
