package app.cast.code;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;

import u.r_2;
import u.x.b.q_2;

/**
 * Handles the room-token response. It passes the room id, platform and access token to
 * tokenCallback, or a message to errorCallback.
 */
public final class RoomTokenCallback implements Callback<RoomTokenBean> {
    public final u.x.b.l_2<String, r_2> errorCallback;
    public final AppHostPage hostPage;
    public final String platform;
    public final String roomId;
    public final q_2<String, String, String, r_2> tokenCallback;

    public RoomTokenCallback(q_2<? super String, ? super String, ? super String, r_2> tokenCallback, String roomId, String platform, u.x.b.l_2<? super String, r_2> errorCallback, AppHostPage appHostPage) {
        this.tokenCallback = (q_2<String, String, String, r_2>) tokenCallback;
        this.roomId = roomId;
        this.platform = platform;
        this.errorCallback = (u.x.b.l_2<String, r_2>) errorCallback;
        this.hostPage = appHostPage;
    }

    @Override
    public void onFailure(Call<RoomTokenBean> call, Throwable t) {
        Logger.e("RtcUseCase", "getRoomToken.onFailure(): " + t.getMessage());
        u.x.b.l_2<String, r_2> callback = this.errorCallback;
        String string = this.hostPage.application.getString(R.string.content_network_unknown_error);
        callback.invoke(string);
    }

    @Override
    public void onResponse(Call<RoomTokenBean> call, SsResponse<RoomTokenBean> response) {
        RoomTokenBean body = response.body();
        // A null body, a failure flag or missing data all land here. The server's et text is
        // preferred, with the cast failure message as the fallback.
        if (body == null || !body.isSuccess() || body.getData() == null) {
            Logger.e("RtcUseCase", "getRoomToken.onResponse(): failed, " + body);
            if (body != null) {
                if (!TextUtils.isEmpty(body.getEt())) {
                    ((u.x.b.l_2) this.errorCallback).invoke(body.getEt());
                    return;
                }
            }
            u.x.b.l_2<String, r_2> callback = this.errorCallback;
            String string = this.hostPage.application.getString(R.string.connect_cast_application_fail);
            callback.invoke(string);
            return;
        }
        RoomTokenBean.Data data = body.getData();
        CharSequence accessToken = data != null ? data.getAccessToken() : null;
        // A missing or empty token is only logged, and neither callback is invoked.
        if (accessToken != null && accessToken.length() > 0) {
            ((q_2) this.tokenCallback).invoke(this.roomId, this.platform, accessToken);
        } else {
            Logger.e("RtcUseCase", "GetRoomToken is Empty");
        }
    }
}
