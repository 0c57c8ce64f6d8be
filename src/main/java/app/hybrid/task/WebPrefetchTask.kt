/*
 * Runs one data prefetch for a web page. It finds a matching entry in the cached prefetch
 * settings, fills request fields from the page's query values, sends the request, and stores the
 * outcome in ResultCache under a key built from type, url and extraData. readyFlags marks the key
 * pending (false) before the request and done (true) when either callback fires; only a successful
 * response stores JSON in jsonCache. Nothing happens when url or extraData is empty or no
 * configuration matches.
 */
package app.hybrid.task

import android.text.TextUtils
import app.cache.SettingsCache
import app.pay.sdk.base.util.DeviceInfo2
import app.hybrid.config2.ServiceConfig
import app.network.callback3.HttpClient2
import app.network.callback3.JsonCallback
import org.json.JSONObject

class WebPrefetchTask(val type: String, val url: String?, val queryMap: HashMap<String, String>, val extraData: String?) : Runnable {

    override fun run() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(this.extraData)) {
            // The parts are joined with no separator: type "t", url "/p" and extraData "h" give
            // "t/ph".
            val key = this.type + this.url + this.extraData
            val getPrefetchDataConfig = getPrefetchDataConfig(url, extraData)
            if (getPrefetchDataConfig != null && getPrefetchDataConfig.dataJson != null) {
                // Set before the request is sent, because both callbacks write only while the key
                // exists; if the key is removed meanwhile, the result is dropped.
                ResultCache.readyFlags[key] = false
                val jsonCallback = object : JsonCallback {
                    override fun onResponse(jSONObject: JSONObject?) {
                        if (ResultCache.readyFlags.containsKey(key)) {
                            ResultCache.readyFlags[key] = true
                            ResultCache.jsonCache[key] = jSONObject
                        }
                    }

                    override fun onError(jSONObject: JSONObject?) {
                        if (ResultCache.readyFlags.containsKey(key)) {
                            ResultCache.readyFlags[key] = true
                        }
                    }
                }

                // Each field value says where a query parameter goes: "trade_no" sets the
                // top-level trade_no from queryMap, "biz_content.trade_no" sets it inside the
                // biz_content object, and any other shape is skipped. A missing query key gives
                // null, which org.json's put treats as removing that name.
                for (needReplaceData in getPrefetchDataConfig.fields) {
                    val split = needReplaceData.value.split(".")
                    if (split.size == 1) {
                        val dataJson = getPrefetchDataConfig.dataJson
                        if (dataJson != null) {
                            val key2 = split[0]
                            dataJson.put(key2, queryMap[key2])
                        }
                    } else if (split.size == 2 && split[0] == "biz_content") {
                        val optJSONObject = getPrefetchDataConfig.dataJson?.optJSONObject("biz_content")
                        optJSONObject?.put(split[1], queryMap[split[1]])
                    }
                }


                // "JSON" sends the filled body as a JSON string with no extra headers; any other
                // dataType posts it as a form with device info and cookie headers.
                if (getPrefetchDataConfig.dataType == "JSON") {
                    HttpClient2.postJson(getPrefetchDataConfig.api, null, HashMap(), getPrefetchDataConfig.dataJson.toString(), jsonCallback)
                } else {
                    val dataJson = getPrefetchDataConfig.dataJson
                    val method = dataJson.optString("method")
                    // every top-level value of the body is sent as a string parameter
                    val params = HashMap<String, String>()
                    val keys = dataJson.keys()
                    while (keys.hasNext()) {
                        val name = keys.next()
                        // optString turns nested objects such as biz_content into their JSON text.
                        params[name] = dataJson.optString(name)
                    }
                    params["method"] = method
                    val headers = HashMap<String, String>()
                    headers["devinfo"] = DeviceInfo2.getDevInfo()
                    headers["Cookie"] = DeviceInfo2.getCookie()
                    HttpClient2.postForm(getPrefetchDataConfig.api, params, headers, jsonCallback)
                }
            }
        }
    }

    /**
     * Reparses the settings string on every call, so the returned config and its dataJson are new
     * objects each run and field edits never carry over. Returns the first entry whose path equals
     * url and whose hostList contains extraData; malformed JSON yields null.
     */
    private fun getPrefetchDataConfig(url: String?, extraData: String?): ServiceConfig? {
        if (!TextUtils.isEmpty(url)) {
            val value = SettingsCache.getInstance().getString("webview_prefetch_config")
            if (!TextUtils.isEmpty(value)) {
                try {
                    val jSONObject = JSONObject(value)
                    val optJSONArray = jSONObject.optJSONArray("prefetch_data")
                    if (optJSONArray != null) {
                        val arrayList = ArrayList<ServiceConfig>()
                        for (i in 0 until optJSONArray.length()) {
                            arrayList.add(ServiceConfig.fromJson(optJSONArray.optJSONObject(i)))
                        }
                        for (prefetchItem in arrayList) {
                            if (TextUtils.equals(url, prefetchItem.path)) {
                                for (str in prefetchItem.hostList) {
                                    if (extraData == str) {
                                        return prefetchItem
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
        return null
    }
}
