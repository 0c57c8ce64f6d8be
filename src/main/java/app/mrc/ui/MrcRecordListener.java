/*
 * Reacts to the record button toggling by driving the RecordController held by the host's MainVM.
 * On start it generates a new video path, passes it to the controller's service and sends action
 * 1106. On stop it calls start() on the service and sends action 1107. Both branches post an
 * analytics event with the controller's green screen, microphone, lag and start-type settings; the
 * stop event also reports the duration timed from start and the video path.
 */
package app.mrc.ui;

import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.utils.PathGenerator;
import com.quasavex.mrc.business.widgets.RecordButton;
import com.quasavex.mrc.databinding.ActivityMrcMainBindingImpl;

import app.ui.main.RecordController;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MrcRecordListener implements RecordButton.Callback {

    public final RecordHost host;

    public MrcRecordListener(RecordHost host, int sourceId) {
        this.host = host;
    }

    @Override
    public void onRecordChanged(boolean newStatus) {
        // The host must be an ActivityMrcMainBindingImpl, since the cast is the only way this
        // listener reaches mVm; any other RecordHost fails here with ClassCastException.
        MainVM vm = ((ActivityMrcMainBindingImpl)host).mVm;
        // With no view model or no controller bound yet, the toggle is ignored, and no action or
        // event is sent.
        if (vm == null) return;
        RecordController controller = vm.settingsData;
        if (controller == null) return;

        if (newStatus) {
            // A fresh path is generated on every start and kept on the controller, so the stop
            // branch can report it as group_name.
            controller.videoPath = PathGenerator.INSTANCE.genRecordVideoPath();
            // areEqual against true is false when the state holds null or false, so pause() runs
            // only when the microphone state is exactly true.
            if (Intrinsics.areEqual(controller.microphoneState.getValue(), true)) {
                controller.getService().pause();
            }
            // A null generated path fails here, before the start action or event is sent.
            controller.getService().setFloatParam(Objects.requireNonNull(controller.videoPath), 1f);
            controller.sendAction(new MrcAction(1106, 0, 0, null, null, 0.0F, null));

            // The timer is pushed under the stop event's name, so the stop branch can pop it by
            // the same key and report it as duration.
            EventPoster.INSTANCE.pushEventTime("end_mrc_recording");
            EventPoster.INSTANCE.postEvent(
                    "start_mrc_recording",
                    MapsKt.mapOf(new Pair[]{
                            new Pair<>("is_green_screen_on", controller.getGreenScreenOn()),
                            new Pair<>("is_micro_on", controller.getMicrophoneOn()),
                            new Pair<>("lag_adjust", controller.getLagAdjust()),
                            new Pair<>("start_type", controller.getStartType())
                    })
            );
        } else {
            // The same exact-true microphone check guards stop(), so stop() never runs when the
            // state is null or false.
            if (Intrinsics.areEqual(controller.microphoneState.getValue(), true)) {
                controller.getService().stop();
            }
            controller.getService().start();
            controller.sendAction(new MrcAction(1107, 0, 0, null, null, 0.0F, null));

            EventPoster.INSTANCE.postEvent(
                    "end_mrc_recording",
                    MapsKt.mapOf(new Pair[]{
                            new Pair<>("is_green_screen_on", controller.getGreenScreenOn()),
                            new Pair<>("is_micro_on", controller.getMicrophoneOn()),
                            new Pair<>("lag_adjust", controller.getLagAdjust()),
                            new Pair<>("start_type", controller.getStartType()),
                            new Pair<>("duration", EventPoster.INSTANCE.popEventTime("end_mrc_recording")),
                            new Pair<>("group_name", controller.videoPath)
                    })
            );
        }
    }

    public interface RecordHost {
    }
}
