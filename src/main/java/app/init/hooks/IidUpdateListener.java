/*
 * Forwards each did and iid pair to the MssdkInitTask's msSdkService, then logs whether it was
 * forwarded.
 */
package app.init.hooks;

import android.text.TextUtils;

import com.bytedance.mpaas.applog.IBdtrackerDataListener;
import com.bytedance.mpaas.log.ByteLog;
import com.ss.android.init.tasks.MssdkInitTask;

import app.util.AppUtils2;

public final class IidUpdateListener implements IBdtrackerDataListener {
    public final MssdkInitTask task;

    public IidUpdateListener(MssdkInitTask instance) {
        this.task = instance;
    }

    @Override
    public final void onReceive(String did, String iid) {
        boolean result;
        // Forwarded only if the service exists and both strings are non-empty. For example, an
        // empty iid is dropped and the log shows false.
        if (this.task.msSdkService != null && !TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid)) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            this.task.msSdkService.reportDidIidUpdate(did, iid);
        }
        ByteLog.d("mPaaSInit", AppUtils2.concatStringBool("MssdkInitTask reportDidIidUpdate: ", result));
    }
}
