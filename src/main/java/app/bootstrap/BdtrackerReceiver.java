/*
 * Reacts to data from the tracking SDK. Once a non-empty key and value arrive, it initialises the
 * server WebSocket link on the main thread. It then starts push with the AppLog id group if push
 * is initialised but not yet started.
 */
package app.bootstrap;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.inittasks.FrontierWsInitializer;
import com.bytedance.mpaas.applog.IBdtrackerDataListener;
import com.bytedance.push.BDPush;
import com.quasavex.assistantphone.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class BdtrackerReceiver implements IBdtrackerDataListener {

    public BdtrackerReceiver(MyApplication application) {
    }

    @Override
    public void onReceive(@androidx.annotation.Nullable String key, @androidx.annotation.Nullable String value) {
        String tag = MyApplication.TAG;
        Logger.d(tag, "onReceive: " + key + " " + value);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            // An empty or null key or value is only logged.
            return;
        }
        // Posting to the main looper moves the work onto the main thread, whichever thread
        // onReceive is called on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 初始化服务端链接
                FrontierWsInitializer.INSTANCE.init();
                // 推送已初始化且尚未启动
                if (BDPush.getPushService().isPushInit() && !BDPush.getPushService().isPushStarted()) {
                    Map<String, String> map = new HashMap<>();
                    // getSsidGroup fills the map that start then receives.
                    AppLog.getSsidGroup(map);
                    String tag = MyApplication.TAG;
                    Logger.d(tag, "start BDPush: " + map);
                    BDPush.getPushService().start(map, false);
                }
            }
        });
    }
}
