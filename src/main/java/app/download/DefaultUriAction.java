package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Ignores the Uri of the saved file
public final class DefaultUriAction implements Function1 {
    public static final DefaultUriAction INSTANCE = new DefaultUriAction();

    @Override
    public final Object invoke(Object uri) {
        return Unit.INSTANCE;
    }
}
