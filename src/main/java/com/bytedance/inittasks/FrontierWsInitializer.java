/*
 * Starts the WebSocket channel SDK at app launch. init turns on app-state reporting, initializes
 * the SDK with the FrontierManager instance, raises log verbosity only for debuggable builds,
 * registers the channel, then schedules finishDelay on the main handler.
 */
package com.bytedance.inittasks;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.WsChannelSdk;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.utils.AppUtils;
import com.bytedance.mpaas.wschannel.FrontierManager;

@StabilityInferred(parameters = 0)
public final class FrontierWsInitializer {
   public static final int $stable = 0;
   private static final String TAG = "FrontierWsInitializer";
   public static final FrontierWsInitializer INSTANCE = new FrontierWsInitializer();

   private FrontierWsInitializer() {
   }

   private final void openLogger() {
      Logger.setLogLevel(2);
   }

   private static final void finishDelay() {
      WsChannelSdk.finishDelay();
   }

   public final void init() {
      com.bytedance.android.standard.tools.logging.Logger.v("FrontierWsInitializer", "init");
      WsChannelSdk.setEnableReportAppState(LaunchApplication.sApplication, true);
      FrontierManager manager = FrontierManager.inst();
      // The same manager passed here is the one whose channel is registered below.
      WsChannelSdk.init(LaunchApplication.sApplication, manager, true);
      // Release builds skip openLogger and keep whatever log level the Logger already has.
      if (AppInfo.getInstatnce().isApkDebuggable()) {
         this.openLogger();
      }

      manager.registerChannel(false);
      // Release the delayed channel start five seconds after init
      AppUtils.getMainHandler().postDelayed(new Runnable() {
         @Override
         public void run() {
            // Runs on the main handler's thread once the 5000 ms delay passes.
            finishDelay();
         }
      }, 5000L);
   }
}
