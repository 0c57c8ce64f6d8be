/*
 * Chooses the capture session type for a video mode: one special type when the device runs Android
 * P or later, exactly one output surface is used and video stabilisation is on, and the normal
 * type 0 in every other case, logging which case was taken.
 */
package app.camera.session;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import camera.control.CameraConfig2;
import vendor.camera.VendorLog;
import app.media.camera.core.mode.VideoModeBase;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VideoStableSessionMode extends VideoModeBase {
    @Override
    public int getSessionType(List<Surface> surfaces) {
        // All three conditions must hold; for example two surfaces with stabilisation on on
        // Android P still give type 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                surfaces.size() == 1 &&
                settings.videoStable) {
            VendorLog.debug("TEOpVideoMode", "getSessionType, create session for video eis");
            // session type for video EIS
            return 57355;
        }
        VendorLog.debug("TEOpVideoMode", "getSessionType, create normal session" +
                ", surface size = " + surfaces.size() +
                " video stable = " + settings.videoStable);
        return 0;
    }
    
    public VideoStableSessionMode(CameraConfig2 config,
                                  Context context, CameraManager manager, Handler handler) {
        super(config, context, manager, handler);
    }
}
