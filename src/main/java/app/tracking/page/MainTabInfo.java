/*
 * Value object pairing a MainTab with a display name. Both fields must be non-null at
 * construction, and equality, hashing and toString all use both of them.
 */
package app.tracking.page;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class MainTabInfo {
    public final MainTab type;
    public final String name;

    public MainTabInfo(MainTab type, String name) {
        this.type = Objects.requireNonNull(type, "type");
        this.name = Objects.requireNonNull(name, "name");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MainTabInfo)) {
            return false;
        }
        MainTabInfo other = (MainTabInfo) o;
        return type == other.type && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Both fields are non-null, so no null checks are needed here; equal type and name always
        // give equal hashes, which keeps this consistent with equals.
        return type.hashCode() * 31 + name.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "MainTabInfo(type=" + type + ", name=" + name + ')';
    }
}
