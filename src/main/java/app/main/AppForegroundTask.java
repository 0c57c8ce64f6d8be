/*
 * A shared runnable that logs and then tells StargateManager the app has come to the foreground.
 * It holds no state, so the single static instance can be reused.
 */
package app.main;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.stargate.StargateManager;

public final class AppForegroundTask implements Runnable {
    public static final AppForegroundTask instance = new AppForegroundTask();

    @Override
    public final void run() {
        Logger.i("MainActivity", "call StargateManager.INSTANCE.onAppForeground");
        StargateManager.INSTANCE.onAppForeground();
    }
}
