// Stand-in for the casting SDK's init task: initialises a source with its config on the SDK thread.
package app.cast.source;

import android.content.Context;

import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;

public class InitTask implements Runnable {
    private final GardaLorSource source;
    private final Config config;
    private final Context context;
    private final IInitListener listener;

    public InitTask(GardaLorSource source, Config config, Context context, IInitListener listener) {
        this.source = source;
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        source.init(context, config, listener);
    }
}
