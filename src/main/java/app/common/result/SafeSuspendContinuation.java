/*
 * Holds the suspended state of ApiServiceFactory.safeSuspendExecute; when resumed, invokeSuspend
 * stores the result and calls back into that method with itself as the continuation.
 */
package app.common.result;

import app.network.api.ApiServiceFactory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.quasavex.assistant.common.CallExtensionKt", f = "CallExtension.kt", l = {20}, m = "safeSuspendExecute")
public final class SafeSuspendContinuation<T> extends ContinuationImpl {
    public int label;
    public Object result;
    public SafeSuspendContinuation(Continuation<? super SafeSuspendContinuation> continuation) {
        super((Continuation) continuation);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label, the Kotlin coroutine convention for marking a resumed call.
        this.label |= Integer.MIN_VALUE;
        return ApiServiceFactory.safeSuspendExecute(null, false, this);
    }
}
