package app.assistant.feature.hybrid.prefetch

import com.bytedance.lynx.hybrid.base.IPrefetchConfig

/**
 * Prefetch configuration registered at start-up; the pages declare what they prefetch.
 */
class DynamicConfig : IPrefetchConfig
