/*
 * Gives the env PiaHelper's shared method set itself, not a copy, logging each method name as it
 * goes.
 */
package com.bytedance.lynx.hybrid.webkit.pia

import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.utils.IFactory

internal object PiaMethodsFactory : IFactory<Set<PiaMethod<*, *>>> {

    override fun create(): Set<PiaMethod<*, *>> {
        return (PiaHelper.piaMethods).apply {
            forEach {method ->
                PiaHelper.log("Provide method: ${method.name}")
            }
        }
    }
}
