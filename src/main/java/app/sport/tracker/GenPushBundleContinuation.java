/*
 * Saves the suspended state of FriendTracker.genPushBundle for the Kotlin coroutine machinery.
 * When the awaited work completes, invokeSuspend stores the result and sets the sign bit of label,
 * keeping its low bits. It then calls genPushBundle again on owner with this object, so the call
 * resumes from its saved point.
 */
package app.sport.tracker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.quasavex.assistant.tracker.FriendTracker", f = "FriendTracker.kt", l = {58}, m = "genPushBundle")
public final class GenPushBundleContinuation extends ContinuationImpl {
    public int label;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public final FriendTracker owner;

    public GenPushBundleContinuation(FriendTracker owner, Continuation<? super GenPushBundleContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FriendTracker.genPushBundle(this.owner, null, null, null, this);
    }
}
