package com.bytedance.picovr.apilayer.stargate

/**
 * Passed to IStargateCommandHandler.onResult: a request from the headset, or the reply to one.
 */
enum class StargateCallbackType {
  REQUEST,
  RESPONSE
}
