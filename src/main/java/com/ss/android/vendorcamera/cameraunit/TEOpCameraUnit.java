/*
 * Adapts a camera-unit SDK to the CameraDevice2 interface. A static factory authenticates one
 * shared CameraUnitClient, bindCallback opens a physical camera chosen from a facing code and a
 * mode, and startRecording builds a device configuration from the SurfaceOutputs that startPreview
 * stored, then starts the preview. Authentication, opening and internal camera switches are
 * asynchronous: the calling thread closes a shared ConditionVariable, sends the request, and
 * blocks for up to COND_TIMEOUT while SDK callbacks on a private handler thread open it again. An
 * integer cameraState gates most calls, and feature toggles are mirrored into extras and
 * settings.extras so later size queries and stream rebuilds see them.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.oplus.ocs.camera.CameraPictureCallback;
import com.oplus.ocs.camera.CameraPreviewCallback;
import com.oplus.ocs.camera.CameraRecordingCallback;
import com.oplus.ocs.camera.CameraStateCallback;
import com.oplus.ocs.camera.CameraUnit;
import com.oplus.ocs.camera.CameraUnitClient;

import camera.mode.AuthFailedListener;
import camera.mode.AuthFailedOpenListener;
import camera.mode.AuthSucceedListener;
import camera.mode.AuthSucceedOpenListener;
import camera.mode.BaseMode;
import camera.mode.NightMode;
import camera.mode.PhotoMode;
import camera.mode.SlowVideoMode;
import camera.mode.VideoMode;

import vendor.camera.CameraDataListener;
import vendor.camera.CameraDevice2;
import vendor.camera.CameraInfo;
import vendor.camera.CameraListener;
import vendor.camera.CameraParams;
import vendor.camera.CameraSettings;
import vendor.camera.CaptureParams;
import vendor.camera.OutputSurface;
import vendor.camera.SurfaceOutputs;
import vendor.camera.VendorLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cameraState values used here are 0 after reset or a rejected open, 1 while an open is
 * pending, 2 once a device is opened or its preview is stopped, and 4 while previewing. Focus,
 * exposure and zoom requests refuse any state other than 4.
 */
@RequiresApi(api = 23)
public class TEOpCameraUnit extends CameraDevice2 {
    /**
     * Log tag for every log call in the class except the gyro registration in takePicture, which
     * logs under "VendorGyro".
     */
    static final String CAMERA_LOG_TAG = "TEOpCameraUnit";
    /**
     * Milliseconds passed to ConditionVariable.block in create, bindCallback and
     * switchCameraInternally. When it elapses, block returns false and each caller reports the
     * timeout instead of waiting longer.
     */
    private static final long COND_TIMEOUT = 2500;

    /**
     * Static, so every instance shares one client. create reuses it when sbAuthSuccess is also
     * set, and isDeviceReady and getCameraDeviceInfo treat a null value as "not available".
     */
    public static CameraUnitClient sCameraUnitClient;
    /**
     * Read by create to decide whether the stored client can be reused and, on the blocking path,
     * whether the authentication that finished in time succeeded; no method in this class assigns
     * it.
     */
    public static boolean sbAuthSuccess;
    /**
     * Assigned in onCameraOpened and cleared by reset, so it is non-null only between a successful
     * open and the next reset.
     */
    public CameraDevice cameraDevice;
    /**
     * Capability info for cameraUnitMode on the camera type in settings.mode. It is refreshed in
     * onCameraOpened and switchMode and cleared by reset; submitPreview and setFlashMode read this
     * field directly, while the query methods fetch fresh info through getCameraDeviceInfo.
     */
    public CameraDeviceInfo deviceInfo;
    /**
     * Set by startPreview. It receives error codes, onOpened, onInfo, onProgress and
     * onCameraClosed, and each use checks it for null first.
     */
    public CameraListener cameraListener;
    public CameraParams photoListener;
    /**
     * Set by startPreview. Its outputs supply the preview surfaces and preview configs, its inputs
     * the picture configs, and the first entry of its surfaces gives the video size.
     */
    public SurfaceOutputs surfaceOutputs;
    /**
     * Per-mode object rebuilt whenever the device or the mode changes. startRecording lets it
     * adjust the configuration builder before build and reset exposure after configure.
     */
    public BaseMode cameraMode;
    /**
     * Supplied through attachContext and may stay null; takePicture, reset and gyroListener each
     * check it before use.
     */
    public CameraInfo gyroSensor;
    /**
     * Handler passed to bindCallback; in this class it is used only as the thread on which gyro
     * sensor events are delivered.
     */
    public Handler cameraHandler;
    /**
     * Rendezvous between a blocked caller and the SDK callbacks. Every blocking path closes it
     * before issuing its request, so an open left over from an earlier event cannot let block
     * return at once.
     */
    public final ConditionVariable conditionVariable = new ConditionVariable();
    /**
     * Starts as "video_mode" and is changed only by bindCallback and switchMode. Every
     * getCameraDeviceInfo lookup pairs it with settings.mode.
     */
    public String cameraUnitMode = "video_mode";
    /**
     * Set by applyParams when a toggle needs the session reconfigured. While it is true,
     * stopRecording keeps state 4 and startRecording reapplies the stored flash mode;
     * startRecording clears it after a successful rebuild.
     */
    public boolean shouldReCreateStream = false;
    /**
     * True while the unit has moved itself from rear_sat to rear_main. It changes how
     * onCameraClosed and onCameraOpened release conditionVariable, and clearExtras resets it to
     * false.
     */
    public boolean switchedCameraInternally = false;
    public final CameraInfo.GyroListener gyroListener;
    public final CameraStateCallback stateCallback;
    public final CameraPreviewCallback previewCallback;
    /**
     * Thread and handler on which connection listeners, camera state callbacks and preview
     * callbacks run, so these can fire while a caller is blocked on conditionVariable. create
     * quits the thread and nulls both fields when no usable client results.
     */
    public HandlerThread authThread;
    public Handler authHandler;

    public static CameraDevice2 create(Context context) {
        VendorLog.debug(CAMERA_LOG_TAG, "create camera unit...sCameraUnitClient = " + sCameraUnitClient + ", sbAuthSuccess = " + sbAuthSuccess);
        // The unit is built first because its constructor starts authThread, and the connection
        // listeners registered below are bound to that thread's handler.
        TEOpCameraUnit oTEOpCameraUnit = new TEOpCameraUnit();
        // Fast path: a client that already authenticated is reused, and nothing is registered or
        // awaited.
        if (sCameraUnitClient != null && sbAuthSuccess) {
            return oTEOpCameraUnit;
        }
        CameraUnitClient cameraClient;
        // Asynchronous path: listeners are registered without waiting, and the client is stored
        // below before any outcome is known.
        if (CameraUnitClient.isSupportAsyncAuthenticate(context)) {
            cameraClient = CameraUnit.getCameraClient(context);
            if (cameraClient != null) {
                cameraClient.addOnConnectionSucceedListener(new AuthSucceedListener(oTEOpCameraUnit), oTEOpCameraUnit.authHandler)
                        .addOnConnectionFailedListener(new AuthFailedListener(oTEOpCameraUnit), oTEOpCameraUnit.authHandler);
            } else {
                cameraClient = null;
            }
        } else {
            // Closed before the client is requested, so only a listener event that arrives after
            // this point can release the block below.
            oTEOpCameraUnit.conditionVariable.close();
            cameraClient = CameraUnit.getCameraClient(context);
            if (cameraClient != null) {
                cameraClient.addOnConnectionSucceedListener(new AuthSucceedOpenListener(oTEOpCameraUnit), oTEOpCameraUnit.authHandler)
                        .addOnConnectionFailedListener(new AuthFailedOpenListener(oTEOpCameraUnit), oTEOpCameraUnit.authHandler);
                // block returns false after COND_TIMEOUT with no release; the failure is reported
                // as -428 with "11", and the success flag then decides whether the client is kept.
                if (!oTEOpCameraUnit.conditionVariable.block(COND_TIMEOUT)) {
                    VendorLog.error(CAMERA_LOG_TAG, "getCameraClient, time out waiting to lock camera authentication.");
                    CameraListener listener = oTEOpCameraUnit.cameraListener;
                    if (listener != null) {
                        listener.onError(-428, String.valueOf(11));
                    }
                }
                // A release that came in time but left sbAuthSuccess false still discards the
                // client, so the blocking path keeps a client only after a successful
                // authentication.
                if (!sbAuthSuccess) {
                    cameraClient = null;
                }
            } else {
                cameraClient = null;
            }
        }
        // Written statically, so a null here also removes any earlier client for every instance.
        sCameraUnitClient = cameraClient;
        // With no client, quitSafely lets queued messages finish before the looper stops, the
        // handler references are dropped, and the caller receives null instead of a unit.
        if (cameraClient == null) {
            VendorLog.debug(CAMERA_LOG_TAG, "destroy...");
            oTEOpCameraUnit.authThread.quitSafely();
            oTEOpCameraUnit.authHandler = null;
            oTEOpCameraUnit.authThread = null;
            return null;
        }
        return oTEOpCameraUnit;
    }

    public TEOpCameraUnit() {
        new CameraRecordingCallback() {
            @Override
            public void onRecordingResult(CameraRecordingCallback.CameraRecordingResult result) {
                super.onRecordingResult(result);
                VendorLog.debug(CAMERA_LOG_TAG, "recordingResult = " + result.getRecordingState());
            }
        };

        // One-shot listener. The first gyro change after a tap focus sets exposure compensation to
        // 0 and focus mode 2, which is the mode takePicture uses for focus type 4. It then
        // resubmits the preview and removes itself. The settings change only when the device is
        // ready and previewing, but the listener is removed in every case.
        this.gyroListener = new CameraInfo.GyroListener() {
            @Override
            public void onChange() {
                TEOpCameraUnit unit = TEOpCameraUnit.this;
                if (unit.isDeviceReady() && 4 == unit.cameraState) {
                    unit.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(0));
                    unit.cameraDevice.setParameter(CameraParameter.FOCUS_MODE, Integer.valueOf(2));
                    // As with every other parameter change in this class, the new values are
                    // followed by submitPreview. An IllegalArgumentException from it is logged and
                    // otherwise ignored.
                    try {
                        unit.submitPreview(unit.surfaceOutputs);
                    } catch (IllegalArgumentException e) {
                        VendorLog.errorTrace(CAMERA_LOG_TAG, "setFocus exception occurred: ", e);
                    }
                }
                VendorLog.debug(CAMERA_LOG_TAG, "gyro onChange set focus mode to continuous focus.");
                CameraInfo sensor = unit.gyroSensor;
                if (sensor != null) {
                    sensor.removeListener(unit.gyroListener);
                }
            }
        };

        this.stateCallback = new CameraStateCallback() {
            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
                VendorLog.debug(CAMERA_LOG_TAG, "mCameraStateCallback onCameraClosed mSwitchCameraInternally = " + TEOpCameraUnit.this.switchedCameraInternally);
                TEOpCameraUnit unit = TEOpCameraUnit.this;
                if (!unit.switchedCameraInternally) {
                    unit.conditionVariable.open();
                }
            }

            @Override
            public void onCameraDisconnected() {
                super.onCameraDisconnected();
                TEOpCameraUnit.this.conditionVariable.open();
                VendorLog.error(CAMERA_LOG_TAG, "mCameraStateCallback onCameraDisconnected");
            }

            @Override
            public void onCameraError(CameraStateCallback.CameraErrorResult result) {
                super.onCameraError(result);
                TEOpCameraUnit.this.conditionVariable.open();
                String message = "mCameraStateCallback onCameraError, result: " + result.getErrorInfo();
                VendorLog.error(CAMERA_LOG_TAG, message);
                CameraListener listener = TEOpCameraUnit.this.cameraListener;
                if (listener != null) {
                    listener.onError(-401, message);
                }
            }

            @Override
            public void onCameraOpened(CameraDevice device) {
                super.onCameraOpened(device);
                VendorLog.debug(CAMERA_LOG_TAG, "mCameraStateCallback onCameraOpened");
                TEOpCameraUnit.this.setCameraState(2);
                TEOpCameraUnit.this.cameraDevice = device;
                VendorLog.debug(CAMERA_LOG_TAG, "onCameraOpened, mSwitchCameraInternally = " + TEOpCameraUnit.this.switchedCameraInternally);
                TEOpCameraUnit unit = TEOpCameraUnit.this;
                if (!unit.switchedCameraInternally) {
                    unit.conditionVariable.open();
                }
                // settings.mode holds the camera type chosen by bindCallback or
                // switchCameraInternally, so the info and the mode object match the device that
                // just opened.
                unit.deviceInfo = unit.getCameraDeviceInfo(unit.cameraUnitMode, unit.settings.mode);
                // Any cameraUnitMode other than these four leaves the previous cameraMode in
                // place.
                if ("video_mode".equals(unit.cameraUnitMode)) {
                    unit.cameraMode = new VideoMode(unit.cameraDevice, unit.deviceInfo, unit.settings, unit.extras);
                } else if ("photo_mode".equals(unit.cameraUnitMode)) {
                    unit.cameraMode = new PhotoMode(unit.cameraDevice, unit.deviceInfo, unit.settings, unit.extras);
                } else if ("night_mode".equals(unit.cameraUnitMode)) {
                    unit.cameraMode = new NightMode(unit.cameraDevice, unit.deviceInfo, unit.settings, unit.extras);
                } else if ("slowvideo_mode".equals(unit.cameraUnitMode)) {
                    unit.cameraMode = new SlowVideoMode(unit.cameraDevice, unit.deviceInfo, unit.settings, unit.extras);
                }
                // For a normal open with a listener, onError is sent with code 0 and "11" and the
                // callback ends without starting a stream. For an internal switch, the stream is
                // rebuilt on the new camera before the waiter is released, so
                // switchCameraInternally returns only after startRecording has run.
                boolean switched = unit.switchedCameraInternally;
                if (!switched) {
                    CameraListener listener = unit.cameraListener;
                    if (listener != null) {
                        listener.onError(0, String.valueOf(11));
                        return;
                    }
                }
                if (switched) {
                    unit.startRecording();
                    unit.conditionVariable.open();
                }
            }

            @Override
            public void onSessionConfigureFail(CameraStateCallback.CameraErrorResult result) {
                super.onSessionConfigureFail(result);
                VendorLog.error(CAMERA_LOG_TAG, "mCameraStateCallback onSessionConfigureFail");
                TEOpCameraUnit.this.conditionVariable.open();
                CameraListener listener = TEOpCameraUnit.this.cameraListener;
                if (listener != null) {
                    listener.onError(-428, String.valueOf(11));
                }
            }

            @Override
            public void onSessionConfigured() {
                super.onSessionConfigured();
            }
        };

        // Passed to every startPreview call. It looks up sensor sensitivity in each preview result
        // when present, then defers to the base class.
        this.previewCallback = new CameraPreviewCallback() {
            @Override
            public void onPreviewMetaReceived(CameraPreviewCallback.CameraPreviewResult result) {
                if (result != null) {
                    if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
                        result.get(CaptureResult.SENSOR_SENSITIVITY).intValue();
                    }
                }
                super.onPreviewMetaReceived(result);
            }
        };

        new CameraPictureCallback() {
            @Override
            public void onCaptureFailed(CameraPictureCallback.CameraPictureResult result) {
                super.onCaptureFailed(result);
                VendorLog.error(CAMERA_LOG_TAG, "onCaptureFailed: " + result.getCaptureFailure());
                if (TEOpCameraUnit.this.photoListener == null) {
                    return;
                }
                result.getCaptureFailure().toString();
            }

            @Override
            public void onImageReceived(CameraPictureCallback.CameraPictureImage image) {
                super.onImageReceived(image);
                VendorLog.debug(CAMERA_LOG_TAG, "onImageReceived");
                if (TEOpCameraUnit.this.photoListener == null) {
                    return;
                }
                image.getImage();
                image.getFormat();
                int width = image.getWidth();
                int height = image.getHeight();
                new Size(0, 0);
                new Size(width, height);
            }

            @Override
            public void onCaptureMetaReceived(CameraPictureCallback.CameraPictureResult result) {
                super.onCaptureMetaReceived(result);
                VendorLog.debug(CAMERA_LOG_TAG, "onCaptureMetaReceived");
            }

            @Override
            public void onCaptureShutter(long timestamp) {
                super.onCaptureShutter(timestamp);
                VendorLog.debug(CAMERA_LOG_TAG, "onCaptureShutter");
            }
        };

        // Started in the constructor, so every instance has a live looper, including one that
        // create later tears down.
        this.authThread = new HandlerThread("authentication-thread");
        this.authThread.start();
        this.authHandler = new Handler(this.authThread.getLooper());
    }

    /**
     * Sends the current surfaces and parameters to the device. Every setter and focus or exposure
     * request in the class ends by calling this. deviceInfo and cameraDevice must be non-null; a
     * null surfaceOutputs produces an empty surface map.
     */
    public final void submitPreview(SurfaceOutputs surfaceOutputs) throws IllegalArgumentException {
        VendorLog.debug(CAMERA_LOG_TAG, "startPreview");
        HashMap surfaces = new HashMap();
        if (surfaceOutputs != null) {
            Iterator it = surfaceOutputs.outputs.iterator();
            while (it.hasNext()) {
                OutputSurface outputSurface = (OutputSurface) it.next();
                // Each surface is stored under the same key, the device's first physical camera
                // type. With one output that maps the camera to its surface; a later output
                // replaces the earlier entry.
                surfaces.put(this.deviceInfo.getPhysicalCameraTypeList().get(0), outputSurface.surface);
                VendorLog.debug(CAMERA_LOG_TAG, "startPreview add preview surface: " + outputSurface.surface);
            }
        }
        // The JPEG orientation is set to the sensor orientation (for example 90) on each
        // submission, just before the preview is started with previewCallback on authHandler.
        int orientation = this.deviceInfo.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
        this.cameraDevice.setParameter(CaptureRequest.JPEG_ORIENTATION, Integer.valueOf(orientation));
        this.cameraDevice.startPreview(surfaces, this.previewCallback, this.authHandler);
    }

    @Override
    public void clearExtras() {
        VendorLog.debug(CAMERA_LOG_TAG, "close...");
        this.switchedCameraInternally = false;
        // State 1 is an open still in progress; the call returns without resetting, notifying or
        // clearing extras.
        if (this.cameraState == 1) {
            VendorLog.debug(CAMERA_LOG_TAG, "close, Camera is opening or pending, ignore close operation.");
            return;
        }
        // reset runs before the listener hears onCameraClosed, so the device is already released
        // when it is notified. extras is cleared last, so flash, fps and toggles start from their
        // defaults on the next open.
        reset();
        CameraListener listener = this.cameraListener;
        if (listener != null) {
            listener.onCameraClosed();
        }
        this.extras.clear();
    }

    @Override
    public List<String> getSupportedFeatures(int type, int id) {
        if (sCameraUnitClient == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getAllSupportedFeature failed, cameraUnitClient is null, facing = " + type);
            return new ArrayList();
        }
        String mode = getCameraUnitMode(id);
        // The facing code and mode map to one camera type; a null here means that camera does not
        // list the mode.
        String cameraType = selectCamera(type, mode);
        if (cameraType == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getAllSupportedFeature failed, cameraId is null, facing = " + type);
            return new ArrayList();
        }
        Map<String, List<String>> allSupportCameraMode = sCameraUnitClient.getAllSupportCameraMode();
        if (allSupportCameraMode == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getAllSupportedFeature failed, getAllSupportCameraMode is null");
            return new ArrayList();
        }
        VendorLog.debug(CAMERA_LOG_TAG, "getAllSupportedFeature, allModes = " + allSupportCameraMode + ", cameraId = " + cameraType + ", cameraUnitMode = " + mode);
        List<String> list = allSupportCameraMode.get(cameraType);
        // The selected camera must list the mode in the client's camera-to-modes map before any
        // feature is probed.
        if (list == null || !list.contains(mode)) {
            VendorLog.error(CAMERA_LOG_TAG, "getAllSupportedFeature failed, supportedModes are null or do not support this mode.");
            return new ArrayList();
        }
        List<String> features = new ArrayList<>();
        CameraDeviceInfo info = getCameraDeviceInfo(mode, cameraType);
        if (info == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getModeSupportedFeature failed, deviceInfo is null");
        } else {
            Map<String, List<String>> supportedModes = sCameraUnitClient.getAllSupportCameraMode();
            if (supportedModes == null) {
                VendorLog.error(CAMERA_LOG_TAG, "getModeSupportedFeature failed, getAllSupportCameraMode is null, cameraId = " + cameraType + " modeType = " + mode);
            } else {
                // The wide-angle entry depends on whether rear_wide supports the mode, whichever
                // camera was selected.
                if (supportedModes.get("rear_wide") != null && supportedModes.get("rear_wide").contains(mode)) {
                    features.add("device_support_wide_angle_mode");
                }
                if (info.isSupportPreviewParameter(CameraParameter.FLASH_MODE)) {
                    features.add("flash_mode");
                }
                switch (mode) {
                    case "video_mode": {
                        if (info.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE)) {
                            List configureParameterRange = info.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                            if (configureParameterRange != null) {
                                // A camera whose stabilization range has both values reports both
                                // keys.
                                if (configureParameterRange.contains("super_stabilization")) {
                                    features.add("enable_super_Stabilization");
                                }
                                if (configureParameterRange.contains("video_stabilization")) {
                                    features.add("enable_video_stabilization");
                                }
                            }
                        }
                        if (info.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                            features.add("enable_video_hdr");
                        }
                        if (info.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE)) {
                            features.add("enable_ai_night_video");
                        }
                        break;
                    }
                    // Night mode always reports super night and slow video always reports
                    // video_fps; no capability check is made for these.
                    case "night_mode":
                        features.add("enable_capture_super_night");
                        break;
                    case "photo_mode":
                        if (info.isSupportPreviewParameter(CameraParameter.CAPTURE_HDR_MODE)) {
                            features.add("enable_capture_hdr");
                        }
                        break;
                    case "slowvideo_mode":
                        features.add("video_fps");
                        break;
                    default:
                        break;
                }
            }
        }
        // The HashSet removes duplicate keys, and the order of the returned list follows the set,
        // not the order in which keys were added.
        List<String> result = new ArrayList<>(new HashSet<>(features));
        VendorLog.debug(CAMERA_LOG_TAG, "getAllSupportedFeature features = " + result);
        return result;
    }

    @Override
    public List<Float> getExposureValues() {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        ArrayList exposureValues = new ArrayList();
        if (info == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getExposureCompensation failed, device is not ready");
            return exposureValues;
        }
        Range range = (Range) info.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range == null) {
            return exposureValues;
        }
        exposureValues.add(Float.valueOf((float) ((Integer) range.getLower()).intValue()));
        exposureValues.add(Float.valueOf((float) ((Integer) range.getUpper()).intValue()));
        return exposureValues;
    }

    @Override
    public <T> List<T> getCharacteristicList(@NonNull CameraCharacteristics.Key<T> key, int facing, int modeId) {
        String mode = getCameraUnitMode(modeId);
        String cameraType = selectCamera(facing, mode);
        if (cameraType == null) {
            VendorLog.warn(CAMERA_LOG_TAG, "getFeatureParameterRange failed, cameraType is null facing = " + facing + " mode = " + modeId);
            return new ArrayList();
        } else if ("flash_mode".equals(key.getName())) {
            ArrayList flashModes = new ArrayList();
            CameraDeviceInfo info = getCameraDeviceInfo(mode, cameraType);
            if (info == null) {
                return flashModes;
            }
            List previewParameterRange = info.getPreviewParameterRange(CameraParameter.FLASH_MODE);
            if (previewParameterRange == null) {
                VendorLog.error(CAMERA_LOG_TAG, "getSupportedFlashMode failed, flash mode is not available");
                return new ArrayList();
            }
            // Maps the device's flash strings to the integer codes that setFlashMode accepts:
            // "auto" 0, "off" 1, "on" 2, "torch" 3. Unknown strings are skipped, so ["off",
            // "torch"] gives [1, 3].
            for (int index = 0; index < previewParameterRange.size(); index++) {
                switch ((String) previewParameterRange.get(index)) {
                    case "auto":
                        flashModes.add(0);
                        break;
                    case "torch":
                        flashModes.add(3);
                        break;
                    case "on":
                        flashModes.add(2);
                        break;
                    case "off":
                        flashModes.add(1);
                        break;
                    default:
                        break;
                }
            }
            return flashModes;
        } else if (CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES.getName().equals(key.getName())) {
            List<T> fpsRanges = new ArrayList<>();
            CameraDeviceInfo info = getCameraDeviceInfo(mode, cameraType);
            if (info == null) {
                return fpsRanges;
            }
            Range[] rangeArr = (Range[]) info.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            VendorLog.debug(CAMERA_LOG_TAG, "getAvailableFPSRanges, supportedFPSRanges = " + Arrays.toString(rangeArr));
            // The whole Range array is added as one element, so a non-empty result has size 1 and
            // that element is the array itself.
            if (rangeArr != null && rangeArr.length > 0) {
                fpsRanges.add((T) rangeArr);
            }
            return fpsRanges;
        } else if ("support_iso".equals(key.getName())) {
            ArrayList isoRange = new ArrayList();
            CameraDeviceInfo info = getCameraDeviceInfo(mode, cameraType);
            if (info == null) {
                return isoRange;
            }
            Range range = (Range) info.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            // The range is reported only when it reaches at least 800 at the top and 100 or less
            // at the bottom. For example [50, 3200] gives [3200, 50] as Longs, upper first, while
            // [100, 640] gives an empty list.
            if (!(range == null || ((Integer) range.getUpper()).intValue() < 800 || ((Integer) range.getLower()).intValue() > 100)) {
                isoRange.add(Long.valueOf((long) ((Integer) range.getUpper()).intValue()));
                isoRange.add(Long.valueOf((long) ((Integer) range.getLower()).intValue()));
                VendorLog.debug(CAMERA_LOG_TAG, "getSupportedISORange, iso range = " + isoRange);
            }
            return isoRange;
        } else {
            return new ArrayList();
        }
    }

    @Override
    public int bindCallback(Handler handler, CameraSettings cameraSettings) {
        VendorLog.verbose(CAMERA_LOG_TAG, "open, camera mode = " + cameraSettings.cameraId);
        if (sCameraUnitClient == null) {
            VendorLog.error(CAMERA_LOG_TAG, "open, mCameraUnitClient is null.");
            return -108;
        }
        // A non-idle state is only logged, and the open continues.
        if (this.cameraState != 0) {
            VendorLog.debug(CAMERA_LOG_TAG, "open, camera state is not idle, no need to open camera.");
        }
        // The handler is kept for gyro delivery, and the settings object is replaced as a whole,
        // so its facing, cameraId and extras drive everything that follows.
        this.cameraHandler = handler;
        this.settings = cameraSettings;
        // State 1 is set before selection, so a close arriving meanwhile is ignored by
        // clearExtras, and getCameraDeviceInfo, which returns null at state 0, answers from here
        // on.
        setCameraState(1);
        this.cameraUnitMode = getCameraUnitMode(this.settings.cameraId);
        String cameraType = selectCamera(this.settings.facing, this.cameraUnitMode);
        int result;
        if (!"".equals(cameraType) && cameraType != null) {
            // settings.mode holds the chosen camera type from here on, and every later lookup and
            // openCamera call uses it.
            this.settings.mode = cameraType;
            result = 0;
        } else {
            VendorLog.warn(CAMERA_LOG_TAG, "selectCamera, could not find available camera id");
            // Fallback: the first key of the client's camera map is taken. It is accepted only
            // when it is rear_main or front_main, and facing is rewritten to 0 or 1 to match; the
            // mode is not checked against that camera.
            Set<String> keySet = sCameraUnitClient.getAllSupportCameraMode().keySet();
            this.settings.mode = (String) keySet.toArray()[0];
            if ("rear_main".equals(this.settings.mode)) {
                this.settings.facing = 0;
                result = 0;
            } else if (!"front_main".equals(this.settings.mode)) {
                VendorLog.warn(CAMERA_LOG_TAG, "Unknown facing.");
                result = -1;
            } else {
                this.settings.facing = 1;
                result = 0;
            }
        }
        // A rejected selection returns to state 0 and reports -428 before returning the error
        // code.
        if (result != 0) {
            setCameraState(0);
            CameraListener listener = this.cameraListener;
            if (listener != null) {
                listener.onError(-428, String.valueOf(11));
            }
            return result;
        }
        // Closed before openCamera so that only callbacks from this open can release the block.
        this.conditionVariable.close();
        try {
            sCameraUnitClient.openCamera(this.settings.mode, this.stateCallback, this.authHandler);
            // onCameraOpened, onCameraError, onCameraDisconnected and onSessionConfigureFail all
            // release the wait, so a return of 0 means only that one of them arrived within
            // COND_TIMEOUT.
            if (!this.conditionVariable.block(COND_TIMEOUT)) {
                VendorLog.warn(CAMERA_LOG_TAG, "open, time out waiting to lock camera opening.");
                setCameraState(0);
                CameraListener listener = this.cameraListener;
                if (listener != null) {
                    listener.onError(-428, String.valueOf(11));
                }
                return -401;
            }
        } catch (Exception e) {
            VendorLog.errorTrace(CAMERA_LOG_TAG, "open camera exception occur", e);
            setCameraState(6);
            // reset releases any half-opened device and sets state 0, so a later bindCallback
            // starts clean.
            reset();
            CameraListener listener = this.cameraListener;
            if (listener != null) {
                listener.onError(-401, String.valueOf(11));
            }
            return -401;
        }
        return 0;
    }

    @Override
    public int takePicture(int focusType, CaptureParams captureParams) {
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "setFocus failed, device is not ready");
            return -440;
        }
        if (4 != this.cameraState) {
            VendorLog.error(CAMERA_LOG_TAG, "setFocus failed, camera is not previewing, mCameraState = " + this.cameraState);
            return -1;
        }
        int focusMode = 4;
        // only this focus type waits for the gyro to switch back to continuous focus
        boolean registerGyro;
        if (focusType == 1) {
            focusMode = 1;
            registerGyro = false;
        } else if (focusType == 2) {
            focusMode = 3;
            registerGyro = true;
        } else {
            registerGyro = false;
            if (focusType != 3) {
                focusMode = focusType == 4 ? 2 : 3;
            }
        }
        // Exposure compensation returns to 0 with every focus request, the same value gyroListener
        // restores.
        this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(0));
        this.cameraDevice.setParameter(CameraParameter.FOCUS_MODE, Integer.valueOf(focusMode));
        // Metering regions are set only when capture params are given. The AF region uses the base
        // size and the AE region twice that size. The active array rectangle is read for logging
        // only.
        if (captureParams != null) {
            Rect rect = (Rect) getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            VendorLog.verbose(CAMERA_LOG_TAG, "SENSOR_INFO_ACTIVE_ARRAY_SIZE: rectSensorActiveArraySize = " + rect);
            RectF afRect = getMeteringRect(captureParams, 0);
            RectF aeRect = getMeteringRect(captureParams, 1);
            this.cameraDevice.setParameter(CameraParameter.AF_REGIONS, afRect);
            this.cameraDevice.setParameter(CameraParameter.AE_REGIONS, aeRect);
            VendorLog.debug(CAMERA_LOG_TAG, "setFocus focus rect = " + afRect + " aeRect = " + aeRect);
        }
        VendorLog.debug(CAMERA_LOG_TAG, "setFocus focus mode = " + focusMode);
        try {
            // A failed submission returns -1 before the gyro is armed, so the focus mode is not
            // reverted later.
            submitPreview(this.surfaceOutputs);
        } catch (IllegalArgumentException e) {
            VendorLog.errorTrace(CAMERA_LOG_TAG, "setFocus exception occurred: ", e);
            return -1;
        }
        // Registration is done inline. The listener is added once, the first listener registers
        // the sensor at rate 3 (SensorManager.SENSOR_DELAY_NORMAL) on cameraHandler, and a
        // RuntimeException removes the listener again. The method still returns 0 in that case.
        if (registerGyro) {
            CameraInfo gyroSensor = this.gyroSensor;
            if (gyroSensor != null) {
                CameraInfo.GyroListener listener = this.gyroListener;
                Handler handler = this.cameraHandler;
                if (gyroSensor.sensorManager != null && !gyroSensor.listeners.contains(listener)) {
                    VendorLog.debug("VendorGyro", "register");
                    gyroSensor.listeners.add(listener);
                    if (gyroSensor.listeners.size() == 1) {
                        try {
                            gyroSensor.sensorManager.registerListener(gyroSensor.sensorEventListener, gyroSensor.sensor, 3, handler);
                        } catch (RuntimeException e) {
                            VendorLog.warnTrace("VendorGyro", "sensorManager register listener exception occurred.", e);
                            gyroSensor.listeners.remove(listener);
                        }
                        VendorLog.verbose("VendorGyro", "sensorManager register listener");
                    }
                    gyroSensor.refresh();
                }
            }
        }
        return 0;
    }

    @Override
    public void startRecording() {
        VendorLog.debug(CAMERA_LOG_TAG, "Camera startCapture...");
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "startCapture failed, Device is not ready.");
            return;
        }
        int state = this.cameraState;
        if (state == 2 || 4 == state) {
            try {
                CameraDeviceConfig.Builder createCameraDeviceConfig = this.cameraDevice.createCameraDeviceConfig();
                ArrayList<CameraDeviceConfig.PreviewConfig> previewConfigs = new ArrayList<>();
                Iterator<OutputSurface> it = this.surfaceOutputs.outputs.iterator();
                while (it.hasNext()) {
                    OutputSurface next = (OutputSurface) it.next();
                    VendorLog.debug(CAMERA_LOG_TAG, "startCapture add preview Config, size = " + next.size + " type = " + next.type);
                    String cameraType = this.settings.mode;
                    Size size = next.size;
                    int outputType = next.type;
                    int previewType;
                    // Output types 1, 3 and 4 pass through unchanged; any other type, such as 0 or
                    // 2, becomes preview type 2.
                    if (outputType == 1) {
                        previewType = 1;
                    } else if (outputType == 3) {
                        previewType = 3;
                    } else if (outputType != 4) {
                        previewType = 2;
                    } else {
                        previewType = 4;
                    }
                    previewConfigs.add(new CameraDeviceConfig.PreviewConfig(cameraType, size, previewType));
                }
                createCameraDeviceConfig.setPreviewConfig(previewConfigs);
                // Picture configs are added only for still-capture modes, one per input with its
                // size and format.
                if ("night_mode".equals(this.cameraUnitMode) || "portrait_mode".equals(this.cameraUnitMode) || "photo_mode".equals(this.cameraUnitMode)) {
                    ArrayList<CameraDeviceConfig.PictureConfig> pictureConfigs = new ArrayList<>();
                    Iterator<OutputSurface> inputs = this.surfaceOutputs.inputs.iterator();
                    while (inputs.hasNext()) {
                        OutputSurface input = inputs.next();
                        VendorLog.debug(CAMERA_LOG_TAG, "startCapture add picture Config, size = " + input.size + " type = " + input.type + " format = " + input.format);
                        pictureConfigs.add(new CameraDeviceConfig.PictureConfig(this.settings.mode, input.size, input.format));
                    }
                    createCameraDeviceConfig.setPictureConfig(pictureConfigs);
                }
                if ("video_mode".equals(this.cameraUnitMode) || "slowvideo_mode".equals(this.cameraUnitMode)) {
                    // Video size comes from the first entry of surfaces when one exists; otherwise
                    // none is set.
                    if (this.surfaceOutputs.surfaces.size() > 0) {
                        VendorLog.debug(CAMERA_LOG_TAG, "startCapture add video size = " + ((OutputSurface) this.surfaceOutputs.surfaces.get(0)).size);
                        createCameraDeviceConfig.setVideoSize(((OutputSurface) this.surfaceOutputs.surfaces.get(0)).size);
                    }
                }
                // On rear_sat in video mode, standard stabilization is forced on and super
                // stabilization off. The values go to settings.extras only, so applyParams' change
                // checks against extras do not see them.
                if ("rear_sat".equals(this.settings.mode) && "video_mode".equals(this.cameraUnitMode)) {
                    this.settings.extras.putBoolean("enable_video_stabilization", true);
                    this.settings.extras.putBoolean("enable_super_Stabilization", false);
                }
                // The mode object adjusts the builder before build, and exposure is reset only
                // after configure has applied the new session.
                this.cameraMode.applyConfig(createCameraDeviceConfig);
                this.cameraDevice.configure(createCameraDeviceConfig.build());
                this.cameraMode.resetExposure();
                // Flash is reapplied only on a requested rebuild, defaulting to code 1 ("off").
                // setFlashMode alone does not submit; the submitPreview below does.
                if (this.shouldReCreateStream) {
                    setFlashMode(this.extras.getInt("flash_mode", 1));
                }
                // Zoom is clamped into the supported range. For a range [0.6, 10], settings.zoom
                // 12 gives 10 and 0.5 gives 0.6; with fewer than two bounds it stays 1.0.
                float[] zoomRange = getFocalLengths();
                float zoom = 1.0f;
                if (zoomRange.length > 1) {
                    zoom = Math.min(Math.max(zoomRange[0], this.settings.zoom), zoomRange[1]);
                }
                this.cameraDevice.setParameter(CameraParameter.ZOOM_RATIO, Float.valueOf(zoom));
                submitPreview(this.surfaceOutputs);
                // State 4 and the cleared flag are set only after a successful submission. On an
                // exception the state stays unchanged and the listener receives onInfo -425.
                setCameraState(4);
                this.shouldReCreateStream = false;
                CameraListener listener = this.cameraListener;
                if (listener != null) {
                    listener.onOpened();
                }
                VendorLog.debug(CAMERA_LOG_TAG, "startCapture done");
            } catch (Exception e) {
                VendorLog.errorTrace(CAMERA_LOG_TAG, "startCapture failed, exception occurred: ", e);
                CameraListener listener = this.cameraListener;
                if (listener != null) {
                    listener.onInfo(-425, "startCapture failed, exception occurred: " + e.getMessage());
                }
            }
        } else {
            VendorLog.warn(CAMERA_LOG_TAG, "startCapture failed Invalid state: " + this.cameraState);
        }
    }

    /**
     * Builds a normalized metering rectangle centred on the tap. The side is round(scale*90)
     * pixels, doubled for any type other than 0. For example x=540, y=960 in 1080x1920 at scale 1
     * gives centre (0.5, 0.5) and half-extents 0.0417 by 0.0234 for AF. There is no clamping, so
     * taps near an edge give values outside 0 to 1.
     */
    public RectF getMeteringRect(CaptureParams captureParams, int type) {
        float x = (float) captureParams.x;
        float y = (float) captureParams.y;
        int regionSize = Float.valueOf(captureParams.scale * 90.0f + 0.5f).intValue();
        if (type != 0) {
            regionSize *= 2;
        }
        float centerX = x / ((float) captureParams.width);
        float centerY = y / ((float) captureParams.height);
        float halfWidth = ((((float) regionSize) * 1.0f) / ((float) captureParams.width)) / 2.0f;
        float halfHeight = ((((float) regionSize) * 1.0f) / ((float) captureParams.height)) / 2.0f;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    /**
     * True only when the client's map lists the mode under that camera type; a missing map or
     * camera entry gives false.
     */
    public final boolean isValidCameraId(String cameraType, String mode) {
        Map<String, List<String>> allSupportCameraMode = sCameraUnitClient.getAllSupportCameraMode();
        VendorLog.verbose(CAMERA_LOG_TAG, "isValidCameraId, modeType: " + mode + ", cameraId: " + cameraType + ", modes = " + allSupportCameraMode);
        return allSupportCameraMode != null && allSupportCameraMode.get(cameraType) != null && allSupportCameraMode.get(cameraType).contains(mode);
    }

    /**
     * Stops the preview before closing the device, then returns to state 0 and drops deviceInfo,
     * which makes isDeviceReady false and getCameraDeviceInfo return null. The gyro listener is
     * removed so a pending focus revert cannot touch a closed device.
     */
    public final void reset() {
        VendorLog.debug(CAMERA_LOG_TAG, "reset");
        CameraDevice device = this.cameraDevice;
        if (device != null) {
            device.stopPreview();
            this.cameraDevice.close(true);
            this.cameraDevice = null;
        }
        setCameraState(0);
        this.deviceInfo = null;
        CameraInfo sensor = this.gyroSensor;
        if (sensor != null) {
            sensor.removeListener(this.gyroListener);
        }
    }

    /**
     * Maps a facing code to one camera type: 0 rear_main, 1 front_main, 2 rear_wide, 3 rear_tele,
     * 5 rear_main_rear_wide, 8 rear_sat. Other codes, or a camera that does not list the mode,
     * give null; no other camera is tried.
     */
    public final String selectCamera(int facing, String mode) {
        VendorLog.verbose(CAMERA_LOG_TAG, "selectCamera facing = " + facing + ", modeType = " + mode);
        Set<String> keySet = sCameraUnitClient.getAllSupportCameraMode().keySet();
        if (keySet == null || keySet.size() <= 0) {
            VendorLog.error(CAMERA_LOG_TAG, "selectCamera, Camera list is 0");
            return null;
        }
        String selected = null;
        String candidate;
        if (facing == 0) {
            candidate = "rear_main";
            if (isValidCameraId(candidate, mode)) {
                selected = candidate;
            }
        } else if (facing == 1) {
            candidate = "front_main";
            if (isValidCameraId(candidate, mode)) {
                selected = candidate;
            }
        } else if (facing == 2) {
            candidate = "rear_wide";
            if (isValidCameraId(candidate, mode)) {
                selected = candidate;
            }
        } else if (facing == 3) {
            candidate = "rear_tele";
            if (isValidCameraId(candidate, mode)) {
                selected = candidate;
            }
        } else if (facing == 5) {
            candidate = "rear_main_rear_wide";
            if (isValidCameraId(candidate, mode)) {
                selected = candidate;
            }
        } else if (facing == 8) {
            candidate = "rear_sat";
            if (isValidCameraId(candidate, mode)) {
                selected = candidate;
            }
        }
        VendorLog.debug(CAMERA_LOG_TAG, "selectCamera facing: " + facing + " cameraType: " + selected);
        return selected;
    }

    /**
     * Translates the integer code with the same mapping getCharacteristicList reports, and unknown
     * codes fall back to "off". It returns -100 when the device does not list that string. It only
     * sets the parameter, so callers must submit the preview afterwards.
     */
    public final int setFlashMode(int flashMode) {
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "setFlashMode, device is not ready.");
        }
        String flashModeName = "off";
        if (flashMode != 0) {
            if (flashMode != 1) {
                if (flashMode != 2) {
                    if (flashMode == 3) {
                        flashModeName = "torch";
                    }
                } else {
                    flashModeName = "on";
                }
            }
        } else {
            flashModeName = "auto";
        }
        // Reads the deviceInfo field directly, so this needs a device that opened successfully.
        List previewParameterRange = this.deviceInfo.getPreviewParameterRange(CameraParameter.FLASH_MODE);
        if (previewParameterRange == null || !previewParameterRange.contains(flashModeName)) {
            VendorLog.error(CAMERA_LOG_TAG, "setFlashMode, flashMode: " + flashModeName + " is not supported in System!");
            return -100;
        }
        this.cameraDevice.setParameter(CameraParameter.FLASH_MODE, flashModeName);
        return 0;
    }

    /**
     * Reopens on another camera type while keeping the mode. Callers set switchedCameraInternally
     * to true before calling, so onCameraClosed ignores the old device's close and onCameraOpened
     * restarts the stream before releasing the wait.
     */
    public final void switchCameraInternally(String cameraType) {
        VendorLog.debug(CAMERA_LOG_TAG, "switchCameraInternally, new camera type = " + cameraType + ", old camera type = " + this.settings.mode);
        reset();
        this.conditionVariable.close();
        try {
            // settings.mode changes before openCamera so onCameraOpened builds deviceInfo and the
            // mode object for the new camera.
            setCameraState(1);
            this.settings.mode = cameraType;
            sCameraUnitClient.openCamera(cameraType, this.stateCallback, this.authHandler);
            // On timeout, -428 is reported and reset leaves the unit with no device, at state 0.
            if (!this.conditionVariable.block(COND_TIMEOUT)) {
                VendorLog.warn(CAMERA_LOG_TAG, "switchCameraInternally, Time out waiting to lock camera opening.");
                CameraListener listener = this.cameraListener;
                if (listener != null) {
                    listener.onError(-428, String.valueOf(11));
                }
                reset();
            }
        } catch (Exception e) {
            VendorLog.errorTrace(CAMERA_LOG_TAG, "open camera exception occur", e);
            setCameraState(6);
            reset();
            CameraListener listener = this.cameraListener;
            if (listener != null) {
                listener.onError(-401, String.valueOf(11));
            }
        }
    }

    /**
     * Changes only the mode on the already-open camera; the settings argument contributes only its
     * cameraId. The call is ignored when not ready, when settings is null, or when the mode is
     * unchanged. Otherwise deviceInfo and cameraMode are rebuilt and the stream is stopped and
     * started again.
     */
    public void switchMode(CameraSettings cameraSettings) {
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "switchMode failed, device is not ready");
        } else if (cameraSettings == null) {
            VendorLog.error(CAMERA_LOG_TAG, "switchMode failed, setting is null");
        } else {
            String mode = getCameraUnitMode(cameraSettings.cameraId);
            if (this.cameraUnitMode.equals(mode)) {
                VendorLog.debug(CAMERA_LOG_TAG, "switchMode return, mode is same type = " + mode);
                return;
            }
            VendorLog.debug(CAMERA_LOG_TAG, "switchMode to " + mode);
            this.cameraUnitMode = mode;
            this.deviceInfo = getCameraDeviceInfo(mode, this.settings.mode);
            if ("video_mode".equals(this.cameraUnitMode)) {
                this.cameraMode = new VideoMode(this.cameraDevice, this.deviceInfo, this.settings, this.extras);
            } else if ("photo_mode".equals(this.cameraUnitMode)) {
                this.cameraMode = new PhotoMode(this.cameraDevice, this.deviceInfo, this.settings, this.extras);
            } else if ("night_mode".equals(this.cameraUnitMode)) {
                this.cameraMode = new NightMode(this.cameraDevice, this.deviceInfo, this.settings, this.extras);
            } else if ("slowvideo_mode".equals(this.cameraUnitMode)) {
                this.cameraMode = new SlowVideoMode(this.cameraDevice, this.deviceInfo, this.settings, this.extras);
            }
            stopRecording();
            startRecording();
        }
    }

    @Override
    public void open() {
        stopRecording();
        startRecording();
    }

    @Override
    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        if (info != null) {
            return (T) info.get(key);
        }
        VendorLog.error(CAMERA_LOG_TAG, "get parameter failed, deviceInfo is null");
        return null;
    }

    @Override
    public int[] getSupportedVideoFps() {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        int[] empty = new int[0];
        if (info == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getSupportedAutoFocus failed, deviceInfo is null");
            return empty;
        }
        List previewParameterRange = info.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
        if (previewParameterRange != null) {
            int[] focusModes = new int[previewParameterRange.size()];
            for (int index = 0; index < previewParameterRange.size(); index++) {
                int intValue = ((Integer) previewParameterRange.get(index)).intValue();
                if (intValue != 1) {
                    if (intValue != 2) {
                        if (intValue != 3) {
                            if (intValue == 4) {
                                focusModes[index] = 3;
                            }
                        } else {
                            focusModes[index] = 2;
                        }
                    } else {
                        focusModes[index] = 4;
                    }
                } else {
                    focusModes[index] = 1;
                }
            }
            return focusModes;
        }
        VendorLog.error(CAMERA_LOG_TAG, "getSupportedAutoFocus failed, focus mode is not available");
        return empty;
    }

    @Override
    public List<Size> getPreviewSizes(int format) {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        if (info == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getSupportedCaptureSizes, deviceInfo is null");
            return null;
        }
        HashMap<String, String> features = new HashMap<>();
        getConfiguredFeatures(features);
        return info.getSupportPictureSize(features);
    }

    @Override
    public <T> List<Size> getOutputSizes(@NonNull Class<T> cls) {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        if (info == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getSupportedPreviewSizes, deviceInfo is null");
            return null;
        }
        HashMap<String, String> features = new HashMap<>();
        getConfiguredFeatures(features);
        if ("video_mode".equals(this.cameraUnitMode) || "slowvideo_mode".equals(this.cameraUnitMode)) {
            return info.getSupportVideoSize(features);
        }
        return info.getSupportPreviewSize(2, features);
    }

    @Override
    public <T> List<Size> getSizesForFormat(@NonNull Class<T> cls, int format) {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        if (info == null) {
            VendorLog.error(CAMERA_LOG_TAG, "getSupportedVideoSizes, deviceInfo is null");
            return null;
        }
        HashMap<String, String> features = new HashMap<>();
        getConfiguredFeatures(features);
        return info.getSupportVideoSize(features);
    }

    @Override
    public float[] getFocalLengths() {
        CameraDeviceInfo info = getCameraDeviceInfo(this.cameraUnitMode, this.settings.mode);
        float[] empty = new float[0];
        if (info == null) {
            VendorLog.warn(CAMERA_LOG_TAG, "getSupportedZoom, deviceInfo is null.");
            return empty;
        }
        List previewParameterRange = info.getPreviewParameterRange(CameraParameter.ZOOM_RATIO);
        VendorLog.debug(CAMERA_LOG_TAG, "Zoom range: [" + previewParameterRange.get(0) + ", " + previewParameterRange.get(previewParameterRange.size() - 1) + "]");
        return new float[]{((Float) previewParameterRange.get(0)).floatValue(), ((Float) previewParameterRange.get(previewParameterRange.size() - 1)).floatValue()};
    }

    @Override
    public void startPreview(CameraListener cameraListener, CameraParams photoListener, CameraDataListener dataListener, SurfaceOutputs streamConfig) {
        this.cameraListener = cameraListener;
        this.surfaceOutputs = streamConfig;
        this.photoListener = photoListener;
    }

    @Override
    public int prepareCapture(CaptureParams captureParams) {
        if (!isDeviceReady()) {
            return -1;
        }
        if (4 == this.cameraState) {
            this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(0));
            if (captureParams != null) {
                Rect rect = (Rect) getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                VendorLog.verbose(CAMERA_LOG_TAG, "SENSOR_INFO_ACTIVE_ARRAY_SIZE: rectSensorActiveArraySize = " + rect);
                RectF aeRect = getMeteringRect(captureParams, 1);
                this.cameraDevice.setParameter(CameraParameter.AE_REGIONS, aeRect);
                this.cameraDevice.setParameter(CaptureRequest.CONTROL_MODE, Integer.valueOf(1));
                this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(1));
                VendorLog.debug(CAMERA_LOG_TAG, "setAE, aeRect = " + aeRect);
            }
            try {
                submitPreview(this.surfaceOutputs);
                return 0;
            } catch (IllegalArgumentException e) {
                VendorLog.errorTrace(CAMERA_LOG_TAG, "setAE exception occurred: ", e);
                return -1;
            }
        } else {
            VendorLog.error(CAMERA_LOG_TAG, "setAE failed, camera is not previewing, mCameraState = " + this.cameraState);
            return -1;
        }
    }

    @Override
    public boolean applyParams(Bundle bundle) {
        if (bundle == null) {
            VendorLog.error(CAMERA_LOG_TAG, "setFeatureParameters failed, parameters is null");
            return false;
        }
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "setFeatureParameters failed, device is not ready");
            return false;
        }
        // Reset at the start so a true result reflects only this bundle.
        this.shouldReCreateStream = false;
        // Super night true selects mode id 4 (night) and false selects 1 (photo); switchMode
        // restarts the stream. The method returns at once, so other keys in the same bundle are
        // not applied.
        if (bundle.containsKey("enable_capture_super_night")) {
            boolean superNight = bundle.getBoolean("enable_capture_super_night", false);
            if (superNight != this.extras.getBoolean("enable_capture_super_night", false)) {
                this.extras.putBoolean("enable_capture_super_night", superNight);
                this.settings.extras.putBoolean("enable_capture_super_night", superNight);
                this.settings.cameraId = !superNight ? 1 : 4;
                VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters switch mode to " + this.settings.cameraId);
                switchMode(this.settings);
                return false;
            }
        }
        boolean shouldStartPreview = false;
        if (bundle.containsKey("video_fps")) {
            int[] intArray = bundle.getIntArray("video_fps");
            int[] currentFps = this.extras.getIntArray("video_fps");
            // A change is detected against the stored pair. For example [30, 240] switches to slow
            // video (id 5) and returns; [24, 30] sets the AE target range to 24 to 30 and marks
            // the preview for resubmission.
            if (intArray != null && intArray.length >= 2 && (currentFps == null || intArray[0] != currentFps[0] || intArray[1] != currentFps[1])) {
                this.extras.putIntArray("video_fps", intArray);
                this.settings.extras.putIntArray("video_fps", intArray);
                if (intArray[1] >= 240) {
                    this.settings.cameraId = 5;
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters switch mode to " + this.settings.cameraId);
                    switchMode(this.settings);
                    return false;
                }
                this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range(Integer.valueOf(intArray[0]), Integer.valueOf(intArray[1])));
                VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters set fps to " + Arrays.toString(intArray));
                shouldStartPreview = true;
            }
        }
        for (String next : bundle.keySet()) {
            if (!((CameraSettings.SettingsValidator) null).isValid(next, bundle.get(next))) {
                VendorLog.error(CAMERA_LOG_TAG, "setFeatureParameters, continue, key = " + next + " is invalid");
                continue;
            }
            // Each toggle below acts only when the value differs from extras. The value is written
            // to both extras and settings.extras so getConfiguredFeatures and the mode objects see
            // it.
            if ("enable_super_Stabilization".equals(next)) {
                boolean enabled = bundle.getBoolean("enable_super_Stabilization", false);
                if (this.extras.getBoolean("enable_super_Stabilization", false) != enabled) {
                    this.extras.putBoolean("enable_super_Stabilization", enabled);
                    this.settings.extras.putBoolean("enable_super_Stabilization", enabled);
                    // rear_sat with the feature turned on moves to rear_main. The flag is set
                    // before the switch so the state callbacks treat the open as internal.
                    if ("rear_sat".equals(this.settings.mode) && enabled) {
                        VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters, switch to main camera because super stabilization is on, set mSwitchCameraInternally to true");
                        this.switchedCameraInternally = true;
                        switchCameraInternally("rear_main");
                    } else if (this.switchedCameraInternally) {
                        switchCameraInternally("rear_sat");
                        VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters, switch to sat camera because super stabilization is off, set mSwitchCameraInternally to false");
                        this.switchedCameraInternally = false;
                    } else if (this.cameraState == 4) {
                        this.shouldReCreateStream = true;
                    }
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters, put ENABLE_SUPER_STABILIZATION " + enabled);
                }
            }
            if ("enable_video_stabilization".equals(next)) {
                boolean enabled = bundle.getBoolean("enable_video_stabilization", false);
                if (this.extras.getBoolean("enable_video_stabilization", false) != enabled) {
                    this.extras.putBoolean("enable_video_stabilization", enabled);
                    this.settings.extras.putBoolean("enable_video_stabilization", enabled);
                    if (this.cameraState == 4) {
                        this.shouldReCreateStream = true;
                    }
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters, put ENABLE_VIDEO_STABILIZATION " + enabled);
                }
            }
            if ("enable_video_hdr".equals(next)) {
                boolean enabled = bundle.getBoolean("enable_video_hdr", false);
                if (this.extras.getBoolean("enable_video_hdr", false) != enabled) {
                    this.extras.putBoolean("enable_video_hdr", enabled);
                    this.settings.extras.putBoolean("enable_video_hdr", enabled);
                    if (this.cameraState == 4) {
                        this.shouldReCreateStream = true;
                    }
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters put ENABLE_HDR " + enabled);
                }
            }
            if ("enable_ai_night_video".equals(next)) {
                boolean enabled = bundle.getBoolean("enable_ai_night_video", false);
                if (this.extras.getBoolean("enable_ai_night_video", false) != enabled) {
                    this.extras.putBoolean("enable_ai_night_video", enabled);
                    this.settings.extras.putBoolean("enable_ai_night_video", enabled);
                    if ("rear_sat".equals(this.settings.mode) && enabled) {
                        VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters, switch to main camera because ai night video is on, set mSwitchCameraInternally to true");
                        this.switchedCameraInternally = true;
                        switchCameraInternally("rear_main");
                    } else if (this.switchedCameraInternally) {
                        switchCameraInternally("rear_sat");
                        VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters, switch to sat camera because ai night is off, set mSwitchCameraInternally to false");
                        this.switchedCameraInternally = false;
                    } else if (this.cameraState == 4) {
                        this.shouldReCreateStream = true;
                    }
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters put ENABLE_AI_NIGHT_VIDEO " + enabled);
                }
            }
            // The value is stored only when setFlashMode succeeds, so an unsupported mode is not
            // remembered and can be requested again. Both sides default to 1 ("off").
            if (next.equals("flash_mode")) {
                int flashMode = bundle.getInt("flash_mode", 1);
                if (flashMode != this.extras.getInt("flash_mode", 1) && setFlashMode(flashMode) == 0) {
                    this.extras.putInt("flash_mode", flashMode);
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters set FLASH_MODE " + flashMode);
                    shouldStartPreview = true;
                }
            }
            if ("enable_capture_hdr".equals(next)) {
                boolean enabled = bundle.getBoolean("enable_capture_hdr", false);
                if (this.extras.getBoolean("enable_capture_hdr", false) != enabled) {
                    this.extras.putBoolean("enable_capture_hdr", enabled);
                    // Capture HDR is a direct parameter set as "on" or "off" and needs only a
                    // preview resubmission, not a rebuild.
                    this.cameraDevice.setParameter(CameraParameter.CAPTURE_HDR_MODE, enabled ? "on" : "off");
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters set ENABLE_CAPTURE_HDR " + enabled);
                    shouldStartPreview = true;
                }
            }
            if ("exposure_compensation".equals(next)) {
                int exposure = bundle.getInt("exposure_compensation", 0);
                if (exposure != this.extras.getInt("exposure_compensation", 0)) {
                    this.cameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(exposure));
                    this.extras.putInt("exposure_compensation", exposure);
                    VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters set exposure = " + exposure);
                    shouldStartPreview = true;
                }
            }
        }
        VendorLog.debug(CAMERA_LOG_TAG, "setFeatureParameters mShouldReCreateStream = " + this.shouldReCreateStream + "， shouldStartPreview = " + shouldStartPreview);
        if (this.shouldReCreateStream) {
            return true;
        }
        // Direct parameter changes take effect through one resubmission. A failure is logged, and
        // the method still returns false.
        if (shouldStartPreview) {
            try {
                submitPreview(this.surfaceOutputs);
            } catch (IllegalArgumentException e) {
                VendorLog.errorTrace(CAMERA_LOG_TAG, "setFeatureParameters exception occurred: ", e);
            }
        }
        return false;
    }

    @Override
    public void attachContext(CameraInfo cameraInfo) {
        this.gyroSensor = cameraInfo;
    }

    @Override
    public int setZoom(float zoom) {
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "setZoom failed, you must open camera first.");
            return -440;
        } else if (4 != this.cameraState) {
            VendorLog.error(CAMERA_LOG_TAG, "setZoom failed, camera is not previewing, mCameraState = " + this.cameraState);
            return -1;
        } else {
            this.cameraDevice.setParameter(CameraParameter.ZOOM_RATIO, Float.valueOf(zoom));
            VendorLog.debug(CAMERA_LOG_TAG, "setZoom zoom value = " + zoom);
            CameraListener listener = this.cameraListener;
            if (listener != null) {
                listener.onProgress(zoom);
            }
            try {
                submitPreview(this.surfaceOutputs);
                return 0;
            } catch (IllegalArgumentException e) {
                VendorLog.errorTrace(CAMERA_LOG_TAG, "setZoom exception occurred: ", e);
                return -1;
            }
        }
    }

    @Override
    public void stopRecording() {
        VendorLog.debug(CAMERA_LOG_TAG, "stopCapture...");
        if (!isDeviceReady()) {
            VendorLog.error(CAMERA_LOG_TAG, "stopCapture Device is not ready.");
            return;
        }
        if (this.cameraState == 4) {
            try {
                this.cameraDevice.stopPreview();
            } catch (Exception e) {
                VendorLog.errorTrace(CAMERA_LOG_TAG, "stopCapture failed, exception occur", e);
            } catch (Throwable th) {
                if (!this.shouldReCreateStream) {
                    setCameraState(2);
                }
                throw th;
            }
            if (!this.shouldReCreateStream) {
                setCameraState(2);
                return;
            }
            return;
        }
        VendorLog.warn(CAMERA_LOG_TAG, "stopCapture, Invalid state: " + this.cameraState);
    }

    /**
     * Synchronized on the instance. Returns null without a client or while cameraState is 0, so
     * every query method returns empty results until an open begins. For multi_camera_mode with
     * several physical cameras, the info for rear_main in that mode is returned instead.
     */
    public final synchronized CameraDeviceInfo getCameraDeviceInfo(String mode, String cameraType) {
        VendorLog.verbose(CAMERA_LOG_TAG, "getCameraDeviceInfo, modeType = " + mode + ", cameraType = " + cameraType);
        if (sCameraUnitClient == null || this.cameraState == 0) {
            return null;
        }
        CameraDeviceInfo cameraDeviceInfo = sCameraUnitClient.getCameraDeviceInfo(cameraType, mode);
        if ("multi_camera_mode".equals(mode) && cameraDeviceInfo != null && cameraDeviceInfo.getPhysicalCameraTypeList().size() > 1) {
            cameraDeviceInfo = sCameraUnitClient.getCameraDeviceInfo("rear_main", "multi_camera_mode");
        }
        VendorLog.verbose(CAMERA_LOG_TAG, "getCameraDeviceInfo, deviceInfo = " + cameraDeviceInfo);
        return cameraDeviceInfo;
    }

    /**
     * Mode ids 1 and 3 give photo, 4 night, 5 slow video, and every other id, such as 0 or 2,
     * gives video.
     */
    public final String getCameraUnitMode(int id) {
        String mode;
        switch (id) {
            case 1:
            case 3:
                mode = "photo_mode";
                break;
            case 4:
                mode = "night_mode";
                break;
            case 5:
                mode = "slowvideo_mode";
                break;
            default:
                mode = "video_mode";
                break;
        }
        return mode;
    }

    /**
     * Fills the feature map used by the size queries. In video mode on any camera but rear_sat, AI
     * night video is added. On cameras other than front_main, HDR and stabilization are added too,
     * with standard stabilization taking precedence over super. Slow video adds the fps pair in
     * Range text form, such as "[30, 240]".
     */
    public final void getConfiguredFeatures(Map<String, String> map) {
        CameraSettings cameraSettings = this.settings;
        if (cameraSettings != null && cameraSettings.extras != null) {
            if ("video_mode".equals(this.cameraUnitMode) && !"rear_sat".equals(this.settings.mode)) {
                if (!"front_main".equals(this.settings.mode)) {
                    if (this.settings.extras.getBoolean("enable_video_hdr")) {
                        map.put(CameraParameter.VIDEO_3HDR_MODE.getKeyName(), "on");
                    }
                    if (this.settings.extras.getBoolean("enable_video_stabilization")) {
                        map.put(CameraParameter.VIDEO_STABILIZATION_MODE.getKeyName(), "video_stabilization");
                    } else if (this.settings.extras.getBoolean("enable_super_Stabilization")) {
                        map.put(CameraParameter.VIDEO_STABILIZATION_MODE.getKeyName(), "super_stabilization");
                    }
                }
                if (this.settings.extras.getBoolean("enable_ai_night_video")) {
                    map.put(CameraParameter.AI_NIGHT_VIDEO_MODE.getKeyName(), String.valueOf(1));
                }
            } else if ("slowvideo_mode".equals(this.cameraUnitMode)) {
                int[] fps = this.settings.extras.getIntArray("video_fps");
                if (fps != null && fps.length >= 2) {
                    map.put(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName(), new Range<>(fps[0], fps[1]).toString());
                }
            }
        }
        VendorLog.verbose(CAMERA_LOG_TAG, "getConfiguredFeatures, features: " + map);
    }

    /**
     * Needs a client, an opened device and its info; reset clears the last two, so this becomes
     * false after any close.
     */
    public final boolean isDeviceReady() {
        return sCameraUnitClient != null && this.cameraDevice != null && this.deviceInfo != null;
    }
}
