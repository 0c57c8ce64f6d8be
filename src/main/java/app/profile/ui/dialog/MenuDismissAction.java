/*
 * Passed as the onConfirm callback of the block-user confirm fragment, so confirming closes the
 * more-menu dialog that opened it; it returns Unit.
 */
package app.profile.ui.dialog;

import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuDismissAction extends Lambda implements Function0 {
    public final PersonProfileMoreMenuDialog dialog;

    @Override
    public Object invoke() {
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }

    public MenuDismissAction(PersonProfileMoreMenuDialog personProfileMoreMenuDialog) {
        super(0);
        this.dialog = personProfileMoreMenuDialog;
    }
}
