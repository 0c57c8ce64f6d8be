/*
 * Supplies app identity values to the platform's IPicoAppInfo. The version name is read from the
 * installed package through the application context; the other getters return constant strings.
 */
package com.quasavex.assistantphone.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.picovr.apilayer.config.IPicoAppInfo;

public class PicoAppInfo implements IPicoAppInfo {
    @Override
    public String getVersionName() {
        // Relies on MyApplication.appContext being set before this is called. If the package
        // lookup throws NameNotFoundException, an empty string is returned.
        Context context = MyApplication.appContext;
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public String getAppId() {
        return "318091";
    }

    @Override
    public String getBuildVersion() {
        return "6c0eafbd9";
    }

    @Override
    public String getChannel() {
        return "guanwang";
    }

    @Override
    public String getBuildBranchName() {
        return "";
    }
}
