// Stand-in for the Lynx x-element library: the picker's localised button and label texts.
package com.bytedance.ies.xelement.localize;

import java.util.Map;

public interface LocalizeAdapter {
    Map<String, String> localize();
}
