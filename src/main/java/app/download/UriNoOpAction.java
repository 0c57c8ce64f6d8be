package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Ignores the Uri of the saved file
public final class UriNoOpAction implements Function1 {
    /**
     * Stateless, so one shared instance serves every save call.
     */
    public static final UriNoOpAction INSTANCE = new UriNoOpAction();

    @Override
    public final Object invoke(Object uri) {
        return Unit.INSTANCE;
    }
}
