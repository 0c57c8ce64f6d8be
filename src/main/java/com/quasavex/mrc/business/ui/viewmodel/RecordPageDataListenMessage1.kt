/*
 * Handles incoming MrcAction messages by command number, answering some with follow-up actions.
 * 1001 is answered with 1002 carrying a 3840x1080 size, and 1003 with 1105. 1002 is answered with
 * 1104, dispatches command 0 to the view model, enables tracking and consumes any pending auto
 * trigger by raising the record button. 1110 requests one 320x180 frame from the recorder for a
 * SnapshotUploader, guarded by the recorder's in-progress flag so requests never overlap; any
 * other command is ignored.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer

import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.ss.android.vesdk.VESize

import app.ui.main.RecordController
import app.recorder.control.RecorderController
import app.recorder.control.SnapshotUploader
import app.recorder.AudioLog
import com.video.sdk.recorder.FrameCallback
import com.video.sdk.recorder.FrameListener
import com.video.sdk.recorder.FrameRequest
import com.video.sdk.report.event.BehaviorLogger

import java.util.HashMap
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

class RecordPageDataListenMessage1(val viewModel: RecordController) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // Any value that is not an MrcAction throws ClassCastException here.
        val action = it as MrcAction
        when (action.command) {
            1001 -> {
                viewModel.sendAction(MrcAction(1002, width = 3840, height = 1080))
            }
            1002 -> {
                viewModel.sendAction(MrcAction(1104))
                viewModel.viewModel.dispatchCommand(0)
                val ts = viewModel.service
                ts.enableTracking()
                // Consume the pending auto trigger
                if (viewModel.autoTriggerPending) {
                    // The flags change before recordButtonState does, so any reaction to the new
                    // button state already sees autoTriggered true and nothing pending.
                    viewModel.autoTriggered = true
                    viewModel.autoTriggerPending = false
                    viewModel.recordButtonState.value = true
                }
            }
            1003 -> viewModel.sendAction(MrcAction(1105))
            1110 -> {
                // Capture a 320x180 screenshot from the recorder
                val mCameraProxy = viewModel.viewModel.lanServer as RecorderController
                val recorder = mCameraProxy.recorder
                // Without a recorder the 1110 request is dropped and the uploader is never called.
                if (recorder != null) {
                    val callback = SnapshotUploader(mCameraProxy)
                    HashMap<String, Any>()
                    // A JSON error only affects the behavior log entry; the snapshot request still
                    // goes ahead.
                    try {
                        val params = JSONObject()
                        params.put("width", 320)
                        params.put("height", 180)
                        params.put("tag", "shotScreen")
                        BehaviorLogger.onEvent("vesdk_event_recorder_shot_screen", params, "behavior")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val impl = recorder.videoRecorder
                    // Only one screenshot may run at a time: if the flag is already set, the
                    // uploader at once receives a null snapshot with code -1.
                    if (impl.shotScreenInProgress.get()) {
                        AudioLog.warn("TERecorder", "Last screenshot not complete")
                        callback.onSnapshot(null, -1)
                    } else {
                        // A missing record config throws here, before the flag is set, so the busy
                        // flag is not left raised by this failure.
                        Objects.requireNonNull(impl.recordConfig)
                        // Set before the frame is requested, so a second 1110 arriving meanwhile
                        // takes the busy branch.
                        impl.shotScreenInProgress.set(true)
                        val startTime = System.currentTimeMillis()
                        val frameCallback = FrameCallback(impl, startTime, false, null, callback)
                        val request = FrameRequest(null)
                        request.frameType = 1
                        request.mirrored = false
                        request.pixelFormat = 3
                        request.processType = 3
                        request.frameSize = VESize(320, 180)
                        request.callback = frameCallback
                        request.options = null
                        request.fromRender = false
                        val requestTime = System.currentTimeMillis()
                        val frameListener = FrameListener(impl, request, requestTime)
                        // The listener is installed before requestFrame so it is in place when the
                        // requested frame comes back.
                        impl.videoInterface.setGetFrameListener(frameListener)
                        impl.videoInterface.requestFrame(request)
                    }
                }
            }

        }
    }
}
