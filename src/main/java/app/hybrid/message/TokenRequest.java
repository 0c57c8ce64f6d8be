/*
 * Event carrying one token string, rejected as null in the constructor and fixed afterwards.
 */
package app.hybrid.message;

import app.pay.sdk.base.event.BaseEvent;

import kotlin.jvm.internal.Intrinsics;

public final class TokenRequest extends BaseEvent {

    public final String token;

    public TokenRequest(String token) {
        super();
        Intrinsics.checkParameterIsNotNull(token, "token");
        this.token = token;
    }
}
