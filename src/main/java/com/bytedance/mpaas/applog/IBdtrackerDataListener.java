/*
 * Callback that receives a non-null device id and install id pair.
 */
package com.bytedance.mpaas.applog;

import org.jetbrains.annotations.NotNull;

public interface IBdtrackerDataListener {
    void onReceive(@NotNull String did, @NotNull String iid);
}
