/*
 * Turns the room-info network call into a single status number for the screen-cast callback,
 * calling onStatusResult exactly once per response or failure.
 */
package app.cast.code;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;
import com.quasavex.assistantphone.connect.bean.RoomInfo;

/**
 * Hands the cast room's status to the screen. A failed or unreadable answer reports status 0, so
 * the screen asks again.
 */
public final class RoomInfoCallbackAdapter implements Callback<BaseBeanPicoUser<RoomInfo>> {
    public final ScreenCastActivity.ScreenCastCallback callback;

    public RoomInfoCallbackAdapter(ScreenCastActivity.ScreenCastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BaseBeanPicoUser<RoomInfo>> call, SsResponse<BaseBeanPicoUser<RoomInfo>> response) {
        BaseBeanPicoUser<RoomInfo> body = response.body();
        // Checked in this order so getData is never called on a null body; an answer the server
        // marks unsuccessful, or one without data, is treated like a failed call.
        if (body == null || !body.isSuccess() || body.getData() == null) {
            callback.onStatusResult(0);
            return;
        }
        callback.onStatusResult(body.getData().getStatus());
    }

    @Override
    public void onFailure(Call<BaseBeanPicoUser<RoomInfo>> call, Throwable t) {
        // Only the failure is logged, with the throwable's text in the log line; the callback
        // still gets its status.
        Logger.e("RoomInfoCallbackAdapter", "getRoomInfo failed: " + t);
        callback.onStatusResult(0);
    }
}
