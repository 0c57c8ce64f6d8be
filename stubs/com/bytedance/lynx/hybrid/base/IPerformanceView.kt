// Stand-in for HybridKit's performance view: the load status a container records.
package com.bytedance.lynx.hybrid.base

interface IPerformanceView {
    enum class LoadStatus { SUCCESS, FAIL }
}
