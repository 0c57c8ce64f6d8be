package com.quasavex.mrc.business.ui.activity

import com.bytedance.picovr.toplayer.R
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the drawer page of a stage in the drawer: 0 the guide (cautions), 1 the record settings.
 */
class StageCoroutine(
    private val stage: Int,
    private val activity: MrcMainActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = activity.getViewModel().pageFrags.getOrNull(stage) ?: return
        val manager = activity.supportFragmentManager
        if (manager.findFragmentById(R.id.drawer_container) !== fragment) {
            manager.beginTransaction().replace(R.id.drawer_container, fragment).commitAllowingStateLoss()
        }
    }
}
