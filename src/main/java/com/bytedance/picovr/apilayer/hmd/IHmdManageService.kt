package com.bytedance.picovr.apilayer.hmd

import com.bytedance.news.common.service.manager.IService

/**
 * The selected headset for other modules, its change listeners and the BLE reconnect schedule.
 */
interface IHmdManageService : IService {
  val selectedDevice: VRDevice?

  fun addOnDeviceChangeListener(listener: OnDeviceChangeListener)

  fun removeOnDeviceChangeListener(listener: OnDeviceChangeListener)

  fun notifyDeviceChanged()

  fun onGattConnected()

  fun scheduleReconnectTask()

  fun checkPhoneNotification()
}
