/*
 * One entry of the personal-items list, filled by Gson from the keys shown. getUrl passes a mode
 * to the UrlItem held in urls. If urls is missing it returns a fixed fallback URL, the same one
 * UrlItem uses for unmatched cases. equals and hashCode cover the same five fields, so equal items
 * hash alike.
 */
package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class MineItem {
    @SerializedName("display_name")
    private String displayName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("key")
    private String key;

    @SerializedName("tracker")
    private List<TrackItem> tracker;

    @SerializedName("urls")
    private UrlItem urls;

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getKey() {
        return this.key;
    }

    public final List<TrackItem> getTracker() {
        return this.tracker;
    }

    /**
     * The mode is passed through unchanged: 0 selects release, 1 boe and 2 ppe, as traced in
     * UrlItem.getUrl.
     */
    public final String getUrl(int mode) {
        UrlItem urlItem = this.urls;
        if (urlItem == null) {
            return "https://h5.example/update";
        }
        return urlItem.getUrl(mode);
    }

    public final void setDisplayName(String displayName) {
        // A null argument throws NullPointerException here and the field keeps its old value.
        Intrinsics.checkNotNullParameter(displayName, "<set-?>");
        this.displayName = displayName;
    }

    // The icon resource is not stored; it is always reported as 0.
    public String toString() {
        StringBuilder sb = AppUtils2.newBuilderWith("MineItem(key=");
        sb.append(this.key);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", tracker=");
        sb.append(this.tracker);
        sb.append(", urls=");
        sb.append(this.urls);
        sb.append(", iconRes=");
        sb.append(0);
        sb.append(')');
        return sb.toString();
    }

    public int hashCode() {
        // Starts the 31-multiplier chain from key. Null icon, tracker or urls each add 0 instead
        // of their hash.
        int hashCode = this.key.hashCode();
        int displayNameHash = AppUtils2.hashString(this.displayName, hashCode * 31, 31);
        String icon = this.icon;
        int i = 0;
        int hashCode2 = (displayNameHash + (icon == null ? 0 : icon.hashCode())) * 31;
        List<TrackItem> list = this.tracker;
        int hashCode3 = (hashCode2 + (list == null ? 0 : list.hashCode())) * 31;
        UrlItem urlItem = this.urls;
        if (urlItem != null) {
            i = urlItem.hashCode();
        }
        // Integer.hashCode(0) is 0, matching the constant iconRes in toString, so the last step
        // just adds nothing after the final multiply by 31.
        return Integer.hashCode(0) + ((hashCode3 + i) * 31);
    }

    /**
     * Compares key, displayName, icon, tracker and urls in turn, null-safely, and stops at the
     * first difference. The constant iconRes takes no part.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MineItem)) {
            return false;
        }
        MineItem mineItem = (MineItem) other;
        if (!Intrinsics.areEqual(this.key, mineItem.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, mineItem.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, mineItem.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tracker, mineItem.tracker)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.urls, mineItem.urls)) {
            return false;
        }
        return true;
    }
}
