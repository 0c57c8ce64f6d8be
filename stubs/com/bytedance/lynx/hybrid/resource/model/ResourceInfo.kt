// Stand-in for HybridKit's resource loading: a resource asked for and what its load found.
package com.bytedance.lynx.hybrid.resource.model

open class ResourceInfo
