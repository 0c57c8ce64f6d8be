/*
 * A size-bounded map: when an insertion takes the size above maxSize, the eldest entry by
 * insertion order is removed, since the map is not access-ordered.
 */
package app.social.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LruCache2(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override // java.util.LinkedHashMap
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return super.size() > this.maxSize;
    }
}
