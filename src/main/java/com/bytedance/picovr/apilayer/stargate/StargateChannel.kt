package com.bytedance.picovr.apilayer.stargate

/**
 * Where a command came from; handlers map the ordinal to their enter_type (pull, frontier, push,
 * message).
 */
enum class StargateChannel {
  PULL,
  FRONTIER,
  PUSH,
  MESSAGE
}
