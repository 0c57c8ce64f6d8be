package payment.sdk.base.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which cashier pages are on screen, by page key, in the order they were shown.
 */
public final class PageTracker {
    private static final PageTracker instance = new PageTracker();

    public final Set<String> shownPages = new LinkedHashSet<>();

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return instance;
    }

    public synchronized void onPageShown(String key) {
        shownPages.add(key);
    }

    public synchronized void onPageHidden(String key) {
        shownPages.remove(key);
    }
}
