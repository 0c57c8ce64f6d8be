// Stand-in for the PIA core: a callback that takes one value.
package com.bytedance.pia.core.api.utils;

public interface IConsumer<T> {
    void accept(T value);
}
