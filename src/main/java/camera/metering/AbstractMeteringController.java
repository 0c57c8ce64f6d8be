/*
 * Base for camera2 metering strategies that writes a single focus or exposure metering rectangle
 * into a capture request builder and tags the request with a fixed string.
 */
package camera.metering;

import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import camera.control.CameraConfig2;
import camera.control.CoordinateSpace;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class AbstractMeteringController implements MeteringStrategy {

    public boolean enabled = true;
    public CoordinateSpace coordinateSpace;
    public CameraConfig2 config;

    public void applyFocusRegion(@NonNull CaptureRequest.Builder builder, @NonNull Rect region) {
        // The weight is one below METERING_WEIGHT_MAX. Auto control mode and auto AF mode together
        // with the start trigger make this request begin a focus scan on the region.
        MeteringRectangle[] rectangles = {new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX - 1)};
        builder.set(CaptureRequest.CONTROL_AF_REGIONS, rectangles);
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        builder.setTag("FOCUS_TAG");
    }

    public void applyExposureRegion(@NonNull CaptureRequest.Builder builder, @NonNull Rect region) {
        // Exposure requests get the same tag as focus requests and change only the AE regions,
        // leaving modes and triggers as the builder already had them.
        builder.setTag("FOCUS_TAG");
        MeteringRectangle[] rectangles = {new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX - 1)};
        builder.set(CaptureRequest.CONTROL_AE_REGIONS, rectangles);
    }
}
