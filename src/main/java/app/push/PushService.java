/*
 * Contract for a push service. It declares initialization on an application context with a push
 * environment, a start call, injection of a PushDepend, delivery of settings JSON and app log
 * header updates, and it inherits the service create, start and destroy notifications.
 */
package app.push;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import app.env.PushEnvironment;

public interface PushService extends PushServiceLifecycle {

    /**
     * 初始化
     *
     * @param application Application
     * @param pushEnv     pushEnv
     */
    void initOnApplication(final Context application, PushEnvironment pushEnv);

    /**
     * 开始服务
     */
    void onStart();


    /**
     * set pushDepend
     */
    void setPushDepend(PushDepend pushDepend);


    void onSetSettingsData(Context context, JSONObject data);

    void handleAppLogUpdate(Context context, Map<String, String> headers);

    interface PushDepend {
    }
}
