package app.cast;

import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.api.multiple.IMultipleLoader;
import com.byted.cast.common.sink.IMirrorListener;
import com.byted.cast.common.sink.IServer;
import com.byted.cast.common.sink.IServerListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cast sink's parts: its sinks, server and loader, and the listeners set on them.
 */
public class CastSinkService {
    public ICastSink primarySink;
    public ICastSink secondarySink;
    public IServer server;
    public IMultipleLoader multipleLoader;
    public final Map<String, ICastSink> sinks = new LinkedHashMap<>();
    public IMirrorListener mirrorListener;
    public IServerListener serverListener;
}
