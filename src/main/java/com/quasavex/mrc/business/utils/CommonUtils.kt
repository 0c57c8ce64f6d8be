/*
 * Groups helpers for string resources, bitmap blurring, forcing the locale, local IPv4 lookup,
 * device serial prefix checks and request signing. When ContextHolder has no application context
 * yet, getResString fetches one by reflection from ActivityThread and throws if that fails. The
 * only mutable state is the stored device serial: setDeviceSN writes it and the two prefix checks
 * read it. Locale forcing runs only when isOverseas, read once from a build flag, is false.
 * xSignature builds a canonical string and passes it to hmacSha.
 */
package com.quasavex.mrc.business.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.Base64
import com.ss.android.vesdk.utils.DigestUtils
import com.quasavex.mrc.base.utils.ContextHolder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Arrays
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object CommonUtils {
    /**
     * Holds the serial passed to setDeviceSN; while it is null both prefix checks return false.
     */
    private var mDeviceSn: String? = null

    /**
     * Reads the string through the application context, not an activity; throws a plain Exception
     * when no context exists even after the reflective fallback.
     */
    fun getResString(resId: Int): String {
        // Fall back to the current application via reflection if the holder is not set yet
        if (ContextHolder.applicationContext == null) {
            try {
                // currentApplication is static, so invoke gets a null receiver; each reflective
                // failure is only printed and leaves the holder null, which the check below turns
                // into an exception.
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
        val ctx: Context = ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        return ctx.getString(resId)
    }

    /**
     * Blurs with RenderScript's intrinsic blur into a new ARGB_8888 bitmap of the same size. By
     * default the source bitmap is recycled, so callers must stop using it unless they pass
     * recycle = false. ScriptIntrinsicBlur accepts radii only in the range (0, 25].
     */
    fun Bitmap.blur(context: Context, radius: Int, recycle: Boolean = true): Bitmap {
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(context)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val allocationIn = Allocation.createFromBitmap(rs, this)
        val allocationOut = Allocation.createFromBitmap(rs, blurred)
        script.setRadius(radius.toFloat())
        script.setInput(allocationIn)
        // forEach writes the blurred pixels into allocationOut, and copyTo moves them into the
        // Java bitmap, which would otherwise stay blank.
        script.forEach(allocationOut)
        allocationOut.copyTo(blurred)

        if (recycle)
            recycle()

        // Each call creates its own RenderScript context and destroys it here after the copy.
        rs.destroy()
        return blurred
    }

    /**
     * Computes a MAC of data under key with the named JCA algorithm, HmacSHA256 by default
     * (32-byte result); any failure, such as an unknown algorithm, is rethrown as an unchecked
     * RuntimeException.
     */
    private fun hmacSha(
            key: ByteArray,
            data: ByteArray,
            algorithm: String = "HmacSHA256"): ByteArray {
        try {
            val secret = SecretKeySpec(key, algorithm)
            val mac = Mac.getInstance(algorithm)
            mac!!.init(secret)
            return mac.doFinal(data)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Reads the static boolean IS_I18N from a BuildConfig class found by name; a missing class or
     * field, or a field that is not a static boolean, yields false.
     */
    private fun isI18n(): Boolean {
        try {
            val cls = Class.forName("com.quasavex.assistantphone.BuildConfig")
            val field = cls.getDeclaredField("IS_I18N").apply {
                isAccessible = true
            }
            if (field.type == java.lang.Boolean.TYPE && Modifier.isStatic(field.modifiers))
                // For a static field getBoolean ignores its argument, so passing the Class works.
                return field.getBoolean(cls)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Changes the live Configuration of the context's resources and applies it with
     * updateConfiguration; returns early when the locale already matches, so calling it for every
     * activity skips unchanged ones.
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun setLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        if (locale == configuration.locale) {
            return//相等不需要重设
        }

        //设置语言
        val dm = resources.displayMetrics
        configuration.setLocale(locale)
        //重设application
        if (context is Application) {
            // For an Application, the private ContextWrapper.mBase field is replaced with a
            // context built from the new configuration; a reflection failure is printed and the
            // resources update below still runs.
            val ctx = context.createConfigurationContext(configuration)
            try {
                ContextWrapper::class.java.getDeclaredField("mBase")
                        .apply { isAccessible = true }
                        .set(context, ctx)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //更新语言
        resources.updateConfiguration(configuration, dm)
    }

    /**
     * Walks the interfaces in enumeration order and returns the text form of the first IPv4
     * address that is not loopback; with none found, or on SocketException, it returns 0.0.0.0.
     */
    fun getLocalIp(): String {
        val defaultIp = "0.0.0.0"
        try {
            val enNetI = NetworkInterface.getNetworkInterfaces()
            while (enNetI.hasMoreElements()) {
                val netI = enNetI.nextElement()
                val enumIpAddr = netI.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress: InetAddress = enumIpAddr.nextElement()
                    // first non-loopback IPv4 address
                    if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress ?: defaultIp
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return "0.0.0.0"
    }

    /**
     * Only when isOverseas is false: forces Simplified Chinese on the application now and on each
     * activity as it is created; the other lifecycle callbacks do nothing. Each call registers one
     * more callback.
     */
    fun initLocaleSettings(application: Application) {
        if (!isOverseas) {
            setLocale(application, Locale.SIMPLIFIED_CHINESE)
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {

                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityDestroyed(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    setLocale(activity, Locale.SIMPLIFIED_CHINESE)
                }

            })
        }
    }

    /**
     * Computed on first read and then cached; NONE skips locking, so the first read should come
     * from one thread.
     */
    val isOverseas by lazy(LazyThreadSafetyMode.NONE) { isI18n() }

    /**
     * True only when a serial is set and starts with this exact, case-sensitive prefix.
     */
    fun isPhoenix(): Boolean = mDeviceSn?.startsWith("PA8") ?: false

    fun isSparrow(): Boolean = mDeviceSn?.startsWith("PA9") ?: false

    fun setDeviceSN(sn: String?) {
        mDeviceSn = sn
    }

    /**
     * Signs the string made of the method, a newline, the query items split on & and sorted by
     * natural String order then joined with &, a newline, and, only for a non-empty body, its MD5
     * hex and a newline. Example: GET with b=2&a=1 and a null body signs "GET\na=1&b=2\n". The
     * result is HMAC-SHA256 under sk, Base64-encoded, with the newline that DEFAULT adds trimmed.
     */
    fun xSignature(method: String,
                   queryStr: String,
                   body: String?,
                   sk: String): String {
        val queryArr = queryStr.split("&").toTypedArray()
        Arrays.sort(queryArr)
        val sortQuery = StringBuilder().apply {
            for (item in queryArr) {
                this.append(item).append("&")
            }
        }
        val sb = StringBuilder(method).apply {
            // substring drops the trailing & from the loop; split always yields at least one item,
            // so sortQuery is never empty, and an empty query gives an empty line.
            append("\n").append(sortQuery.substring(0, sortQuery.length - 1)).append("\n")
            if (!TextUtils.isEmpty(body)) {
                append(DigestUtils.md5Hex(body)).append('\n')
            }
        }
        val input = sb.toString() // build signature
        val secret = sk
        // Kotlin's toByteArray encodes both key and input as UTF-8.
        return Base64.encodeToString(hmacSha(secret.toByteArray(), input.toByteArray()), Base64.DEFAULT).trim()
    }
}
