package app.ui.main;

import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.EventPoster;

import f.h.a.b.l_2;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SnCheckCallback extends l_2.e {
    public final CalibrationPageData pageData;

    public SnCheckCallback(CalibrationPageData calibrationPageData) {
        this.pageData = calibrationPageData;
    }

    @Override // f.h.a.b.l_2.e
    public void onCancel() {
    }

    @Override // f.h.a.b.l_2.e
    public void onFail(Throwable th) {
    }

    @Override // f.h.a.b.l_2.e
    public Object doInBackground() {
        return this.pageData.viewModel.lanIp;
    }

    @Override // f.h.a.b.l_2.e
    public void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "sn");
        Object value = this.pageData.viewModel.processLiveData.getValue();
        MainVM companion = MainVM.Companion;
        if (Intrinsics.areEqual(value, MainVM.PROCESS_DEFAULT)) {
            this.pageData.viewModel.setEncodingEnabled(false);
            this.pageData.viewModel.processLiveData.setValue(MainVM.PROCESS_ALTERNATE);
            this.pageData.viewModel.settingsData.recordPageVisible.setValue(Boolean.TRUE);
            EventPoster eventPoster = EventPoster.INSTANCE;
            eventPoster.pushEventTime("stay_record_page");
            eventPoster.postEvent("enter_record_page", (JSONObject) null);
            return;
        }
        CalibrationPageData calibrationPageData = this.pageData;
        calibrationPageData.sendAction(new MrcAction(1004, 0, 0, null, null, 0.0f, null, 126, null));
    }
}
