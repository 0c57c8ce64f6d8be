/*
 * Contract for camera2 auto-focus and auto-exposure strategies: implementations build capture
 * callbacks for a request builder and report a type code.
 */
package camera.metering;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The strategy for Auto-focusing & Auto-exposure
 */
public interface MeteringStrategy {
    CameraCaptureSession.CaptureCallback createCallback(@NonNull CaptureRequest.Builder builder, AtomicBoolean hideAfResultView, boolean singleTrigger);

    CameraCaptureSession.CaptureCallback createSimpleCallback(@NonNull CaptureRequest.Builder builder, boolean singleTrigger);

    int getType();

    /**
     * Interface fields are implicitly public static final, so all implementers share this one
     * array holding a zero-size, zero-weight rectangle.
     */
    MeteringRectangle[] defaultRegions = { new MeteringRectangle(0, 0, 0, 0, 0) };
    interface IntRange {
        int getMin();
        int getMax();
    }
}
