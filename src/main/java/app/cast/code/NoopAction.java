package app.cast.code;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Shared zero-argument function that does nothing and returns Unit.INSTANCE.
 */
public final class NoopAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoopAction INSTANCE = new NoopAction();

    public NoopAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
