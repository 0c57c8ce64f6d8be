// Stand-in for the XBridge registry: what an IDL method throws for bad input, bad output or a refused operation.
package com.bytedance.sdk.xbridge.registry.core.exception

class IllegalInputParamException(message: String) : RuntimeException(message)

class IllegalOutputParamException(message: String) : RuntimeException(message)

class IllegalOperationException(message: String) : RuntimeException(message)
