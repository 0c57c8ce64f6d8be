/*
 * Adapts a vendor camera kit, which exposes each camera as a set of numbered capture modes, to the
 * CameraDevice2 interface. The static factory keeps one kit instance for the whole process and
 * returns null unless the first camera with facing type 1 lists exposure compensation in mode 5.
 * The query methods turn app facing values into kit camera ids and read mode characteristics from
 * the kit. bindCallback starts a background thread, takes the shared static permit, selects the
 * camera and asks resolveModeType for a mode based on the requested features, then creates that
 * kit mode and a matching session object. clearExtras undoes these steps and gives the permit
 * back.
 */
package com.ss.android.vendorcamera.camerakit;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import vendor.camera.CameraDataListener;
import vendor.camera.CameraDevice2;
import vendor.camera.CameraInfo;
import vendor.camera.CameraListener;
import vendor.camera.CameraParams;
import vendor.camera.CameraSettings;
import vendor.camera.CaptureParams;
import vendor.camera.SurfaceOutputs;
import vendor.camera.VendorLog;
import camera.session.AltSession;
import camera.session.BasicSession;
import camera.session.ThirdSession;
import camera.session.ExtraSession;
import camera.session.SessionBase;
import camera.session.SessionRoot;
import camera.session.FifthSession;
import camera.session.ExtendedSession;
import camera.session.ValueMaps;
import camera.session.FourthSession;
import account.session.PolicyUtils;
import com.huawei.camera.camerakit.CameraDeviceCallback;
import com.huawei.camera.camerakit.CameraKit;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.huawei.camera.camerakit.RequestKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

/**
 * Camera device backed by the vendor camera kit, which works with per-camera modes.
 */
@RequiresApi(api = 21)
public class TEHwCameraKit extends CameraDevice2 {
    private static final String TAG = "TEHwCameraKit";

    /**
     * Ranked candidate modes used when the base mode is not 0. resolveModeType breaks ties between
     * equally voted modes by the earliest position in this array. getModeSupportedFeatures also
     * uses it as the set of modes that may report face_ae.
     */
    public static final int[] modePriorityList = new int[]{1, 9, 4, 3, 2, 6};
    /**
     * Ranked candidate modes used when the base mode is 0. Mode 5 comes first, so it wins any tie,
     * and it is also the fallback there.
     */
    public static final int[] videoModePriority = new int[]{5, 10, 8, 7};

    /**
     * Closed and set back to null by clearExtras, so each close leaves no reader behind.
     */
    public ImageReader imageReader = null;

    /**
     * Process-wide kit instance shared by every TEHwCameraKit object. create sets it once and
     * later calls reuse it. Most query methods dereference it directly, so a successful create
     * must come before them.
     */
    public static CameraKit sCameraKit = null;

    /**
     * Set by startPreview. clearExtras and a failed bindCallback call it only when it is non-null,
     * but the fallback branch of selectCamera calls it unconditionally.
     */
    public CameraListener cameraCallback;

    /**
     * Session object built by createModeImpl for currentModeType near the end of a successful
     * bindCallback.
     */
    public SessionBase currentMode;
    /**
     * Kit mode number picked at open. It starts at 5, and bindCallback resets it to 5 when the
     * camera lacks the resolved mode.
     */
    public int currentModeType = 5;

    /**
     * Holds the mediaOutputs argument of the last startPreview call.
     */
    @Nullable
    public SurfaceOutputs actionStateCallback;

    public Size previewSize = new Size(1920, 1080);
    public Size videoSize = new Size(1920, 1080);

    public boolean isCaptureEnabled = true;

    /**
     * Characteristics of the mode opened by the last bindCallback. Until that call succeeds it is
     * null, and getPreviewSizes, getSizesForFormat and getOutputSizes then return empty lists.
     */
    public ModeCharacteristics modeCharacteristics;

    /**
     * Reset to 1.0 on every open.
     */
    public float zoomLevel = 1.0f;

    public static final String[] featureKeys = new String[]{
        "exposure_compensation",
        "flash_mode",
        "support_exposure",
        "support_iso",
    };

    /**
     * Each bindCallback first quits the previous thread through destroyThread and then creates a
     * new one. Its handler carries the kit device and mode callbacks.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /**
     * Handler from the last bindCallback. startRecording keeps it so it can reopen with the same
     * handler.
     */
    public Handler callbackHandler;

    /**
     * Set by attachContext. resetState detaches settingsChangeListener from it when it is
     * non-null.
     */
    public CameraInfo settingsObserver;

    /**
     * Removes itself on the first change it receives, so each registration fires at most once.
     * resetState also removes it in case it never fired.
     */
    public final CameraInfo.Listener settingsChangeListener = new CameraInfo.Listener() {
        @Override
        public void onChange() {
            settingsObserver.removeListener(this);
        }
    };

    // 全量feature对应mode的映射表
    public Map<String, List<Integer>> featureModeMap;

    /**
     * Semaphore that logs the available count after construction, acquire and release. Its release
     * is capped, so the count never goes above one when it is already positive. tryAcquire is
     * inherited unchanged and is therefore not logged.
     */
    public static class LoggingSemaphore extends Semaphore {

        public LoggingSemaphore(int permits) {
            super(permits);
            VendorLog.verbose(TAG, "MySemaphore " + availablePermits());
        }

        @Override
        public void acquire() throws InterruptedException {
            super.acquire();
            VendorLog.verbose(TAG, "acquire " + availablePermits());
        }

        @Override
        public void release() {
            // never hand out more than the single permit
            if (availablePermits() == 0) {
                super.release();
            }

            VendorLog.verbose(TAG, "release " + availablePermits());
        }
    }

    /**
     * One permit shared by every instance. bindCallback, clearExtras and stopRecording take it
     * with tryAcquire and go on even when that returns false, so it never blocks a thread. The
     * capped release keeps several releases in a row from piling up permits.
     */
    public static final LoggingSemaphore sCameraLock = new LoggingSemaphore(1);

    /**
     * Returns null in three cases: the kit instance cannot be obtained, no camera has facing type
     * 1, or the first such camera does not list exposure compensation in mode 5. In the last two
     * cases the flag below stays false. A failed getInstance leaves sCameraKit null, so a later
     * call tries again.
     */
    public static TEHwCameraKit create(Context context) {
        VendorLog.debug(TAG, "create... version = " + CameraKit.getVersion(context));
        TEHwCameraKit result = new TEHwCameraKit();
        // The instance is fetched only once per process. Later calls reuse it even when a
        // different Context is passed.
        if (sCameraKit == null) {
            try {
                sCameraKit = CameraKit.getInstance(context);
            } catch (Exception ex) {
                VendorLog.error(TAG, "Create TEHwCameraKit Failed." + ex.getMessage());
                sCameraKit = null;
                return null;
            }
        }

        if (sCameraKit == null) {
            VendorLog.error(TAG, "Create TEHwCameraKit Failed. create instance is null");
            return null;
        }

        boolean support_exposure_mode = false;

        String[] cameraList = sCameraKit.getCameraIdList();
        if (cameraList != null && cameraList.length > 0) {
            for (String item : cameraList) {
                com.huawei.camera.camerakit.CameraInfo candidateInfo = sCameraKit.getCameraInfo(item);
                // Only the first camera with facing type 1 is checked. The break ends the scan
                // whether or not that camera passed, so a second camera of the same facing is
                // never tried.
                if (candidateInfo != null && candidateInfo.getFacingType() == 1) {
                    ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(item, 5);
                    // Null characteristics for mode 5 count the same as missing exposure
                    // compensation and make create return null.
                    if (characteristics != null && characteristics.getSupportedParameters().contains(RequestKey.HW_EXPOSURE_COMPENSATION)) {
                        support_exposure_mode = true;
                    }
                    break;
                }
            }
        } else {
            VendorLog.error(TAG, "selectCameraTag failed, cameraList is null");
        }

        if (!support_exposure_mode) {
            VendorLog.error(TAG, "Create TEHwCameraKit Failed. exposure compensation not support");
            return null;
        }

        return result;
    }

    public TEHwCameraKit() {
        super();
        VendorLog.verbose(TAG, "TEHwCameraKit");
    }

    /**
     * Mode 0 merges the feature names of kit modes 5, 8, 7 and 10. Mode 1 merges modes 1, 3, 6, 2
     * and 4. The extra modes count only when the camera reports them, while mode 5 or 1 is always
     * queried and adds nothing if absent. Any other mode value, a missing kit or an unmatched
     * facing gives an empty list.
     */
    @NonNull
    @Override
    public List<String> getSupportedFeatures(int facing, int mode) {
        if (sCameraKit == null) {
            VendorLog.error(TAG, "getAllSupportedFeature failed, sCameraKit is null");
            return new ArrayList<>();
        }

        // Mode values other than 0 and 1 stop here, before the camera lookup, so the log loop
        // below never runs for them.
        if (mode != 0 && mode != 1) {
            VendorLog.error(TAG, "getAllSupportedFeature failed, mode is invalid");
            return new ArrayList<>();
        }

        String cameraId = findCameraId(facing);
        if (cameraId == null) {
            VendorLog.error(TAG, "getAllSupportedFeature failed, camera id is null");
            return new ArrayList<>();
        }

        VendorLog.verbose(TAG, "getAllSupportedFeature cameraId = " + cameraId);

        // This loop only logs every key of every supported mode. The result is built afterwards in
        // the switch.
        for (int modeItem : sCameraKit.getSupportedModes(cameraId)) {
            List<?> keys = sCameraKit.getModeCharacteristics(cameraId, modeItem).getSupportedParameters();

            StringBuilder stringBuilder = new StringBuilder("mode id " + modeItem + " features :");

            for (Object key : keys) {
                stringBuilder.append(((CaptureRequest.Key<?>) key).getName()).append(",");
            }

            VendorLog.verbose(TAG, stringBuilder.toString());
        }

        switch (mode) {
            case 0: {
                int[] supportedModes = sCameraKit.getSupportedModes(cameraId);
                List<String> result = new ArrayList<>();
                result.addAll(getModeSupportedFeatures(cameraId, 5));

                if (PolicyUtils.containsInt(supportedModes, 8)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 8));
                }

                if (PolicyUtils.containsInt(supportedModes, 7)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 7));
                }

                if (PolicyUtils.containsInt(supportedModes, 10)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 10));
                }

                // Names listed by several modes, such as flash_mode, appear once after the HashSet
                // pass. The order of the returned list is not defined.
                Set<String> deduplication = new HashSet<>(result);
                return new ArrayList<>(deduplication);
            }
            case 1: {
                int[] supportedModes = sCameraKit.getSupportedModes(cameraId);
                List<String> result = new ArrayList<>();

                result.addAll(getModeSupportedFeatures(cameraId, 1));

                if (PolicyUtils.containsInt(supportedModes, 3)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 3));
                }

                if (PolicyUtils.containsInt(supportedModes, 6)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 6));
                }

                if (PolicyUtils.containsInt(supportedModes, 2)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 2));
                }

                if (PolicyUtils.containsInt(supportedModes, 4)) {
                    result.addAll(getModeSupportedFeatures(cameraId, 4));
                }

                Set<String> deduplication = new HashSet<>(result);
                return new ArrayList<>(deduplication);
            }
        }

        return new ArrayList<>();
    }

    /**
     * Dispatches on the key's name, not on the key object, and any name not listed below returns
     * an empty list. targetMode is 1 when mode is 1 and 5 for every other value. Only filter_type,
     * filter_level and face_detect use it; the other cases read fixed modes, 2 for aperture, 4 for
     * portrait and beauty, 5 for ai_movie. Each result is an unchecked cast, so the caller's T
     * must match the element type of the case, for example Float for aperture and Byte for
     * filter_type.
     */
    @NonNull
    @Override
    public <T> List<T> getCharacteristicList(@NonNull CameraCharacteristics.Key<T> key, int facing, int mode) {
        String cameraId = findCameraId(facing);
        if (cameraId == null) {
            VendorLog.warn(TAG, "getFeatureParameterRange failed, cameraId is null");
            return new ArrayList<>();
        }

        int targetMode = mode == 1 ? 1 : 5;

        switch (key.getName()) {
            case "exposure_compensation": {
                VendorLog.error(TAG, "getExposureCompensation failed, device is not ready");
                return new ArrayList<>();
            }
            case "filter_type": {
                ModeCharacteristics modeCharacteristics = sCameraKit.getModeCharacteristics(cameraId, targetMode);
                if (modeCharacteristics == null) {
                    VendorLog.verbose(TAG, "getSupportedFilterType failed, cameraId = " + cameraId + " not has " + targetMode + " mode");
                    return new ArrayList<>();
                }

                List<?> supportedKeys = modeCharacteristics.getSupportedParameters();
                // The range is read only when the key is listed, because the kit is asked for a
                // parameter range only for parameters the mode reports.
                if (supportedKeys.contains(RequestKey.HW_FILTER_EFFECT)) {
                    List<Byte> filterType = (List<Byte>) modeCharacteristics.getParameterRange(RequestKey.HW_FILTER_EFFECT);
                    List<Byte> result = new ArrayList<>();
                    for (Byte type : filterType) {
                        // Each kit filter value goes through ValueMaps.byteSelfMap, and values
                        // with no entry are dropped. For example, a range of three values where
                        // only two have entries gives a two-element list.
                        Byte vendorFilterType = ValueMaps.byteSelfMap.get(type);
                        if (vendorFilterType != null) {
                            result.add(vendorFilterType);
                        }
                    }

                    VendorLog.verbose(TAG, "getSupportedFilterType res = " + result.toString());
                    return (List<T>) result;
                }

                return new ArrayList<>();
            }
            case "support_iso": {
                VendorLog.warn(TAG, "getSupportedISO failed, device is not ready");
                return new ArrayList<>();
            }
            case "support_exposure": {
                VendorLog.error(TAG, "getSupportedExposure failed, device is not ready");
                return new ArrayList<>();
            }
            case "flash_mode": {
                VendorLog.error(TAG, "getSupportedFlashMode failed, device is not ready");
                return new ArrayList<>();
            }
            case "aperture": {
                List<Float> resList = new ArrayList<>();

                // Aperture always comes from mode 2, whatever mode was asked for. When that mode
                // or its aperture key is missing, the empty list created above is returned.
                ModeCharacteristics entry = sCameraKit.getModeCharacteristics(cameraId, 2);
                if (entry == null) {
                    VendorLog.verbose(TAG, "getSupportedAperture failed, cameraid = " + cameraId + " not has bokeh mode");
                } else {
                    if (entry.getSupportedParameters().contains(RequestKey.HW_APERTURE)) {
                        resList = (List<Float>) entry.getParameterRange(RequestKey.HW_APERTURE);
                    } else {
                        VendorLog.verbose(TAG, "getSupportedAperture failed ,BOKEH_MODE not has parameter aperture");
                    }
                }

                return (List<T>) resList;
            }
            case "video_fps": {
                // Builds a set of frame rates from three sources. Mode 10 adds 60 when it has an
                // AE target range whose upper bound is 60. Modes 8 and 7 add every fps key of
                // their MediaRecorder size maps. For example, mode 10 with a 30-60 range plus mode
                // 8 keyed 120 and 240 gives 60, 120 and 240 in set order.
                Set<Integer> supportedSet = new HashSet<>();
                int[] modeIds = sCameraKit.getSupportedModes(cameraId);
                if (PolicyUtils.containsInt(modeIds, 10)) {
                    ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 10);
                    if (characteristics.getSupportedParameters().contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                        Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                        // 只读取标准的上限帧率。
                        for (Range<Integer> range : fpsRanges) {
                            // getUpper is unboxed for this comparison with an int. The first range
                            // topping out at 60 adds the value and ends the scan.
                            if (range.getUpper() == 60) {
                                supportedSet.add(60);
                                break;
                            }
                        }
                    }
                }

                if (PolicyUtils.containsInt(modeIds, 8)) {
                    ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 8);
                    Map<Integer, List<Size>> fpsMap = characteristics.getSupportedVideoSizes(MediaRecorder.class);
                    if (fpsMap != null)
                        supportedSet.addAll(fpsMap.keySet());
                }

                if (PolicyUtils.containsInt(modeIds, 7)) {
                    ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 7);
                    Map<Integer, List<Size>> fpsMap = characteristics.getSupportedVideoSizes(MediaRecorder.class);
                    if (fpsMap != null)
                        supportedSet.addAll(fpsMap.keySet());
                }

                List<Integer> result = new ArrayList<>(supportedSet);
                return (List<T>) result;
            }
            case "filter_level": {
                List<Integer> result;

                // Unlike filter_type, the filter level range is returned as the kit gives it, with
                // no translation.
                ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, targetMode);
                if (characteristics == null) {
                    VendorLog.verbose(TAG, "getSupportedFilterLevel failed, cameraId = " + cameraId + " not has " + targetMode + " mode");
                    return new ArrayList<>();
                }

                if (characteristics.getSupportedParameters().contains(RequestKey.HW_FILTER_LEVEL)) {
                    result = (List<Integer>) characteristics.getParameterRange(RequestKey.HW_FILTER_LEVEL);
                    VendorLog.verbose(TAG, "getSupportedFilterLevel res = " + result.toString());
                } else {
                    result = new ArrayList<>();
                }

                return (List<T>) result;
            }
            case "ai_movie": {
                // AI movie values are always read from mode 5, even when mode 1 was asked for.
                ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 5);
                List<Byte> result;
                if (characteristics == null) {
                    VendorLog.verbose(TAG, "getSupportedAIMovie failed, cameraId = " + cameraId + " not has video mode");
                    return new ArrayList<>();
                }

                if (characteristics.getSupportedParameters().contains(RequestKey.HW_AI_MOVIE)) {
                    List<Byte> foundations = (List<Byte>) characteristics.getParameterRange(RequestKey.HW_AI_MOVIE);
                    result = new ArrayList<>();
                    byte cvtVal = 0;
                    // Kit values 0 to 5 are copied unchanged. Any other value reaches continue,
                    // which inside this switch moves the enclosing for loop on to the next
                    // element. For example, [0, 2, 7] gives [0, 2].
                    for (byte item : foundations) {
                        switch (item) {
                            case 0: {
                                cvtVal = 0;
                                break;
                            }
                            case 1: {
                                cvtVal = 1;
                                break;
                            }
                            case 2: {
                                cvtVal = 2;
                                break;
                            }
                            case 3: {
                                cvtVal = 3;
                                break;
                            }
                            case 4: {
                                cvtVal = 4;
                                break;
                            }
                            case 5: {
                                cvtVal = 5;
                                break;
                            }
                            default: {
                                continue;
                            }
                        }

                        result.add(cvtVal);
                    }

                    VendorLog.verbose(TAG, "getSupportedAIMovie res = " + result.toString());
                } else {
                    VendorLog.verbose(TAG, "getSupportedAIMovie failed, not has key");
                    result = new ArrayList<>();
                }

                return (List<T>) result;
            }
            case "face_detect": {
                // Only face detection modes 1 and 2 are kept, in the kit's order. Missing
                // characteristics or a null array give an empty list rather than null.
                ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, targetMode);
                int[] supportedModes = characteristics == null ? null : characteristics.getSupportedFaceDetection();

                ArrayList<Integer> result = new ArrayList<>();
                if (supportedModes == null) {
                    return (List<T>) result;
                }

                for (int i = 0; i < supportedModes.length; i++) {
                    switch (supportedModes[i]) {
                        case 1:
                            result.add(1);
                            break;
                        case 2:
                            result.add(2);
                            break;
                        default:
                            break;
                    }
                }

                return (List<T>) result;
            }
            case "portrait_bokeh_level": {
                List<Byte> result;
                // Portrait bokeh levels come from mode 4 and are returned unmapped.
                ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 4);
                if (characteristics == null) {
                    result = new ArrayList<>();
                    VendorLog.verbose(TAG, "getSupportedPortraitBokeh failed, cameraId = " + cameraId + " not has portrait mode");
                } else {
                    if (characteristics.getSupportedParameters().contains(RequestKey.HW_PORTRAIT_BOKEH)) {
                        result = (List<Byte>) characteristics.getParameterRange(RequestKey.HW_PORTRAIT_BOKEH);
                        VendorLog.verbose(TAG, "getSupportedPortraitBokeh res = " + result);
                    } else {
                        VendorLog.verbose(TAG, "getSupportedPortraitBokeh failed, not has key");
                        result = new ArrayList<>();
                    }
                }

                return (List<T>) result;
            }
            // The four beauty names map to beauty type bytes: 1 skin smooth, 2 face slender, 4
            // body shaping, 3 skin tone. All four are read from mode 4.
            case "beauty_skin_smooth": {
                return (List<T>) getSupportedBeautyModes(cameraId, (byte) 1);
            }
            case "beauty_face_slender": {
                return (List<T>) getSupportedBeautyModes(cameraId, (byte) 2);
            }
            case "beauty_body_shaping": {
                return (List<T>) getSupportedBeautyModes(cameraId, (byte) 4);
            }
            case "beauty_skin_tone": {
                return (List<T>) getSupportedBeautyModes(cameraId, (byte) 3);
            }
            case "fair_light": {
                List<Byte> result;

                // Fair light types also come only from mode 4 and are returned unmapped.
                ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 4);
                if (characteristics == null) {
                    VendorLog.verbose(TAG, "getSupportedFairLightType failed, cameraId = " + cameraId + " not has portrait mode");
                    result = new ArrayList<>();
                } else {
                    if (characteristics.getSupportedParameters().contains(RequestKey.HW_FAIR_LIGHT)) {
                        result = (List<Byte>) characteristics.getParameterRange(RequestKey.HW_FAIR_LIGHT);
                        VendorLog.verbose(TAG, "getSupportedFairLightType res = " + result.toString());
                    } else {
                        VendorLog.verbose(TAG, "getSupportedFairLightType failed, not has key");
                        result = new ArrayList<>();
                    }
                }

                return (List<T>) result;
            }
        }

        return new ArrayList<>();
    }

    /**
     * Picks the kit mode to open from the extras Bundle. bindCallback passes settings.cameraId as
     * baseMode: 0 uses fallback mode 5 and videoModePriority, and any other value uses fallback 1
     * and modePriorityList. The rules apply in order: a known positive frame rate when the
     * fallback is 5, then a key_feature owned by exactly one mode, then a vote counting the valid
     * requested features each ranked mode supports. A vote winner the camera lacks gives way to
     * the fallback.
     */
    public final int resolveModeType(Bundle params, String cameraId, int baseMode) {
        // The feature→modes map is cached and rebuilt only when it is absent or when asked about a
        // camera other than settings.mode. bindCallback calls this before it assigns settings,
        // so the comparison is against the camera of the previous open. Each mode of the camera
        // appends itself to every feature it lists, e.g. filter_type → [1, 5] when both modes
        // report it.
        if (featureModeMap == null || !cameraId.equals(settings.mode)) {
            VendorLog.verbose(TAG, "getModeTypeByFeature getFeatureModeMap");
            Map<String, List<Integer>> map = new HashMap<>();
            int[] modeIds = sCameraKit.getSupportedModes(cameraId);
            for (int mode : modeIds) {
                List<String> features = getModeSupportedFeatures(cameraId, mode);
                for (String item : features) {
                    List<Integer> items = map.get(item);

                    if (items == null) {
                        items = new ArrayList<>();
                        map.put(item, items);
                    }

                    items.add(mode);
                }
            }
            VendorLog.debug(TAG, "getFeatureModeMap map = " + map);
            featureModeMap = map;
        }

        int targetMode = baseMode == 0 ? 5 : 1;

        int[] priorityList = baseMode == 0
            ? videoModePriority
            : modePriorityList;

        // The requested rate is the only element, or the second element of a longer array, so [30,
        // 60] gives 60. A null or empty array leaves 0, which skips the frame-rate rule.
        int[] fpsValues = params.getIntArray("video_fps");
        VendorLog.verbose(TAG, "getModeTypeByFeature fps = " + Arrays.toString(fpsValues));
        int finalFps = 0;
        if (fpsValues != null) {
            if (fpsValues.length == 1) {
                finalFps = fpsValues[0];
            } else if (fpsValues.length >= 2) {
                finalFps = fpsValues[1];
            }
        }

        // 设置了非零帧率
        if (targetMode == 5 && finalFps > 0) {
            // The modes chosen here (10, 8, 7) are not checked against the camera. bindCallback's
            // later isModeSupported check replaces a missing one with 5. A positive rate outside
            // these lists, such as 30, falls through to the feature rules.
            if (finalFps == 60) {
                VendorLog.verbose(TAG, "getModeTypeByFeature set camera setting mode to pro video");
                return 10;
            } else if (finalFps == 120 || finalFps == 240) {
                VendorLog.verbose(TAG, "getModeTypeByFeature set camera setting mode to slow motion");
                return 8;
            } else if (finalFps == 480 || finalFps == 960 || finalFps == 1920
                || finalFps == 3840 || finalFps == 7680) {
                VendorLog.verbose(TAG, "getModeTypeByFeature set camera setting mode to super slow motion");
                return 7;
            }
        }

        // A valid key_feature decides only when exactly one mode lists it. A feature several modes
        // share falls through to the vote. The single owner is returned even when it is not in the
        // active priority array, because the map covers every mode the camera reports.
        if (params.containsKey("key_feature")) {
            String val = params.getString("key_feature");
            if (isFeatureValid(val, params)) {
                VendorLog.verbose(TAG, "getModeTypeByFeature key feature = " + val);
                List<Integer> curMode = featureModeMap.get(val);
                if (curMode != null && !curMode.isEmpty()) {
                    if (curMode.size() == 1) {
                        VendorLog.verbose(TAG, "getModeTypeByFeature get key feature mode " + curMode.get(0));
                        return curMode.get(0);
                    }
                } else {
                    VendorLog.error(TAG, "getModeTypeByFeature failed, not find feature");
                }
            }
        }

        // count how many of the requested features each mode supports
        int[] featureCountMap = new int[20];
        // video_fps, key_feature and file_path take no part in the vote. Each other key whose
        // value isFeatureValid accepts adds one to every mode that lists it. Mode numbers index
        // the 20-slot array directly.
        for (String key : params.keySet()) {
            switch (key) {
                case "video_fps":
                case "key_feature":
                case "file_path":
                    break;
                default: {
                    if (!isFeatureValid(key, params)) {
                        VendorLog.verbose(TAG, "getModeTypeByFeature feature not valid skip : " + key);
                        break;
                    }
                    VendorLog.verbose(TAG, "getModeTypeByFeature parameters key = " + key);

                    List<Integer> curMode = featureModeMap.get(key);
                    if (curMode != null) {
                        for (int item : curMode) {
                            featureCountMap[item]++;
                        }
                    } else {
                        VendorLog.verbose(TAG, "getModeTypeByFeature not find feature key = " + key);
                    }
                    break;
                }
            }
        }

        // Only modes in the priority array compete, walked in array order. A higher count restarts
        // the list, and an equal nonzero count appends to it, so maxMode holds the tied leaders in
        // priority order. With modePriorityList and counts 1→1, 4→2, 3→2, the result is [4, 3].
        List<Integer> maxMode = new ArrayList<>();
        int maxModeCount = 0;
        for (int item : priorityList) {
            if (featureCountMap[item] > maxModeCount) {
                maxMode = new ArrayList<>();
                maxMode.add(item);
                maxModeCount = featureCountMap[item];
            } else if (maxModeCount > 0 && featureCountMap[item] == maxModeCount) {
                maxMode.add(item);
            }
        }

        // An empty list means no counted feature belongs to any ranked mode, including the case
        // where no features were requested.
        if (maxMode.isEmpty()) {
            VendorLog.verbose(TAG, "getModeTypeByFeature maxMode empty return mode " + targetMode);
            return targetMode;
        } else if (maxMode.size() == 1) {
            int resultMode = maxMode.get(0);

            if (isModeSupported(cameraId, resultMode)) {
                VendorLog.verbose(TAG, "getModeTypeByFeature get max mode " + resultMode);
                return resultMode;
            } else {
                VendorLog.verbose(TAG, "getModeTypeByFeature get max mode failed, target mode " + resultMode + " is not valid");
                return targetMode;
            }
        } else {
            // maxMode is already in priority order, so this search for the smallest index ends on
            // its first element. For [4, 3], mode 4 at index 2 beats mode 3 at index 3. The
            // starting distance of 20 exceeds both array lengths.
            int maxPriority = maxMode.get(0);
            int shortestDistance = 20;
            for (int candidate : maxMode) {
                int index = -1;
                for (int j = 0; j < priorityList.length; j++) {
                    if (priorityList[j] == candidate) {
                        index = j;
                        break;
                    }
                }

                if (index >= 0 && index < shortestDistance) {
                    shortestDistance = index;
                    maxPriority = candidate;
                }
            }

            if (isModeSupported(cameraId, maxPriority)) {
                VendorLog.verbose(TAG, "getModeTypeByFeature get max priority mode " + maxMode.get(0));
                return maxPriority;
            } else {
                VendorLog.verbose(TAG, "getModeTypeByFeature get max mode failed, target mode " + maxPriority + " is not valid");
                return targetMode;
            }
        }
    }

    /**
     * Reads the beauty levels of one type from mode 4. A missing mode or a null level array gives
     * an empty list. Only type 3 is translated; the other types are copied in the kit's order.
     */
    public final List<Integer> getSupportedBeautyModes(String cameraId, byte beautyType) {
        ModeCharacteristics characteristics = sCameraKit.getModeCharacteristics(cameraId, 4);
        if (characteristics == null) {
            VendorLog.verbose(TAG, "getSupportedBeauty failed, cameraId = " + cameraId + " not has portrait mode");
            return new ArrayList<>();
        }

        int[] levels = characteristics.getSupportedBeauty(beautyType);
        if (levels == null) {
            return new ArrayList<>();
        }

        // skin tone levels are translated, unknown ones become -1
        if (beautyType == 3) {
            List<Integer> result = new ArrayList<>();
            for (int level : levels) {
                Integer mapped = ValueMaps.intSelfMap.get(level);
                result.add(mapped == null ? -1 : mapped);
            }
            return result;
        }

        List<Integer> result = new ArrayList<>();
        for (int level : levels) {
            result.add(level);
        }
        return result;
    }

    /**
     * Decides whether a requested feature is actually switched on, based on its declared type in
     * CameraSettings.SettingsValidator.KEY_TYPES. Booleans must be true, numbers must be positive,
     * and strings and int arrays must be non-empty. There are three exceptions: beauty_skin_tone
     * counts at 0 or above, flash_mode counts unless it is 1, and noise_reduce counts unless it is
     * "off". A key with no declared type never counts. For example, filter_level 0 is left out of
     * the vote and filter_level 3 is counted.
     */
    public final boolean isFeatureValid(@NonNull String key, Bundle parameters) {
        VendorLog.verbose(TAG, "isFeatureValid key = " + key);
        Class valueType = CameraSettings.SettingsValidator.KEY_TYPES.get(key);
        if (valueType == Boolean.class) {
            return parameters.getBoolean(key);
        } else if (valueType == Integer.class) {
            if (key.equals("beauty_skin_tone")) {
                return parameters.getInt(key) >= 0;
            } else if ((key.equals("flash_mode"))) {
                return parameters.getInt(key) != 1;
            } else {
                return parameters.getInt(key) > 0;
            }
        } else if (valueType == Float.class) {
            return parameters.getFloat(key) > 0;
        } else if (valueType == Long.class) {
            return parameters.getLong(key) > 0;
        } else if (valueType == String.class) {
            if (key.equals("noise_reduce")) {
                return !"off".equals(parameters.getString(key));
            } else {
                return !parameters.getString(key).isEmpty();
            }
        } else if (valueType == Byte.class) {
            return parameters.getByte(key) > 0;
        } else if (valueType == int[].class) {
            int[] tmpArray = parameters.getIntArray(key);
            return tmpArray != null && tmpArray.length > 0;
        } else {
            return false;
        }
    }

    /**
     * Membership test on the kit's mode list for the camera. It dereferences sCameraKit, so create
     * must have succeeded.
     */
    public final boolean isModeSupported(String cameraId, int modeType) {
        return PolicyUtils.containsInt(sCameraKit.getSupportedModes(cameraId), modeType);
    }

    /**
     * Sets state 0 and detaches the settings listener. It runs on close, when an open finds state
     * 6, and after a failed open.
     */
    public final void resetState() {
        setCameraState(0);
        if (settingsObserver != null) {
            settingsObserver.removeListener(settingsChangeListener);
        }
    }

    /**
     * Registered with the kit on the background handler at each open and unregistered in
     * clearExtras. It overrides no callbacks.
     */
    public final CameraDeviceCallback cameraStateListener = new CameraDeviceCallback() {
    };

    /**
     * Passed to createMode at each open. It overrides no callbacks.
     */
    @NonNull
    public final ModeStateCallback captureListener = new ModeStateCallback() {
    };

    @Override
    @RequiresApi(api = 21)
    public <T> T getCharacteristic(@NonNull CameraCharacteristics.Key<T> key) {
        VendorLog.error(TAG, "get parameter key = " + key.getName() + " failed, device not ready");
        return null;
    }

    @Override
    public void open() {
    }

    /**
     * Closes the device. Every step runs even when tryAcquire fails or the state is 1, and any
     * exception is only logged. The release in finally returns the permit whether this call or an
     * earlier open took it. Because of the cap, a close after a failed tryAcquire still leaves
     * exactly one permit.
     */
    @Override
    public void clearExtras() {
        VendorLog.verbose(TAG, "close... ");

        try {
            if (!sCameraLock.tryAcquire()) {
                VendorLog.debug(TAG, "close failed, try get lock failed");
            }

            if (cameraState == 1) {
                VendorLog.debug(TAG, "Camera is opening or pending, not ignore close operation.");
            }

            resetState();

            destroyThread();

            if (cameraCallback != null) {
                cameraCallback.onCameraClosed();
            }

            if (sCameraKit != null) {
                sCameraKit.unregisterCameraDeviceCallback(cameraStateListener);
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception e) {
            VendorLog.error(TAG, "close failed, exception occur" + e);
        } finally {
            sCameraLock.release();
        }
    }

    /**
     * Writes the kit camera id into settings.mode. When no camera matches the facing, it sends
     * event -401 and falls back to the first listed camera, rewriting settings.facing from that
     * camera's type: 1 becomes 0, and 0 becomes 1. It returns -1 only when the kit lists no
     * cameras; in that case findCameraId already returned null, so the event goes out first. This
     * branch needs cameraCallback set by startPreview.
     */
    public final int selectCamera(@NonNull CameraSettings settings) {
        String cameraId = findCameraId(settings.facing);
        if (cameraId == null) {
            cameraCallback.onEvent(-401, "selectCamera : Camera size is 0.");
            String[] cameraList = sCameraKit.getCameraIdList();
            if (cameraList != null && cameraList.length > 0) {
                settings.mode = cameraList[0];
                com.huawei.camera.camerakit.CameraInfo candidateInfo = sCameraKit.getCameraInfo(cameraList[0]);

                if (candidateInfo.getFacingType() == 1) {
                    settings.facing = 0;
                } else if (candidateInfo.getFacingType() == 0) {
                    settings.facing = 1;
                } else {
                    VendorLog.warn(TAG, "select camera Unknown facing.");
                }
            } else {
                VendorLog.error(TAG, "selectCamera failed, cameraList is null");
                return -1;
            }
        } else {
            settings.mode = cameraId;
        }

        return 0;
    }

    @Override
    @RequiresApi(api = 21)
    @NonNull
    public List<Float> getExposureValues() {
        VendorLog.error(TAG, "getExposureCompensation failed, device is not ready");
        return new ArrayList<>();
    }

    @Override
    @NonNull
    public int[] getSupportedVideoFps() {
        VendorLog.error(TAG, "getSupportedAutoFocus failed, recordSizes map is null");
        return new int[0];
    }

    /**
     * Passes modeType to getSupportedCaptureSizes of the opened mode's characteristics.
     */
    @Override
    public List<android.util.Size> getPreviewSizes(int modeType) {
        if (modeCharacteristics == null) {
            VendorLog.error(TAG, "getSupportedCaptureSizes failed, device not ready");
            return new ArrayList<>();
        }

        List<Size> supportedSizes = modeCharacteristics.getSupportedCaptureSizes(modeType);
        return supportedSizes;
    }

    /**
     * Always reads the MediaRecorder size map, whatever klass is, and returns the list keyed by
     * fps. For example, fps 60 returns the sizes stored under 60, or an empty list when that key
     * is absent.
     */
    @NonNull
    @Override
    public <T> List<Size> getSizesForFormat(@NonNull Class<T> klass, int fps) {
        List<Size> result = new ArrayList<>();

        if (modeCharacteristics == null) {
            VendorLog.error(TAG, "getSupportedVideoSizes failed, device not ready");
            return result;
        }

        Map<Integer, List<Size>> recordSizes = modeCharacteristics.getSupportedVideoSizes(MediaRecorder.class);
        if (recordSizes == null) {
            VendorLog.error(TAG, "getSupportedVideoSizes failed, recordSizes map is null");
            return result;
        }

        VendorLog.verbose(TAG, "getSupportedVideoSizes, recordSizes = " + recordSizes + ", fps = " + fps);

        List<Size> sizes = recordSizes.get(fps);
        if (sizes != null) {
            result = sizes;
        }
        return result;
    }

    /**
     * Unlike getSizesForFormat, this passes klass through to the kit.
     */
    @NonNull
    @Override
    public <T> List<Size> getOutputSizes(@NonNull Class<T> klass) {
        List<Size> result = new ArrayList<>();
        if (modeCharacteristics == null) {
            VendorLog.error(TAG, "getSupportedPreviewSizes failed, device not ready");
            return result;
        }

        result = modeCharacteristics.getSupportedPreviewSizes(klass);
        return result;
    }

    @Override
    public float[] getFocalLengths() {
        VendorLog.error(TAG, "getSupportedZoom failed, device is not ready");
        return new float[0];
    }

    /**
     * Only stores the callbacks; cameraParams and dataListener matter only for the log line. It
     * should run before bindCallback so that failures can be reported to cameraCallback.
     */
    @Override
    public void startPreview(CameraListener pictureCallback, @Nullable CameraParams cameraParams, @Nullable CameraDataListener dataListener
        , @Nullable SurfaceOutputs mediaOutputs) {
        StringBuilder sb = new StringBuilder();
        sb.append("init");

        if (cameraParams == null) {
            sb.append(" pictureCallback is null");
        }

        if (dataListener == null) {
            sb.append(" actionStateCallback is null");
        }

        VendorLog.verbose(TAG, sb.toString());

        cameraCallback = pictureCallback;
        actionStateCallback = mediaOutputs;
    }

    /**
     * Opens the camera in a chosen mode and returns 0 on success or a negative code. The codes are
     * -112 for no handler, -100 for no settings, -108 for no kit, -1 when state 1 is found,
     * selectCamera's code, or -401 on any exception. The background thread is rebuilt before these
     * checks, so a new thread exists even when they fail.
     */
    @Override
    public int bindCallback(Handler callback, @NonNull CameraSettings cameraSettings) {
        destroyThread();
        backgroundThread = new HandlerThread("background-thread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        if (callback == null) {
            VendorLog.verbose(TAG, "open failed handler is null");
            return -112;
        }

        if (cameraSettings == null) {
            VendorLog.verbose(TAG, "open failed cameraSetting is null");
            return -100;
        }

        if (sCameraKit == null) {
            VendorLog.verbose(TAG, "open failed sCameraKit is null");
            return -108;
        }

        VendorLog.debug(TAG, "open mode = " + cameraSettings.cameraId + " state = " + cameraState);

        try {
            // The permit is held from here. It is given back on every early return and on
            // exception, but kept after a successful open until clearExtras or stopRecording
            // releases it. A reopen while it is still held (startRecording, or a second
            // bindCallback before close) goes ahead, as clearExtras does.
            if (!sCameraLock.tryAcquire()) {
                VendorLog.debug(TAG, "open, lock still held by the earlier open");
            }
            // State 6 is cleared so a new attempt can go ahead.
            if (cameraState == 6) {
                VendorLog.debug(TAG, "open camera state error, reset");
                resetState();
            }

            // State 1 is set below when an open starts. A call that finds it returns the permit
            // and -1 without touching the current open.
            if (cameraState == 1) {
                VendorLog.debug(TAG, "open camera state opening, just return");
                sCameraLock.release();
                return -1;
            }

            // Kept so startRecording can reopen with the same handler.
            callbackHandler = callback;
            zoomLevel = 1.0f;

            // Registered on the new background handler before state 1 is set and before any mode
            // is created.
            sCameraKit.registerCameraDeviceCallback(cameraStateListener, backgroundHandler);

            setCameraState(1);

            // selectCamera fills cameraSettings.mode, which resolveModeType needs, so it must
            // run first.
            int ret = selectCamera(cameraSettings);
            if (ret != 0) {
                VendorLog.verbose(TAG, "select camera failed");
                setCameraState(0);
                sCameraLock.release();
                return ret;
            }

            // 转换成目前应用的mode类型。方便后续映射调用
            currentModeType = resolveModeType(cameraSettings.extras, cameraSettings.mode, cameraSettings.cameraId);

            // createModeImpl hands this field to the session constructors, so it must be assigned
            // before them.
            settings = cameraSettings;

            // 判断设置的mode是否可用
            if (!isModeSupported(settings.mode, currentModeType)) {
                VendorLog.warn(TAG, "Does not support mode: " + currentModeType + " and set it to video mode");
                currentModeType = 5;
            }

            VendorLog.verbose(TAG, "open, begin create mode");

            // createMode gets captureListener and the background handler. The characteristics and
            // the session object below are read right away, without waiting for any mode callback.
            sCameraKit.createMode(settings.mode, currentModeType, captureListener, backgroundHandler);

            modeCharacteristics = sCameraKit.getModeCharacteristics(settings.mode, currentModeType);
            VendorLog.verbose(TAG, "open mModeCharacteristics = " + modeCharacteristics + "mode type = " + currentModeType);
            currentMode = createModeImpl(currentModeType, modeCharacteristics);

            if (modeCharacteristics != null) {
                modeCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
            }
        } catch (Exception ex) {
            // On failure the permit is returned here and the caller gets -401. The error reaches
            // the app through onError too, if startPreview set cameraCallback.
            VendorLog.errorTrace(TAG, "try to create mode failed, exception: ", ex);
            // State 6 is set, and then resetState sets 0 and detaches the listener, so the device
            // ends in state 0 with the permit returned.
            setCameraState(6);
            sCameraLock.release();
            resetState();
            if (cameraCallback != null) {
                cameraCallback.onError(-401, settings.mode);
            }
            return -401;
        }

        return 0;
    }

    @Override
    public boolean applyParams(@Nullable Bundle settings) {
        if (settings == null) {
            VendorLog.error(TAG, "setFeatureParameters failed, parameters is null");
            return false;
        }

        VendorLog.error(TAG, "setFeatureParameters failed, device is not ready");
        return false;
    }

    @Override
    public int takePicture(int rotation, @NonNull CaptureParams captureParams) {
        VendorLog.error(TAG, "setFocus failed, device is not ready");
        return -440;
    }

    /**
     * Stores the observer that resetState later detaches settingsChangeListener from.
     */
    @Override
    public void attachContext(@NonNull CameraInfo context) {
        this.settingsObserver = context;
    }

    @Override
    public int setZoom(float factor) {
        VendorLog.error(TAG, "setZoom failed, device is not ready");
        return -440;
    }

    /**
     * Reopens by calling bindCallback with the handler and settings from the last open. Its return
     * code is discarded.
     */
    @Override
    public void startRecording() {
        VendorLog.verbose(TAG, "Camera startCapture");

        VendorLog.debug(TAG, "startCapture Device failed, device is not ready. reopen");
        bindCallback(callbackHandler, settings);
    }

    /**
     * Apart from logging, it only affects the permit. The release in finally runs even when
     * tryAcquire failed, so it also returns a permit held since the last open.
     */
    @Override
    public void stopRecording() {
        VendorLog.debug(TAG, "stopCapture");

        try {
            if (!sCameraLock.tryAcquire()) {
                VendorLog.debug(TAG, "stopCapture failed, try get lock failed");
            }

            VendorLog.debug(TAG, "stopCapture return, device not ready");
        } catch (Exception e) {
            VendorLog.error(TAG, "stopCapture failed, exception occur" + e);
        } finally {
            sCameraLock.release();
        }
    }

    /**
     * Acts only when both fields are set. quitSafely lets messages that are already due run before
     * the looper stops. Both fields are cleared so the next bindCallback builds a new thread.
     */
    public final void destroyThread() {
        if (backgroundThread != null && backgroundHandler != null) {
            VendorLog.verbose(TAG, "destroyThread");
            backgroundThread.quitSafely();

            backgroundHandler = null;
            backgroundThread = null;
        }
    }

    /**
     * Lists the portrait and beauty feature names one mode supports. Three come from parameter
     * keys (portrait bokeh, fair light, sensor HDR), and the beauty types 4, 2, 1 and 3 each count
     * when their level array is non-empty. It is used for modes 5 and 4, so mode 5 can also report
     * enable_capture_hdr.
     */
    public final List<String> getBeautyFeatures(ModeCharacteristics characteristics) {
        List<String> fullResults = new ArrayList<>();

        List<?> keys = characteristics.getSupportedParameters();
        if (keys.contains(RequestKey.HW_PORTRAIT_BOKEH)) {
            fullResults.add("portrait_bokeh_level");
        }

        if (keys.contains(RequestKey.HW_FAIR_LIGHT)) {
            fullResults.add("fair_light");
        }

        if (characteristics.getSupportedParameters().contains(RequestKey.HW_SENSOR_HDR)) {
            fullResults.add("enable_capture_hdr");
        }

        int[] bodyShapingModes = characteristics.getSupportedBeauty(4);
        int[] faceSlenderModes = characteristics.getSupportedBeauty(2);
        int[] skinSmooth = characteristics.getSupportedBeauty(1);
        int[] skinTone = characteristics.getSupportedBeauty(3);

        if (bodyShapingModes != null && bodyShapingModes.length > 0) {
            fullResults.add("beauty_body_shaping");
        }

        if (faceSlenderModes != null && faceSlenderModes.length > 0) {
            fullResults.add("beauty_face_slender");
        }

        if (skinSmooth != null && skinSmooth.length > 0) {
            fullResults.add("beauty_skin_smooth");
        }

        if (skinTone != null && skinTone.length > 0) {
            fullResults.add("beauty_skin_tone");
        }

        return fullResults;
    }

    /**
     * Maps kit mode numbers to session classes. Modes 3 and 9, and any unknown number, get a plain
     * SessionBase. Each session receives the current settings field.
     */
    public final SessionBase createModeImpl(int modeType, ModeCharacteristics characteristics) {
        SessionBase result = null;
        switch (modeType) {
            case 1:
                result = new BasicSession(settings, characteristics);
                break;
            case 2:
                result = new AltSession(settings, characteristics);
                break;
            case 4:
                result = new ThirdSession(settings, characteristics);
                break;
            case 5:
                result = new FourthSession(settings, characteristics);
                break;
            case 6:
                result = new FifthSession(settings, characteristics);
                break;
            case 7:
                result = new ExtendedSession(settings, characteristics);
                break;
            case 8:
                result = new SessionRoot(settings, characteristics);
                break;
            case 10:
                result = new ExtraSession(settings, characteristics);
                break;
            default:
                result = new SessionBase(settings, characteristics);
                break;
        }
        return result;
    }

    /**
     * Returns the first camera in the kit's list whose facing type matches. It returns null when
     * the list is empty or nothing matches.
     */
    public final String findCameraId(int facing) {
        String result = null;
        String[] cameraList = sCameraKit.getCameraIdList();
        if (cameraList != null && cameraList.length > 0) {
            // Facing 0 or 2 looks for kit facing type 1, and every other facing looks for type 0.
            // So facing 1 on a device that only has type 1 cameras gives null.
            int opmode = facing == 0 || facing == 2 ? 1 : 0;
            for (String item : cameraList) {
                com.huawei.camera.camerakit.CameraInfo candidateInfo = sCameraKit.getCameraInfo(item);
                if (candidateInfo != null && candidateInfo.getFacingType() == opmode) {
                    result = item;
                    break;
                }
            }
        } else {
            VendorLog.error(TAG, "selectCameraTag failed, cameraList is null");
        }
        return result;
    }

    /**
     * Builds the feature names one kit mode supports on one camera. Checks shared by all modes
     * come first: filter needs both the effect and level keys, then exposure, face detection, zoom
     * below 1 and flash. Additions by mode number follow. A mode the camera lacks gives an empty
     * list. Names are gathered in a set, so a repeated name such as enable_capture_hdr appears
     * once and the order is not defined.
     */
    public final List<String> getModeSupportedFeatures(String cameraId, int modeType) {
        Set<String> result = new HashSet<>();

        ModeCharacteristics modeCharacteristics = sCameraKit.getModeCharacteristics(cameraId, modeType);
        if (modeCharacteristics == null) {
            VendorLog.debug(TAG, "getModeSupportedFeatures failed, modeCharacteristics is null, mode = " + modeType);
            return new ArrayList<>();
        }

        // filter type + level
        if ((modeCharacteristics.getSupportedParameters().contains(RequestKey.HW_FILTER_EFFECT)
            && modeCharacteristics.getSupportedParameters().contains(RequestKey.HW_FILTER_LEVEL))) {
            result.add("filter_type");
            result.add("filter_level");
        }

        if (modeCharacteristics.getSupportedParameters().contains(RequestKey.HW_EXPOSURE_COMPENSATION)) {
            result.add("exposure_compensation");
        }

        int supportedFaceMode[] = modeCharacteristics.getSupportedFaceDetection();
        if (supportedFaceMode != null && supportedFaceMode.length > 0) {
            result.add("face_detect");
            // face_ae needs the simple face detect mode and a mode listed in modePriorityList, so
            // modes 5, 7, 8 and 10 never report it.
            if (PolicyUtils.containsInt(supportedFaceMode, CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_SIMPLE)) {
                // 判定是哪种模式
                if (PolicyUtils.containsInt(modePriorityList, modeType)) {
                    result.add("face_ae");
                }
            }
        }

        // a zoom ratio below 1 means a wide angle camera is available
        float zooomRatios[] = modeCharacteristics.getSupportedZoom();
        if (zooomRatios != null) {
            for (float ratio : zooomRatios) {
                if (ratio < 1.0f) {
                    result.add("device_support_wide_angle_mode");
                    break;
                }
            }
        }

        // flash
        int[] flashModes = modeCharacteristics.getSupportedFlashMode();
        if (flashModes != null && flashModes.length > 0) {
            result.add("flash_mode");
        }

        // Some modes add names without checking keys. Mode 6 always adds super night, mode 3 HDR,
        // mode 7 video_fps and file_path, and mode 8 video_fps.
        switch (modeType) {
            case 5: {
                List<?> keys = modeCharacteristics.getSupportedParameters();
                if (keys.contains(RequestKey.HW_VIDEO_STABILIZATION)) {
                    result.add("enable_video_stabilization");
                }

                if (keys.contains(RequestKey.HW_AI_MOVIE)) {
                    result.add("ai_movie");
                }

                if (keys.contains(RequestKey.HW_SENSOR_HDR)) {
                    result.add("enable_video_hdr");
                }

                List<String> fullResults = getBeautyFeatures(modeCharacteristics);
                result.addAll(fullResults);
                break;
            }
            case 6: {
                result.add("enable_capture_super_night");
                break;
            }
            case 1: {
                // ai scene
                if (modeCharacteristics.isSceneDetectionSupported()) {
                    result.add("enable_ai_scene");
                }

                if (modeCharacteristics.getSupportedParameters().contains(RequestKey.HW_SENSOR_HDR)) {
                    result.add("enable_capture_hdr");
                }
                break;
            }
            case 3: {
                result.add("enable_capture_hdr");
                break;
            }
            case 4: {
                List<String> fullResults = getBeautyFeatures(modeCharacteristics);
                result.addAll(fullResults);
                break;
            }
            case 2: {
                if (modeCharacteristics.getSupportedParameters().contains(RequestKey.HW_APERTURE)) {
                    result.add("aperture");
                }
                break;
            }
            case 10: {
                List<?> keys = modeCharacteristics.getSupportedParameters();

                // Mode 10 reports stabilization without checking a key, whereas mode 5 requires
                // HW_VIDEO_STABILIZATION.
                result.add("enable_video_stabilization");

                if (keys.contains(CaptureRequest.NOISE_REDUCTION_MODE)) {
                    result.add("noise_reduce");
                }

                if (keys.contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                    result.add("video_fps");
                }

                break;
            }
            case 7: {
                result.add("video_fps");
                result.add("file_path");
                break;
            }
            case 8: {
                result.add("video_fps");
                break;
            }
        }

        return new ArrayList<>(result);
    }
}
