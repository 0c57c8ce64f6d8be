/*
 * Reads the view model's lanIp on a worker thread, then on the main thread either moves the app to
 * the record page or sends an action. If processLiveData holds PROCESS_DEFAULT, it disables
 * encoding, switches the process to PROCESS_ALTERNATE, shows the record page and posts the entry
 * events. In any other state, it sends an MrcAction with code 1004. Cancellation and failure are
 * ignored.
 */
package app.ui.main;

import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.EventPoster;

import com.blankj.utilcode.util.ThreadUtils;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SnCheckCallback extends ThreadUtils.Task<String> {
    public final CalibrationPageData pageData;

    public SnCheckCallback(CalibrationPageData calibrationPageData) {
        this.pageData = calibrationPageData;
    }

    @Override // ThreadUtils.Task
    public void onCancel() {
    }

    @Override // ThreadUtils.Task
    public void onFail(Throwable t) {
    }

    @Override // ThreadUtils.Task
    public String doInBackground() {
        return this.pageData.mainVM.lanIp;
    }

    @Override // ThreadUtils.Task
    public void onSuccess(String lanIp) {
        // A null lanIp fails this check; the value is not used afterwards.
        Intrinsics.checkNotNullParameter(lanIp, "sn");
        Object value = this.pageData.mainVM.processLiveData.getValue();
        if (Intrinsics.areEqual(value, MainVM.PROCESS_DEFAULT)) {
            this.pageData.mainVM.setEncodingEnabled(false);
            // setValue needs the main thread, which ThreadUtils provides for onSuccess.
            this.pageData.mainVM.processLiveData.setValue(MainVM.PROCESS_ALTERNATE);
            this.pageData.mainVM.settingsData.recordPageVisible.setValue(Boolean.TRUE);
            EventPoster eventPoster = EventPoster.INSTANCE;
            eventPoster.pushEventTime("stay_record_page");
            eventPoster.postEvent("enter_record_page", (JSONObject) null);
            return;
        }
        CalibrationPageData calibrationPageData = this.pageData;
        calibrationPageData.sendAction(new MrcAction(1004, 0, 0, null, null, 0.0f, null));
    }
}
