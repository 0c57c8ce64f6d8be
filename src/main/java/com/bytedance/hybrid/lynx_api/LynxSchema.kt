package com.bytedance.hybrid.lynx_api

import android.net.Uri
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

/** The page's schema goes onto its Lynx params (the schema it came from, and its uri where the params have none). */
fun processLynxSchema(params: LynxKitInitParams, scheme: HybridSchemaParam): LynxKitInitParams = params.also {
    it.hybridSchemaParam = scheme
    if (it.loadUri == null) it.loadUri = Uri.parse(scheme.url.ifEmpty { scheme.surl })
}
