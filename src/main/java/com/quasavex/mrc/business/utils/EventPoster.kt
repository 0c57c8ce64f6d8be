/*
 * Wraps an analytics library. init configures and starts it, postEvent sends a named event with
 * JSON parameters, and the constants are event names for callers. A thread-safe map from event
 * name to start time lets a caller call pushEventTime when something begins and popEventTime later
 * to get the elapsed milliseconds. init must run before events are posted. It uses the application
 * from ContextHolder, fetched by reflection when empty, and throws if none is found.
 */
package com.quasavex.mrc.business.utils

import android.app.Application
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.applog.util.EventsSenderUtils
import com.bytedance.bdinstall.Env
import com.quasavex.mrc.base.utils.ContextHolder
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap

object EventPoster {
    const val stay_set = "stay_set"
    const val enter_record_page = "enter_record_page"
    const val stay_record_page = "stay_record_page"
    const val start_mrc_recording = "start_mrc_recording"
    const val switch_mrc_recording_game = "switch_mrc_recording_game"
    const val end_mrc_recording = "end_mrc_recording"
    const val save_mrc_recording = "save_mrc_recording"
    const val save_mrc_recording_result = "save_mrc_recording_result"
    const val enter_mrc_video_review = "enter_mrc_video_review"
    const val stay_mrc_video_review = "stay_mrc_video_review"
    const val exit_mrc = "exit_mrc"
    const val enter_mrc_page = "enter_mrc_page"
    const val show_mrc_instruction = "show_mrc_instruction"
    const val stay_mrc_instruction_tab = "stay_mrc_instruction_tab"
    const val leave_mrc_instruction = "leave_mrc_instruction"
    const val click_mrc_instruction = "click_mrc_instruction"
    const val mrc_instruction_video_play = "mrc_instruction_video_play"
    const val enter_tutorial_section = "enter_tutorial_section"
    const val stay_tutorial_section = "stay_tutorial_section"
    const val play_tutorial = "play_tutorial"
    const val end_tutorial = "end_tutorial"
    const val enter_mrc_instruction_tab = "enter_mrc_instruction_tab"
    const val mrc_instruction_video_exit = "mrc_instruction_video_exit"
    const val enter_mrc_calibration = "enter_mrc_calibration"
    const val mrc_calibration_success = "mrc_calibration_success"
    const val start_mrc_process = "start_mrc_process"
    const val enter_mrc_connect = "enter_mrc_connect"
    const val stay_mrc_connect = "stay_mrc_connect"
    const val mrc_connect_result = "mrc_connect_result"
    const val show_mrc_same_wifi_toast = "show_mrc_same_wifi_toast"


    /**
     * Maps an event name to the wall-clock milliseconds of its latest push; created on first use.
     */
    private val mEventTime: ConcurrentHashMap<String, Long> by lazy {
        ConcurrentHashMap<String, Long>()
    }

    /**
     * Builds the config with auto-start, sets endpoints and app name through setDomainName before
     * AppLog.init reads the config, enables encrypted and compressed upload, then initializes the
     * library and turns on the events sender with a verify host.
     */
    fun init(appid: String, channel: String, debug: Boolean) {
        // Fall back to the current application via reflection if the holder is not set yet
        if (ContextHolder.applicationContext == null) {
            try {
                ContextHolder.applicationContext = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null) as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        val ctx: Application = ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        val config = InitConfig(appid, channel).apply {
            appName = this.appName
            setAutoStart(true)
        }

        setDomainName(debug, config)
        AppLog.setEncryptAndCompress(true)
        AppLog.init(ctx, config)
        EventsSenderUtils.setEventsSenderEnable(true, ctx)
        EventsSenderUtils.setEventVerifyHost("https://log.snssdk.com")
    }

    /**
     * Chooses Env.CHINA_BOE when debug is true and Env.CHINA otherwise, sets fixed hosts for batch
     * and real-time sending (two of each) plus a settings endpoint, and sets the app name,
     * overwriting the one set in init.
     */
    private fun setDomainName(debug: Boolean, config: InitConfig) {
        config.setUriConfig(
            UriConfig.Builder()
                .setInstallEnv(if (debug) Env.CHINA_BOE else Env.CHINA)
                .setSendUris(arrayOf(
                    "https://log.snssdk.com/service/2/app_log/",
                    "https://applog.snssdk.com/service/2/app_log/"))
                .setRealUris(arrayOf(
                    "https://rtlog.snssdk.com/service/2/app_log/",
                    "https://rtapplog.snssdk.com/service/2/app_log/"))
                .setSettingUri("https://log.snssdk.com/service/2/log_settings/").build())
        config.appName = "demo_helper_app"
    }

    fun clearEventTime() {
        mEventTime.clear()
    }

    /**
     * A new push for the same event replaces the earlier start, so only the latest push counts.
     */
    fun pushEventTime(event: String) {
        if (mEventTime.containsKey(event)) {
            mEventTime.remove(event)
        }
        mEventTime[event] = System.currentTimeMillis()
    }

    /**
     * Removes the start and returns milliseconds since it; an event never pushed or already popped
     * gives 0. Example: push at 1000, pop at 3500 returns 2500, and a second pop returns 0. It
     * uses wall-clock time, so a clock change in between skews the result.
     */
    fun popEventTime(event: String): Long = mEventTime.remove(event)?.let {
        System.currentTimeMillis() - it
    } ?: 0L

    /**
     * Builds the JSON with JSONObject's map constructor and sends it through the overload below.
     */
    fun postEvent(event: String, params: Map<String, Any>) {
        postEvent(event, JSONObject(params))
    }

    /**
     * Logs the event at debug level, writing a null json as null, then passes the event and json
     * unchanged to the library.
     */
    fun postEvent(event: String, json: JSONObject?) {
        LogUtils.d(EventPoster::class.java.simpleName, "{\"event\":$event,\"params\":${json?.toString()
                ?: "null"}}")
        AppLog.onEventV3(event, json)
    }
}
