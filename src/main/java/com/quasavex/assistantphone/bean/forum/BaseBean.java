/*
 * Immutable response wrapper whose final fields Gson maps from count, data, err_msg, err_no,
 * cursor and has_more, with @Keep keeping the class from being removed or renamed by the shrinker.
 * isSuccess treats errNo 0 as success. The second constructor takes a bitmask and marker in
 * Kotlin's default-argument form and forwards to the main one.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class BaseBean<T> {

    @SerializedName("count")
    private final int count;

    @SerializedName("data")
    private final T data;

    @SerializedName("err_msg")
    private final String errMsg;

    @SerializedName("err_no")
    private final int errNo;

    @SerializedName("cursor")
    private final String cursor;

    @SerializedName("has_more")
    private final boolean hasMore;

    public BaseBean(
        int count,
        T data,
        String errMsg,
        int errNo,
        String cursor,
        boolean hasMore) {
        this.count = count;
        this.data = data;
        this.errMsg = errMsg;
        this.errNo = errNo;
        this.cursor = cursor;
        this.hasMore = hasMore;
    }

    // Default-argument constructor: bits of mask select defaults for count, data and errNo
    @SuppressWarnings("unchecked")
    public /* synthetic */ BaseBean(int count, Object data, String errMsg, int errNo, String cursor, boolean hasMore, int mask, DefaultConstructorMarker marker) {
        // Only bits 1, 2 and 8 are read, so errMsg, cursor and hasMore always pass through
        // unchanged. For example, mask 11 with count 5 and errNo 3 gives count 0, data null and
        // errNo 0.
        this((mask & 1) != 0 ? 0 : count, (T) ((mask & 2) != 0 ? null : data), errMsg, (mask & 8) != 0 ? 0 : errNo, cursor, hasMore);
    }

    public final int getCount() {
        return this.count;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final T getData() {
        return this.data;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final int getErrNo() {
        return this.errNo;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final boolean isSuccess() {
        return this.errNo == 0;
    }

    @Override
    public String toString() {
        // errMsg and cursor are wrapped in single quotes, so a null shows as 'null'.
        StringBuilder builder = new StringBuilder("BaseBean(count=");
        builder.append(this.count);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", errMsg='");
        builder.append(this.errMsg);
        builder.append("', errNo=");
        builder.append(this.errNo);
        builder.append(", cursor='");
        builder.append(this.cursor);
        builder.append("', hasMore=");
        builder.append(this.hasMore);
        builder.append(')');
        return builder.toString();
    }
}
