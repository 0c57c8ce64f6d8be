/*
 * Handles the recorder callbacks for a RecordController. onFailure, which EffectEventDispatcher
 * posts on record start, starts the timer. onSuccess, posted on record stop, stops the timer and
 * then either deletes the recording or reports the stay and opens MrcPreviewActivity on it.
 */
package app.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import app.recorder.control.EditorCallback;

import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;
import com.quasavex.mrc.business.utils.EventPoster;

import core.file.io.util.FileUtils2;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RecordPageListener implements EditorCallback {
    public final RecordController owner;

    public RecordPageListener(RecordController controller) {
        this.owner = controller;
    }

    @Override // app.recorder.control.EditorCallback
    public void onSuccess() {
        this.owner.getTimer().stopTimer();
        this.owner.timerRunning = false;
        // A discarded recording is deleted without any event or preview.
        if (this.owner.discardOnStop) {
            String path = this.owner.videoPath;
            if (path != null) {
                FileUtils2.deleteFile(path);
                return;
            }
            return;
        }
        String path = this.owner.videoPath;
        if (path != null) {
            // postValue hands the update to the main thread, so this works whichever thread runs
            // the callback.
            this.owner.recordingState.postValue(Boolean.FALSE);
            this.owner.getService().switchCamera();
            EventPoster eventPoster = EventPoster.INSTANCE;
            eventPoster.postEvent("stay_record_page", MapsKt.mapOf(new Pair[]{new Pair("is_record_started", 1L), new Pair("stay_time", eventPoster.popEventTime("stay_record_page"))}));
            // The preview gets the path as video_path and the settings in a video_settings bundle.
            // For example, green screen on, microphone off, lag 3 and a phone click give 1, 0, 3
            // and phone_click.
            ActivityResultLauncher<Intent> activityResultLauncher = this.owner.viewModel.getMainActivity().getStartActivityLauncher();
            Intent intent = new Intent(this.owner.viewModel.getMainActivity(), (Class<?>) MrcPreviewActivity.class);
            intent.putExtra("video_path", path);
            Bundle bundle = new Bundle();
            bundle.putInt("is_green_screen_on", this.owner.getGreenScreenOn());
            bundle.putInt("is_micro_on", this.owner.getMicrophoneOn());
            bundle.putInt("lag_adjust", this.owner.getLagAdjust());
            bundle.putString("start_type", this.owner.getStartType());
            intent.putExtra("video_settings", bundle);
            activityResultLauncher.launch(intent);
        }
        // Cleared even when the path was null, so a second stop without a new path launches
        // nothing.
        this.owner.videoPath = null;
    }

    @Override // app.recorder.control.EditorCallback
    public void onFailure() {
        this.owner.getTimer().startTimer();
        this.owner.timerRunning = true;
    }
}
