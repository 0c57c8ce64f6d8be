package payment.sdk.base.core;

/**
 * The name of the cashier page that came up last.
 */
public final class CacheEntry {
    public static String pageName;

    private CacheEntry() {
    }

    public static void cache(String name) {
        pageName = name;
    }
}
