// Stand-in for the push SDK's service manager: the push services the pull module calls (events to AppLog, plain
// notifications, a kept badge count; no signing key, so no signature verifies) and the pull module's provider.
package com.bytedance.android.service.manager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.android.service.manager.pull.PullExternalService;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;
import com.bytedance.applog.AppLog;
import com.bytedance.common.support.PushCommonSupport;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out one shared instance whose push, alliance and badge services are built with it. The
 * pull service is loaded by reflection on first request, and each later call retries until it
 * loads. showPush uses the body's notify_channel only when that channel already exists, else it
 * creates and uses push_default. It uses the body id as both notification id and PendingIntent
 * request code, so a later push with the same id replaces the earlier one. A process counts as the
 * worker when its name matches the package or is empty.
 */
public final class PushServiceManager {
    /** The class the pull module registers with @ServiceProvider. */
    private static final String PULL_PROVIDER = "com.ss.android.pull.PullServiceProvider";
    private static final String DEFAULT_CHANNEL = "push_default";
    private static final PushServiceManager INSTANCE = new PushServiceManager();

    private final PushExternalService pushExternalService = new PushExternalService();
    private final AllianceService allianceService = new AllianceService();
    private final RedBadgeExternalService redBadgeService = new RedBadgeExternalService();
    private PullExternalService pullExternalService;

    public static PushServiceManager get() {
        return INSTANCE;
    }

    public PushExternalService getPushExternalService() {
        return pushExternalService;
    }

    public AllianceService getIAllianceService() {
        return allianceService;
    }

    public RedBadgeExternalService getIRedBadgeExternalService() {
        return redBadgeService;
    }

    /** Null when the pull module is not in the app. */
    public synchronized PullExternalService getPullExternalService() {
        if (pullExternalService == null) {
            try {
                pullExternalService = (PullExternalService) Class.forName(PULL_PROVIDER).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                Log.w("PushServiceManager", "no pull module", e);
            }
        }
        return pullExternalService;
    }

    static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    public static final class PushExternalService {
        private final IClientIntelligenceService clientIntelligence = new IClientIntelligenceService() {
            @Override
            public LocalPushClientIntelligenceSettingsModel getLocalPushClientIntelligenceSettings() {
                return new LocalPushClientIntelligenceSettingsModel();
            }

            @Override
            public boolean curIsHighCtr() {
                return false;
            }
        };
        private final ClientFeatureService clientFeatureService = new ClientFeatureService();

        public IClientIntelligenceService getClientIntelligenceService() {
            return clientIntelligence;
        }

        public ClientFeatureService getClientFeatureService() {
            return clientFeatureService;
        }

        /** Push work runs in the app's main process. */
        public boolean curIsWorkerProcess(Context context) {
            return isMainProcess(context);
        }

        public void createDefaultChannel(Context context) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel(DEFAULT_CHANNEL) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        public String checkAndGetValidChannelId(Context context, String channelId) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (!TextUtils.isEmpty(channelId) && manager.getNotificationChannel(channelId) != null) {
                return channelId;
            }
            createDefaultChannel(context);
            return DEFAULT_CHANNEL;
        }

        /** Posts the push as a notification whose tap opens the push pass-through screen. */
        public void showPush(JSONObject body, int from, Object extra) {
            Context context = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication;
            if (context == null) {
                return;
            }
            long id = body.optLong("id");
            Intent intent = new Intent().setClassName(context, "com.bytedance.push.notification.PassThoughActivity")
                    .putExtra("open_url", body.optString("open_url", null)).putExtra("msg_id", id)
                    .putExtra("extra", body.optString("extra"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Notification notification = new Notification.Builder(context, checkAndGetValidChannelId(context, body.optString("notify_channel")))
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(body.optString("title"))
                    .setContentText(body.optString("text"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_IMMUTABLE))
                    .build();
            context.getSystemService(NotificationManager.class).notify((int) id, notification);
        }
    }

    /** No on-device feature model here: the callback gets no features. */
    public static final class ClientFeatureService {
        public void getClientFeatureAsync(IFeatureCallBack callBack) {
            callBack.onFeatureCallBack(null);
        }
    }

    public static final class AllianceService {
        public void onEventV3WithHttp(boolean isV3, String name, JSONObject params) {
            AppLog.onEventV3(name, params);
        }

        /** The push server's signing key is not held here, so nothing verifies. */
        public boolean verifySign(String content, String sign) {
            return false;
        }
    }

    /** The launcher badge of a device is not reachable: the applied counts are kept with their times. */
    public static final class RedBadgeExternalService {
        private final List<Long> showTimes = new ArrayList<>();
        private int count;

        public synchronized JSONObject getRedBadgeRequestBody(Context context, boolean hasPulled) {
            JSONObject body = new JSONObject();
            try {
                body.put("badge_number", count);
            } catch (Exception ignored) {
            }
            return body;
        }

        public synchronized List<Long> getRedBadgeShowHistoryList(Context context) {
            return new ArrayList<>(showTimes);
        }

        public synchronized void applyCount(Context context, int count) {
            this.count = count;
            showTimes.add(System.currentTimeMillis());
        }
    }
}
