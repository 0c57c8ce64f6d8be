// Stand-in for Lynx's bridge collections: a map the native side fills.
package com.lynx.react.bridge;

public interface WritableMap extends ReadableMap {
}
