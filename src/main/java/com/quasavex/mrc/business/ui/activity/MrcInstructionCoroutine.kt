package com.quasavex.mrc.business.ui.activity

import com.quasavex.mrc.base.data.store.AppStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * On a first visit (caution_tip still 0) opens the guide drawer once by itself and remembers
 * that it did.
 */
class MrcInstructionCoroutine(private val activity: MrcMainActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppStateStore.getCache("app_state_first").put("caution_tip", 1)
        withContext(Dispatchers.Main) {
            activity.getViewModel().resultLiveData.value = Pair(0, true)
        }
    }
}
