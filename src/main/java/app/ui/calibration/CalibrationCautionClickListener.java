/*
 * Forwards a click to the calibration page's caution image view by calling performClick on it, so
 * that view's own click handling runs.
 */
package app.ui.calibration;

import android.view.View;
import android.widget.ImageView;

import com.quasavex.mrc.business.ui.page.CalibrationPage;

import kotlin.jvm.internal.Intrinsics;

public final class CalibrationCautionClickListener implements View.OnClickListener {

    public final CalibrationPage page;

    public CalibrationCautionClickListener(CalibrationPage calibrationPage) {
        this.page = calibrationPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CalibrationPage calibrationPage = this.page;
        int i = CalibrationPage.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(calibrationPage, "this$0");
        ImageView imageView = calibrationPage.ivCaution;
        // A null ivCaution means the field was never assigned, and this is reported as a Kotlin
        // uninitialized-property error instead of a plain NullPointerException.
        if (imageView != null) {
            imageView.performClick();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivCaution");
            throw null;
        }
    }
}
