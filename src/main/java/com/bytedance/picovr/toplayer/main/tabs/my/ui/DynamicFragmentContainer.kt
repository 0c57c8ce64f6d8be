@file:JvmName("DynamicFragmentContainerCompose")

package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentManager
import com.quasavex.assistantphone.base.MiddlewareFragment

/**
 * The Kotlin call form of DynamicFragmentContainerKt: shows fragment in a container view of this
 * composition.
 */
@Composable
fun DynamicFragmentContainer(fragmentManager: FragmentManager, fragment: MiddlewareFragment) {
    DynamicFragmentContainerKt.DynamicFragmentContainer(fragmentManager, fragment, currentComposer, 0)
}
