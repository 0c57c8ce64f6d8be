/*
 * Returns the per-platform app keys the share SDK needs as a new JSON object, keyed by channel
 * name; the Facebook, Instagram, Messenger and WhatsApp entries all carry the same Facebook app id
 * value.
 */
package com.bytedance.mpaas.share.config;

import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareKeyConfigImpl implements IShareKeyConfig {
    @Override
    public JSONObject getKeys() {
        try {
            JSONObject json = new JSONObject();
            json.put("facebook", "YOUR_FACEBOOK_APP_ID"); // fb分享
            json.put("instagram", "YOUR_FACEBOOK_APP_ID"); // instagram分享
            json.put("messenger", "YOUR_FACEBOOK_APP_ID"); // messenger分享
            json.put("whatsapp", "YOUR_FACEBOOK_APP_ID"); // whatsapp分享
            json.put("tiktok", "YOUR_TIKTOK_CLIENT_KEY"); // TikTok分享
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // null is returned only when building the object threw.
        return null;
    }
}
