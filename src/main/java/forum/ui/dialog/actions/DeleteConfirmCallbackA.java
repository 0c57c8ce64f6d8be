/*
 * Zero-argument Kotlin function that runs the stored onConfirm action and returns Unit. This lets
 * the action be passed wherever a Function0 is expected.
 */
package forum.ui.dialog.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmCallbackA extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> onConfirm;
    @Override
    public Unit invoke() {
        this.onConfirm.invoke();
        return Unit.INSTANCE;
    }

    public DeleteConfirmCallbackA(Function0<Unit> onConfirm) {
        super(0);
        this.onConfirm = onConfirm;
    }
}
