package app.push;

import android.content.Context;
import android.content.Intent;

/**
 * Callbacks forwarded from the hosting service as it is created, started and destroyed.
 */
public interface PushServiceLifecycle {
    /**
     * 服务创建
     *
     * @param context Context
     */
    void onNotifyServiceCreate(final Context context);

    /**
     * 服务开始
     *
     * @param data Intent
     */
    void onNotifyServiceStart(Intent data);

    /**
     * 服务销毁
     */
    void onNotifyDestroy();
}
