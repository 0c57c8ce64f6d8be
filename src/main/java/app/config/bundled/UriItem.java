package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class UriItem {
    @SerializedName("host")
    private final String host;
    @SerializedName("path")
    private final String path;
    @SerializedName("regex")
    private final boolean regex;

    // Sets all three fields from the arguments.
    public UriItem(boolean regex, String host, String path) {
        this.regex = regex;
        this.host = host;
        this.path = path;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean getRegex() {
        return this.regex;
    }

    public String toString() {
        StringBuilder sb = AppUtils2.newBuilderWith("UriItem(regex=");
        sb.append(this.regex);
        sb.append(", host=");
        sb.append(this.host);
        sb.append(", path=");
        return AppUtils2.appendNullableStringChar(sb, this.path, ')');
    }

    /**
     * regex counts as 1 or 0, then host and path follow in a 31-multiplier chain, with null
     * counting as 0. Example: regex true, host and path null gives (1*31 + 0)*31 + 0 = 961.
     * Instances built by the constructor or by Gson can differ by
     * host.
     */
    public int hashCode() {
        int hashCode = this.regex ? 1 : 0;
        String host = this.host;
        int i = 0;
        int hashCode2 = ((hashCode * 31) + (host == null ? 0 : host.hashCode())) * 31;
        String path = this.path;
        if (path != null) {
            i = path.hashCode();
        }
        return hashCode2 + i;
    }

    /**
     * Compares the same three fields as hashCode, so equal objects hash alike.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UriItem)) {
            return false;
        }
        UriItem uriItem = (UriItem) other;
        if (this.regex != uriItem.regex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, uriItem.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, uriItem.path)) {
            return false;
        }
        return true;
    }
}
