// Stand-in for HybridKit's parsed page schema.
package com.bytedance.lynx.hybrid.param

open class HybridSchemaParam {
    var url: String = ""
    var surl: String = ""
    /** Native storage keys whose values a Lynx page gets up front, as a url-encoded list ("[a, b]"). */
    var preloadStorageKeys: String = ""
}
