/*
 * Lets a plain Throwable reject consumer receive Pia rendering errors, forwarding each one
 * unchanged.
 */
package com.bytedance.lynx.hybrid.webkit.pia

import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.utils.IConsumer

internal class RenderingErrorConsumer(
    private val reject: IConsumer<Throwable>
) : IConsumer<PiaMethod.Error> {

    override fun accept(error: PiaMethod.Error) {
        reject.accept(error)
    }
}
