package app.permission

import android.webkit.CookieManager

/**
 * Web cookie helpers for the web containers.
 */
object CookieUtils {
    /** Expires every cookie the WebView holds for each of the domains. */
    @JvmStatic
    fun removeCookies(domains: List<String>) {
        val manager = CookieManager.getInstance()
        for (domain in domains) {
            val cookies = manager.getCookie("https://$domain") ?: continue
            for (cookie in cookies.split(";")) {
                val name = cookie.substringBefore("=").trim()
                if (name.isEmpty()) continue
                manager.setCookie("https://$domain", "$name=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Domain=$domain; Path=/")
            }
        }
        manager.flush()
    }
}
