/*
 * A zero-argument callback that closes the profile more-menu dialog with dismissAllowingStateLoss,
 * which does not throw after the host's state is saved; it returns Unit.
 */
package app.profile.ui.dialog;

import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissMoreMenuAction extends Lambda implements Function0 {
    public final PersonProfileMoreMenuDialog dialog;

    @Override
    public Object invoke() {
        this.dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }

    public DismissMoreMenuAction(PersonProfileMoreMenuDialog personProfileMoreMenuDialog) {
        super(0);
        this.dialog = personProfileMoreMenuDialog;
    }
}
