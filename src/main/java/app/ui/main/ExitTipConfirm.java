package app.ui.main;

import androidx.fragment.app.DialogFragment;

import com.quasavex.mrc.business.bean.TipConfirm;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;

public final class ExitTipConfirm extends TipConfirm {

    public final MainVM vm;

    public ExitTipConfirm(MainVM mainVM, String str, String str2, String str3) {
        // The first two strings reach the super constructor in swapped order, with an empty third
        // argument.
        super(str2, str, "", str3);
        this.vm = mainVM;
    }

    @Override // com.quasavex.mrc.business.bean.TipConfirm
    public void onPositive() {
        // Confirming dismisses the dialog if one is set, then finishes the main activity.
        DialogFragment dialogFragment = this.vm.confirmDialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        this.vm.getMainActivity().finish();
    }
}
