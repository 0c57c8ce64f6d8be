// Stand-in for the ug share SDK: reads the host's configs, which the mPaaS share module supplies by class name.
package com.bytedance.ug.sdk.share.impl.config;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareLifecycleConfig;

import org.json.JSONObject;

public class ShareConfigManager {
    private static final ShareConfigManager INSTANCE = new ShareConfigManager();
    private static final String CONFIG_PACKAGE = "com.bytedance.mpaas.share.config.";

    public static ShareConfigManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        IShareLifecycleConfig config = load("ShareLifecycleConfigImpl");
        return config != null ? config.getTopActivity() : null;
    }

    public String getMessengerKey() {
        IShareKeyConfig config = load("ShareKeyConfigImpl");
        JSONObject keys = config != null ? config.getKeys() : null;
        return keys != null ? keys.optString("messenger") : null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T load(String name) {
        try {
            return (T) Class.forName(CONFIG_PACKAGE + name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
