/*
 * Wraps an Rx emitter as a Sink, so the download actions can emit and complete through it.
 */
package app.download;

public final class SinkWrapper implements DownloadCallbacks.Sink {
    public final io.reactivex.ObservableEmitter<Object> emitter;

    public SinkWrapper(io.reactivex.ObservableEmitter<Object> lVar) {
        this.emitter = lVar;
    }
}
