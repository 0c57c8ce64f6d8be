/*
 * Receives an operation's success flag and JSON body, as used by OpaqueHandle.fetch.
 */
package app.media.helpers;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onResult(boolean status, JSONObject body);
}
