package com.bytedance.crash;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.alog.DefaultAlogUploadStrategy;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash reporter's entry point. init catches the app's uncaught Java exceptions: the callbacks
 * registered for JAVA (or ALL) hear of each one, the ALog collector is flushed, and the exception
 * goes on to the handler that was there before.
 */
public final class Npth {
    private static final String TAG = "Npth";
    private static final CallCenter sCallCenter = new CallCenter();
    private static String sProcessName;
    private static ICommonParams sCommonParams;
    private static Runnable sALogFlush;
    private static boolean sInited;

    public static void setCurProcessName(String processName) {
        sProcessName = processName;
    }

    public static boolean isInit() {
        return sInited;
    }

    public static ICommonParams getCommonParams() {
        return sCommonParams;
    }

    public static synchronized void init(Context context, ICommonParams params, boolean nativeCrash,
            boolean launchCrash, boolean javaCrash) {
        sCommonParams = params;
        NpthBus.setApplicationContext(context);
        if (sInited || !javaCrash) {
            return;
        }
        sInited = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            ICrashFilter filter = sCallCenter.getCrashFilter();
            if (filter == null || filter.onJavaCrashFilter(throwable, thread)) {
                onJavaCrash(thread, throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private static void onJavaCrash(Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        Log.e(TAG, "java crash in " + sProcessName, throwable);
        for (ICrashCallback callback : sCallCenter.getJavaCrashCallbackMap()) {
            callback.onCrash(CrashType.JAVA, stack.toString(), thread);
        }
        if (sALogFlush != null) {
            sALogFlush.run();
        }
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        sCallCenter.addCrashCallback(callback, type);
    }

    /** After a crash, flush writes out what ALog still buffers in its folder. */
    public static void enableALogCollector(String aLogDir, Runnable flush, DefaultAlogUploadStrategy uploadStrategy) {
        sALogFlush = flush;
    }
}
