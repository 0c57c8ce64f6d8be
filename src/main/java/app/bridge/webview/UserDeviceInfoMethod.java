/*
 * Exposes user.getDeviceInfo. For each device in DeviceManager.Holder.INSTANCE.devices it builds a
 * JSON object holding the model name, image URL and serial number. The objects are collected in a
 * JSONArray that is returned under the key list through handleJsbResult.
 */
package app.bridge.webview;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.quasavex.assistantphone.connect.device.bean.Device;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.callback.JsbBridge;
import app.bridge.callback.JsbResult;
import app.bridge.method.AbstractJsbMethod;
import app.connect.device.DeviceManager;

public final class UserDeviceInfoMethod extends AbstractJsbMethod {
    public final String methodName = "user.getDeviceInfo";

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        JsbBridge bridge = JsbBridge.INSTANCE;
        JSONArray jsonArray = new JSONArray();
        String tag = DeviceManager.TAG;

        // With no devices the result is an empty list, not a failure.
        for (Device device: DeviceManager.Holder.INSTANCE.devices) {
            Map<String, String> map = new LinkedHashMap<>();
            String deviceModel = device.getProductName();
            map.put("deviceModel", deviceModel);
            String deviceImageUrl = device.getProductUrl();
            map.put("deviceImageUrl", deviceImageUrl);
            String serialNumber = device.getSn();
            map.put("serialNumber", serialNumber);

            // JSONObject.put with a null value removes the key, so a device whose getter returns
            // null yields an object without that key.
            JSONObject jsonObject = new JSONObject();
            try {
                for (String key: map.keySet()) {
                    jsonObject.put(key, map.get(key));
                }
            } catch (JSONException e) {
                // On a JSONException the warning is logged and the partly filled object is still
                // appended, which keeps one array entry per device.
                Logger.w("UploadJSBUtil", "getJsonString Exception:" + e + ".message");
            }

            jsonArray.put(jsonObject);
        }

        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("list", jsonArray));

        handleJsbResult(callback, new JsbResult.JsbSuccess(map));
    }
}
