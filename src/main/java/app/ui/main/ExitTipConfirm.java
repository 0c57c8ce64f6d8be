/*
 * Confirmation tip whose positive action dismisses the view model's confirm dialog, when one
 * exists, and then finishes the main activity. The constructor hands title and subtitle to the
 * parent in the opposite order from its own parameters and passes an empty third text.
 */
package app.ui.main;

import androidx.fragment.app.DialogFragment;

import com.quasavex.mrc.business.bean.TipConfirm;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;

public final class ExitTipConfirm extends TipConfirm {

    public final MainVM vm;

    public ExitTipConfirm(MainVM mainVM, String subTitle, String title, String rightBtn) {
        super(title, subTitle, "", rightBtn);
        this.vm = mainVM;
    }

    @Override // com.quasavex.mrc.business.bean.TipConfirm
    public void onPositive() {
        DialogFragment dialogFragment = this.vm.confirmDialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        this.vm.getMainActivity().finish();
    }
}
