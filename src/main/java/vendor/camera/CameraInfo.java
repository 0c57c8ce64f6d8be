/*
 * Watches the gyroscope and calls every registered listener when the accumulated turn since the
 * last refresh() passes half a radian. The sensor callback adds up angular speed times the time
 * between samples and resets the total after each alert. refresh() restarts counting from zero and
 * stop() makes the callback ignore samples. removeListener() unregisters the sensor callback once
 * the list is empty.
 */
package vendor.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the gyroscope and tells its listeners once the phone has turned noticeably since the
 * last refresh().
 */
public class CameraInfo {
    public interface Listener {
        void onChange();
    }

    public interface GyroListener extends Listener {
    }

    /** Accumulated turn, in radians, that counts as a change. */
    private static final float THRESHOLD = 0.5f;

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Radians turned since the last refresh() or the last alert; read and written only from the
     * sensor callback and refresh().
     */
    private float turned;
    private long lastTimestamp;
    private boolean stopped;

    public final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (stopped) {
                return;
            }
            // A zero timestamp marks the first sample after a refresh: that sample only sets the
            // baseline, so no time span is measured from zero.
            if (lastTimestamp != 0) {
                float dt = (event.timestamp - lastTimestamp) / 1e9f;
                float x = event.values[0], y = event.values[1], z = event.values[2];
                // Turn equals angular speed times elapsed seconds; for example, 1 rad/s held for
                // 0.6 s adds 0.6, which passes THRESHOLD.
                turned += (float) Math.sqrt(x * x + y * y + z * z) * dt;
            }
            lastTimestamp = event.timestamp;
            if (turned > THRESHOLD) {
                turned = 0;
                for (Listener listener : listeners) {
                    listener.onChange();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public CameraInfo(Context context) {
        // With a null context, or no gyroscope on the device, these fields stay null rather than
        // throwing.
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public void refresh() {
        stopped = false;
        turned = 0;
        lastTimestamp = 0;
    }

    public void stop() {
        stopped = true;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        // The sensor callback is unregistered only when the last listener leaves, and only if a
        // SensorManager was obtained.
        if (listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener, sensor);
        }
    }
}
