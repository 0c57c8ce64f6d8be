package com.bytedance.mediachooser;

import org.json.JSONObject;

/**
 * A chooser page that hands its "gd_ext_json" log extras to its fragments.
 */
public interface LogExtraGetter {
    JSONObject getExtJson();
}
