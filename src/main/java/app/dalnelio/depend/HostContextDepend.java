package app.dalnelio.depend;

import android.app.Application;
import android.content.Context;

import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend;
import com.bytedance.ies.xbridge.base.runtime.model.SettingKeyEntry;
import com.bytedance.ies.xbridge.base.runtime.model.SettingValueEntry;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.bootstrap.TestModeManager;
import app.network.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import u.x.c.n_2;

/**
 * Answers DalneLio queries about the host app from AppInfo, the tracker service and the launch
 * Application. Fields it does not support return empty strings or false.
 */
public final class HostContextDepend implements IHostContextDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
    public Context getApplicationContext() {
        return IHostContextDepend.DefaultImpls.getApplicationContext(this);
    }

    @Override
    public int getAppId() {
        String aid = AppInfo.getInstatnce().getAid();
        n_2.d(aid, "getInstatnce().aid");
        // Throws NumberFormatException unless aid is a plain decimal int; for example "1234" gives
        // 1234 and "12a" throws.
        return Integer.parseInt(aid);
    }

    @Override
    public String getAppName() {
        String appName = AppInfo.getInstatnce().getAppName();
        n_2.d(appName, "getInstatnce().appName");
        return appName;
    }

    @Override
    public String getBoeChannel() {
        return "";
    }

    @Override
    public String getChannel() {
        String channel = AppInfo.getInstatnce().getChannel();
        n_2.d(channel, "getInstatnce().channel");
        return channel;
    }

    @Override
    public String getCurrentTelcomCarrier() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // The device id comes from the tracker service rather than from AppInfo.
        String deviceId = ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).getDeviceId();
        n_2.d(deviceId, "getService(\n            …s.java\n        ).deviceId");
        return deviceId;
    }

    @Override
    public String getFullLanguage() {
        return "";
    }

    @Override
    public String getLanguage() {
        String currLanguageTag = LocaleUtils.getLanguageTag();
        n_2.d(currLanguageTag, "getCurrLanguageTag()");
        return currLanguageTag;
    }

    @Override
    public String getPPEChannel() {
        return "";
    }

    @Override
    public String getPackageName() {
        String packageName = LaunchApplication.sApplication.getPackageName();
        n_2.d(packageName, "sApplication.packageName");
        return packageName;
    }

    @Override
    public List<SettingValueEntry> getSettings(List<SettingKeyEntry> settingKeys) {
        n_2.e(settingKeys, "settingKeys");
        // Settings are not served. The result is always a new empty list, whatever keys are asked
        // for.
        return new ArrayList();
    }

    @Override
    public String getSkinName() {
        return "";
    }

    @Override
    public String getSkinType() {
        return "";
    }

    @Override
    public String getUpdateVersion() {
        String updateVersionCode = AppInfo.getInstatnce().getUpdateVersionCode();
        n_2.d(updateVersionCode, "getInstatnce().updateVersionCode");
        return updateVersionCode;
    }

    @Override
    public long getVersionCode() {
        String versionCode = AppInfo.getInstatnce().getVersionCode();
        n_2.d(versionCode, "getInstatnce().versionCode");
        // Parsed as a long; a version code that is not numeric throws NumberFormatException.
        return Long.parseLong(versionCode);
    }

    @Override
    public String getVersionName() {
        String versionName = AppInfo.getInstatnce().getVersionName();
        n_2.d(versionName, "getInstatnce().versionName");
        return versionName;
    }

    @Override
    public boolean isBoeEnable() {
        // The BOE and PPE flags follow the app's test mode settings.
        return TestModeManager.isBoeMode();
    }

    @Override
    public boolean isDebuggable() {
        return AppInfo.getInstatnce().isApkDebuggable();
    }

    @Override
    public boolean isPPEEnable() {
        return TestModeManager.isPreReleaseMode();
    }

    @Override
    public boolean isTeenMode() {
        // Teen mode is never reported.
        return false;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
    public Application getApplication() {
        Application application = LaunchApplication.sApplication;
        n_2.d(application, "sApplication");
        return application;
    }
}
