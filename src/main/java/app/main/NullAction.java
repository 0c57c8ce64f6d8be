/*
 * Shared no-argument action that does nothing and returns null. NotificationPermissionCallback
 * passes it to its confirm dialog.
 */
package app.main;

import kotlin.jvm.functions.Function0;

public final class NullAction implements Function0 {
    public static final NullAction instance = new NullAction();

    @Override
    public final Object invoke() {
        return null;
    }
}
