/*
 * Declares the gateway service contract: commands come in through receiveCommand, handlers and
 * listeners are registered on it, and requests, responses, reports, cache lookups and consumption
 * marks are all addressed by a string key.
 */
package com.bytedance.picovr.apilayer.stargate

import android.content.Intent

import com.bytedance.news.common.service.manager.IService
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData

import org.json.JSONObject

interface IStargateService : IService {

  /**
   * 向网关发起真正的请求
   * @param key 上下文的key
   */
  fun sendRequest(key: String, callback: (Int, String) -> Unit = { _, _ -> })

  /**
   * 让网关自行处理
   * @param key 上下文的key
   */
  fun sendResponse(key: String)

  fun stargateReport(key: String, value: String)

  /**
   * 接收到指令
   * @param command 指令内容，json格式的
   * @param code 直接转StargateChannel到里面，内部再进去映射做true,false的处理
   * @param channel 指令来源，只接收，不做处理
   */
  fun receiveCommand(
      command: String,
      code: Int,
      channel: StargateChannel,
      shouldReport: Boolean = true
  )

  /**
   * 注册指令的Handler,
   * 详见[IStargateCommandHandler]
   */
  fun registerCommandHandler(handler: IStargateCommandHandler)

  /**
   * The result is nullable, so callers must handle a missing entry for the key.
   */
  fun fetchCache(key: String): StargateCommandData?
  fun markCommandConsumed(key: String)
  fun pull()
  fun onAppBackground()
  /**
   * This is a mutable property, so implementations must provide both a getter and a setter.
   */
  var isAdShowing: Boolean
  fun handleStargatePush(intent: Intent, callback: (String) -> Unit): Boolean

  fun onGetStargatePushClickUrl(json: JSONObject, url: String): String
  /**
   * It pairs with removeReceiveCommandListener below, which takes the same listener type.
   */
  fun addOnReceiveCommandListener(listener: OnReceiveCommandListener)
  fun removeReceiveCommandListener(listener: OnReceiveCommandListener)
}
