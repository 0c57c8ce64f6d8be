/*
 * The runnable is posted with the activity, the remote uid and a leave reason. When it runs, it
 * reports that the exit popup was shown and opens a confirm dialog. Of the dialog's actions, only
 * the last one, built with the stored reason, does anything.
 */
package app.assistant.phone.connect.callback;

import app.connect.callback.UserLeaveRoomAction;
import app.connect.fragment.actions.NoOpAction;
import app.report.ScreencastStatTracker;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

/**
 * Runs on the UI thread after the remote user left the room: reports the passive exit popup and
 * asks to leave; OK runs {@link UserLeaveRoomAction} with the leave reason.
 */
public final class RoomUserLeaveRunnable implements Runnable {
    public final RTCRoomActivity activity;
    public final String uid;
    public final int reason;

    public RoomUserLeaveRunnable(RTCRoomActivity activity, String uid, int reason) {
        this.activity = activity;
        this.uid = uid;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The runnable may run after the activity has closed. Showing a dialog for a finishing or
        // destroyed activity can throw, so it returns early.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Without a reporter, the popup is shown but no stat is sent.
        ScreencastStatTracker reporter = activity.screencastReporter;
        if (reporter != null) {
            reporter.reportShowExitPopup(true);
        }
        // The title is empty, with cancel in the Light theme and OK in Primary. Both NoOpAction
        // arguments do nothing.
        DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, "",
                activity.getString(R.string.connect_cast_remote_user_left), activity.getString(R.string.connect_dialog_cancel),
                DialogTheme.Light, activity.getString(R.string.connect_dialog_ok), DialogTheme.Primary,
                NoOpAction.INSTANCE, NoOpAction.INSTANCE, new UserLeaveRoomAction(activity, reason));
    }
}
