package app.network.client2;

import app.network.callback3.Cancellable;

import call.NetworkCall;

/**
 * Cancellable that ignores its call; cancel() never does anything.
 */
public class NoopCallCanceler implements Cancellable {
    public NoopCallCanceler(NetworkCall call) {
    }
    @Override
    public void cancel() {
    }
}
