package app.sport.tracker;

import u.u.k.a.e;

@e(c = "com.quasavex.assistant.tracker.FriendTracker", f = "FriendTracker.kt", l = {58}, m = "genPushBundle")
public final class GenPushBundleContinuation extends u.u.k.a.c {
    public int label;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public final FriendTracker owner;

    public GenPushBundleContinuation(FriendTracker $outer, u.u.d<? super GenPushBundleContinuation> continuation) {
        super((u.u.d) continuation);
        this.owner = $outer;
    }

    // Keeps the incoming result and sets the sign bit of label before re-entering genPushBundle
    // with this object as its state holder.
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return FriendTracker.genPushBundle(this.owner, null, null, null, this);
    }
}
