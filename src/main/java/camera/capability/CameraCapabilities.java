/*
 * Buffers camera capability entries and, on flush, reports each one as a metric under a fixed
 * string name chosen by its key, then empties the buffer. Values go to PolicyUtils as strings or
 * longs, or as doubles through EventReporter when a reporter is registered. Both typeOf and flush
 * require the uploader field to hold a CapabilityKeyTypes, whose static table supplies the value
 * type for each key. The entries list must be set before flush is called.
 */
package camera.capability;

import account.session.PolicyUtils;
import app.recorder.CameraEventCallback;
import account.session.EventReporter;
import vendor.camera.VendorLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CameraCapabilities {

    /**
     * Must be non-null and modifiable when flush runs, because flush iterates it and then calls
     * clear.
     */
    public List<CapabilityEntry> entries;
    public Listener uploader;
    public boolean enabled = false;

    /**
     * Maps integer codes to capability keys and is filled by the static block at the end of the
     * class; an unlisted code returns null from get.
     */
    public final static Map<Integer, CapabilityKey> featureByKey = new HashMap<>();

    public enum ValueType {
        UNKNOWN,
        BOOLEAN,
        INTEGER,
        LONG,
        FLOAT,
        STRING,
    }

    public enum CapabilityKey {
        DEPTH_OUTPUT,
        PREVIEW_SIZE,
        FPS_RANGE,
        MANUAL_3A,
        HIGH_SPEED_VIDEO_FPS_RANGE,
        SUPPORT_APERTURES,
        LOGICAL_MULTI_CAMERA,
        SUPPORT_EXTENSIONS,
        FRONT_BACK_MULTICAM_COMBOS,
    }

    /**
     * Every key in the current CapabilityKeyTypes table maps to STRING, so UNKNOWN comes back only
     * for a key missing from it, null included. The uploader check throws NullPointerException
     * when the field is unset and ClassCastException for any other Listener type.
     */
    public ValueType typeOf(CapabilityKey key) {
        Objects.requireNonNull((CapabilityKeyTypes) uploader);
        Map<CapabilityKey, ValueType> types = CapabilityKeyTypes.typeByFeature;
        return types.get(key) == null ? ValueType.UNKNOWN : types.get(key);
    }

    public void flush() {
        Listener uploader = this.uploader;
        List<CapabilityEntry> entries = this.entries;
        Objects.requireNonNull((CapabilityKeyTypes) uploader);
        // Switching on a null entry.key throws NullPointerException, so every buffered entry needs
        // a key. An exception anywhere in this loop also skips the clear below, so the entries
        // stay buffered.
        for (CapabilityEntry entry : entries) {
            String reportKey;
            switch (entry.key) {
                case DEPTH_OUTPUT:
                    reportKey = "te_record_camera_depth_capacity";
                    break;
                case PREVIEW_SIZE:
                    reportKey = "te_record_camera_support_preview_size";
                    break;
                case FPS_RANGE:
                    reportKey = "te_record_camera_support_fps_range";
                    break;
                case MANUAL_3A:
                    reportKey = "te_record_camera_manual_3a_capability";
                    break;
                case HIGH_SPEED_VIDEO_FPS_RANGE:
                    reportKey = "te_record_camera_high_speed_video_fps_range";
                    break;
                case SUPPORT_APERTURES:
                    reportKey = "te_record_camera_support_apertures";
                    break;
                case LOGICAL_MULTI_CAMERA:
                    reportKey = "te_record_camera_logical_multi_camera_capacity";
                    break;
                case SUPPORT_EXTENSIONS:
                    reportKey = "te_record_camera_support_extensions";
                    break;
                case FRONT_BACK_MULTICAM_COMBOS:
                    reportKey = "te_record_camera_front_back_multicam_combos";
                    break;
                // Each current key has its own case, so this branch only catches a key added to
                // the enum without a report name; such an entry is logged and skipped.
                default:
                    VendorLog.error("TECameraCapabilityKBUpload", "key is null, capability is incorrect!");
                    reportKey = null;
                    break;
            }
            if (reportKey == null) {
                continue;
            }
            // The casts need value to match type: Boolean for BOOLEAN, Long for both INTEGER and
            // LONG (a boxed Integer throws ClassCastException), Double for FLOAT and String for
            // STRING. UNKNOWN entries are dropped without a report.
            switch (entry.type) {
                case BOOLEAN:
                    PolicyUtils.recordMetricString(reportKey, ((Boolean) entry.value).booleanValue() ? "true" : "false");
                    break;
                case INTEGER:
                case LONG:
                    PolicyUtils.recordMetricLong(reportKey, (Long) entry.value);
                    break;
                case FLOAT: {
                    double doubleValue = (Double) entry.value;
                    // A FLOAT entry is discarded unless a reporter is registered, and that
                    // reporter must be a CameraEventCallback.
                    if (PolicyUtils.reporter != null) {
                        Objects.requireNonNull((CameraEventCallback) PolicyUtils.reporter);
                        EventReporter.reportDouble(0, reportKey, doubleValue);
                    }
                    break;
                }
                case STRING:
                    PolicyUtils.recordMetricString(reportKey, (String) entry.value);
                    break;
                default:
                    break;
            }
        }
        // Clears entries after one full pass, including those skipped for an unmapped key or type.
        this.entries.clear();
    }

    public static class CapabilityEntry {
        public CapabilityKey key;
        public ValueType type;
        public Object value;

        public CapabilityEntry(CapabilityKey key, ValueType type, Object value) {
            this.key = key;
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Has no methods; typeOf and flush further require the instance to be a CapabilityKeyTypes.
     */
    public interface Listener {
    }

    static {
        featureByKey.put(8, CapabilityKey.DEPTH_OUTPUT);
        featureByKey.put(1, CapabilityKey.MANUAL_3A);
        featureByKey.put(11, CapabilityKey.LOGICAL_MULTI_CAMERA);
    }
}
