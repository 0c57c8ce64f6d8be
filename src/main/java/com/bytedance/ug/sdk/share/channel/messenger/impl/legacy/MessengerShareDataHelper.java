/*
 * Turns a MessengerShareTemplateContent into the Bundle a Messenger share needs. createShareBundle
 * copies the page id and the failure flag, then stores the template from toJson as a JSON string.
 * toJson nests the single element as attachment, then payload, then elements[0], and adds
 * subtitle, image_url and one button only when they are set. A JSONException is rethrown as the
 * unchecked FacebookException.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl.legacy;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.share.model.ShareMessengerActionButton;
import com.facebook.share.model.ShareMessengerURLActionButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bundle the Messenger dialog hands to the Messenger app: the page id and the generic
 * template as platform JSON.
 */
public class MessengerShareDataHelper {

    /**
     * content and its element must be non-null, because toJson reads the element's title without a
     * check.
     */
    public static Bundle createShareBundle(MessengerShareTemplateContent content, boolean shouldFailOnDataError) {
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_ID", content.getPageId());
        bundle.putBoolean("DATA_FAILURES_FATAL", shouldFailOnDataError);
        try {
            bundle.putString("MESSENGER_PLATFORM_CONTENT", toJson(content.getGenericTemplateElement()).toString());
        } catch (JSONException e) {
            throw new FacebookException("Unable to create a JSON Object from the provided template: " + e.getMessage());
        }
        return bundle;
    }

    private static JSONObject toJson(MessengerShareTemplateElement element) throws JSONException {
        // JSONObject.put with a null value removes the key, so a null title leaves no title field
        // instead of failing.
        JSONObject json = new JSONObject().put("title", element.getTitle());
        if (element.getSubtitle() != null) {
            json.put("subtitle", element.getSubtitle());
        }
        if (element.getImageUrl() != null) {
            json.put("image_url", element.getImageUrl().toString());
        }
        ShareMessengerActionButton button = element.getButton();
        if (button != null) {
            JSONObject buttonJson = new JSONObject().put("title", button.getTitle());
            // Only URL buttons get a type and url; any other button subtype goes out with its
            // title alone.
            if (button instanceof ShareMessengerURLActionButton) {
                buttonJson.put("type", "web_url").put("url", ((ShareMessengerURLActionButton) button).getUrl().toString());
            }
            json.put("buttons", new JSONArray().put(buttonJson));
        }
        // Example: title "Hi" and no button gives
        // {"attachment":{"type":"template","payload":{"template_type":"generic","elements":[{"title":"Hi"}]}}}.
        JSONObject payload = new JSONObject().put("template_type", "generic")
                .put("elements", new JSONArray().put(json));
        return new JSONObject().put("attachment", new JSONObject().put("type", "template").put("payload", payload));
    }
}
