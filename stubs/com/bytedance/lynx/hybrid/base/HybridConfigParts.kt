// Stand-in for HybridKit's optional config parts; the stand-in kit reads none of them.
package com.bytedance.lynx.hybrid.base

interface IBridgeConfig

interface ILynxConfig

interface IResourceConfig

interface ISSPConfig

interface IWebConfig

open class LogConfig

open class MonitorConfig
