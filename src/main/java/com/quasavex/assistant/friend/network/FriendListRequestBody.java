/*
 * Gson request body for a paged fetch: a next_id cursor, a version, a force-pull flag and a page
 * size. The second constructor fills defaults chosen by a bit mask, then delegates to the first.
 */
package com.quasavex.assistant.friend.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class FriendListRequestBody {

    @SerializedName("force_pull")
    private final boolean forcePull;

    @SerializedName("next_id")
    private final long nextId;
    private final int size;
    private final int version;

    public FriendListRequestBody(long nextId, int version, boolean forcePull, int size) {
        this.nextId = nextId;
        this.version = version;
        this.forcePull = forcePull;
        this.size = size;
    }

    public final boolean getForcePull() {
        return this.forcePull;
    }

    public final long getNextId() {
        return this.nextId;
    }

    public final int getSize() {
        return this.size;
    }

    public final int getVersion() {
        return this.version;
    }

    // Defaults: forcePull = false, size = 50
    public FriendListRequestBody(long nextId, int version, boolean forcePull, int size, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 4 forces forcePull to false and bit 8 forces size to 50, whatever was passed. For
        // example, mask 8 with size 20 and forcePull true sends size 50 and forcePull true.
        this(nextId, version, (defaultsMask & 4) != 0 ? false : forcePull, (defaultsMask & 8) != 0 ? 50 : size);
    }
}
