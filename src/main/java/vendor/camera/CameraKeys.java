/*
 * Creates vendor camera2 characteristic keys by name once, when the class loads, through
 * PolicyUtils.generateCamera2Key, and exposes the flash-mode key as FLASH_MODE_KEY.
 */
package vendor.camera;

import android.hardware.camera2.CameraCharacteristics;

import account.session.PolicyUtils;

import androidx.annotation.RequiresApi;

/**
 * CameraCharacteristics.Key is available only from API level 21.
 */
@RequiresApi(21)
public class CameraKeys {

    /**
     * Final and static, so it must be assigned exactly once in the static block; the first read
     * triggers class initialization, and with it every generateCamera2Key call below.
     */
    public final static CameraCharacteristics.Key<Integer> FLASH_MODE_KEY;

    // 所有厂商 key 都会创建，但只保留闪光灯模式 key
    static {
        // Each key is made by passing PolicyUtils.generateCamera2Key the nested Key class name, a key
        // name and a value class. The names and value types match entries in
        // CameraSettings.SettingsValidator.KEY_TYPES, so keep the two in step. If any call here
        // throws, the class fails to initialize, and FLASH_MODE_KEY cannot be read at all.
        CameraCharacteristics.Key<Long> isoKey = (CameraCharacteristics.Key<Long>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "support_iso", long.class);
        // Each cast checks only the raw Key class at run time; the type argument is erased, so a
        // key whose value class differs from the declared one is not detected here.
        CameraCharacteristics.Key<Byte> aiMovieKey = (CameraCharacteristics.Key<Byte>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "ai_movie", byte.class);
        CameraCharacteristics.Key<Byte> filterTypeKey = (CameraCharacteristics.Key<Byte>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "filter_type", byte.class);
        CameraCharacteristics.Key<Integer> filterLevelKey = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "filter_level", int.class);
        CameraCharacteristics.Key<Long> exposureKey = (CameraCharacteristics.Key<Long>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "support_exposure", long.class);
        CameraCharacteristics.Key<Float> apertureKey = (CameraCharacteristics.Key<Float>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "aperture", float.class);
        CameraCharacteristics.Key<Byte> plasticLevelKey = (CameraCharacteristics.Key<Byte>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "portrait_bokeh_level", byte.class);
        CameraCharacteristics.Key<Byte> lightLevelKey = (CameraCharacteristics.Key<Byte>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "fair_light", byte.class);
        CameraCharacteristics.Key<Integer> bodyShapingKey = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "beauty_body_shaping", int.class);
        CameraCharacteristics.Key<Integer> faceSlenderKey = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "beauty_face_slender", int.class);
        CameraCharacteristics.Key<Integer> skinSmoothKey = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "beauty_skin_smooth", int.class);
        CameraCharacteristics.Key<Integer> skinToneKey = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "beauty_skin_tone", int.class);
        // The value class here is an array class, matching the int[].class entry for video_fps in
        // KEY_TYPES.
        CameraCharacteristics.Key<int[]> videoFpsKey = (CameraCharacteristics.Key<int[]>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "video_fps", int[].class);
        FLASH_MODE_KEY = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "flash_mode", int.class);
        CameraCharacteristics.Key<Integer> faceDetectKey = (CameraCharacteristics.Key<Integer>) PolicyUtils.generateCamera2Key(
                "android.hardware.camera2.CameraCharacteristics$Key", "face_detect", int.class);
    }

}
