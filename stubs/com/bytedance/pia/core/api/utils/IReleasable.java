// Stand-in for the PIA core: a handle whose work can be released.
package com.bytedance.pia.core.api.utils;

public interface IReleasable {
    void release();
}
