package com.bytedance.quasavex.share.image

import com.facebook.drawee.controller.BaseControllerListener

/**
 * A Fresco controller listener that ignores every event unless overridden.
 */
open class SimpleControllerListener<T> : BaseControllerListener<T>()
