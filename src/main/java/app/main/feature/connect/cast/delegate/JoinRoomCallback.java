/*
 * First step of the cast-code chain, the callback of the join request. A transport failure and a
 * missing body both become the generic network error. A success goes on to a room-token request
 * whose RoomTokenCallback carries onCreate, onError and the repository further down the chain.
 */
package app.main.feature.connect.cast.delegate;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;
import com.quasavex.assistantphone.connect.bean.RoomInfo;

import app.bootstrap.UserSession;
import app.cast.code.CastRepository;
import app.cast.code.RoomTokenCallback;
import app.pico.device.UserRoomApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Handles the answer to joining a room by cast code: on success it asks for the room token and
 * hands (roomId, platform, token) to onCreate; any failure goes to onError as a message.
 */
public final class JoinRoomCallback implements Callback<BaseBeanPicoUser<RoomInfo>> {
    public final Function1<String, Unit> onError;
    public final Function3<String, String, String, Unit> onCreate;
    public final Function0<Unit> onSuccess;
    /**
     * Supplies the application whose strings are used for errors; it is also handed on to
     * RoomTokenCallback.
     */
    public final CastRepository repository;

    public JoinRoomCallback(Function1<String, Unit> onError, Function3<String, String, String, Unit> onCreate, Function0<Unit> onSuccess, CastRepository repository) {
        this.onError = onError;
        this.onCreate = onCreate;
        this.onSuccess = onSuccess;
        this.repository = repository;
    }

    @Override
    public void onFailure(Call<BaseBeanPicoUser<RoomInfo>> call, Throwable t) {
        // The throwable is only logged; the user sees the generic string, never the throwable's
        // own message.
        Logger.e("CastDelegate", "joinRoom.onFailure(): " + t.getMessage());
        this.onError.invoke(this.repository.application.getString(R.string.content_network_unknown_error));
    }

    @Override
    public void onResponse(Call<BaseBeanPicoUser<RoomInfo>> call, SsResponse<BaseBeanPicoUser<RoomInfo>> response) {
        BaseBeanPicoUser<RoomInfo> body = response.body();
        // A response with no body is treated like a network failure.
        if (body == null) {
            this.onError.invoke(this.repository.application.getString(R.string.content_network_unknown_error));
            return;
        }
        RoomInfo data = body.getData();
        // A null data gives a null roomId, which TextUtils.isEmpty treats like an empty one, so it
        // fails the check below.
        String roomId = data != null ? data.getRoomId() : null;
        if (!body.isSuccess() || TextUtils.isEmpty(roomId)) {
            String et = body.getEt();
            // The server's et text is preferred; when it is null or empty the local cast-fail
            // string is shown instead.
            this.onError.invoke(!TextUtils.isEmpty(et) ? et : this.repository.application.getString(R.string.connect_cast_application_fail));
            return;
        }
        // onSuccess runs before the token request is made, so it fires even if that request fails
        // later.
        this.onSuccess.invoke();
        // The tag is ANDROID_ followed by the user id, e.g. user 42 gives ANDROID_42; the same
        // string goes to the token request and to RoomTokenCallback.
        String platform = "ANDROID_" + UserSession.getUserId();
        UserRoomApi.getRoomToken(roomId, platform).enqueue(new RoomTokenCallback(this.onCreate, roomId, platform, this.onError, this.repository));
    }
}
