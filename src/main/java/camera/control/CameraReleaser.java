/*
 * Wraps Camera.release for the legacy camera API in the invoker interface; invoke releases the
 * stored camera and returns null.
 */
package camera.control;

import android.hardware.Camera;

import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;

public final class CameraReleaser implements VEPrivacyCertCheckEntry.ApiInvoker<Object> {
    public final Camera camera;

    public CameraReleaser(Camera camera) {
        this.camera = camera;
    }

    @Override
    public Object invoke() {
        this.camera.release();
        return null;
    }
}
