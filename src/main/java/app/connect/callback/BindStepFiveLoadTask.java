package app.connect.callback;

import androidx.annotation.Nullable;

import com.bytedance.picovr.design.GlobalUIManager;
import com.bytedance.picovr.design.view.Loading;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

import app.connect.event.RoomEvent;

import java.util.HashMap;
import java.util.Map;

public class BindStepFiveLoadTask extends f.h.a.b.l_2.d {
    public final BindStepFiveActivity activity;

    public BindStepFiveLoadTask(BindStepFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @Nullable
    public Object doInBackground() throws Throwable {
        // The request string is built off the main thread from a map with type 5, the same code
        // used for the RoomEvent below.
        Map params = new HashMap();
        params.put("type", 5);
        String extra = f.h.a.b.f_2.d(params);
        return extra;
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        String extra = (String) o;
        // Loading is shown here and not hidden; the event carries the string built in the
        // background.
        GlobalUIManager.showLoading(Loading.Style.Default);
        RoomEvent roomEvent = new RoomEvent(5);
        roomEvent.data = extra;
        y.b.a.c.b().g(roomEvent);
    }
}
