/*
 * Starts Npth crash reporting when the init task's after step runs, passing in the channel read
 * from AppInfo. An anonymous ICommonParams answers Npth's requests for common fields, device,
 * session and user ids, and patch and plugin info. Each of these is drawn from services looked up
 * through ServiceManager. A crash callback registered for all crash types writes each crash
 * message to the error log, while before does nothing and hook returns true.
 */
package com.bytedance.mpaas.npth;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.Npth;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.frankie.IFrankieService;
import com.bytedance.mpaas.morpheus.IMorpheusService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.init.tasks.NpthInitTaskHook;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NpthInitTaskHooker implements NpthInitTaskHook {
    private final void init(final String channel) {
        // Looked up once and captured by getCommonParams, unlike the other services, which are
        // fetched again inside each callback.
        final AppInfoProvider service = ServiceManager.getService(AppInfoProvider.class);
        // The process name is set before Npth.init runs, so it is already in place during
        // initialization.
        Npth.setCurProcessName(LaunchApplication.sProcessName);
        Npth.init(LaunchApplication.sApplication, new ICommonParams() {
            @Override
            public Map<String, Object> getCommonParams() {
                // A LinkedHashMap keeps the six entries in insertion order, from aid first to
                // update_version_code last.
                Map<String, Object> commonParams = new LinkedHashMap<>();
                String aid = service.getAid();
                commonParams.put("aid", aid);
                // channel is the value passed to init and stays fixed for the life of this params
                // object.
                commonParams.put("channel", channel);
                String buildVersion = service.getBuildVersion();
                commonParams.put("release_build", buildVersion);
                String versionName = service.getVersionName();
                commonParams.put("app_version", versionName);
                String versionCode = service.getVersionCode();
                commonParams.put("version_code", versionCode);
                String updateVersionCode = service.getUpdateVersionCode();
                commonParams.put("update_version_code", updateVersionCode);
                return commonParams;
            }

            @Override
            public String getDeviceId() {
                // Returns null when no tracker service is available, leaving the device id unset.
                IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                if (iBdtrackerService == null) {
                    return null;
                }
                return iBdtrackerService.getDeviceId();
            }

            @Override
            public List<String> getPatchInfo() {
                // Patch info comes from the Frankie service and is null when that service is
                // absent; plugin info below follows the same rule with the Morpheus service.
                IFrankieService iFrankieService = ServiceManager.getService(IFrankieService.class);
                if (iFrankieService == null) {
                    return null;
                }
                return iFrankieService.getPatchInfo();
            }

            @Override
            public Map<String, Integer> getPluginInfo() {
                IMorpheusService iMorpheusService = ServiceManager.getService(IMorpheusService.class);
                if (iMorpheusService == null) {
                    return null;
                }
                return iMorpheusService.getPluginInfoMap();
            }

            @Override
            public String getSessionId() {
                IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                if (iBdtrackerService != null) {
                    return iBdtrackerService.getSessionId();
                }
                return null;
            }

            @Override
            public long getUserId() {
                String userId;
                // A missing tracker service or an empty user id both fall through to the default
                // of 0.
                IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                if (iBdtrackerService == null) {
                    userId = null;
                } else {
                    userId = iBdtrackerService.getUserId();
                }
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        // For example, "12345" gives 12345, while "abc" or a number beyond the
                        // long range throws NumberFormatException, which is swallowed so 0 is
                        // returned.
                        return Long.parseLong(userId);
                    } catch (NumberFormatException e) {
                    }
                }
                return 0;
            }
        }, true, true, true);
        // Registered after init for CrashType.ALL, so every crash type reaches logCrash.
        Npth.registerCrashCallback((type, message, thread) -> logCrash(type, message, thread), CrashType.ALL);
    }

    /**
     * Only the message is logged, under tag Npth with a "crash :" prefix; the type and thread are
     * not written.
     */
    private static final void logCrash(CrashType type, String message, Thread thread) {
        Logger.e("Npth", "crash :" + message);
    }

    @Override
    public void before() {
    }

    @Override
    public boolean hook() {
        return true;
    }

    @Override
    public void after() {
        // The channel is read from the AppInfo singleton at the moment after runs and fixed for
        // this init.
        init(AppInfo.getInstatnce().getChannel());
    }
}
