// Stand-in for the hybrid dev tool: one tool plugin, known by its name.
package com.bytedance.ies.stark.plugin

abstract class Plugin {
    abstract val name: String
}
