/*
 * Kotlin one-argument callback that casts its argument to a String, shows it as an error toast,
 * resets the screen-cast activity's state and returns null.
 */
package app.connect.callback;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import kotlin.jvm.functions.Function1;

public class ErrorToastHandler implements Function1 {
    public final ScreenCastActivity activity;

    public ErrorToastHandler(ScreenCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object messageArg) {
        String message = (String) messageArg;
        GlobalUIManager.INSTANCE.showErrorToast(message);
        this.activity.resetState();
        return null;
    }
}
