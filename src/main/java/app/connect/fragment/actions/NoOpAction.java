/*
 * A stateless Function0 whose invoke does no work and returns null; one shared instance serves
 * every caller.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String tag = DeviceFragment.TAG;
        return null;
    }
}
