// Stand-in for the maker's common utility library: a set that holds its elements weakly.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<E> implements Iterable<E> {
    private final Map<E, Boolean> map = Collections.synchronizedMap(new WeakHashMap<>());

    public void add(E object) {
        if (object != null) {
            map.put(object, Boolean.TRUE);
        }
    }

    public void clear() {
        map.clear();
    }

    public boolean contains(E object) {
        return object != null && map.containsKey(object);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /** Iterates over a copy, so elements may be removed meanwhile. */
    @Override
    public Iterator<E> iterator() {
        List<E> copy;
        synchronized (map) {
            copy = new ArrayList<>(map.keySet());
        }
        return copy.iterator();
    }

    public E peek() {
        Iterator<E> it = iterator();
        return it.hasNext() ? it.next() : null;
    }

    public void remove(E object) {
        if (object != null) {
            map.remove(object);
        }
    }

    public int size() {
        return map.size();
    }
}
