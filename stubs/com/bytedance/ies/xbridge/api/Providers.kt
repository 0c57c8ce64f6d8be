// Stand-in for the XBridge (DalneLio) library: providers a container registers for its methods.
package com.bytedance.ies.xbridge.api

interface INameSpaceProvider {
    fun getNameSpace(): String
}

interface IContainerIDProvider {
    fun provideContainerID(): String?
}
