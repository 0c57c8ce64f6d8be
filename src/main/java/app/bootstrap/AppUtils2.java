/*
 * Static helpers: the forum base URL and a Retrofit service built on it, an io-to-main RxJava
 * subscription, a day counter for epoch timestamps, FileProvider URIs, regex search, receiver
 * registration that adapts to the API level, a guard against finishing activities, and a login
 * start wrapped in ForumLoginListener.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.bootstrap.rx.ObserverAdapter;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.assistantphone.base.services.BbsService;

import java.io.File;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppUtils2 {
    /** The forum server's base url: the setting forum.host, else the test mode picks the host. */
    public static String forumBaseUrl() {
        // A trailing slash is added in every case, including after a forum.host value.
        return System.getProperty("forum.host",
            TestModeManager.isBoeMode() ? "https://forum-staging.example" : "https://forum.example") + "/";
    }

    public static synchronized BbsService createBbsService() {
        Logger.d("PicoRetrofitUtils", "createBbsService: " + true);
        // The base URL is read on each call, so a test mode change applies to services created
        // afterwards.
        return RetrofitUtils.createSsService(forumBaseUrl(), BbsService.class);
    }

    /**
     * Subscription and unsubscription both run on the io scheduler. Results are observed on the
     * main thread.
     */
    public static final <T> void subscribeOnIoObserveMain(Observable<T> callBack, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> error) {
        Scheduler scheduler = Schedulers.io();
        // ObserverAdapter takes the error handler first and the success handler second, the
        // reverse of this method's parameter order.
        callBack.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverAdapter<T>(error, success));
    }

    /**
     * Counts day buckets from the given time to now, inclusive, so the same day gives 1. Seconds
     * (1e9 up to 1e10) and milliseconds (1e12 up to 1e13) are accepted; other values, and any time
     * in the future, give 0.
     */
    public static final long daysSinceTimestamp(long timestamp) {
        long currentTime = System.currentTimeMillis();
        // Values below 1e10 are taken as seconds and scaled to milliseconds for this future check.
        if (currentTime < (timestamp < 10000000000L ? timestamp * 1000L : timestamp)) {
            return 0L;
        } else {
            long currentDays;
            if (1000000000000L <= timestamp && timestamp < 10000000000000L) {
                currentDays = (long)Math.ceil(currentTime / 8.64E7D);
            } else {
                if (1000000000L > timestamp || timestamp >= 10000000000L) {
                    return 0L;
                }

                currentDays = (long)Math.ceil(currentTime / 8.64E7D);
                // seconds to milliseconds
                timestamp *= 1000L;
            }

            // Days are ceil(ms / 86,400,000), counted from the epoch rather than from local
            // midnight. Example: now at 20000.3 days and the timestamp at 19998.7 days gives 20001
            // - 19999 + 1 = 3.
            return currentDays - (long)Math.ceil(timestamp / 8.64E7D) + 1L;
        }
    }

    public static Uri getFileUri(Context context, File file) {
        if (context == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append(".FileProvider");
            String authority = sb.toString();
            // The authority is the package name plus .FileProvider and has to match the provider
            // declared in the manifest; a null context returns null.
            return FileProvider.getUriForFile(context, authority, file);
        }
    }

    public static boolean matchesRegex(String regex, String text) {
        // find is true when any part of text matches, not only the whole text; the pattern is
        // compiled again on each call.
        return Pattern.compile(regex).matcher(text).find();
    }

    public static final void registerConnectivityReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiverCompat(context, receiver, filter, true);
    }

    public static final void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, boolean exported) {
        // From API 33 the export flag is given explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context != null) {
                // RECEIVER_VISIBLE_TO_INSTANT_APPS is added whatever the exported flag is; a null
                // context registers nothing on either path.
                context.registerReceiver(receiver, intentFilter, (exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED) | Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
            }
        } else if (context != null) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static final <T extends Activity> void runIfAlive(T activity, Function1<? super T, Unit> action) {
        // A null or finishing activity skips the action.
        if (activity != null && !activity.isFinishing()) {
            action.invoke(activity);
        }
    }

    public static void startLogin3(LoginFlowListener listener) {
        IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
        // Wrapping the listener makes the forum admin check run before the caller's
        // onLoginSuccess.
        loginService.startLogin(new ForumLoginListener(listener));
    }
}
