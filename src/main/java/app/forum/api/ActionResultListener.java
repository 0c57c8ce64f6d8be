/*
 * Empty marker type; the result handlers cast it to ArticleActionCallback.
 */
package app.forum.api;

public interface ActionResultListener {
}
