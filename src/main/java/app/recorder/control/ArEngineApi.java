package app.recorder.control;

import android.view.Surface;

import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.slam.VESlamArPlatformInfo;

import app.recorder.AudioVideoRecorder;

/**
 * Controls an AR engine. It covers lifecycle (prepare, start, stop, release), pause, dropping the
 * effect handler, the output surface, the camera, and setters for listeners, resources, platform
 * info and named float parameters.
 */
public interface ArEngineApi {

  void prepare();

  void start();

  void stop();

  void release();

  void attachSurface(Surface surface, VEListener.VECallListener listener);

  void switchCamera();

  void setRotation(int rotation);

  void setEffectListener(AudioVideoRecorder.EffectListener listener);

  void reportEvent(int eventType, long value, long extraValue, String message);

  void setVeListener(VEListener.VECallListener listener);

  void setPlatformInfo(VESlamArPlatformInfo info);

  void setFloatParam(String key, float value);

  void setMode(int requestType);

  void setResourcePaths(String[] resourcePaths);

  void pause();

  void setEffectHandler();

  void enableTracking();

  void setMatrixListener(MatrixListener arMatrixListener);
}
