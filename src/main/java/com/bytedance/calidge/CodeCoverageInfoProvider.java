/*
 * Supplies an int version code and whether the build uses a debug channel.
 */
package com.bytedance.calidge;

public interface CodeCoverageInfoProvider {
    int getVersionCode();

    boolean isDebugChannel();
}
