/*
 * Sets up logging once, on the main thread, while the application's onCreate runs. run() sets the
 * LoggerConfig flags and makes sure LoggerInitializer.processName is filled. It tries the
 * ActivityManager process list first and falls back to /proc/<pid>/cmdline. It then initialises
 * the logger, sets the ALog and Logger levels and registers a LoggerHandler. Only after that does
 * it hook ALog into Npth crash collection and create a SlardarALogCapture.
 */
package com.bytedance.quasavex.inittasks

import android.app.ActivityManager
import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.crash.Npth
import com.bytedance.crash.alog.DefaultAlogUploadStrategy
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.agilelogger.ALog
import common.log.core.setup.LoggerConfig
import common.log.core.setup.LoggerHandler
import common.log.core.setup.LoggerInitializer
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Earliest and latest period are both APP_ONCREATE2SUPER, so the task can run in that one phase
 * only.
 */
@InitTask(
    id = "PicoLoggerInitTask",
    desc = "初始化各种Loggers",
    mustRunInMainThread = true,
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    getExecutePriority = 1
)
class PicoLoggerInitTask : IInitTask() {
    companion object {
        const val TAG = "PicoLoggerInitTask"
    }

    private fun enableNpthCrashLog() {
        // The Npth hook needs ALog.sConfig.logDirPath, so it is skipped when ALog did not
        // initialise.
        if (!ALog.isInitSuccess()) {
            return
        }
        Logger.i(TAG, "enableALogCollector")
        // Before logs are collected, the callback flushes buffered ALog entries and forces a log
        // shard split.
        Npth.enableALogCollector(ALog.sConfig.logDirPath, {
            ALog.flush()
            ALog.forceLogSharding()// 强制进行日志分块
        }, DefaultAlogUploadStrategy())
    }

    override fun run() {
        val context: Context = LaunchApplication.getContext()
        // These flags are set before LoggerInitializer.init is called further down.
        LoggerConfig.debug = false
        LoggerConfig.tagPrefix = "quasavex:"
        LoggerConfig.release = true
        val applicationContext = context.applicationContext
        // Resolve the current process name, falling back to /proc/<pid>/cmdline
        if (LoggerInitializer.processName.isEmpty()) {
            // If the process list lacks this pid or the lookup throws, found stays false and the
            // cmdline fallback runs.
            var found = false
            try {
                val myPid = android.os.Process.myPid()
                // "activity" is the literal value of Context.ACTIVITY_SERVICE.
                val activityManager = applicationContext.getSystemService("activity") as ActivityManager
                for (appProcess in activityManager.runningAppProcesses) {
                    if (appProcess.pid == myPid) {
                        val processName: String = appProcess.processName
                        LoggerInitializer.processName = processName
                        found = true
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!found) {
                var cmdline: String? = null
                var reader: BufferedReader? = null
                try {
                    // ISO-8859-1 maps each byte of cmdline to exactly one char.
                    reader = BufferedReader(
                        InputStreamReader(
                            FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                            "iso-8859-1"
                        )
                    )
                    val builder = StringBuilder()
                    while (true) {
                        val read = reader.read()
                        // The loop stops at the first NUL (0) or at end of stream (-1), so only
                        // the first argument is kept; bytes 'a','b',0,'c' give "ab".
                        if (read <= 0) {
                            break
                        }
                        builder.append(read.toChar())
                    }
                    cmdline = builder.toString()
                } catch (e: Throwable) {
                    // an unreadable cmdline leaves the name empty
                }
                // Close runs outside the read try, so the reader is still closed after a failed
                // read.
                try {
                    reader?.close()
                } catch (e: Exception) {
                }
                // A failed read leaves cmdline null, so processName becomes empty, not null.
                LoggerInitializer.processName = cmdline ?: ""
            }
        }
        applicationContext.packageName
        LoggerInitializer.init(applicationContext, "all")
        ALog.changeLevel(3)
        Logger.setLogLevel(3)
        Logger.registerLogHandler(LoggerHandler())
        Logger.i("LoggerInitTask", "onLoggerInited")
        // This must follow LoggerInitializer.init, because enableNpthCrashLog returns early unless
        // ALog reports a successful init.
        enableNpthCrashLog()
        initSlardarALogCapture()
    }

    private fun initSlardarALogCapture() {
        SlardarALogCapture()
    }
}
