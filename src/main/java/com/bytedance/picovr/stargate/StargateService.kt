package com.bytedance.picovr.stargate

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
import com.bytedance.picovr.apilayer.stargate.IStargateService
import com.bytedance.picovr.apilayer.stargate.OnReceiveCommandListener
import com.bytedance.picovr.apilayer.stargate.StargateCallbackType
import com.bytedance.picovr.apilayer.stargate.StargateChannel
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData
import com.bytedance.picovr.stargate.api.StargateApi
import com.bytedance.picovr.stargate.bean.StargateQueryBean
import com.bytedance.picovr.stargate.bean.StargateRequestBean
import com.bytedance.picovr.stargate.push.StargatePushHandler
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The phone end of the headset-to-phone command gateway: receives commands, keeps the ones not yet
 * consumed, hands each to the handler registered for its scene and sends requests and replies
 * through StargateApi.
 */
class StargateService : IStargateService {

  private val handlers = LinkedHashMap<String, IStargateCommandHandler>()
  private val cache = LinkedHashMap<String, StargateCommandData>()
  private val responseIds = HashSet<String>()
  private val listeners = CopyOnWriteArrayList<OnReceiveCommandListener>()
  private val context = StargateCommandContext(this)

  override var isAdShowing: Boolean = false

  override fun sendRequest(key: String, callback: (Int, String) -> Unit) {
    StargateApi.sendRequest(JSONObject(key)).enqueue(object : Callback<StargateRequestBean> {
      override fun onResponse(call: Call<StargateRequestBean>?, response: SsResponse<StargateRequestBean>?) {
        val body = response?.body()
        callback(body?.code ?: -1, body?.msg ?: "")
      }

      override fun onFailure(call: Call<StargateRequestBean>?, t: Throwable?) {
        callback(-1, t?.message ?: "")
      }
    })
  }

  override fun sendResponse(key: String) {
    StargateApi.sendResponse(JSONObject(key)).enqueue(LogCallback("sendResponse"))
  }

  override fun stargateReport(key: String, value: String) {
    StargateApi.stargateReport(key, value, emptyMap()).enqueue(LogCallback("stargateReport"))
  }

  /**
   * code 1 marks a reply to a command this side sent; anything else is a request from the headset.
   */
  override fun receiveCommand(command: String, code: Int, channel: StargateChannel, shouldReport: Boolean) {
    val json = JSONObject(command)
    val data = StargateCommandData(
        if (json.has("code")) json.optInt("code") else null,
        json.optString("scene"),
        json.optString("payload"),
        json.optString("extra"),
        json.optString("id"),
        json.optString("ver", "1.0"))
    dispatch(data, code == 1, channel, shouldReport)
  }

  private fun dispatch(data: StargateCommandData, isResponse: Boolean, channel: StargateChannel, shouldReport: Boolean) {
    val id = data.id ?: ""
    Logger.i(TAG, "dispatch $data response=$isResponse channel=$channel")
    if (id.isNotEmpty()) {
      synchronized(cache) {
        cache[id] = data
        if (isResponse) responseIds.add(id) else responseIds.remove(id)
      }
      if (shouldReport) stargateReport(id, "app_receive")
    }
    listeners.forEach {
      if (isResponse) it.onReceiveResponse(data) else it.onReceiveRequest(data)
    }
    val handler = handlers[data.scene]
    if (handler == null) {
      Logger.w(TAG, "no handler for scene ${data.scene}")
      return
    }
    handlers.values.filter { it !== handler }.forEach { it.interruptByOtherCommand() }
    if (isResponse) {
      handler.handleResponse(context, data, channel)
    } else {
      handler.handleRequest(context, data, channel)
    }
    handler.onResult(context, data,
        if (isResponse) StargateCallbackType.RESPONSE else StargateCallbackType.REQUEST,
        parse(data.payload), parse(data.extra), id, data.ver ?: "1.0")
  }

  private fun parse(text: String?): JSONObject? =
      try {
        if (text.isNullOrEmpty()) null else JSONObject(text)
      } catch (e: Exception) {
        null
      }

  override fun registerCommandHandler(handler: IStargateCommandHandler) {
    handlers[handler.scene] = handler
  }

  override fun fetchCache(key: String): StargateCommandData? = synchronized(cache) { cache[key] }

  override fun markCommandConsumed(key: String) {
    synchronized(cache) {
      cache.remove(key)
      responseIds.remove(key)
    }
    StargateApi.stargateHaveRead(key).enqueue(LogCallback("haveRead"))
  }

  /**
   * As when the app comes back or a user signs in: hands the commands not yet consumed to their
   * handlers again, once the main thread is done with the activity starting now (so it is resumed
   * and can show them), then asks the gateway for the user's request not yet read (a request query
   * with no uuid) and dispatches it unless it is one of those.
   */
  override fun pull() {
    Handler(Looper.getMainLooper()).post {
      val pending = synchronized(cache) { cache.entries.map { it.value to responseIds.contains(it.key) } }
      pending.forEach { dispatch(it.first, it.second, StargateChannel.PULL, false) }
    }
    StargateApi.queryRequest("").enqueue(QueryCallback(StargateChannel.PULL))
  }

  override fun onAppBackground() {
    handlers.values.forEach { it.onAppBackground() }
  }

  /**
   * A link built by StargatePushHandler: the command named by stargate_uuid is fetched from the
   * gateway and dispatched, and the page it names is handed to callback.
   */
  override fun handleStargatePush(intent: Intent, callback: (String) -> Unit): Boolean {
    val uri = intent.data ?: return false
    if (uri.getQueryParameter("from_stargate_push") != "1") return false
    val uuid = uri.getQueryParameter("stargate_uuid") ?: ""
    if (uuid.isNotEmpty()) {
      StargateApi.queryRequest(uuid).enqueue(QueryCallback(StargateChannel.PUSH))
    }
    val url = uri.getQueryParameter("stargate_jump_url").orEmpty()
        .ifEmpty { uri.getQueryParameter("stargate_push_open_url").orEmpty() }
    if (url.isNotEmpty()) callback(url)
    return true
  }

  override fun onGetStargatePushClickUrl(json: JSONObject, url: String): String =
      StargatePushHandler.INSTANCE.onGetStargatePushClickUrl(json, url)

  override fun addOnReceiveCommandListener(listener: OnReceiveCommandListener) {
    listeners.add(listener)
  }

  override fun removeReceiveCommandListener(listener: OnReceiveCommandListener) {
    listeners.remove(listener)
  }

  /** Dispatches the command a request query answers with, as come by the channel. */
  private inner class QueryCallback(val channel: StargateChannel) : Callback<StargateQueryBean> {
    override fun onResponse(call: Call<StargateQueryBean>?, response: SsResponse<StargateQueryBean>?) {
      val data = response?.body()?.data ?: return
      if (channel != StargateChannel.PULL || fetchCache(data.id ?: "") == null) dispatch(data, false, channel, true)
    }

    override fun onFailure(call: Call<StargateQueryBean>?, t: Throwable?) {
      Logger.e(TAG, "query by $channel failed: ${t?.message}")
    }
  }

  private class LogCallback<T>(val what: String) : Callback<T> {
    override fun onResponse(call: Call<T>?, response: SsResponse<T>?) {
      Logger.d(TAG, "$what done")
    }

    override fun onFailure(call: Call<T>?, t: Throwable?) {
      Logger.e(TAG, "$what failed: ${t?.message}")
    }
  }

  companion object {
    private const val TAG = "StargateService"
  }
}
