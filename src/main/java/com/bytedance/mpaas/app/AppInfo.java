/*
 * Supplies app metadata through AppInfoProvider as one shared instance, created when Holder is
 * first loaded and returned by the factory method. App id, branch, build version and channel come
 * from the IPicoAppInfo service, fetched again on every call. Name, version code and version name
 * come from the PackageManager for LaunchApplication's context, the update code from application
 * meta-data, and the debug flag from ApplicationInfo flags. Package lookup failures print a stack
 * trace and return an empty string instead of throwing.
 */
package com.bytedance.mpaas.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.mpaas.utils.AppUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;

public class AppInfo implements AppInfoProvider {
    private AppInfo() {
    }

    /**
     * The instance is built when Holder is first initialized, and JVM class initialization runs
     * that only once.
     */
    public static class Holder {
        public static AppInfo sAppInfo = new AppInfo();
    }

    @ServiceImplFactory
    public static AppInfo getInstatnce() {
        return Holder.sAppInfo;
    }

    @Override
    public String getAid() {
        return ServiceManager.getService(IPicoAppInfo.class).getAppId();
    }

    @Override
    public String getAppName() {
        CharSequence name;
        Context context = LaunchApplication.getContext();
        PackageManager packageManager;
        try {
            packageManager = context.getPackageManager();
            name = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            name = null;
        }
        // A missing package and a null label both become the empty string.
        return name == null ? "" : String.valueOf(name);
    }

    @Override
    public String getBuildBranchName() {
        return ServiceManager.getService(IPicoAppInfo.class).getBuildBranchName();
    }

    @Override
    public String getBuildVersion() {
        return ServiceManager.getService(IPicoAppInfo.class).getBuildVersion();
    }


    @Override
    public String getChannel() {
        return ServiceManager.getService(IPicoAppInfo.class).getChannel();
    }

    @Override
    public String getUpdateVersionCode() {
        // "0" is passed as the default value for this meta-data key.
        return AppUtils.readApplicationStringMeta("UPDATE_VERSION_CODE", "0");
    }


    @Override
    public boolean isApkDebuggable() {
        // Masks out FLAG_DEBUGGABLE, so any nonzero result means the bit is set.
        return (LaunchApplication.sApplication.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getVersionCode() {
        return getVersionCode(LaunchApplication.getContext());
    }

    public String getVersionCode(Context context) {
        String versionCode = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Concatenating with "" turns the int into decimal text, so 42 becomes "42". On
            // failure the initial empty string is returned.
            versionCode = "" + packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return getVersionName(LaunchApplication.getContext());
    }

    public String getVersionName(Context context) {
        String versionName;
        PackageManager packageManager = context.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }
}
