/*
 * Handles the room creation response and chains to the room token request. On success it derives a
 * room id and a platform label, then enqueues a token request whose RoomTokenCallback carries the
 * same error and token callbacks. Each failure path calls errorCallback exactly once with a
 * message string. A successful creation with a non-empty room id leaves all reporting to the token
 * step.
 */
package app.cast.code;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.bean.RoomCreateBean;

import app.bootstrap.UserSession;
import app.pico.device.UserRoomApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RoomCreateCallback implements Callback<RoomCreateBean> {
    public final kotlin.jvm.functions.Function1<String, Unit> errorCallback;
    public final Function3<String, String, String, Unit> tokenCallback;
    /**
     * Supplies the application used to read localized error strings.
     */
    public final CastRepository hostPage;

    public RoomCreateCallback(kotlin.jvm.functions.Function1<? super String, Unit> errorCallback, CastRepository appHostPage, Function3<? super String, ? super String, ? super String, Unit> tokenCallback) {
        this.errorCallback = (kotlin.jvm.functions.Function1<String, Unit>) errorCallback;
        this.hostPage = appHostPage;
        this.tokenCallback = (Function3<String, String, String, Unit>) tokenCallback;
    }

    @Override
    public void onFailure(Call<RoomCreateBean> call, Throwable t) {
        Logger.e("RtcUseCase", "requestCreateRoom.onFailure(): " + t.getMessage());
        kotlin.jvm.functions.Function1<String, Unit> callback = this.errorCallback;
        callback.invoke(this.hostPage.application.getString(R.string.content_network_unknown_error));
    }

    @Override
    public void onResponse(Call<RoomCreateBean> call, SsResponse<RoomCreateBean> response) {
        RoomCreateBean body = response.body();
        Logger.d("RtcUseCase", "onCreateRoom resp = " + body);
        if (body == null) {
            kotlin.jvm.functions.Function1<String, Unit> callback = this.errorCallback;
            callback.invoke(this.hostPage.application.getString(R.string.content_network_unknown_error));
        } else if (!body.isSuccess() || body.getData() == null) {
            // Server error text wins when non-empty; an absent or empty one falls back to the
            // generic network error string.
            CharSequence et = body.getEt();
            if (!(et == null || et.length() == 0)) {
                ((kotlin.jvm.functions.Function1) this.errorCallback).invoke(et);
            } else {
                this.errorCallback.invoke(this.hostPage.application.getString(R.string.content_network_unknown_error));
            }
        } else {
            Logger.d("RtcUseCase", "onCreateRoom resp = " + body.getData());
            RoomCreateBean.Data data = body.getData();
            String roomId;
            // A missing data object or room id becomes the empty string, which the length check
            // below turns into the cast-failure message.
            if (data == null || (roomId = data.getRoomId()) == null) {
                roomId = "";
            }
            // The label is ANDROID_ followed by the current user id, e.g. ANDROID_123 for user
            // 123. It goes with the room id to the token request and later to tokenCallback.
            String platform = "ANDROID_" + UserSession.getUserId();
            if (roomId.length() == 0) {
                kotlin.jvm.functions.Function1<String, Unit> callback = this.errorCallback;
                callback.invoke(this.hostPage.application.getString(R.string.connect_cast_application_fail));
                return;
            }
            UserRoomApi.getRoomToken(roomId, platform).enqueue(new RoomTokenCallback(this.tokenCallback, roomId, platform, this.errorCallback, this.hostPage));
        }
    }
}
