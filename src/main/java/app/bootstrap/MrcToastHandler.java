/*
 * Shows MRC entry messages through the global toast helper.
 */
package app.bootstrap;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.mrc.business.utils.MrcEntryToaster;

public final class MrcToastHandler implements MrcEntryToaster {
    public final MyApplication app;

    public MrcToastHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public final void showMrcEntryToast(String message) {
        // The message is passed on as given, with no check for null or empty.
        GlobalUIManager.showToast(message);
    }
}
