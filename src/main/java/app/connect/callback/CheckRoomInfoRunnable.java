/*
 * Polls room status for the screen-cast screen. While the activity is not ready and has a cast
 * repository, each run posts a getRoomInfo request for the selected device, and a
 * ScreenCastStatusListener built for this activity handles the reply.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import app.cast.code.RoomInfoCallbackAdapter;
import app.pico.device.UserRoomApi;

import java.util.HashMap;
import java.util.Objects;

public final class CheckRoomInfoRunnable implements Runnable {
    public final ScreenCastActivity activity;
    
    public CheckRoomInfoRunnable(ScreenCastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ScreenCastActivity activity = this.activity;
        // Fails with NullPointerException before any work if no activity was given.
        Objects.requireNonNull(activity);
        Logger.d(ScreenCastActivity.TAG4, "mCheckRoomInfoRunnable: isStop = " + activity.isReady);
        // If either condition fails, the run does nothing. The log above prints isReady under the
        // label isStop.
        if (!activity.isReady && activity.castRepository != null) {
            String selectedSn = activity.selectedSn;
            ScreenCastStatusListener roomInfoHandler = new ScreenCastStatusListener(activity);
            HashMap<String, String> params = new HashMap<>();
            params.put("roomId", selectedSn);
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new org.json.JSONObject(params).toString());
            // The request is asynchronous; its result reaches the status listener through the adapter.
            UserRoomApi.getUserApi().getRoomInfo(requestBody).enqueue(new RoomInfoCallbackAdapter(roomInfoHandler));
        }
    }
}
