package com.bytedance.mediachooser.settings

import com.bytedance.image_engine.ImageEngine
import com.bytedance.image_engine.fresco.FrescoImageEngine
import com.bytedance.mediachooser.engine.EmptyImageEngine

/**
 * Process-wide chooser settings: the image engine, the tab order and feature switches.
 */
object MediaChooserEnvironment {
    var IMAGE_ENGINE: ImageEngineEnum = ImageEngineEnum.FRESCO

    var useGlide: Boolean = false

    var enableVBoost: Boolean = false

    /**
     * Tab keys (MediaTabEnum.getKey) in the order the chooser shows them.
     */
    var MEDIA_CHOOSER_TAB_ORDER: List<String> = listOf("album", "content", "material_library", "gallery")

    private val frescoEngine: ImageEngine by lazy { FrescoImageEngine() }
    private val emptyEngine: ImageEngine by lazy { EmptyImageEngine() }

    @get:JvmName("imageEngine")
    val imageEngine: ImageEngine
        get() = getImageEngine()

    fun getImageEngine(): ImageEngine =
        if (IMAGE_ENGINE == ImageEngineEnum.FRESCO) frescoEngine else emptyEngine
}
