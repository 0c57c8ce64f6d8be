/*
 * Gson-mapped settings entry pairing a lookup key with a UrlItem of URLs. UrlConfig.getUrl finds
 * entries by key and asks the UrlItem for the URL of the current test mode. Equality, hashing and
 * toString all use both fields.
 */
package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class LocalUrlItem {
    @SerializedName("key")
    private String key;

    @SerializedName("urls")
    private UrlItem urls;

    public final String getKey() {
        return this.key;
    }

    public final UrlItem getUrls() {
        return this.urls;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LocalUrlItem)) {
            return false;
        } else {
            LocalUrlItem otherItem = (LocalUrlItem) other;
            // Intrinsics.areEqual is null-aware, so two items with null keys compare equal on that
            // field.
            if (!Intrinsics.areEqual(this.key, otherItem.key)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.urls, otherItem.urls);
            }
        }
    }

    @Override
    public int hashCode() {
        int urlsHash = 0;
        int keyHash;
        if (this.key == null) {
            keyHash = 0;
        } else {
            keyHash = this.key.hashCode();
        }

        if (this.urls != null) {
            urlsHash = this.urls.hashCode();
        }

        // Null fields hash as 0; for example, key null and urls null give 0*31+0 = 0.
        return keyHash * 31 + urlsHash;
    }

    @Override
    public String toString() {
        return AppUtils2.newBuilderWith("LocalUrlItem(key=").append(this.key).append(", urls=").append(this.urls).append(')').toString();
    }
}
