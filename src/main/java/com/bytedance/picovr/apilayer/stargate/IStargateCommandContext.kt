package com.bytedance.picovr.apilayer.stargate

import android.app.Activity
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData

/**
 * What a command handler may do: find the top activity, mark a command consumed, report an event
 * on it and send a reply.
 */
interface IStargateCommandContext {
  val activity: Activity?

  fun consume(uuid: String)

  fun report(uuid: String, event: String)

  fun response(commandData: StargateCommandData)
}
