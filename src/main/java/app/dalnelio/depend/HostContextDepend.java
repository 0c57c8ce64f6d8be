/*
 * Adapts host app metadata for the bridge runtime. Each getter reads a singleton source on every
 * call, with no caching. Most pass the value through a Kotlin null check, so a missing value
 * throws instead of returning null. Numeric ids arrive as strings and are parsed at the call, so
 * malformed values fail there. Test-environment flags come from TestModeManager.
 */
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

import kotlin.jvm.internal.Intrinsics;

/**
 * Answers DalneLio queries about the host app from AppInfo, the tracker service and the launch
 * Application. Fields it does not support return empty strings or false.
 */
public final class HostContextDepend implements IHostContextDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
    public Context getApplicationContext() {
        // Takes the interface default rather than deriving a context from the launch Application
        // that getApplication returns.
        return IHostContextDepend.DefaultImpls.getApplicationContext(this);
    }

    @Override
    public int getAppId() {
        String aid = AppInfo.getInstatnce().getAid();
        Intrinsics.checkNotNullExpressionValue(aid, "getInstatnce().aid");
        // The aid string must be a decimal int. A non-numeric value throws NumberFormatException
        // here, and a null one fails the check above first.
        return Integer.parseInt(aid);
    }

    @Override
    public String getAppName() {
        String appName = AppInfo.getInstatnce().getAppName();
        Intrinsics.checkNotNullExpressionValue(appName, "getInstatnce().appName");
        return appName;
    }

    @Override
    public String getBoeChannel() {
        return "";
    }

    @Override
    public String getChannel() {
        String channel = AppInfo.getInstatnce().getChannel();
        Intrinsics.checkNotNullExpressionValue(channel, "getInstatnce().channel");
        return channel;
    }

    @Override
    public String getCurrentTelcomCarrier() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // The tracker service is looked up from ServiceManager on each call, so the id is whatever
        // that service holds at that moment.
        String deviceId = ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).getDeviceId();
        Intrinsics.checkNotNullExpressionValue(deviceId, "getService(\n            …s.java\n        ).deviceId");
        return deviceId;
    }

    @Override
    public String getFullLanguage() {
        return "";
    }

    @Override
    public String getLanguage() {
        // Returns only the language tag from LocaleUtils; getFullLanguage stays empty.
        String currLanguageTag = LocaleUtils.getLanguageTag();
        Intrinsics.checkNotNullExpressionValue(currLanguageTag, "getCurrLanguageTag()");
        return currLanguageTag;
    }

    @Override
    public String getPPEChannel() {
        return "";
    }

    @Override
    public String getPackageName() {
        // Reads the package name from the same launch Application object that getApplication
        // returns.
        String packageName = LaunchApplication.sApplication.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "sApplication.packageName");
        return packageName;
    }

    @Override
    public List<SettingValueEntry> getSettings(List<SettingKeyEntry> settingKeys) {
        Intrinsics.checkNotNullParameter(settingKeys, "settingKeys");
        // Returns a new empty list for any keys, including an empty key list, so no setting is
        // ever found.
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
        Intrinsics.checkNotNullExpressionValue(updateVersionCode, "getInstatnce().updateVersionCode");
        return updateVersionCode;
    }

    @Override
    public long getVersionCode() {
        String versionCode = AppInfo.getInstatnce().getVersionCode();
        Intrinsics.checkNotNullExpressionValue(versionCode, "getInstatnce().versionCode");
        // Parsed as a long, so a code such as "1234" becomes 1234L; non-numeric text throws
        // NumberFormatException.
        return Long.parseLong(versionCode);
    }

    @Override
    public String getVersionName() {
        String versionName = AppInfo.getInstatnce().getVersionName();
        Intrinsics.checkNotNullExpressionValue(versionName, "getInstatnce().versionName");
        return versionName;
    }

    @Override
    public boolean isBoeEnable() {
        // Both test-environment flags come from TestModeManager and are read on each call.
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
        // Teen mode is reported off for every caller.
        return false;
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
    public Application getApplication() {
        Application application = LaunchApplication.sApplication;
        Intrinsics.checkNotNullExpressionValue(application, "sApplication");
        return application;
    }
}
