/*
 * Generic contract for page enter and leave tracking and the parameters those events carry.
 */
package app.tracking.page;

public interface PageTracker {
    PageTabEventParams getEventParams();

    void onEnterPage(String pageName, String pageTab);

    void onLeavePage(String pageName);
}
