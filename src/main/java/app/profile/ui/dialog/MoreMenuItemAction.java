/*
 * Handles a tap in the profile's more menu by comparing the tapped button's text with the report,
 * block and cancel buttons, in that order. Report opens a report dialog whose submission goes to
 * ReportSubmitListener. Block either starts the remove-from-blacklist coroutine or opens the
 * block-user confirm fragment, depending on the menu's arguments. Cancel just closes the menu.
 */
package app.profile.ui.dialog;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;
import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment;
import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class MoreMenuItemAction extends Lambda implements Function2 {
    public final DialogButtonData block;
    public final DialogButtonData cancel;
    public final PersonProfileMoreMenuDialog dialog;
    public final DialogButtonData report;

    @Override
    public Object invoke(Object index, Object button) {
        ((Number) index).intValue();
        DialogButtonData data = (DialogButtonData) button;
        Intrinsics.checkNotNullParameter(data, "data");
        String text = data.getText();
        if (Intrinsics.areEqual(text, this.report.getText())) {
            FragmentActivity activity = this.dialog.getActivity();
            RepostDialogFragment reportFragment = new RepostDialogFragment();
            reportFragment.loadReportItems(2);
            // The listener is set before the dialog is shown, so a selection can never arrive
            // without a handler.
            reportFragment.listener = new ReportSubmitListener(reportFragment);
            // With no host activity the report dialog is never shown, but the menu is still
            // dismissed below.
            if (activity != null) {
                reportFragment.showFromActivity(activity);
            }
            this.dialog.dismissAllowingStateLoss();
        } else if (Intrinsics.areEqual(text, this.block.getText())) {
            Fragment fragment = this.dialog;
            Bundle arguments = fragment.getArguments();
            // A missing arguments bundle counts as false, which leads to the confirm flow.
            if (arguments == null ? false : arguments.getBoolean("isBlockByMe")) {
                // When isBlockByMe is true, tapping block runs the coroutine directly with no
                // confirmation step, and the menu is not dismissed in this branch.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.dialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RemoveFromBlacklistCoroutine.INSTANCE.invoke(this.dialog, continuation));
            } else {
                // requireActivity throws IllegalStateException if the menu is no longer attached
                // to an activity.
                FragmentManager supportFragmentManager = this.dialog.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                Bundle dialogArguments = this.dialog.getArguments();
                String uid;
                // A missing arguments bundle or userId falls back to an empty uid, which is also
                // used in the fragment tag: uid 42 gives ConfirmBlockUserDialogFragment_42, and an
                // empty uid gives a tag ending in the underscore.
                if (dialogArguments == null || (uid = dialogArguments.getString("userId")) == null) {
                    uid = "";
                }
                // Both callbacks close the menu, so it stays open behind the confirm fragment
                // until one of them runs.
                MenuDismissAction onConfirm = new MenuDismissAction(this.dialog);
                MenuCancelAction onCancel = new MenuCancelAction(this.dialog);
                Intrinsics.checkNotNullParameter(supportFragmentManager, "fm");
                Intrinsics.checkNotNullParameter(uid, "uid");
                Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
                Intrinsics.checkNotNullParameter(onCancel, "onCancel");
                ConfirmBlockUserDialogFragment confirmFragment = new ConfirmBlockUserDialogFragment();
                // The uid reaches the confirm fragment only through its arguments bundle, under
                // the key uid.
                confirmFragment.setArguments(BundleKt.bundleOf(new Pair<>("uid", uid)));
                Intrinsics.checkNotNullParameter(onConfirm, "<set-?>");
                confirmFragment.onConfirm = onConfirm;
                Intrinsics.checkNotNullParameter(onCancel, "<set-?>");
                confirmFragment.onCancel = onCancel;
                confirmFragment.show(supportFragmentManager, Intrinsics.stringPlus("ConfirmBlockUserDialogFragment_", uid));
            }
        } else if (Intrinsics.areEqual(text, this.cancel.getText())) {
            // Text that matches none of the three buttons falls through every branch and does
            // nothing.
            this.dialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }

    public MoreMenuItemAction(DialogButtonData report, PersonProfileMoreMenuDialog personProfileMoreMenuDialog, DialogButtonData block, DialogButtonData cancel) {
        super(2);
        this.report = report;
        this.dialog = personProfileMoreMenuDialog;
        this.block = block;
        this.cancel = cancel;
    }
}
