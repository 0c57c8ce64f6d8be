/*
 * Zero-argument Kotlin function that runs the stored onConfirm action and returns Unit. Its
 * behaviour matches DeleteConfirmCallbackA.
 */
package forum.ui.dialog.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmCallbackB extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> onConfirm;
    @Override
    public Unit invoke() {
        this.onConfirm.invoke();
        return Unit.INSTANCE;
    }

    public DeleteConfirmCallbackB(Function0<Unit> onConfirm) {
        super(0);
        this.onConfirm = onConfirm;
    }
}
