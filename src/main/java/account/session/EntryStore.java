/*
 * Keyed storage that saves cache entries and loads header maps.
 */
package account.session;

import java.util.List;
import java.util.Map;

public
interface EntryStore
{
    void saveEntries(String key, List<CacheEntry> entries);

    Map<String, String> loadHeaders(String key);
}
