/*
 * Drives the splash tutorial screen: it toggles the tutorial player's sound and, on skip, records
 * tutorial statistics and opens the main screen. The host activity is read from activityRef on
 * first access and cached by the lazy delegate, so that reference must be set before any method
 * runs. The main screen opens only once the activity holds both a device serial and IP, which are
 * passed with the device name as intent extras.
 */
package com.quasavex.mrc.business.ui.viewmodel

import android.content.Intent
import android.view.View

import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import com.quasavex.mrc.business.ui.activity.MrcSplashActivity
import com.quasavex.mrc.business.utils.EventPoster

import com.quasavex.mrc.base.data.store.AppStateStore

import org.json.JSONObject

class SplashVM : BaseViewModel() {

    /**
     * Throws if activityRef or its referent is null on first read; later reads reuse the cached
     * activity instead of consulting activityRef again.
     */
    val activityLazy = lazy {
        activityRef?.get()!! as MrcSplashActivity
    }
    val splashActivity: MrcSplashActivity
        get() = activityLazy.value

    fun navigateToMain() {
        splashActivity.let {
            // A missing serial or IP returns without starting the activity or posting the start
            // event.
            if (it.deviceSn == null || it.deviceIp == null) {
                return
            }
            val intent = Intent(splashActivity, MrcMainActivity::class.java)
            intent.putExtra("sn", it.deviceSn)
            intent.putExtra("ip", it.deviceIp)
            intent.putExtra("device_name", it.deviceName)
            splashActivity.startActivity(intent)
            EventPoster.postEvent("start_mrc_process", null as JSONObject?)
        }
    }

    fun onViewClick(view: View) {
        when (view.id) {
            com.bytedance.quasavex.toplayer.R.id.iv_voice -> {
                splashActivity.run {
                    var volume = tutorialPlayer?.volume
                    // A volume of exactly 0 becomes 1; any other volume, or no player at all,
                    // becomes 0, and the icon follows the new value.
                    volume = if (volume != null && volume == 0f) 1f else 0f
                    tutorialPlayer?.setVolume(volume)
                    binding.ivVoice.setImageResource(
                        if (volume != 0f) com.bytedance.quasavex.toplayer.R.drawable.vector_ic_voice_on
                        else com.bytedance.quasavex.toplayer.R.drawable.vector_ic_voice_off
                    )
                }
            }
            com.bytedance.quasavex.toplayer.R.id.tv_skip -> {
                splashActivity.run {
                    trackingEnabled = false
                    EventPoster.postEvent(
                        "stay_tutorial_section", mapOf(
                            "section_name" to currentSection,
                            "section_play_completion" to sectionPlayCompletion
                        )
                    )
                    // The counter persists under enter_mrc_main, so a first skip reads the default
                    // 0, stores 1 and reports 1 as play_cnt.
                    val count = AppStateStore.getCache("app_state_first").getInt("enter_mrc_main",0) + 1
                    AppStateStore.getCache("app_state_first").put("enter_mrc_main",count)
                    EventPoster.postEvent(
                        "end_tutorial", mapOf(
                            "play_cnt" to count,
                            "stay_time" to EventPoster.popEventTime("end_tutorial")
                        )
                    )
                    navigateToMain()
                    finish()
                    overridePendingTransition(
                        0,
                        com.bytedance.quasavex.toplayer.R.anim.retract_to_right_top
                    )
                }
            }
        }
    }
}
