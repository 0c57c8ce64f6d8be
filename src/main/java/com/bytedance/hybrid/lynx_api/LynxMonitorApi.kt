package com.bytedance.hybrid.lynx_api

/**
 * The monitor api of Lynx containers, handed to MonitorUtils when the Lynx kit starts (it reports nothing here).
 */
object LynxMonitorApi
