/*
 * Receives a VRDevice when a device change is reported to listeners added through
 * IHmdManageService.
 */
package com.bytedance.picovr.apilayer.hmd

interface OnDeviceChangeListener {
  fun onDeviceChange(vrDevice: VRDevice)
}
