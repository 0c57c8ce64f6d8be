/*
 * Final step of the cast room setup. It receives the room token response and either hands room id,
 * platform and access token to tokenCallback or sends a failure message to errorCallback. Room id
 * and platform come from the room creation step and are passed on unchanged. Each response or
 * failure leads to exactly one of the two callbacks.
 */
package app.cast.code;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RoomTokenCallback implements Callback<RoomTokenBean> {
    public final kotlin.jvm.functions.Function1<String, Unit> errorCallback;
    /**
     * Supplies the application used to read localized error strings.
     */
    public final CastRepository hostPage;
    public final String platform;
    public final String roomId;
    public final Function3<String, String, String, Unit> tokenCallback;

    public RoomTokenCallback(Function3<? super String, ? super String, ? super String, Unit> tokenCallback, String roomId, String platform, kotlin.jvm.functions.Function1<? super String, Unit> errorCallback, CastRepository appHostPage) {
        this.tokenCallback = (Function3<String, String, String, Unit>) tokenCallback;
        this.roomId = roomId;
        this.platform = platform;
        this.errorCallback = (kotlin.jvm.functions.Function1<String, Unit>) errorCallback;
        this.hostPage = appHostPage;
    }

    @Override
    public void onFailure(Call<RoomTokenBean> call, Throwable t) {
        Logger.e("RtcUseCase", "getRoomToken.onFailure(): " + t.getMessage());
        kotlin.jvm.functions.Function1<String, Unit> callback = this.errorCallback;
        callback.invoke(this.hostPage.application.getString(R.string.content_network_unknown_error));
    }

    @Override
    public void onResponse(Call<RoomTokenBean> call, SsResponse<RoomTokenBean> response) {
        RoomTokenBean body = response.body();
        // A missing body, a failure flag or missing data all count as failure. For example, a
        // successful flag with null data still lands here.
        if (body == null || !body.isSuccess() || body.getData() == null) {
            Logger.e("RtcUseCase", "getRoomToken.onResponse(): failed, " + body);
            if (body != null) {
                // Non-empty server error text is preferred. Otherwise, including when the body is
                // absent, the cast-failure string is sent rather than the network error used in
                // onFailure.
                if (!TextUtils.isEmpty(body.getEt())) {
                    ((kotlin.jvm.functions.Function1) this.errorCallback).invoke(body.getEt());
                    return;
                }
            }
            kotlin.jvm.functions.Function1<String, Unit> callback = this.errorCallback;
            callback.invoke(this.hostPage.application.getString(R.string.connect_cast_application_fail));
            return;
        }
        RoomTokenBean.Data data = body.getData();
        // Data is known non-null here, so this yields the token, which may still be null or empty.
        CharSequence accessToken = data != null ? data.getAccessToken() : null;
        // A missing or empty token is logged and reported through errorCallback.
        if (accessToken != null && accessToken.length() > 0) {
            ((Function3) this.tokenCallback).invoke(this.roomId, this.platform, accessToken);
        } else {
            Logger.e("RtcUseCase", "GetRoomToken is Empty");
            this.errorCallback.invoke(this.hostPage.application.getString(R.string.connect_cast_application_fail));
        }
    }
}
