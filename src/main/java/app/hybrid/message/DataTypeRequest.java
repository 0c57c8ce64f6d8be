/*
 * Event carrying a data string and its type label, both rejected as null at construction and fixed
 * afterwards.
 */
package app.hybrid.message;

import app.pay.sdk.base.event.BaseEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DataTypeRequest extends BaseEvent {

    public final String data;
    public final String type;

    public DataTypeRequest(String data, String type) {
        super();
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.data = data;
        this.type = type;
    }
}
