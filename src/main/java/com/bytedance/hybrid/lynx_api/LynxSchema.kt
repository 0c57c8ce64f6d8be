package com.bytedance.hybrid.lynx_api

import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

/** The page's Lynx params keep the schema it came from (its uri is already their load uri: commonContextConfig). */
fun processLynxSchema(params: LynxKitInitParams, scheme: HybridSchemaParam): LynxKitInitParams =
    params.also { it.hybridSchemaParam = scheme }
