/*
 * Builds the user API service on the configured user host and posts the screen-cast room-token
 * request with a JSON body of room_id and device_id. getRoomToken only returns the Call, so the
 * caller must still execute or enqueue it.
 */
package app.pico.device;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.retrofit2.Call;
import com.quasavex.assistantphone.connect.api.IPicoUserApi;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;

import app.network.api.ApiDefine;
import app.network.api.ApiServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The screen-cast room calls on the user API host.
 */
public final class UserRoomApi {

    private UserRoomApi() {
    }

    public static IPicoUserApi getUserApi() {
        // The host is looked up and a new service created on every call; nothing is cached here.
        String baseUrl = ServiceManager.getService(IAppConfigProvider.class).getBaseUrlOfUserApi();
        return ApiServiceFactory.createService(new ApiDefine(IPicoUserApi.class, baseUrl));
    }

    /** A token for this phone (deviceId) to join the room. */
    public static Call<RoomTokenBean> getRoomToken(String roomId, String deviceId) {
        JSONObject body = new JSONObject();
        try {
            body.put("room_id", roomId);
            body.put("device_id", deviceId);
        } catch (JSONException e) {
            // JSONObject.put with literal keys and String values does not throw, so this is
            // unreachable in practice and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return getUserApi().getRoomToken(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
    }
}
