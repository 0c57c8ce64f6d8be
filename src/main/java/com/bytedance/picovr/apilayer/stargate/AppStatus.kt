/*
 * Names the app's two states, foreground and background.
 */
package com.bytedance.picovr.apilayer.stargate

enum class AppStatus {
  AppForeground,
  AppBackground
}
