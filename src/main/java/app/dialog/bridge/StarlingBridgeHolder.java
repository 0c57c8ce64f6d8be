/*
 * Holds one shared StarlingMethod bridge object. It is created once, when this class is first
 * loaded, and reused by every reader.
 */
package app.dialog.bridge;

import com.bytedance.pipo.ecommerceutil.bridges.StarlingMethod;

public final class StarlingBridgeHolder {
    public static final StarlingBridgeHolder instance = null;
    public static final StarlingMethod starlingMethod = new StarlingMethod();
}
