/*
 * Passes every click on to the view model's connectionHandler, a CalibrationPageData, together
 * with the clicked view, so that object decides the response.
 */
package app.ui.main;

import android.view.View;

import com.quasavex.mrc.business.ui.viewmodel.MainVM;

import kotlin.jvm.internal.Intrinsics;

public final class MainVMClickListener implements View.OnClickListener {

    public final MainVM vm;

    public MainVMClickListener(MainVM mainVM) {
        this.vm = mainVM;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainVM mainVM = this.vm;
        Intrinsics.checkNotNullParameter(mainVM, "this$0");
        CalibrationPageData calibrationPageData = mainVM.connectionHandler;
        // A null view throws here before the handler is reached.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        calibrationPageData.onClick(view);
    }
}
