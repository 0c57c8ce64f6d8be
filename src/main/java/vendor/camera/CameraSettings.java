/*
 * Holds per-camera settings (facing and id from the constructor, plus mode, zoom and extras).
 * SettingsValidator adds a table giving the exact value class each known setting key must have.
 * The table is filled once by static blocks when SettingsValidator loads, and isValid checks a key
 * and value against it.
 */
package vendor.camera;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class CameraSettings {


    public int cameraId = 0;
    public int facing = 0;

    public Bundle extras = new Bundle();

    public String mode = "0";
    public float zoom = 1.0f;

    public CameraSettings(int facing, int id) {
        this.facing = facing;
        this.cameraId = id;
    }

    public final static class SettingsValidator {
        /**
         * These key names must stay in step with the names CameraKeys passes to
         * generateCamera2Key.
         */
        public final static Map<String, Class> KEY_TYPES = new HashMap<>();

        static {
            // Static blocks run in source order; no key is put twice, so no entry overwrites
            // another.
            KEY_TYPES.put("enable_ai_night_video", Boolean.class);
            KEY_TYPES.put("enable_video_stabilization", Boolean.class);
            KEY_TYPES.put("enable_super_Stabilization", Boolean.class);
            KEY_TYPES.put("enable_video_hdr", Boolean.class);
            KEY_TYPES.put("enable_capture_hdr", Boolean.class);
            KEY_TYPES.put("enable_capture_super_night", Boolean.class);
            KEY_TYPES.put("noise_reduce", String.class);
            KEY_TYPES.put("video_fps", int[].class);
        }

        // bool value
        static {
            KEY_TYPES.put("enable_ai_scene", Boolean.class);
            KEY_TYPES.put("face_ae", Boolean.class);
        }

        // number value
        static {
            KEY_TYPES.put("support_iso", Long.class);
            KEY_TYPES.put("support_exposure", Long.class);
            KEY_TYPES.put("aperture", Float.class);
            KEY_TYPES.put("ai_movie", Byte.class);
            KEY_TYPES.put("filter_type", Byte.class);
            KEY_TYPES.put("portrait_bokeh_level", Byte.class);
            KEY_TYPES.put("fair_light", Byte.class);
            KEY_TYPES.put("filter_level", Integer.class);
            KEY_TYPES.put("beauty_body_shaping", Integer.class);
            KEY_TYPES.put("beauty_face_slender", Integer.class);
            KEY_TYPES.put("beauty_skin_smooth", Integer.class);
            KEY_TYPES.put("beauty_skin_tone", Integer.class);
            KEY_TYPES.put("flash_mode", Integer.class);
            KEY_TYPES.put("face_detect", Integer.class);
            KEY_TYPES.put("exposure_compensation", Integer.class);
        }

        static {
            KEY_TYPES.put("file_path", String.class);
            KEY_TYPES.put("key_feature", String.class);
        }

        public static boolean isValid(String key, Object value) {
            if (KEY_TYPES.containsKey(key)) {
                // Compares classes exactly, not by instanceof: isValid("flash_mode", 3) autoboxes
                // to Integer and passes, but 3L becomes Long and fails. A null value passes for
                // any known key.
                return value == null || value.getClass() == KEY_TYPES.get(key);
            }
            // An unknown key fails even when the value is null.
            return false;
        }

    }
}
