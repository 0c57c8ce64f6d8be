/*
 * Gates local-push pull requests on the client-intelligence service. On construction it reads the
 * client-intelligence settings from the shared PullSettings, registers itself as a callback of the
 * shared PushThreadHandler and reuses that handler. On message 2091561 it requests a pull at once
 * if curIsHighCtr returns true. Otherwise it reposts the same message after the configured
 * interval until a retry counter passes maxTryPullTimes, and then requests the pull anyway.
 */
package f.b0.b.r.service.impl;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;

import app.push.PushThreadHandler;
import app.util.AppUtils2;
import app.push.sdk.pull.log.Logger2;
import f.b0.b.r.service.ServiceContainer;
import app.push.sdk.pull.service.api.LocalPushService;

public class LocalPushHandler implements LocalPushService, Handler.Callback {

    public Handler handler;
    public int mHasTryCheckClientStatusTimes;
    public LocalPushClientIntelligenceSettingsModel mLocalPushClientIntelligenceSettingsModel;
    public IClientIntelligenceService mIClientIntelligenceService;

    public LocalPushHandler() {
        // Calling ServiceContainer here creates PullSettings if it does not exist yet, which needs
        // the push common configuration in place.
        this.mLocalPushClientIntelligenceSettingsModel = ServiceContainer
                .getInstance().getPullSettings().clientIntelligenceSettings;
        this.mIClientIntelligenceService = PushServiceManager.get()
                .getPushExternalService().getClientIntelligenceService();
        PushThreadHandler inst = PushThreadHandler.getInstance();
        //设置handler的Callback
        synchronized (inst.callbacks) {
            inst.callbacks.add(this);
        }
        handler = inst.handler;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        boolean handled = false;
        switch (msg.what) {
            // check the client status before requesting local push
            case 2091561:
                if (mIClientIntelligenceService
                    .curIsHighCtr()) {
                    Logger2.log("ClientIntelligenceLocalPushServiceImpl",
                        "start request local push because cur is High Ctr");
                } else {
                    // With maxTryPullTimes = 2, checks one to three raise the counter to 1, 2 and
                    // 3 and each reschedules. The fourth check sees 3 > 2 and requests the pull,
                    // so a pull comes after at most maxTryPullTimes + 1 delays.
                    if (mHasTryCheckClientStatusTimes > mLocalPushClientIntelligenceSettingsModel.maxTryPullTimes) {
                        Logger2.log("ClientIntelligenceLocalPushServiceImpl",
                            AppUtils2.appendIntString(
                                AppUtils2.newBuilderWith(
                                    "failed request local push with client intelligence because mHasTryCheckClientStatusTimes is to max:mHasTryCheckClientStatusTimes is ")
                                    .append(mHasTryCheckClientStatusTimes)
                                    .append(
                                        " maxTryPullTimes is "),
                                mLocalPushClientIntelligenceSettingsModel.maxTryPullTimes,
                                " request local push now"));
                    } else {
                        mHasTryCheckClientStatusTimes++;
                        Logger2.log("ClientIntelligenceLocalPushServiceImpl",
                            AppUtils2.newBuilderWith(
                                "not allow request local push because cur is not High Ctr and mHasTryCheckClientStatusTimes is not to maxTryPullTimes, check client status after ")
                                .append(mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill)
                                .append(" mill").toString());
                        // Removing pending copies first keeps at most one delayed check queued.
                        handler.removeMessages(
                            2091561);
                        handler.sendEmptyMessageDelayed(
                            2091561,
                            mLocalPushClientIntelligenceSettingsModel.checkClientFeatureIntervalInMill);
                        // Breaking here skips the pull below and keeps the counter for the next
                        // check.
                        handled = true;
                        break;
                    }
                }
                ((PullServiceImpl) ServiceContainer.getInstance().getPullService())
                    .requestPull();
                // Resetting the counter gives the next check cycle its full retry allowance.
                mHasTryCheckClientStatusTimes = 0;
                handled = true;
                break;
        }

        // Messages with any other code return false.
        return handled;
    }
}
