/*
 * Defines what a command handler implements: it names its scene, handles incoming gateway commands
 * and replies, and may react to interruption, app backgrounding and per-command results, the last
 * two defaulting to no-ops.
 */
package com.bytedance.picovr.apilayer.stargate

import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData

import org.json.JSONException
import org.json.JSONObject

interface IStargateCommandHandler {
  /**
   * The scene name this handler exposes to whoever registers it.
   */
  val scene: String

  /**
   * It has no default body, so each implementation must supply one.
   */
  fun interruptByOtherCommand()

  /**
   * @param context 传递请求的上下文
   * @param commandData 来自网关push的指令:action, needReply(是否需要回复),callbackPara(回复携带的信息)，
   * @param channel 网关push的指令的来源，ws/push/adsrequest，这样就可以根据来源做不同处理, 详见[[StargateChannel]]
   */
  @Throws(JSONException::class)
  fun handleRequest(
      context: IStargateCommandContext,
      commandData: StargateCommandData,
      channel: StargateChannel
  )

  /**
   * 回复远端反馈的结果
   */
  fun handleResponse(
      context: IStargateCommandContext,
      commandData: StargateCommandData,
      channel: StargateChannel
  )

  /**
   * The default does nothing, so handlers override it only when they need it; onResult below
   * likewise has an empty default body.
   */
  fun onAppBackground() {

  }

  /**
   * 每一条send出去的指令都会,通过这里走一遍，可由Handler做一些统一的处理
   * @param stargateContext 每个实体的ID,详见[StargateID]，如果需要对应的具体实体，可由各自的Handler根据[IStargateCommandContext.identity] 来做强转
   */
  @Throws(JSONException::class)
  fun onResult(
      stargateContext: IStargateCommandContext,
      commandData: StargateCommandData,
      type: StargateCallbackType,
      json: JSONObject? = null,
      extraJson: JSONObject? = null, //携带的参数，譬如是调用springboard的参数
      uuid: String = "",
      ver: String = "1.0"
  ) {

  }
}
