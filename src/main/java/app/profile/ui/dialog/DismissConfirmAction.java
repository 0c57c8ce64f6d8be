/*
 * A zero-argument callback that dismisses the block-user confirm fragment with
 * dismissAllowingStateLoss, which does not throw if the host's state has already been saved; it
 * returns Unit.
 */
package app.profile.ui.dialog;

import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissConfirmAction extends Lambda implements Function0 {
    public final ConfirmBlockUserDialogFragment fragment;

    @Override
    public Object invoke() {
        this.fragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }

    public DismissConfirmAction(ConfirmBlockUserDialogFragment confirmBlockUserDialogFragment) {
        super(0);
        this.fragment = confirmBlockUserDialogFragment;
    }
}
