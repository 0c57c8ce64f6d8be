// Stand-in for the PIA core: makes a value, optionally for a caller's context.
package com.bytedance.pia.core.api.utils;

public interface IFactory<T> {
    T create();

    default T create(Object context) {
        return create();
    }
}
