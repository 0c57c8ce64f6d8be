/*
 * Request payload for the email unsubscription update call, which Gson serializes into op_type and
 * scene_id fields.
 */
package com.bytedance.picovr.host.impl.push.network;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

@Keep
@StabilityInferred(parameters = 0)
public final class EmailPushRequestBody {
    public static final int $stable = 0;

    /**
     * Serialized as op_type. The constructor takes sceneId first, so the argument order differs
     * from the field order.
     */
    @SerializedName("op_type")
    private final int optType;

    @SerializedName("scene_id")
    private final int sceneId;

    public EmailPushRequestBody(int sceneId, int optType) {
        this.sceneId = sceneId;
        this.optType = optType;
    }

    public final int getOptType() {
        return this.optType;
    }

    public final int getSceneId() {
        return this.sceneId;
    }
}
