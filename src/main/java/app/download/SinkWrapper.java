package app.download;

public final class SinkWrapper implements DownloadCallbacks.Sink {
    public final s.a.n_2 emitter;

    public SinkWrapper(s.a.n_2 lVar) {
        this.emitter = lVar;
    }
}
