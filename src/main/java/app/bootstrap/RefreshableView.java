/*
 * Contract for a view that can be refreshed and asked to load more content.
 */
package app.bootstrap;

public interface RefreshableView {
    void refresh();

    void loadMore();
}
