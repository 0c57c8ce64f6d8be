/*
 * Builds the fields for a paged content request and signs them. getFieldMap makes the JSON body
 * fields for one page, and toRequestBody turns such a map into a JSON request body. getQueryMap
 * makes query fields with a timestamp in seconds and a random nonce. xSignature joins the query
 * map into key=value pairs, turns the body map into JSON, passes both to CommonUtils.xSignature
 * with the secret key, and prefixes the app identity. Each getQueryMap call yields a new timestamp
 * and nonce, so sign and send the same map instance.
 */
package com.quasavex.mrc.business.net

import androidx.annotation.IntRange
import androidx.annotation.Keep
import com.quasavex.mrc.business.utils.CommonUtils
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Random

@Keep
object CmsParams {
  private const val app_identity = "mrc"
  private const val access_key = "YOUR_ACCESS_KEY"
  private const val secret_key = "YOUR_SECRET_KEY"

  const val app_list = "mrc_app_list_713"
  const val vr_game = "vr_mrc_game_new"

  /**
   * start is the page number and is annotated as 1 or more; the defaults ask for page 1 with 10
   * items.
   */
  fun getFieldMap(page_identity: String, @IntRange(from = 1) start: Int = 1, limit: Int = 10): HashMap<String, Any> {
    return HashMap<String, Any>().apply {
      put("app_identity", app_identity)
      put("page_identity", page_identity)
      put("page", start)
      put("limit", limit)
    }
  }

  fun getQueryMap(version: String?, sn: String?, appVersion: String?, model: String?): HashMap<String, Any?> {
    return HashMap<String, Any?>().apply {
      put("os_version", version)
      put("udid", sn)
      put("_timestamp", System.currentTimeMillis() / 1000)
      // nextInt(0xffff) returns a value from 0 to 65534.
      put("_nonce", Random().nextInt(0xffff))
      put("app_version", appVersion)
      put("model", model)
    }
  }

  fun toRequestBody(params: HashMap<String, Any>): RequestBody {
    return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JSONObject(params).toString())
  }

  fun xSignature(method: String = "POST", queryMap: HashMap<String, out Any?>?, paramMap: HashMap<String, out Any?>?): String {
    var query = ""
    queryMap?.run {
      val sb = StringBuilder()
      for ((k, v) in entries) {
        // key=value&
        sb.append(k).append("=").append(v).append("&")
      }
      // An empty map leaves query as the empty string.
      if (sb.isNotEmpty()) {
        // 把后面的&去掉
        query = sb.substring(0, sb.length - 1)
      }
    }
    // A null paramMap gives a null param, not an empty JSON object.
    val param = paramMap?.run { JSONObject(paramMap).toString() }

    val sign = CommonUtils.xSignature(method, query, param, secret_key)

    return "$app_identity:$sign"
  }
}
