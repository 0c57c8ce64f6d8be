/*
 * A Cancellable whose constructor ignores the given call and whose cancel does nothing.
 */
package app.network.client2;

import app.network.callback3.Cancellable;

import okhttp3.Call;

public class NoopCallCanceler implements Cancellable {
    public NoopCallCanceler(Call call) {
    }
    @Override
    public void cancel() {
    }
}
