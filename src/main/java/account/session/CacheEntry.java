package account.session;

/**
 * One cached header of a request: its name and value.
 */
public class CacheEntry {
    public final String name;
    public final String value;

    public CacheEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
