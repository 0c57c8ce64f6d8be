/*
 * Holds log-report settings parsed by Gson; enabled is an Int rather than a Boolean.
 */
package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName

data class ALogReportConfigItem(
    @SerializedName("enabled") val enabled: Int,
    @SerializedName("logReportMinInterval")
    val logReportMinInterval: Int,
    @SerializedName("logLookbackTime")
    val logLookbackTime: Int
)
