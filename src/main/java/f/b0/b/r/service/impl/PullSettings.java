/*
 * Gives access to the online and local push settings stores. At construction it copies a few
 * stored values into fields: the last red-badge and local-push pull times and their request
 * intervals. These fields are copies and are not re-read by this class. getRedBadgeTimeParams
 * reads the stored badge JSON and clears a stale daily count before returning it.
 */
package f.b0.b.r.service.impl;

import android.content.Context;
import android.text.format.DateUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;

import f.b0.b.r.model.BadgeTimeParams;

/**
 * 类表述：拉活配置管理类
 *
 */
public class PullSettings {

    public PushOnlineSettings onlineSettings;
    public LocalSettings localSettings;
    public long lastPullRedBadgeTime;
    public long lastPullLocalPushTime;
    public long localPushRequestIntervalInSecond;
    public long redBadgeRequestIntervalInSecond;
    public Context context;
    public LocalPushClientIntelligenceSettingsModel clientIntelligenceSettings;

    public PullSettings(Context context) {
        this.context = context;
        this.onlineSettings = SettingsManager.obtain(context, PushOnlineSettings.class);
        this.localSettings = SettingsManager.obtain(this.context, LocalSettings.class);
        this.lastPullRedBadgeTime = localSettings.getLastPullRedBadgeTime();
        this.lastPullLocalPushTime = localSettings.getLastPullLocalPushTime();
        this.localPushRequestIntervalInSecond = localSettings.getPullLocalPushRequestIntervalInSecond();
        this.redBadgeRequestIntervalInSecond = localSettings.getPullRedBadgeRequestIntervalInSecond();
        // Building this object also needs the push service manager to supply the
        // client-intelligence service and its local-push settings.
        this.clientIntelligenceSettings = PushServiceManager.get().getPushExternalService()
                .getClientIntelligenceService()
                .getLocalPushClientIntelligenceSettings();
    }

    public int getPullApiStrategy() {
        return onlineSettings.getPullApiStrategy();
    }

    public int getTriggerType() {
        return onlineSettings.getPullTriggerType();
    }

    public int getSceneId() {
        return localSettings.getSceneIdV2();
    }

    public BadgeTimeParams getRedBadgeTimeParams() {
        String badgeTimeParamsJson = localSettings.getRedBadgeTimeParams();
        BadgeTimeParams params = new BadgeTimeParams(badgeTimeParamsJson);
        // isToday compares with the current day in the default time zone. For example, a
        // lastShowTime from yesterday with showTimes 3 becomes 0 and is saved, while lastShowTime
        // 0 with showTimes 0 needs no write. Both timestamps are left unchanged, and storage is
        // written only when the count actually changes.
        if (!DateUtils.isToday(params.lastShowTime) && params.showTimes > 0) {
            //当天红标没有展示，且 showTimes>0，把 props 值重置 0
            params.showTimes = 0;
            localSettings.setRedBadgeTimeParams(params.toString());
        }
        return params;
    }
}
