/*
 * Holds three alternative URLs for one item under the keys boe, ppe and release. getUrl chooses
 * among them by mode, falling back to release and then to a fixed default URL. equals and hashCode
 * are null-safe over all three fields.
 */
package app.config.bundled;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class UrlItem {
    @SerializedName("boe")
    private String boe;
    @SerializedName("ppe")
    private String ppe;
    @SerializedName("release")
    private String release;

    /**
     * A string counts as present only when it is non-null and non-empty. Modes other than 0, 1 and
     * 2 skip every field and return the default URL.
     */
    public final String getUrl(int mode) {
        if (mode != 0) {
            if (mode != 1) {
                // For mode 2, ppe is used when present, then release, then the default URL.
                if (mode == 2) {
                    String ppe = this.ppe;
                    if (!(ppe == null || ppe.length() == 0)) {
                        return this.ppe;
                    }
                    if (!TextUtils.isEmpty(this.release)) {
                        return String.valueOf(this.release);
                    }
                    return "https://h5.example/update";
                }
                return "https://h5.example/update";
            } else {
                // For mode 1, boe is used when present. Otherwise, if release is present, a
                // gateway suffix is appended to it. For example, release "x" gives "x" followed by
                // that suffix.
                String boe = this.boe;
                if (!(boe == null || boe.length() == 0)) {
                    return this.boe;
                }
                if (!TextUtils.isEmpty(this.release)) {
                    return Intrinsics.stringPlus(this.release, ".boe-gateway.example");
                }
                return "https://h5.example/update";
            }
        }
        // For mode 0, only release is consulted; an empty or null release gives the default URL.
        String release = this.release;
        if (!(release == null || release.length() == 0)) {
            return this.release;
        }
        return "https://h5.example/update";
    }

    public String toString() {
        StringBuilder sb = AppUtils2.newBuilderWith("UrlItem(boe=");
        sb.append(this.boe);
        sb.append(", ppe=");
        sb.append(this.ppe);
        sb.append(", release=");
        return AppUtils2.appendNullableStringChar(sb, this.release, ')');
    }

    /**
     * Null fields count as 0 in the chain (boe * 31 + ppe) * 31 + release. For example, boe "a"
     * with the other two null gives 97 * 31 * 31 = 93217.
     */
    public int hashCode() {
        String boe = this.boe;
        int i = 0;
        int hashCode = (boe == null ? 0 : boe.hashCode()) * 31;
        String ppe = this.ppe;
        int hashCode2 = (hashCode + (ppe == null ? 0 : ppe.hashCode())) * 31;
        String release = this.release;
        if (release != null) {
            i = release.hashCode();
        }
        return hashCode2 + i;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UrlItem)) {
            return false;
        }
        UrlItem urlItem = (UrlItem) other;
        if (!Intrinsics.areEqual(this.boe, urlItem.boe)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ppe, urlItem.ppe)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.release, urlItem.release)) {
            return false;
        }
        return true;
    }
}
