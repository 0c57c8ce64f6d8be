// Stand-in for the casting SDK's mirror source: init checks the licence file, no screen is streamed.
package app.cast.source;

import android.content.Context;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.Constants;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;

import java.io.IOException;
import java.io.InputStream;

public class GardaLorSource {
    public final Core core = new Core();
    public final CastService castService = new CastService();

    /** The source side of the SDK's service; its cast source is the primary mirror source. */
    public class CastService {
        public final SourceManager sourceManager = new SourceManager();
    }

    public class SourceManager {
        public MirrorSource castSource = core.controller.primarySource;
    }

    /** The SDK starts only with its licence file among the app's assets; without it init fails. */
    public void init(Context context, Config config, IInitListener listener) {
        Constants.sAppContext = context.getApplicationContext();
        core.config = config;
        try (InputStream in = context.getAssets().open(String.valueOf(config.getLicensePath()))) {
            listener.onSuccess();
        } catch (IOException e) {
            listener.onError(-101, "licence not found: " + config.getLicensePath());
        }
    }

    public static class Core {
        public CastLogger logger = new CastLogger();
        public Config config;
        public final MirrorController controller = new MirrorController(this);
    }

    public static class MirrorController {
        private final Core core;
        public MirrorSource primarySource = new MirrorSource();
        public MirrorSource secondarySource = new MirrorSource();
        public MirrorListener mirrorListener;

        public MirrorController(Core core) {
            this.core = core;
        }

        public CastLogger getLogger() {
            return core.logger;
        }

        public void disableProtocol(String protocol) {
            core.logger.i("MirrorController", "disableProtocol " + protocol);
            primarySource.stopRecorder();
            secondarySource.stopRecorder();
        }
    }

    public static class MirrorSource {
        public ControlAllowListener controlAllowListener;
        public MirrorListener mirrorListener;
        public boolean recording;
        public boolean controlling;

        public void setControlAllowListener(ControlAllowListener listener) {
            controlAllowListener = listener;
        }

        public void setMirrorListener(MirrorListener listener) {
            mirrorListener = listener;
        }

        public void stopRecorder() {
            if (recording) {
                recording = false;
                if (mirrorListener != null) mirrorListener.onMirrorStop();
            }
        }

        public void stopControl() {
            controlling = false;
        }
    }

    public interface MirrorListener {
        void onMirrorStart();

        void onMirrorStop();
    }

    public interface ControlAllowListener {
        boolean allowControl(String clientName);
    }
}
