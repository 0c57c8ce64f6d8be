/*
 * Gson-mapped wrapper around the list of MineItem entries under the key "list". equals delegates
 * to a null-safe list comparison, and hashCode delegates to the list's own hash. Lists with the
 * same items in the same order are therefore equal.
 */
package app.config.bundled;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class PersonItems {
    @SerializedName("list")
    private List<MineItem> list;

    public final List<MineItem> getList() {
        return this.list;
    }

    public String toString() {
        return AppUtils2.appendObjectChar(AppUtils2.newBuilderWith("PersonItems(list="), this.list, ')');
    }

    /**
     * Lists compare elementwise, so order matters: swapping two items changes both equality and
     * this hash.
     */
    public int hashCode() {
        return this.list.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, ((PersonItems) other).list)) {
            return false;
        }
        return true;
    }
}
