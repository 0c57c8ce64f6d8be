// The account layer's host config: the passport host and whether it is a test environment.
package lib.core.account;

public abstract class CacheEntry {
    public abstract String getHost();

    public abstract boolean isTestEnv();
}
