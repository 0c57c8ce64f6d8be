/*
 * On a JS event, clears the dialog's isPosting flag and, 650 ms later, runs a FocusTimerTask for
 * the dialog on a new Timer's thread. The wrapper cancels the timer in finally, even if the task
 * throws, so each event's timer thread ends after its single run.
 */
package forum.ui.comment;

import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

import java.util.Timer;
import java.util.TimerTask;

//收到 js 事件后，延时执行 FocusTimerTask
public final class FocusScheduleSubscriber implements JsEventSubscriber {
    public final ArticleCommentDialog dialog;

    public FocusScheduleSubscriber(ArticleCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceiveJsEvent(Js2NativeEvent event) {
        ArticleCommentDialog dialog = this.dialog;
        dialog.isPosting = false;
        //0.65秒后执行
        final Timer timer = new Timer();
        final TimerTask focusTask = new FocusTimerTask(dialog);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    focusTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 650L);
    }
}
