// Stand-in for HybridKit's prefetch configuration type.
package com.bytedance.lynx.hybrid.base

interface IPrefetchConfig
