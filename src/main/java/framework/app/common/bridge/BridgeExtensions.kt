/*
 * Each extension passes its receiver as the first argument to the AppUtilsKt function of the same
 * name and returns that result unchanged. Kotlin and Java callers therefore share one
 * implementation of resolving promises, mapping profiles and sending events.
 */
package framework.app.common.bridge

import app.forum.style.AppUtilsKt
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/*
 * The React Native bridge helpers of AppUtilsKt, in the extension form Kotlin callers use.
 */

fun Promise.resolveSuccess(data: Any?) = AppUtilsKt.resolveSuccess(this, data)

fun Promise.resolveWithMessage(code: Int, message: String) = AppUtilsKt.resolveWithMessage(this, code, message)

fun Promise.resolveWithArray(data: ReadableArray) = AppUtilsKt.resolveWithArray(this, data)

fun PicoProfile.profileToMap(): ReadableMap = AppUtilsKt.profileToMap(this)

fun ReactContext.sendEvent(eventType: String, map: WritableMap) = AppUtilsKt.sendEvent(this, eventType, map)
