/*
 * Supplies the value type for each capability key from one static table that is filled when the
 * class loads. CameraCapabilities.typeOf reads this table and requires its uploader to be an
 * instance of this class, and implementing Listener lets an instance sit in that field.
 */
package camera.capability;

import static camera.capability.CameraCapabilities.CapabilityKey.*;
import static camera.capability.CameraCapabilities.ValueType.STRING;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used for support CameraCapabilities.
 */
public class CapabilityKeyTypes implements CameraCapabilities.Listener {

    public final static Map<CameraCapabilities.CapabilityKey, CameraCapabilities.ValueType> typeByFeature = new HashMap<>();

    static {
        typeByFeature.put(DEPTH_OUTPUT, STRING);
        typeByFeature.put(PREVIEW_SIZE, STRING);
        typeByFeature.put(FPS_RANGE, STRING);
        typeByFeature.put(MANUAL_3A, STRING);
        typeByFeature.put(HIGH_SPEED_VIDEO_FPS_RANGE, STRING);
        typeByFeature.put(SUPPORT_APERTURES, STRING);
        typeByFeature.put(LOGICAL_MULTI_CAMERA, STRING);
        typeByFeature.put(SUPPORT_EXTENSIONS, STRING);
        typeByFeature.put(FRONT_BACK_MULTICAM_COMBOS, STRING);
    }
}
