/*
 * Kotlin one-argument function given a Boolean send result. On false it shows the
 * send-message-failed toast from the activity's string resources; on true it does nothing. It
 * always returns Unit, and a null argument throws on unboxing.
 */
package app.assistant.ui.events;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

public final class SendMessageFailureCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ForumProfileActivity activity;

    @Override
    public Object invoke(Object success) {
        if (!((Boolean) success).booleanValue()) {
            this.activity.getBaseContext();
            GlobalUIManager.showToast(this.activity.getString(R.string.homepage_send_message_click_failed_toast), null, null);
        }
        return kotlin.Unit.INSTANCE;
    }

    public SendMessageFailureCallback(ForumProfileActivity forumProfileActivity) {
        super(1);
        this.activity = forumProfileActivity;
    }
}
