/*
 * Detects whether the Facebook app exposes its platform content provider, and runs a share
 * callback once the provider answers. checkAndStartFacebookShare first queries the provider's
 * version rows. If there are none, it tries to launch the Facebook app and then re-runs the same
 * query every 20 ms for up to 400 ms. The callback runs once, either when versions appear or when
 * the timer ends. If the app has no launch intent or fails to start, the callback runs right away.
 * The query uses the context from AppContextHolder, not the activity passed in.
 */
package com.bytedance.ug.sdk.share.channel.facebook.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;

import app.assistant.platform.bootstrap.context.AppContextHolder;

import java.util.TreeSet;

public class FacebookShareWrapper {
    private static final String TAG = "FacebookShareWrapper";
    private static final String PLATFORM_PROVIDER_VERSION_COLUMN = "version";
    private static final String CONTENT_SCHEME = "content://";
    private static final String PLATFORM_PROVIDER = ".provider.PlatformProvider";
    private static final String PLATFORM_PROVIDER_VERSIONS = PLATFORM_PROVIDER + "/versions";

    public interface FacebookShareCallback{
        void onShare();
    }

    public static void checkAndStartFacebookShare(final Activity activity, final FacebookShareCallback callback) {
        if (activity == null) {
            return;
        }
        // Only the size of the version set is used; a non-empty set means the provider answered.
        int protocolVersionSet = fetchAllAvailableProtocolVersionsForAppInfo().size();
        //如果返回值大于0，那么本地应该安装有Facebook
        boolean hasFacebookInstalled = protocolVersionSet > 0;
        if (!hasFacebookInstalled) {//没有 尝试启动facebook
            // The launch intent is null when the package is absent, so hasFacebookInstalled stays
            // false and the callback fires immediately.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
            if (intent != null) {
                try {
                    activity.startActivity(intent);
                    // A successful launch counts as installed, so the polling below gives the
                    // provider time to come up.
                    hasFacebookInstalled = true;
                } catch (Exception e) {
                    hasFacebookInstalled = false;
                }
            }

        }

        if (hasFacebookInstalled) {//安装了 最多等待400ms
            new CountDownTimer(400L, 20L) {
                // Keeps the callback to a single call across ticks and onFinish.
                boolean checkFacebookFlag = false;

                @Override
                public void onTick(long millisUntilFinished) {
                    //每隔20ms反复执行
                    if (!checkFacebookFlag) {
                        int set = fetchAllAvailableProtocolVersionsForAppInfo().size();
                        // For example, if versions appear on the third tick (about 60 ms in), the
                        // callback runs, and cancel stops further ticks so onFinish never fires.
                        if (set > 0) {//在这段时间内可用了 弹分享窗
                            checkFacebookFlag = true;
                            if (callback != null) {
                                callback.onShare();
                            }
                            //停止计时
                            this.cancel();
                        }
                    }
                }
//倒计时结束，如果到这时还没有结果就触发下面这个函数
                @Override
                public void onFinish() {
                    if (!checkFacebookFlag) {//仍然弹分享窗
                        if (callback != null) {
                            callback.onShare();
                        }
                    }
                }
            }.start();

        } else {
            //没有安装 直接弹分享窗
            if (callback != null) {
                callback.onShare();
            }
        }
    }

    /**
     * Returns the provider's protocol versions in ascending order with duplicates removed, and
     * never null. The set is empty when the provider does not resolve, resolution throws, the
     * query throws one of the caught exceptions, or no cursor comes back.
     */
    public static TreeSet<Integer> fetchAllAvailableProtocolVersionsForAppInfo() {
        TreeSet<Integer> allAvailableProtocolVersions = new TreeSet();
        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
        String[] projection = new String[]{"version"};
        Uri uri = Uri.parse("content://com.facebook.katana" + PLATFORM_PROVIDER_VERSIONS);
        Cursor c = null;

        try {

            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            ProviderInfo pInfo = null;
            try {
                // Resolving the provider first avoids querying one that does not exist; a
                // RuntimeException here is treated as absent.
                pInfo = pm.resolveContentProvider("com.facebook.katana" + PLATFORM_PROVIDER, 0);
            } catch (RuntimeException e) {
            }
            //如果没有ProviderInfo 不用执行下面的查询操作
            if (pInfo != null) {
                try {
                    c = contentResolver.query(uri, projection, null, null, null);
                } catch (NullPointerException e) {
                    c = null;
                } catch (SecurityException e) {
                    c = null;
                } catch (IllegalArgumentException e) {
                    c = null;
                }

                if (c != null) {
                    while (c.moveToNext()) {
                        int versionIdx = c.getColumnIndex("version");
                        allAvailableProtocolVersions.add(c.getInt(versionIdx));
                    }
                }
            }

        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            if (c != null) {
                c.close();
            }

        }
        return allAvailableProtocolVersions;
    }
}
