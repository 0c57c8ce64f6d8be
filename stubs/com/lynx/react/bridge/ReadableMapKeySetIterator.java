// Stand-in for Lynx's bridge collections: walks the keys of a map.
package com.lynx.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
