/*
 * Supplies a tracker value that is always null for any context and key, after rejecting a null
 * context or key.
 */
package app.home.pendant;

import java.util.Map;

import app.tracking.BaseTracker;
import kotlin.jvm.internal.Intrinsics;

public final class NullValueProvider extends BaseTracker {
    @Override
    public Object provideValue(Map<Class<?>, ? extends Object> context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }
}
