package app.recorder.control;

import android.content.Context;
import android.util.Size;

import com.blankj.utilcode.util.Utils;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * What the editor and the calibration share: the app context, the editor's storage folder, the
 * camera preview size (1920x1080 landscape) and the editor's message listener.
 */
public final class CameraConfig {
    public static final CameraConfig INSTANCE = new CameraConfig();
    public static Size previewSize = new Size(1920, 1080);
    public static final Lazy<EmptyListener> listenerLazy = LazyKt.lazy(EmptyListener::new);

    private CameraConfig() {
    }

    public static Context getAppContext() {
        return Utils.getApp();
    }

    public static String getStoragePath() {
        return WorkspaceProvider.getWorkspace();
    }
}
