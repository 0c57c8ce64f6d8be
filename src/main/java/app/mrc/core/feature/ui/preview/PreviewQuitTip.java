/*
 * Wires the two buttons of the preview's quit confirmation. Each button first closes the
 * activity's tip dialog when one is set, and only the positive button then finishes the activity.
 */
package app.mrc.core.feature.ui.preview;

import com.quasavex.mrc.business.bean.TipConfirm;
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

/**
 * The quit question of an unsaved preview: cancel keeps the preview, quit leaves without saving.
 */
public final class PreviewQuitTip extends TipConfirm {
    public final MrcPreviewActivity activity;

    public PreviewQuitTip(MrcPreviewActivity activity, String title, String subTitle, String leftBtn, String rightBtn) {
        super(title, subTitle, leftBtn, rightBtn);
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        // Dismissing while allowing state loss avoids an exception when the activity has already
        // saved its state.
        if (activity.tipDialog != null) {
            activity.tipDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPositive() {
        if (activity.tipDialog != null) {
            activity.tipDialog.dismissAllowingStateLoss();
        }
        activity.finish();
    }
}
