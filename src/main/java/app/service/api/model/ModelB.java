/*
 * Plain data holder passed to AccountService to bind or unbind a session; every field is public
 * and is read or written directly.
 */
package app.service.api.model;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class ModelB {
    public Context context;
    public String url;
    public String title;

    /**
     * A Boolean, so it stays null when unset, unlike the primitive flags.
     */
    public Boolean isLandscape;
    public boolean isFullscreen;
    public boolean isAnimated;
    public boolean isVisible;
    public int orientation;
    public int gravity;
    public String extraInfo;
    public JSONObject extraJson;

    public String platform;
    public String scheme;
    public String subtitle;
    public String iconUrl;
    public String iconType;
    public String appId;
    public String appKey;
    public String appSecret;

    public boolean enabled;
    public String buttonText;
    public boolean showButton;
    public String style;

    /**
     * Sets display defaults, and fields not set here start as null, false or 0. So showButton and
     * isAnimated begin true, while isVisible and enabled begin false.
     */
    public ModelB() {
        this.buttonText = "";
        this.showButton = true;
        this.style = "0";
        this.subtitle = "";
        this.iconUrl = "";
        this.iconType = "arrow";
        this.gravity = 0;
        this.orientation = 0;
        this.isAnimated = true;
        new HashMap<>();
    }
}
