package com.bytedance.hybrid.web_api

/**
 * The monitor api of web containers, handed to MonitorUtils when the web kit starts.
 */
object WebMonitorApi
