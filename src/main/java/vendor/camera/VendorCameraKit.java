/*
 * Loads a vendor CameraDevice2 by reflection and wraps it. create chooses a class by flavor, calls
 * that class's static create(Context) method and stores the result in the static device field. It
 * returns a kit only when that succeeded. Instance queries forward to that shared static device,
 * and CameraListenerProxy relays callbacks to a wrapped listener, dropping them while none is set.
 */
package vendor.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.util.List;

@RequiresApi(21)
public class VendorCameraKit {

    @Nullable
    public static CameraDevice2 device;

    public final CameraInfo info;
    public CameraParams parameterCallback;
    public CameraSettings settings;
    public SurfaceOutputs surfaces = new SurfaceOutputs();

    public Handler handler;

    public VendorCameraKit(Context context) {
        info = new CameraInfo(context);
    }

    /**
     * 通过反射加载厂商实现，加载失败返回 null。
     */
    public static VendorCameraKit create(Context context, int flavor) {
        // Cleared first, so an unsupported flavor or a failed load yields null rather than an
        // earlier device.
        device = null;
        if (10 == flavor) {
            try {
                Class<?> cls = Class.forName("com.ss.android.vendorcamera.camerakit.TEHwCameraKit");
                Method create = cls.getMethod("create", Context.class);
                // Invoked with a null receiver because create is static; a missing class or
                // method, an exception inside create, or a result that is not a CameraDevice2 all
                // land in the catch.
                device = (CameraDevice2) create.invoke(null, context);
            } catch (Exception e) {
                VendorLog.warnTrace("VendorCamera", "create CameraKit failed.", e);
                device = null;
            }
        } else if (11 == flavor) {
            try {
                Class<?> cls = Class.forName("com.ss.android.vendorcamera.cameraunit.TEOpCameraUnit");
                Method create = cls.getMethod("create", Context.class);
                device = (CameraDevice2) create.invoke(null, context);
            } catch (Exception e) {
                VendorLog.warnTrace("VendorCamera", "create CameraUnit failed.", e);
                device = null;
            }
        }
        // Flavors other than 10 and 11 reach this point with device still null.
        if (device == null) {
            return null;
        }
        return new VendorCameraKit(context);
    }

    public <T> List<T> getCharacteristicList(CameraCharacteristics.Key<T> key, int index, int elements) {
        // device is static and shared by every kit, so if a later create call fails it sets device
        // to null and this call then throws NullPointerException.
        return device.getCharacteristicList(key, index, elements);
    }

    public <T> List<Size> getOutputSizes(@NonNull Class<T> klass) {
        return device.getOutputSizes(klass);

    }

    /**
     * 监听者代理
     */
    public static class CameraListenerProxy implements CameraListener {
        /**
         * Public and mutable; it may be null, which each callback checks.
         */
        public CameraListener listener;

        public CameraListenerProxy(CameraListener listener) {
            this.listener = listener;
        }

        @Override
        public void onOpened() {
            if (listener != null) {
                listener.onOpened();
            }
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(code, message);
            }
        }

        @Override
        public void onInfo(int what, String message) {
            if (listener != null) {
                listener.onInfo(what, message);
            }
        }

        @Override
        public void onProgress(float progress) {
            if (listener != null) {
                listener.onProgress(progress);
            }
        }

        @Override
        public void onEvent(int eventCode, String message) {
            if (listener != null) {
                listener.onEvent(eventCode, message);
            }
        }

        @Override
        public void onCameraClosed() {
            if (listener != null) {
                listener.onCameraClosed();
            }
        }

    }
}
