/*
 * Global holder of the app's foreground state; every call looks up IStargateService from
 * ServiceManager afresh.
 */
package com.bytedance.picovr.stargate

import android.app.Application
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.stargate.AppStatus
import com.bytedance.picovr.stargate.handlers.VRShareCommand
import com.bytedance.picovr.apilayer.stargate.IStargateService

/**
 * Follows the app's foreground state for the stargate handlers and forwards to IStargateService.
 */
object StargateManager {
  /**
   * Starts as background and changes only in onAppForeground and onAppBackground.
   */
  var appStatus: AppStatus = AppStatus.AppBackground
    private set
  private var application: Application? = null

  private val service: IStargateService
    get() = ServiceManager.getService(IStargateService::class.java)

  fun initStargate(application: Application?) {
    this.application = application
    // Registers VRShareCommand as the handler for its scene.
    service.registerCommandHandler(VRShareCommand.INSTANCE)
  }

  fun unInitStargate() {
    application = null
  }

  fun onAppForeground() {
    // Set before pull runs, so code reading appStatus during the pull sees foreground.
    appStatus = AppStatus.AppForeground
    service.pull()
  }

  fun onAppBackground() {
    appStatus = AppStatus.AppBackground
    service.onAppBackground()
  }

  fun onLoginEvent() {
    service.pull()
  }

  fun stargateReport(uuid: String, event: String) {
    service.stargateReport(uuid, event)
  }

  fun sendResponse(json: String) {
    service.sendResponse(json)
  }
}
