/*
 * Gson-mapped key/value pair attached to a MineItem as tracking data. The no-arg constructor gives
 * both fields empty strings, and Gson keeps them when the JSON omits a key. equals and hashCode
 * use the same two fields.
 */
package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class TrackItem {
    @SerializedName("key")
    private final String key;
    @SerializedName("value")
    private final String value;

    /**
     * Gson uses this constructor and then sets the fields present in the JSON through reflection,
     * even though they are final.
     */
    public TrackItem() {
        this.key = "";
        this.value = "";
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public String toString() {
        StringBuilder sb = AppUtils2.newBuilderWith("TrackItem(key=");
        sb.append(this.key);
        sb.append(", value=");
        return AppUtils2.appendStringCharOnly(sb, this.value, ')');
    }

    /**
     * Computed as key hash times 31 plus value hash. For example, key "a" and value "b" give 97 *
     * 31 + 98 = 3105, and two empty strings give 0.
     */
    public int hashCode() {
        return this.value.hashCode() + (this.key.hashCode() * 31);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackItem)) {
            return false;
        }
        TrackItem trackItem = (TrackItem) other;
        if (!Intrinsics.areEqual(this.key, trackItem.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, trackItem.value)) {
            return false;
        }
        return true;
    }
}
