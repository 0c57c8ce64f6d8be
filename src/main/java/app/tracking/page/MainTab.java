/*
 * Main tabs, each carrying the page name sent in events; note that Friends reports im and My
 * reports mine.
 */
package app.tracking.page;

public enum MainTab {
    Home("homepage"),
    Store("store"),
    Forum("forum"),
    Friends("im"),
    My("mine");

    private final String pageNameForEvent;

    MainTab(String pageNameForEvent) {
        this.pageNameForEvent = pageNameForEvent;
    }

    public final String getPageName() {
        return pageNameForEvent;
    }
}
