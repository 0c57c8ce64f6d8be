/*
 * Receives the result map produced by a bridge method call.
 */
package app.dialog.bridge;

import java.util.Map;

public interface BridgeDataCallback {
    void onResult(Map<String, ?> result);
}
