/*
 * Immutable user profile; MineViewModel replaces its register time via copy.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.data

data class User(val username:String,
                val avatar: String,
                val registerTime: Long)
