/*
 * Handles a button press in the block-user confirm dialog by its index. Index 0 starts the block
 * coroutine in the fragment's lifecycle scope, index 1 runs the fragment's cancel callback and
 * then dismisses it, and any other index does nothing.
 */
package app.profile.ui.dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData;
import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ConfirmBlockAction extends Lambda implements Function2 {
    public final ConfirmBlockUserDialogFragment fragment;

    @Override
    public Object invoke(Object index, Object button) {
        int buttonIndex = ((Number) index).intValue();
        Intrinsics.checkNotNullParameter((DialogButtonData) button, "$noName_1");
        if (buttonIndex == 0) {
            ConfirmBlockUserDialogFragment fragment = this.fragment;
            Objects.requireNonNull(fragment);
            // The coroutine runs in lifecycleScope, so it is cancelled if the fragment's lifecycle
            // is destroyed before it finishes; this branch does not dismiss the dialog.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ConfirmBlockUserCoroutine.INSTANCE.invoke(this.fragment, continuation));
        } else if (buttonIndex == 1) {
            ConfirmBlockUserDialogFragment fragment = this.fragment;
            // onCancel runs before dismissal, so the callback fires while the fragment is still
            // showing.
            fragment.onCancel.invoke();
            fragment.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }

    public ConfirmBlockAction(ConfirmBlockUserDialogFragment confirmBlockUserDialogFragment) {
        super(2);
        this.fragment = confirmBlockUserDialogFragment;
    }
}
