// Stand-in for the hybrid monitor SDK's default monitor: reports nothing (there is no monitor service here).
package com.bytedance.android.monitorV2.webview

open class HybridMonitorDefault
