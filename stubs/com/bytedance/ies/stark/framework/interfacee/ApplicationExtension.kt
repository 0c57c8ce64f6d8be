// Stand-in for the hybrid dev tool: what the host app tells the tool about itself.
package com.bytedance.ies.stark.framework.interfacee

interface ApplicationExtension {
    fun getAppId(): String = ""
}
