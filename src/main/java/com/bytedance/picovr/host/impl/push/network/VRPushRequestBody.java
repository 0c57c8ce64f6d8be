/*
 * Request body for the VR push switch read and update calls, serialized by Gson as a single data
 * string.
 */
package com.bytedance.picovr.host.impl.push.network;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

@Keep
@StabilityInferred(parameters = 0)
public final class VRPushRequestBody {
    public static final int $stable = 0;

    @SerializedName("data")
    private final String data;

    public VRPushRequestBody(String data) {
        // A null data throws here, at construction, rather than when the request is sent.
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final String getData() {
        return this.data;
    }
}
