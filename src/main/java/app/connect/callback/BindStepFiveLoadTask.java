/*
 * Builds a small JSON payload on a ThreadUtils background thread. Back on the main thread, it
 * shows the default loading indicator and posts the payload on the EventBus default bus inside a
 * type-5 RoomEvent.
 */
package app.connect.callback;

import androidx.annotation.Nullable;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

import app.connect.event.RoomEvent;

import java.util.HashMap;
import java.util.Map;

public class BindStepFiveLoadTask extends com.blankj.utilcode.util.ThreadUtils.SimpleTask<Object> {
    public final BindStepFiveActivity activity;

    public BindStepFiveLoadTask(BindStepFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @Nullable
    public Object doInBackground() throws Throwable {
        Map params = new HashMap();
        // The 5 here matches the RoomEvent type built in onSuccess, so the payload serializes as
        // {"type":5}.
        params.put("type", 5);
        return com.blankj.utilcode.util.GsonUtils.toJson(params);
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        // The cast holds because doInBackground returns the String produced by GsonUtils.toJson.
        String extra = (String) o;
        // Loading is shown before the event is posted, so it is already visible when subscribers
        // receive the event.
        GlobalUIManager.showLoading(Loading.Style.Default);
        RoomEvent roomEvent = new RoomEvent(5);
        roomEvent.data = extra;
        org.greenrobot.eventbus.EventBus.getDefault().post(roomEvent);
    }
}
