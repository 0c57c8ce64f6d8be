/*
 * Shared no-op Kotlin callback whose invoke does nothing and returns null.
 */
package app.connect.fragment.actions;

public final class EmptyAction implements kotlin.jvm.functions.Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        return null;
    }
}
