// Stand-in for Lynx's bridge collections: an array the native side fills.
package com.lynx.react.bridge;

public interface WritableArray extends ReadableArray {
}
