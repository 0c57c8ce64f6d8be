/*
 * Logs the result of the asynchronous leave-room report that RtcRoomManager.leaveRoom enqueues,
 * and how long the request took.
 */
package app.rtc.room;

import static app.rtc.room.RtcRoomManager.TAG;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;

public class LeaveRoomCallback implements Callback<BaseBeanPicoUser<String>> {

    /**
     * Uptime in milliseconds taken just before the request was enqueued; onResponse subtracts it
     * from the current uptime.
     */
    public final long startTimeMillis;

    public LeaveRoomCallback(RtcRoomManager manager, long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void onResponse(Call<BaseBeanPicoUser<String>> call, SsResponse<BaseBeanPicoUser<String>> response) {
        Logger.d(TAG, "reportLeaveRoom.onResponse: " + response.body());
        // Both ends use SystemClock.uptimeMillis, so the cost ignores wall-clock changes; for
        // example, a start of 10000 and a response at 10250 logs cost250.
        Logger.d(TAG, "reportLeaveRoom.onResponse: " + "cost" + (SystemClock.uptimeMillis() - startTimeMillis));
    }

    @Override
    public void onFailure(Call<BaseBeanPicoUser<String>> call, Throwable throwable) {
        Logger.d(TAG, "reportLeaveRoom.onFailure: " + throwable.getMessage());
    }
}
