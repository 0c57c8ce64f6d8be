/*
 * Parses a bridge parameter map into a log-report model with level, message, tag and a source
 * position. `convert` returns null when `message` is empty or `level` matches no `ALogLevel` name.
 * Otherwise `tag` defaults to "unknown" and `level` to "INFO".
 */
package com.bytedance.ies.xbridge.log.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString
import java.util.Locale

class XReportALogMethodParamModel : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("level", "message", "tag", "codePosition")
    }

    /**
     * The constructor string is not kept as a property, so `valueOf` below matches the constant
     * names, not these lowercase strings.
     */
    enum class ALogLevel(level: String) {
        VERBOSE("verbose"),
        INFO("info"),
        DEBUG("debug"),
        WARN("warn"),
        ERROR("error")
    }

    lateinit var level: String
    lateinit var message: String
    lateinit var tag: String
    var codePosition: CodePosition? = null

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XReportALogMethodParamModel? {
            val message = optString(params, "message")
            if (message.isEmpty()) {
                return null
            }
            val level = optString(params, "level", ALogLevel.INFO.name)
            // Reject levels that are not one of ALogLevel
            try {
                // Only the uppercased copy is checked: "warn" matches WARN and "fatal" returns
                // null, but `ret.level` keeps the caller's original casing.
                ALogLevel.valueOf(level.uppercase(Locale.US))
            } catch (_: Exception) {
                return null
            }
            val tag = optString(params, "tag", "unknown")
            val codePositionDic = optMap(params, "codePosition")

            var file = ""
            var function = ""
            var line = 0

            // Without a `codePosition` map, file and function stay empty and line stays 0, so
            // `convert` still sets a non-null `CodePosition`.
            codePositionDic?.apply {
                line = optInt(this, "line", 0)
                function = optString(this, "function")
                file = optString(this, "file")
            }

            val codePosition = CodePosition(file, function, line)

            val ret = XReportALogMethodParamModel()
            ret.level = level
            ret.message = message
            ret.tag = tag
            ret.codePosition = codePosition
            return ret
        }
    }

    class CodePosition(val file: String, val function: String, val line: Int)
}
