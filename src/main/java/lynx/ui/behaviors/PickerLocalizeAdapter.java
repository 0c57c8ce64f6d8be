/*
 * Supplies picker text as a fixed map: "confirm" and "cancel" map to themselves, and
 * "wheel_text_bound_text" maps to "Week". Each call builds a new map.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.localize.LocalizeAdapter;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PickerLocalizeAdapter implements LocalizeAdapter {
    @Override // com.bytedance.ies.xelement.localize.LocalizeAdapter
    public Map<String, String> localize() {
        return MapsKt.mapOf(new Pair<>("confirm", "confirm"), new Pair<>("cancel", "cancel"), new Pair<>("wheel_text_bound_text", "Week"));
    }
}
