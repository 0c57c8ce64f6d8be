/*
 * Adapts a VendorCameraKit device to the CameraProvider contract. A static factory builds one
 * shared kit instance and routes its log output into Logger, and the constructor starts the device
 * with this object's listeners. open() stores the requested CameraConfig2, runs the open through
 * the privacy cert check, then records torch, stabilization, night-video, wide-angle and
 * shader-zoom flags in the feature bundle. startCapture() computes the frame rotation, picks
 * preview, picture and video sizes in prepareProvider(), rebuilds the kit's surface lists and
 * starts recording; stopCapture() and close() undo those steps. Device events arrive on
 * vendorEvents and are forwarded to the provider callback together with the shared kit instance.
 */
package com.ss.android.ttvecamera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Range;
import android.util.Size;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;

import vendor.camera.CameraDataListener;
import vendor.camera.CameraKeys;
import vendor.camera.CameraInfo;
import vendor.camera.CameraListener;
import vendor.camera.CameraParams;
import vendor.camera.CameraSettings;
import vendor.camera.CaptureParams;
import vendor.camera.OutputSurface;
import vendor.camera.VendorCameraKit;
import vendor.camera.VendorLog;

import camera.capability.CameraCapabilities;
import camera.control.CameraConfig2;
import camera.control.CameraOpenTask;
import camera.control.CameraProvider;
import camera.control.CoordinateSpace;
import camera.control.FrameSizeUtil;
import media.camera.kit.core.Logger;

import app.media.core.draw.ShapeUtils;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(26)
public class TEVendorCamera extends CameraProvider {
    private static final String TAG = "TEVendorCamera";

    /**
     * Starts at 0 and is refreshed from SENSOR_ORIENTATION when the device reports error 0 through
     * onError and on every getFrameRotation call; if the characteristic is null, the previous
     * value is kept.
     */
    public int mSensorOrientation = 0;
    public final int cameraId ;

    /**
     * Shared by every instance: create() builds it only while it is null, and destroy() does not
     * clear it, so later instances reuse the same kit and its surface lists.
     */
    public static VendorCameraKit sVendorCamera;

    /**
     * Rebuilt on every open() from the config's facing, mode, extras and zoom scale.
     */
    public CameraSettings settings;

    /**
     * Handed to the kit as its parameterCallback and passed to startPreview; it overrides nothing.
     */
    public final CameraParams cameraCallback = new CameraParams() {

    };
    public final CameraDataListener captureCallback = new CameraDataListener() {

    };
    /**
     * Translates kit events into provider callback calls. Every forwarded call carries this
     * camera's id and the shared kit, and each call is skipped while callback is null.
     */
    public final CameraListener vendorEvents = new CameraListener() {
        @Override
        public void onOpened() {
            Logger.debug(TAG, "VendorCameraEvents onPreviewSuccess");

            // The list's ends give the exposure bounds. For example, bounds -2 and 2 over five
            // entries give max 2, min -2 and step (2 - (-2)) / 4 = 1.
            List<Float> evInfo = VendorCameraKit.device.getExposureValues();
            // A null or empty list leaves exposureInfo unchanged, so setExposureCompensation keeps
            // whatever bounds the config already had.
            if (evInfo != null && !evInfo.isEmpty()) {
                config.exposureInfo.maxExposure = ((Float) AppUtils2.getAtSizeOffset(evInfo, -1)).intValue();
                config.exposureInfo.minExposure = ((Float) evInfo.get(0)).intValue();
                config.exposureInfo.exposureStep = ((Float) AppUtils2.getAtSizeOffset(evInfo, -1) - (Float) evInfo
                        .get(0)) / (evInfo.size() - 1);
            } else {
                Logger.debug(TAG, "onPreviewSuccess, evInfo = " + evInfo);
            }
            Logger.debug(TAG, AppUtils2.newBuilderWith("onPreviewSuccess, mCameraECInfo = ")
                                  .append(config.exposureInfo).toString());
            if (null != callback) {
                callback.onPreviewSuccess(cameraId, 0,0, "TEVendorCamera onPreviewSuccess", sVendorCamera);
            }
        }

        @Override
        public void onError(int error, String message) {
            // The kit's error code is forwarded as the result of onCameraOpened, and a code of 0
            // is treated as a successful open.
            Logger.debug(TAG, "VendorCameraEvents onCameraOpened");
            if (null != callback) {
                callback.onCameraOpened(cameraId, error, TEVendorCamera.this, sVendorCamera);
            }
            if (error == 0) {
                // The sensor orientation is cached only after a successful open, because
                // getFrameRotation falls back to this field when the characteristic is
                // unavailable.
                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.SENSOR_ORIENTATION;
                Integer orientation = VendorCameraKit.device.getCharacteristic(key);
                if (null != orientation) {
                    mSensorOrientation = orientation;
                }
            }
        }

        @Override
        public void onInfo(int requestId, String message) {
            // Reported to the callback as a preview error, with requestId used as the error code.
            Logger.info(TAG, "VendorCameraEvents onPreviewError");
            if (null != callback) {
                callback.onPreviewError(cameraId, requestId, message, sVendorCamera);
            }
        }

        @Override
        public void onEvent(int error, String message) {
            // Reported to the callback as a camera error.
            Logger.debug(TAG, "VendorCameraEvents onCameraError");
            if (null != callback) {
                callback.onCameraError(cameraId, error, message, sVendorCamera);
            }
        }

        @Override
        public void onCameraClosed() {
            Logger.debug(TAG, "VendorCameraEvents onCameraClosed");
            if (null != callback) {
                callback.onCameraClosed(cameraId, TEVendorCamera.this, sVendorCamera);
            }
        }

        @Override
        public void onProgress(float progress) {
            // Only logged; progress values are not forwarded.
            Logger.debug(TAG, "VendorCameraEvents onZoom");
        }
    };
    /**
     * Requires sVendorCamera to be non-null, so instances should come from create(). config is
     * assigned last, after the device has been started with vendorEvents.
     */
    public TEVendorCamera(Context mContext, Callback callback,
                   Handler mCameraHandler, int cameraId, SizeChooser sizeChooser) {
        super(mContext, callback, mCameraHandler, sizeChooser);
        this.cameraId = cameraId;

        // Wires the shared kit to this instance's listeners, then starts the device preview on the
        // kit's current surface lists. The kit's info object is attached only when present.
        sVendorCamera.parameterCallback = (cameraCallback);
        VendorCameraKit.CameraListenerProxy deviceKit = new VendorCameraKit.CameraListenerProxy(vendorEvents);
        VendorCameraKit.device.startPreview(deviceKit, cameraCallback, captureCallback,
                                  sVendorCamera.surfaces);
        if (sVendorCamera.info != null) {
            VendorCameraKit.device.attachContext(sVendorCamera.info);
        }

        this.config = new CameraConfig2(mContext, cameraId);
    }

    public static TEVendorCamera create(int cameraId, Context context, Callback callback,
                                  Handler handler, SizeChooser sizeChooser) {
        Logger.info(TAG, "create... cameraType = " + cameraId);
        // The kit's log level is copied once, when create() runs, so later changes to Logger.level
        // do not change VendorLog.level. Level-16 messages still check Logger.level on each call.
        byte logLvl = Logger.level;
        VendorLog.LogSink logSink = new VendorLog.LogSink() {
            @Override
            public void log(byte logLv, String tag, String msg) {
                // Maps kit levels 1, 2 and 4 to error, warn and info. Level 16 is written straight
                // to Logger.sink with Logger.tagPrefix added to the tag, and only while bit 0x10
                // of Logger.level is set. Any other level goes to debug.
                switch (logLv) {
                    case 1: Logger.error(tag, msg); break;
                    case 2: Logger.warn(tag, msg); break;
                    case 4: Logger.info(tag, msg); break;
                    case 16:
                        if ((Logger.level & 0x10) != 0) {
                            String tagCombine = AppUtils2.appendTwoStrings(
                                    new StringBuilder(), Logger.tagPrefix, tag);
                            Logger.sink.Log((byte) 16, tagCombine, msg);
                        }
                        break;
                    default: Logger.debug(tag, msg); break;
                }
            }
        };
        VendorLog.level = logLvl;
        VendorLog.sink = logSink;
        // The kit is created once and then reused by all instances. A throwing or null-returning
        // create makes this method return null, and the static field stays null so the next call
        // tries again.
        if (sVendorCamera == null) {
            try {
                sVendorCamera = VendorCameraKit.create(context, cameraId);
                Logger.info(TAG, "create, sVendorCamera = " + sVendorCamera);
            } catch (Exception e) {
                Logger.exception(TAG, "Create TEVendorCamera Failed.", e);
                sVendorCamera = null;
                return null;
            }

            if (sVendorCamera == null) {
                return null;
            }
        }
        return new TEVendorCamera(context, callback, handler, cameraId, sizeChooser);
    }

    @Override
    public void fillDebugInfo() {
        // Add supported preview sizes to debug info.
        List<TEFrameSizei> sizeList =
                FrameSizeUtil.toFrameSizes(sVendorCamera.getOutputSizes(SurfaceTexture.class));
        CameraCapabilities.CapabilityEntry entry = new CameraCapabilities.CapabilityEntry(CameraCapabilities.CapabilityKey.PREVIEW_SIZE,
                CameraCapabilities.ValueType.STRING, config.cameraIdName + "=" + sizeList.toString());
        List<CameraCapabilities.CapabilityEntry> entries = capabilities.entries;
        if (entries != null) {
            entries.add(entry);
        }
        capabilities.flush();
    }

    @Override
    public void destroy() {
        Logger.debug(TAG, "destroy");
        CameraInfo gyro = sVendorCamera.info;
        VendorLog.debug("VendorGyro", "destroy");
        gyro.listeners.clear();
        gyro.stop();
        SensorManager sensorManager = gyro.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(gyro.sensorEventListener, gyro.sensor);
        }
    }

    @Override
    public void focusAtPoint(CoordinateSpace space) {
        Logger.debug(TAG, "focusAtPoint...");
        // A null space is rejected with only a warning, and nothing is sent to the device.
        if (space == null) {
            Logger.warn(TAG, "focusAtPoint, focus settings are null.");
            return;
        }
        // The region is passed with a fixed weight of 1.0 and the first ordinal from
        // ShapeUtils.coordinatesModeOrdinals().
        CaptureParams captureParams = new CaptureParams(space.x,
                                                        space.y, space.width, space.height,1.0f);
        // Use the first coordinates mode.
        int[] ordinals = ShapeUtils.coordinatesModeOrdinals();
        captureParams.coordinatesMode = (ordinals[0]);
        // The list from getSupportedVideoFps is used as the set of focus types. An empty list
        // makes the method report -412 and fall back to prepareCapture with the same region.
        final int[] focusTypes = VendorCameraKit.device.getSupportedVideoFps();
        if (focusTypes.length <= 0) {
            Logger.warn(TAG, "Do not support focus! Go to set AE.");
            callback.onInfo(-412,-412,"Focus type is null",
                    sVendorCamera);
            // Set exposure if focus not support.
            VendorCameraKit.device.prepareCapture(captureParams);
            return;
        }
        boolean isTypeFound = false;
        int appliedType = 0;
        // Type 2 wins at once and stops the scan. Type 3 is kept only while no 2 has been seen:
        // for [3, 2] the result is 2, and for [3] it is 3.
        for (final int ft : focusTypes) {
            if (ft == 2) {
                appliedType = 2;
                isTypeFound = true;
                break;
            } else if (ft == 3) {
                isTypeFound = true;
                appliedType = 3;
            }
        }
        // When neither type is present, -200 marks "none", which the check below sends to the
        // prepareCapture fallback.
        if (!isTypeFound) {
            appliedType = -200;
        }
        if (appliedType > 0) {
            // A non-zero return code from takePicture is only logged; callers get no failure
            // signal.
            final int ret = VendorCameraKit.device.takePicture(appliedType, captureParams);
            if (ret != 0) {
                Logger.error(TAG, "focusAtPoint failed, code = " + ret);
            }
        } else {
            Logger.warn(TAG, "No proper focus type, go to set AE.");
            VendorCameraKit.device.prepareCapture(captureParams);
        }
    }

    @Override
    public int getFrameRotation() {
        // Sets mLastFacing from cameraFacing and refreshes mSensorOrientation when the kit exists,
        // then combines the sensor angle with the display rotation in degrees.
        int displayRotation = FrameSizeUtil.toDegrees(mDisplayRotation);
        mLastFacing = cameraFacing;
        if (sVendorCamera != null) {
            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.SENSOR_ORIENTATION;
            Integer orientation = VendorCameraKit.device.getCharacteristic(key);
            if (null != orientation) {
                mSensorOrientation = orientation;
            }
        }
        Logger.debug(TAG, "getFrameOrientation, " + "degrees = " +
                displayRotation + ", mSensorOrientation = " + mSensorOrientation);

        // Facing 1 adds the angles and then mirrors the result. For example, sensor 270 and
        // display 90 give 0, and the mirror step gives (360 - 0 + 180) % 360 = 180. Other facings
        // give (sensor - display + 360) % 360, so sensor 90 and display 0 give 90.
        if (mLastFacing == 1) {
            frameOrientation = (mSensorOrientation + displayRotation) % 360;
            // Compensate the mirror.
            frameOrientation = (360 - frameOrientation + 180) % 360;
        } else {
            frameOrientation = (mSensorOrientation - displayRotation + 360) % 360;
        }

        // Frame sources whose type is not 1 get the angle negated modulo 360, so 90 becomes 270
        // and 180 stays 180.
        if (frameSourceConfig != null && frameSourceConfig.frameSource.getSourceType() != 1) {
            frameOrientation = (360 - frameOrientation) % 360;
        }
        return frameOrientation;
    }

    @Override
    public List<TEFrameSizei> getSupportedPictureSizes() {
        // Returns null, not an empty list, while the shared kit is absent.
        if (sVendorCamera == null) {
            return null;
        }

        // JPEG sizes are read through getPreviewSizes(ImageFormat.JPEG), the same query
        // prepareProvider uses to pick config.pictureSize.
        List<Size> sizes = VendorCameraKit.device.getPreviewSizes(ImageFormat.JPEG);
        List<TEFrameSizei> resultSizes = FrameSizeUtil.toFrameSizes(sizes);
        return resultSizes;
    }



    @Override
    public boolean isTorchSupported() {
        // An empty flash-mode list is reported as -419 and means unsupported. Otherwise the answer
        // is the flag that open() stored in the feature bundle keyed by cameraIdName, and false
        // when no bundle exists for that key.
        List<Integer> availFlashModes =
                sVendorCamera.getCharacteristicList(CameraKeys.FLASH_MODE_KEY,
                                                 config.facing, config.mode);
        if (availFlashModes.size() <= 0) {
            callback.onInfo(-419,-419,
                    "Flash mode is null", sVendorCamera);
            return false;
        }
        Bundle fb = featureBundles.get(config.cameraIdName);
        if (fb == null) {
            return false;
        }
        return fb.getBoolean("camera_torch_supported", false);
    }

    @Override
    public int open(CameraConfig2 lastConfig, Cert cert) {
        // The passed config replaces the current one, so later calls read its facing, mode, sizes
        // and extras. video_fps starts as [min, max] of the config's fps range, and startCapture
        // overwrites it for camera type 11.
        super.open(lastConfig, cert);
        Logger.info(TAG, AppUtils2.newBuilderWith("Open camera mode = ")
                              .append(lastConfig.mode).append(" type = ")
                              .append(lastConfig.cameraType).toString());

        final CameraConfig2 currentConfig = lastConfig;
        config = currentConfig;

        cameraFacing = config.facing;
        config.extras.putIntArray("video_fps",new int[]{config.fpsRange.min,
                config.fpsRange.max});

        // Type 10 turns on face_detect in the extras and drops useCameraFaceDetect.
        if (currentConfig.cameraType == 10) {
            currentConfig.extras.putInt("face_detect", 1);
            currentConfig.extras.remove("useCameraFaceDetect");
        }

        // Builds the key used for feature-bundle and debug-info lookups, for example type 11 with
        // facing 0 gives "11_0".
        config.cameraIdName = (config.cameraType + "_" + config.facing);
        // The settings share the config's extras Bundle, so the puts that startCapture makes into
        // config.extras are visible through settings.extras.
        settings = new CameraSettings(currentConfig.facing,
                                                    currentConfig.mode);
        settings.extras = (config.extras);
        settings.zoom = (currentConfig.zoomScale);
        // Starts at -428 so that an exception thrown by the cert check returns -428 instead of 0.
        // Any non-zero result returns before the features are filled.
        int errCode = -428;
        try {
            errCode = VEPrivacyCertCheckEntry.Camera.open(cert,
                                                          new CameraOpenTask(this));
        } catch (Exception e) {
            Logger.exception(TAG, "Exception occur:", e);
        }
        if (errCode != 0) {
            return errCode;
        }
        Bundle fb = super.getFeatureBundle();
        if (fb != null) {
            List<Integer> availFlashModes =
                    sVendorCamera.getCharacteristicList(CameraKeys.FLASH_MODE_KEY,
                                                     config.facing, config.mode);
            // Torch support is recorded as whether the device lists flash mode 3, which is the
            // value switchFlashMode(true) sends.
            fb.putBoolean("camera_torch_supported",
                          availFlashModes.contains(3));

            // Type 11 maps the device's feature strings to bundle flags set to 1. Strings not
            // listed in the switch are ignored.
            if (currentConfig.cameraType == 11) {
                List<String> lstStrs =
                        VendorCameraKit.device.getSupportedFeatures(currentConfig.facing,
                                                             currentConfig.mode);
                if (lstStrs != null && lstStrs.size() > 0) {
                    for (final String s : lstStrs) {
                        switch (s) {
                            case "enable_video_stabilization" :
                                 fb.putInt("device_support_antishake_mode", 1);
                        break;
                            case "enable_ai_night_video" :
                                          fb.putInt("device_support_ai_night_video", 1);
                            break;
                            case "device_support_wide_angle_mode" :
                                      fb.putInt("device_support_wide_angle_mode", 1);
                            break;
                        }
                    }
                }
            } else if (currentConfig.cameraType == 10) {
                // Type 10 with facing 1 and a second focal-length value within 0.01 of 1 is marked
                // to use shader zoom. This is the same condition under which queryZoomAbility
                // reports a maximum of 5.
                float[] zoomRange = VendorCameraKit.device.getFocalLengths();
                if (zoomRange != null && zoomRange.length >= 2) {
                    if ((Math.abs(zoomRange[1] - 1f) < 0.01f) && config
                            .facing == 1) {
                        fb.putBoolean("device_should_use_shader_zoom", true);
                    }
                }
            }
        }
        Logger.info(TAG, "fillFeatures, feature bundle = " + fb);
        // Sent after the feature bundle has been filled; errCode is 0 at this point.
        if (null != callback) {
            callback.onInfo(1, 0, "TEVendorCamera features is ready.",
                    sVendorCamera);
        }
        return errCode;
    }

    @Override
    public void queryZoomAbility(CameraConfig2.CameraStateListener listener, boolean updateMaxZoom) {
        float[] zoomRange = VendorCameraKit.device.getFocalLengths();
        if (zoomRange != null && zoomRange.length >= 2) {
            Logger.info(TAG, "queryZoomAbility, Zoom range: " +
                    Arrays.toString(zoomRange));
            // mMaxZoom is stored before the value is replaced below, so startZoom still clamps to
            // the device-reported maximum while the listener is told 5.
            mMaxZoom = zoomRange[1];

            if ((Math.abs(zoomRange[1] - 1f) < 0.01f) && config.facing ==
                    1) {
                zoomRange[1] = 5f;
                Logger.info(TAG, "queryZoomAbility, fake maxzoom to : "
                        + zoomRange[1]);
            }

            if (listener != null) {
                ArrayList<Integer> zoomRatios = new ArrayList<>(1);
                // The single ratio is the maximum zoom divided by 0.1 and truncated to an int,
                // that is, the maximum in tenths.
                zoomRatios.add((int) (zoomRange[1] / 0.1f));
                // Zoom is reported as supported whenever the maximum is above 0.
                listener.onZoomSupport(config.cameraType,
                                       zoomRange[1] > 0, false,
                                       zoomRange[1], zoomRatios);
            }
        } else {
            Logger.error(TAG, "queryZoomAbility, zoomRange is invalid");
        }
    }

    @Override
    public boolean setExposureCompensation(int index) {
        // Rejects the call with -414 when exposureInfo is not adjustable, for example when
        // onOpened found no exposure values.
        if (!config.exposureInfo.isAdjustable()) {
            final String ret = "Current camera doesn't support setting exposure compensation.";
            Logger.warn(TAG, ret);
            callback.onInfo(-414,-414, ret, sVendorCamera);
            return false;
        }
        // Both bounds are inclusive. With min -2 and max 2, index 2 is accepted and index 3 is
        // rejected with -415.
        if (index > config.exposureInfo.maxExposure || index < config.exposureInfo.minExposure) {
            final String ret = AppUtils2.newBuilderThree("Invalid exposure compensation value: ",
                                                        index, ", it must between [")
                                       .append(config.exposureInfo.minExposure).append(", ")
                                       .append(config.exposureInfo.maxExposure).append("].").toString();
            Logger.warn(TAG, ret);
            callback.onInfo(-415,-415, ret,
                    sVendorCamera);
            return false;
        }
        Bundle exposure = new Bundle();
        exposure.putInt("exposure_compensation", index);
        // device.open() runs only when applyParams accepts the bundle. The stored exposure is
        // updated even when applyParams refuses it or the kit is missing.
        if (sVendorCamera != null && VendorCameraKit.device.applyParams(exposure)) {
            VendorCameraKit.device.open();
        }
        config.exposureInfo.exposure = index;
        return true;
    }

    /**
     * Chooses preview, picture and video sizes and writes them into config. It returns -100
     * without a frame-source config and 0 otherwise, even when a size list is empty.
     */
    public final int prepareProvider() {
        if (frameSourceConfig == null) {
            Logger.error(TAG, "_prepareProvider, ProviderManager is null.");
            return -100;
        }
        // Configure video size and preview size.

        List<Size> sizes = sVendorCamera.getOutputSizes(SurfaceTexture.class);
        List<TEFrameSizei> previewSizes = FrameSizeUtil.toFrameSizes(sizes);
        if (frameSourceConfig.frameSource != null) {
            frameSourceConfig.frameSource.configure(previewSizes, null);
        }
        // A frame source that is not enabled leaves the choice to chooseSize against the config's
        // current preview size. An enabled one supplies its own preview size after configure() has
        // seen the list.
        if (!frameSourceConfig.frameSource.enabled) {
            Logger.warn(TAG, "_prepareProvider, This provider is not used for preview, "
                    + "calculate preview size separately.");
            config.previewSize = FrameSizeUtil.chooseSize(previewSizes, config.previewSize);
        } else {
            config.previewSize = frameSourceConfig.frameSource.previewSize;
        }

        // Set picture size.
        List<Size> picSizes = VendorCameraKit.device.getPreviewSizes(ImageFormat.JPEG);
        List<TEFrameSizei> pictureSizes = FrameSizeUtil.toFrameSizes(picSizes);
        // sizeChooser gets the first choice of picture size. A null chooser or a null answer falls
        // back to chooseSize near the current picture size, and an empty JPEG list keeps the old
        // value.
        if (!pictureSizes.isEmpty()) {
            TEFrameSizei finalPicSize = null;
            if (sizeChooser != null) {
                finalPicSize = sizeChooser.choosePictureSize(pictureSizes, previewSizes);
            }
            if (finalPicSize == null) {
                config.pictureSize =
                        FrameSizeUtil.chooseSize(pictureSizes, config.pictureSize);
            } else {
                config.pictureSize = finalPicSize;
            }
        }

        // Set video size
        final int targetFps = config.fpsRange.max;
        List<Size> videoSizes = VendorCameraKit.device.getSizesForFormat(MediaRecorder.class,targetFps);
        List<TEFrameSizei> testVideoSizes = FrameSizeUtil.toFrameSizes(videoSizes);
        if (!testVideoSizes.isEmpty()) {
            config.videoSize =
                    FrameSizeUtil.chooseSize(testVideoSizes, config.previewSize);
        }
        Logger.info(TAG, "configSize, previewSizes: " + previewSizes +
                ", pictureSizes: " + pictureSizes + ", videoSizes: " + testVideoSizes);
        Logger.info(TAG, "configSize, videoSize: " + config.videoSize +
                ", previewSize: " + config.previewSize + ", pictureSize: "
                + config.pictureSize);

        Logger.debug(TAG, "_prepareProvider, previewSize: " +
                config.previewSize);
        // Code 50 carries the chosen preview size as text to the callback.
        if (config.previewSize != null) {
            callback.onInfo(50, 0, config.previewSize.toString(), sVendorCamera);
        }

        return 0;
    }

    @Override
    public void startCapture() {
        Logger.info(TAG, "Camera startCapture...");
        if (frameSourceConfig == null) {
            Logger.error(TAG, "ProviderManager is null.");
            return;
        }

        try {
            // The orientation is computed before the sizes are chosen so that config carries both
            // before the surfaces are built.
            config.orientation = getFrameRotation();
            if (prepareProvider() != 0) {
                Logger.info(TAG, "Camera _prepareProvider failed...");
                return;
            }

            Logger.debug(TAG, "current provider type = " + frameSourceConfig.frameSource.getSourceType());

            // All three surface lists are cleared first, so surfaces from a previous capture are
            // not added twice.
            sVendorCamera.surfaces.outputs.clear();
            sVendorCamera.surfaces.inputs.clear();
            sVendorCamera.surfaces.surfaces.clear();
            // Source type 2 gets display type 3, and every other type, including 1 and 8, keeps 2.
            int displayType = 2;
            if (frameSourceConfig.frameSource.getSourceType() == 1) {
                displayType = 2;
            } else if (frameSourceConfig.frameSource.getSourceType() == 8) {
                displayType = 2;
            } else if (frameSourceConfig.frameSource.getSourceType() == 2) {
                displayType = 3;
            }
            sVendorCamera.surfaces.outputs.add(new OutputSurface(frameSourceConfig.getSurface(), true,
                                              config.previewSize.toSize(), displayType, -1));
            Logger.debug(TAG, "sVendorCamera.addPreviewSurface, mProviderMgr" +
                    ".getPreviewSurface() = " + frameSourceConfig.getSurface());

            // The picture size is registered as a JPEG input with no surface and is skipped when
            // no picture size was chosen.
            if (config.pictureSize != null) {
                sVendorCamera.surfaces.inputs.add(new OutputSurface(null, false,
                                                  config.pictureSize.toSize(), 3, ImageFormat.JPEG));
            }

            // A second surface from the frame source, when present, is added with the video size
            // and type 4.
            if (frameSourceConfig.frameSource != null && frameSourceConfig.frameSource.getSurface2() != null) {
                sVendorCamera.surfaces.addSurface(frameSourceConfig.frameSource.getSurface2(),
                                                  config.videoSize.toSize(), 4, -1);
            }

            // Type 11 picks an fps range from the device's AE target ranges and replaces the
            // video_fps set in open().
            if (11 == config.cameraType) {
                boolean videoStabilization = false;

                List<int[]> lstRates = new ArrayList<>();

                CameraCharacteristics.Key key = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                List lstRanges = sVendorCamera.getCharacteristicList(key,
                                              config.facing, config.mode);
                if (lstRanges != null && lstRanges.size() > 0) {
                    // The first element of the characteristic list is the whole Range array. Each
                    // range becomes an [lower, upper] pair; for example, Range(15, 30) becomes
                    // [15, 30].
                    Range[] range = (Range[]) lstRanges.get(0);
                    if (range != null && range.length > 0) {
                        for (Range rg : range) {
                            int[] ips = new int[]{((Integer) rg.getLower()).intValue(), ((Integer) rg.getUpper()).intValue()};
                            lstRates.add(ips);
                        }
                    }
                }
                int[] fps = FrameSizeUtil.chooseFpsRange(config.droppedFrames,
                                                               config.facing, config.fpsRange.toArray(), lstRates);

                Logger.info(TAG, "startCapture, fpsRange = " + Arrays.toString(fps));
                config.extras.putIntArray("video_fps", fps);
                Logger.info(TAG, "startCapture, mCameraSetting.mEnableStabilization = "
                        + config.videoStable + ", mCameraSetting.mFacing = " + config.facing);
                // Stabilization is requested only for facing 0 with videoStable set; every other
                // case writes false explicitly.
                if (config.facing == 0 && config.videoStable) {
                    videoStabilization = true;
                }
                config.extras.putBoolean("enable_video_stabilization", videoStabilization);
            }

            Logger.info(TAG, "Configure...");

            VendorCameraKit.device.startRecording();

        } catch (Throwable e) {
            Logger.exception(TAG, "startCapture failed, " + e.getMessage(), e);
            if (null != callback) {
                callback.onPreviewError(config.cameraType, -425, null, sVendorCamera);
            }
        }
    }

    @Override
    public void startZoom(float level, CameraConfig2.CameraStateListener onStateListener) {
        // Clamps the level to the range [1, mMaxZoom], checking the maximum first. With a maximum
        // of 4, a level of 6 becomes 4 and 0.5 becomes 1.
        if (level > mMaxZoom) {
            level = mMaxZoom;
        } else if (level < 1.0f) {
            level = 1.0f;
        }

        Logger.info(TAG, "startZoom: " + level);
        final int ret = VendorCameraKit.device.setZoom(level);
        // The listener hears of the change only when setZoom returns 0.
        if (ret != 0) {
            Logger.error(TAG, "startZoom failed, code = " + ret);
        } else if (onStateListener != null) {
            onStateListener.onChange(config.cameraType, level, true);
        }
    }

    @Override
    public void close(Cert cert) {
        try {
            // Clearing the surfaces and the device extras runs inside the cert-checked close. An
            // exception there is logged and not rethrown.
            VEPrivacyCertCheckEntry.Camera.close(cert,
                                                 new VEPrivacyCertCheckEntry.ApiInvoker<Object>() {
                                                     @Override
                                                     public Object invoke() {
                                                         sVendorCamera.surfaces.outputs.clear();
                                                         sVendorCamera.surfaces.inputs.clear();
                                                         sVendorCamera.surfaces.surfaces.clear();
                                                         VendorCameraKit.device.clearExtras();
                                                         return null;
                                                     }
                                             });
        } catch (Exception e) {
            Logger.exception(TAG, "Exception occur:", e);
        }
    }

    @Override
    public void stopCapture() {
        Logger.info(TAG, "stopCapture");
        // Stops recording and then reports state 4 to the callback.
        VendorCameraKit.device.stopRecording();
        if (null != callback) {
            callback.onStateChanged(this.cameraId, 4, 0, "TEVendorCamera preview stopped",
                    sVendorCamera);
        }
    }

    @Override
    public void switchFlashMode(boolean isTrunOn) {
        // The argument can only produce mode 0 or 2, so only lightMode 1 (for false) or 3 (for
        // true) reaches the device. The other cases, and the -200 failure branch, are unreachable
        // from here.
        int flashMode = isTrunOn ? 2 : 0;
        Logger.debug(TAG, "switchFlashMode: " + flashMode);
        List<Integer> availFlashModes =
                sVendorCamera.getCharacteristicList(CameraKeys.FLASH_MODE_KEY,
                                                 config.facing, config.mode);
        // An empty flash-mode list is reported as -419, and nothing is sent to the device.
        if (availFlashModes.size() <= 0) {
            callback.onInfo(-419,-419,
                    "Flash mode is null", sVendorCamera);
            return;
        }
        int lightMode;
        switch (flashMode) {
            case 0:
                lightMode = 1;
                break;
            case 1:
                lightMode = 2;
                break;
            case 2:
                lightMode = 3;
                break;
            case 3:
                lightMode = 0;
                break;
            default:
                lightMode = -200;
                break;
        }

        if (lightMode < 0) {
            Logger.error(TAG, "Find flash mode: " + flashMode + " failed.");
            return;
        }
        Bundle bd = new Bundle();
        bd.putInt("flash_mode", lightMode);
        // device.open() follows only when applyParams accepts the flash bundle.
        if (sVendorCamera != null && VendorCameraKit.device.applyParams(bd)) {
            VendorCameraKit.device.open();
        }
    }

    @Override
    public int getCameraType() {
        return config.cameraType;
    }

    @Override
    public float[] getFov() {
        // Always returns an empty array.
        return new float[0];
    }

    @Override
    public List<TEFrameSizei> getSupportedPreviewSizes() {
        // Returns null while the shared kit is absent. Otherwise it returns the kit's
        // SurfaceTexture sizes, the same list prepareProvider chooses the preview size from.
        if (sVendorCamera == null) {
            return null;
        }

        List<Size> sizes = sVendorCamera.getOutputSizes(SurfaceTexture.class);
        List<TEFrameSizei> resultSizes = FrameSizeUtil.toFrameSizes(sizes);
        return resultSizes;
    }
}
