/*
 * Event value that names one item by id. ArticleActionCallback posts it on the EventBus, and two
 * instances are equal when their ids are equal.
 */
package app.forum.bean;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ArticleDeleteBean {
    public ArticleDeleteBean(String itemId) {
        this.itemId = itemId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ArticleDeleteBean)) {
            return false;
        } else {
            ArticleDeleteBean that = (ArticleDeleteBean) other;
            return Objects.equals(this.itemId, that.itemId);
        }
    }

    /**
     * Hashes only itemId so that it stays consistent with equals; itemId must be non-null here.
     */
    public int hashCode() {
        return this.itemId.hashCode();
    }

    @NonNull
    public String toString() {
        return "ArticleDeleteBean(itemId=" + this.itemId + ')';
    }

    @NonNull
    public String itemId;
}
