/*
 * Acts as a dialog confirm action that closes the activity it holds; kind records which path in
 * the activity created it.
 */
package com.android.ttcjpaysdk.integrated.counter.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishAction extends Lambda implements Function0 {
    public final int kind;
    /**
     * Typed as Object and cast inside invoke, so anything other than a CJPayOuterCounterActivity
     * fails there with ClassCastException.
     */
    public final Object activity;

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 all call finishActivity. Any other kind throws NullPointerException
        // through throw null, so only those three values may be passed.
        int i = kind;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    CJPayOuterCounterActivity.finishActivity((CJPayOuterCounterActivity) activity);
                    return Unit.INSTANCE;
                }
                throw null;
            }
            CJPayOuterCounterActivity.finishActivity((CJPayOuterCounterActivity) activity);
            return Unit.INSTANCE;
        }
        CJPayOuterCounterActivity.finishActivity((CJPayOuterCounterActivity) activity);
        return Unit.INSTANCE;
    }

    public FinishAction(int kind, Object activity) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
