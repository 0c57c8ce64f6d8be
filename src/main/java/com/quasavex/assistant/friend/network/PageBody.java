/*
 * Gson request body with a next_id cursor and a page size fixed at 50 on every instance; size has
 * no @SerializedName, so Gson's naming policy picks its key.
 */
package com.quasavex.assistant.friend.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class PageBody {

    @SerializedName("next_id")
    private final long nextId;
    private final int size = 50;

    public PageBody(long nextId) {
        this.nextId = nextId;
    }

    public final long getNextId() {
        return this.nextId;
    }

    public final int getSize() {
        return this.size;
    }
}
