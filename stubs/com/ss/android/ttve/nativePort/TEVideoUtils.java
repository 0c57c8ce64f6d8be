// Stand-in for the video editor SDK's media probe: reads a clip's duration with the platform retriever.
package com.ss.android.ttve.nativePort;

import android.media.MediaMetadataRetriever;

import com.ss.android.vesdk.VEUtils$VEVideoFileInfo;

import java.io.File;

public class TEVideoUtils {
    public static Object getVideoFileInfo(String path, Object options) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        VEUtils$VEVideoFileInfo info = new VEUtils$VEVideoFileInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.duration = value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public static void nativeCancelCompileProbe() {
    }
}
