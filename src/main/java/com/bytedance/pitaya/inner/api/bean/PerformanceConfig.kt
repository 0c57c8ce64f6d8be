package com.bytedance.pitaya.inner.api.bean

import com.bytedance.pitaya.log.PitayaLogger
import com.bytedance.pitaya.util.HostSetupInfo
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds performance switches read from host settings and answers per-business and per-module
 * disable queries; updateFromConfig refills all state, and taskLastRunDur feeds the duration-based
 * penalty that isBusinessDisabled reads.
 */
object PerformanceConfig {

  private const val TAG = "PerformanceConfig"

  private const val DISABLED_MODULES = "disabled_modules"
  private const val RUN_DISABLED_BUSINESS = "run_disabled_business"
  private const val RUN_ENABLED_BUSINESS = "run_enabled_business"
  private const val RESULT_DISABLED_BUSINESS = "result_disabled_business"
  private const val RESULT_ENABLED_BUSINESS = "result_enabled_business"
  private const val BUSINESS_DUR_THRESHOLD = "business_dur_threshold"
  private const val DISABLE_INIT = "disable_init"
  private const val DISABLE_APPLOG = "disable_applog"
  private const val TASK_DISABLE_RATE = "task_disable_rate"
  private const val RESULT_DISABLE_RATE = "result_disable_rate"
  private const val ENABLE_CAT_OPTIMISE = "enable_cat_optimise"

  private val disabledModules = ArrayList<String>()
  private val runEnabledBusiness = ArrayList<String>()
  private val runDisabledBusiness = ArrayList<String>()
  private val resultEnabledBusiness = ArrayList<String>()
  private val resultDisabledBusiness = ArrayList<String>()
  /**
   * Maps a business name to a pair of its duration threshold from config and its current timeout
   * state; only businesses listed in the config get an entry.
   */
  private val businessDurThreshold = ConcurrentHashMap<String, Pair<Double, Int>>()
  private var disableInit = false
  private var disableApplog = false
  private var taskDisableRate = 0.0
  private var resultDisableRate = 0.0
  private var enableCatOptimise = false

  /**
   * 任务执行时间判定
   * 1. 正常在阈值以内
   * 2. 超出阈值一次进入一级惩罚
   * 3. 连续超过阈值2次进入二级惩罚
   * 4. 一级惩罚后执行阈值内直接恢复正常情况，二级惩罚保持不变
   */
  private const val NORMAL_DUR = 0
  private const val ONCE_TIMEOUT = 1
  private const val ALWAYS_TIMEOUT = 2

  /**
   * Businesses with no configured threshold are ignored. For example, with threshold 2.0, a dur of
   * 2500 gives 2.5, so the state goes 0 to 1; a second overrun makes it 2 (ALWAYS_TIMEOUT). A run
   * at or under the threshold resets state 1 to 0, but leaves state 2 as it is.
   */
  internal fun taskLastRunDur(businessName: String, dur: Long) {
    // dur is divided by 1000 before the comparison, so the configured threshold is in units 1000
    // times larger than dur's.
    val duration = dur / 1000.0
    var mapValue = businessDurThreshold[businessName]
    if (mapValue != null) {
      mapValue = if (duration > mapValue.first) {
        // Each overrun adds one to the state rather than setting a fixed level.
        Pair(mapValue.first, mapValue.second + ONCE_TIMEOUT)
      } else if (mapValue.second < ALWAYS_TIMEOUT) {
        Pair(mapValue.first, NORMAL_DUR)
      } else {
        mapValue
      }
      businessDurThreshold[businessName] = mapValue
    }
  }

  /**
   * Restores every field to its off or zero default, including the timeout states gathered by
   * taskLastRunDur.
   */
  private fun reset() {
    disabledModules.clear()
    runEnabledBusiness.clear()
    runDisabledBusiness.clear()
    resultEnabledBusiness.clear()
    resultDisabledBusiness.clear()
    businessDurThreshold.clear()
    disableInit = false
    disableApplog = false
    taskDisableRate = 0.0
    resultDisableRate = 0.0
    enableCatOptimise = false
  }

  /**
   * 优先判断白名单 > 黑名单 > 阈值 > 随机概率生效
   */
  fun isBusinessDisabled(businessName: String): Boolean {
    // The whitelist is checked first, so a name on both run lists stays enabled.
    if (runEnabledBusiness.contains(businessName)) {
      //白名单优先级最高，如果存在，直接认定为能下发
      return false
    } else if (runDisabledBusiness.contains(businessName) ||
        businessDurThreshold[businessName]?.second == ALWAYS_TIMEOUT ||
        (taskDisableRate > 0 && Math.random() < taskDisableRate)
    ) {
      return true
    }
    return false
  }

  fun isDisableApplog() = disableApplog

  fun isDisableInit() = disableInit

  fun isEnableCatOptimise() = enableCatOptimise

  fun isModuleDisabled(moduleName: String) = disabledModules.contains(moduleName)

  /**
   * This uses the same whitelist-first order as isBusinessDisabled, but the duration threshold
   * plays no part in it.
   */
  fun isResultDisabled(businessName: String): Boolean {
    return if (resultEnabledBusiness.contains(businessName)) {
      false
    } else {
      resultDisabledBusiness.contains(businessName) ||
          (resultDisableRate > 0 && Math.random() < resultDisableRate)
    }
  }

  internal fun updateFromConfig() {
    // The reset runs first, so a missing or malformed config leaves every switch at its default
    // rather than at values from an earlier load.
    reset()
    val setupInfo = HostSetupInfo.getSetupInfo() ?: return
    val json = setupInfo.getSettings("pitaya_general_settings.content.pitaya_global.performance_analyze") ?: return
    // Settings that are not valid JSON, or that lack an "rst" object, are logged and end the
    // update.
    val settingConfig = try {
      JSONObject(json).getJSONObject("rst")
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
      null
    } ?: return
    // Each key is parsed in its own try block, so one bad or missing key does not stop the rest
    // from loading.
    try {
      // Unlike the business lists below, this uses getJSONArray, so a missing key is logged as an
      // exception instead of being skipped quietly.
      val array = settingConfig.getJSONArray(DISABLED_MODULES)
      for (i in 0 until array.length()) {
        val moduleName = array.getString(i)
        disabledModules.add(moduleName)
      }
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }

    try {
      val array = settingConfig.optJSONArray(RUN_DISABLED_BUSINESS)
      if (array != null) {
        for (i in 0 until array.length()) {
          val moduleName = array.getString(i)
          runDisabledBusiness.add(moduleName)
        }
      }
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }
    try {
      val array = settingConfig.optJSONArray(RUN_ENABLED_BUSINESS)
      if (array != null) {
        for (i in 0 until array.length()) {
          val moduleName = array.getString(i)
          runEnabledBusiness.add(moduleName)
        }
      }
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }
    try {
      val array = settingConfig.optJSONArray(RESULT_DISABLED_BUSINESS)
      if (array != null) {
        for (i in 0 until array.length()) {
          val moduleName = array.getString(i)
          resultDisabledBusiness.add(moduleName)
        }
      }
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }
    try {
      val array = settingConfig.optJSONArray(RESULT_ENABLED_BUSINESS)
      if (array != null) {
        for (i in 0 until array.length()) {
          val moduleName = array.getString(i)
          resultEnabledBusiness.add(moduleName)
        }
      }
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }
    try {
      val thresholds = settingConfig.optJSONObject(BUSINESS_DUR_THRESHOLD)
      if (thresholds != null) {
        val iterator = thresholds.keys()
        iterator.forEach {
          // A non-numeric threshold throws and stops the loop. Entries added before it are kept,
          // and those after it are lost.
          businessDurThreshold[it] = Pair(thresholds.getDouble(it), NORMAL_DUR)
        }
      }
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }

    try {
      // getBoolean throws when the key is absent, so the field keeps its reset value of false and
      // the miss is logged.
      disableInit = settingConfig.getBoolean(DISABLE_INIT)
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }


    try {
      disableApplog = settingConfig.getBoolean(DISABLE_APPLOG)
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }

    try {
      // A missing or non-numeric rate stays at 0.0, which turns off random disabling in
      // isBusinessDisabled.
      taskDisableRate = settingConfig.getDouble(TASK_DISABLE_RATE)
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }

    try {
      resultDisableRate = settingConfig.getDouble(RESULT_DISABLE_RATE)
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }

    try {
      // optBoolean falls back to false on its own, so a missing key here is not logged.
      enableCatOptimise = settingConfig.optBoolean(ENABLE_CAT_OPTIMISE, false)
    } catch (e: JSONException) {
      PitayaLogger.simplePrintException(TAG, e)
    }
  }

}
