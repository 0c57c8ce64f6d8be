/*
 * Copies fields of pre-play, video-encode and track settings into TEBundle objects under fixed
 * string keys for the native recorder. Each method takes a new bundle from TEBundle.obtain, fills
 * it and returns it to the caller.
 */
package app.recorder.bundle;

import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.vesdk.VEVideoEncodeSettings;
import com.ss.android.vesdk.model.VEPrePlayParams;

/**
 * Turns recorder settings into the bundles the native recorder takes.
 */
public final class BundleConverter {
    public static final String TAG = "TEBundleConverter";

    private BundleConverter() {
    }

    public static TEBundle toBundle(VEPrePlayParams params) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("PrePlayIndex", params.a);
        bundle.setBool("PrePlayLoop", params.b);
        bundle.setInt("PrePlayMode", params.c);
        bundle.setBool("PrePlayAsync", params.d);
        return bundle;
    }

    public static TEBundle toEncodeBundle(VEVideoEncodeSettings settings) {
        TEBundle bundle = TEBundle.obtain();
        // Width and height both come from getVideoRes, called once for each key.
        bundle.setInt("VideoWidth", settings.getVideoRes().width);
        bundle.setInt("VideoHeight", settings.getVideoRes().height);
        bundle.setInt("ResolutionAlign", settings.mResolutionAlign);
        bundle.setBool("RecordingMp4", settings.mRecordingMp4);
        bundle.setBool("HWEncoder", settings.isSupportHWEncoder);
        return bundle;
    }

    public static TEBundle toTrackBundle(VETrackParams params) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setString("TrackKind", params.type);
        bundle.setDouble("Speed", params.speed);
        bundle.setInt("TrimIn", params.trimIn);
        bundle.setInt("TrimOut", params.trimOut);
        bundle.setInt("SeqIn", params.seqIn);
        bundle.setInt("SeqOut", params.seqOut);
        bundle.setInt("LayerCount", params.k);
        // With a null params.l the Source key is left out of the bundle entirely rather than
        // written with a default.
        if (params.l != null) {
            bundle.setInt("Source", params.l.ordinal());
        }
        // Only the first size in params.n is written: a list of 1280x720 then 640x360 gives Width
        // 1280 and Height 720. A null or empty list writes neither key.
        if (params.n != null && !params.n.isEmpty()) {
            bundle.setInt("Width", params.n.get(0).width);
            bundle.setInt("Height", params.n.get(0).height);
        }
        return bundle;
    }
}
