// Stand-in for HybridKit's parsed page schema.
package com.bytedance.lynx.hybrid.param

open class HybridSchemaParam {
    var url: String = ""
    var surl: String = ""
}
