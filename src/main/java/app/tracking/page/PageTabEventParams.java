/*
 * Immutable pair of category and tab names, passed as the parameters of page tracking events and
 * compared by value.
 */
package app.tracking.page;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class PageTabEventParams {
    @NonNull
    public final String categoryName;
    @NonNull
    public final String tabName;

    public PageTabEventParams(@NonNull String categoryName, @NonNull String tabName) {
        // Nulls are rejected here so that hashCode, which calls hashCode on both fields directly,
        // cannot fail.
        this.categoryName = Objects.requireNonNull(categoryName, "categoryName");
        this.tabName = Objects.requireNonNull(tabName, "tabName");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageTabEventParams)) {
            return false;
        }
        PageTabEventParams other = (PageTabEventParams) o;
        return Objects.equals(categoryName, other.categoryName) && Objects.equals(tabName, other.tabName);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as category*31 + tab, so swapping the two strings usually
        // changes the hash; equals likewise treats the two fields as ordered.
        return categoryName.hashCode() * 31 + tabName.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "PageTabEventParams(categoryName=" + categoryName + ", tabName=" + tabName + ')';
    }
}
