// Stand-in for HybridKit's runtime info: extra values a container hands its kit; none are read here.
package com.bytedance.lynx.hybrid.param

open class RuntimeInfo
