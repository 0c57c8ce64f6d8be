package com.bytedance.picovr.apilayer.hmd

import androidx.annotation.Keep

/**
 * Keeps this class and its fields from being removed or renamed when the app is shrunk.
 */
@Keep
data class VRDevice(
  val did: String,  //Device ID
  val sn: String, //Device SN
  val battery: Int, //VR Battery
  val isOnline: Boolean, //platform VR online
  val productName: String, //product name
)
