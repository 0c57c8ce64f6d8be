// Stand-in for the XBridge (DalneLio) runtime: parameter models handed to the host depends.
package com.bytedance.ies.xbridge.base.runtime.model

class SettingKeyEntry(val key: String, val type: String = "")
class SettingValueEntry(val key: String, val value: Any?)
class XShowLoadingParams
class XHideLoadingParams
class XReportADLogParams(val params: Map<String, Any?> = emptyMap())
