/*
 * Hears gateway commands as StargateCommandData, split into incoming requests and replies to ones
 * sent.
 */
package com.bytedance.picovr.apilayer.stargate

import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData

interface OnReceiveCommandListener {
  fun onReceiveRequest(stargateCommandData: StargateCommandData)

  fun onReceiveResponse(stargateCommandData: StargateCommandData)
}
