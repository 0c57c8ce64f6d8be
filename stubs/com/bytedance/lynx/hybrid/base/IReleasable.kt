// Stand-in for HybridKit: a handle whose work can be released.
package com.bytedance.lynx.hybrid.base

interface IReleasable {
    fun release()
}
