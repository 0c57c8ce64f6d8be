/*
 * Handles a tap on a device in the screen-cast list. Each tap with a non-null item first records a
 * choose_screencast_device event with counts over the whole list. A tap on an active device that
 * differs from lastMessage resets the activity's cast state and shows a 25-second notice in the
 * row. It then stores the device's streamKey in lastMessage and sends a createRoom request;
 * success goes to JoinRoomCallback and failure to ErrorToastHandler. A repeat tap on the current
 * device only logs, and a null or inactive item shows a help error instead.
 */
package app.connect.callback;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.analytics.EventTracker;
import app.bootstrap.UserSession;
import app.cast.code.CastRepository;
import app.cast.code.RoomCreateCallback;
import app.pico.device.UserRoomApi;
import app.rtc.room.RemoteUserState;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ScreenCastItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final ScreenCastActivity activity;
    
    public ScreenCastItemClickListener(ScreenCastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ScreenCastActivity activity = this.activity;
        RemoteUserState item = (RemoteUserState) activity.deviceAdapter.getItem(position);
        if (item != null) {
            Logger.d(ScreenCastActivity.TAG4, String.format(Locale.getDefault(), "Mine.onItemClick(): %s, %s, canCast(%b)",
                    item.extra, item.streamKey, Boolean.valueOf(item.isActive())));
            // lastMessage must be non-null here. This listener stores the chosen streamKey into it
            // below.
            boolean isSame = activity.lastMessage.equals(item.streamKey);
            List<RemoteUserState> devices = activity.deviceAdapter.getData();
            Intrinsics.checkNotNullParameter(item, "chooseItem");
            Intrinsics.checkNotNullParameter(devices, "devices");
            EventTracker eventTracker = EventTracker.INSTANCE;
            Pair[] pairs = new Pair[8];
            boolean isActive = item.isActive();
            String chooseType = isActive ? "online_device" : "offline_device";
            pairs[0] = new Pair<>("choose_type", chooseType);
            pairs[1] = new Pair<>("device_total", Integer.valueOf(devices.size()));
            // 统计在线设备数
            int onlineCount = 0;
            boolean isEmpty = devices.isEmpty();
            if (!isEmpty) {
                Iterator<RemoteUserState> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    // The count check trips only after Integer.MAX_VALUE matches, where
                    // throwCountOverflow throws instead of letting the count wrap. Example: the
                    // list [A active, B inactive, C active] gives online 2, and offline 1 in the
                    // loop below.
                    if (iterator.next().isActive() && ++onlineCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            pairs[2] = new Pair<>("device_online", Integer.valueOf(onlineCount));
            // 统计离线设备数
            int offlineCount = 0;
            boolean noDevices = devices.isEmpty();
            if (!noDevices) {
                Iterator<RemoteUserState> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isActive() && ++offlineCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            pairs[3] = new Pair<>("device_offline", Integer.valueOf(offlineCount));
            // A 1-based position found with equals. Tapping C in that example gives rank 3; an
            // item missing from the list would give 0.
            pairs[4] = new Pair<>("device_rank", Integer.valueOf(devices.indexOf(item) + 1));
            pairs[5] = new Pair<>("device_name", item.extra);
            pairs[6] = new Pair<>("device_sn", item.streamKey);
            pairs[7] = new Pair<>("is_in_connecting", Integer.valueOf(isSame ? 1 : 0));
            eventTracker.track("choose_screencast_device", MapsKt.mapOf(pairs));
            if (item.isActive()) {
                if (isSame) {
                    Logger.d(ScreenCastActivity.TAG4, String.format(Locale.getDefault(), "requestVRCast(): same device -> %s", activity.lastMessage));
                    return;
                }
                // The notice view is looked up inside the tapped row. If the row has no such view,
                // no notice or dismissal timer is set.
                TextView tipView = (TextView) view.findViewById(R.id.tv_cast_notice);
                activity.startTime = SystemClock.uptimeMillis();
                activity.resetState();
                if (tipView != null) {
                    tipView.setVisibility(View.VISIBLE);
                    activity.tipView = tipView;
                    // Removing the pending dismissal first keeps only one timer, so each new tap
                    // restarts the 25000 ms (25 s) countdown.
                    activity.contentView.removeCallbacks(activity.dismissTipTask);
                    activity.contentView.postDelayed(activity.dismissTipTask, 25000L);
                }
                // This is stored before the repository check. So even when castRepository is null,
                // a second tap on this device hits the same-device return above.
                activity.lastMessage = item.streamKey;
                CastRepository mine = activity.castRepository;
                if (mine == null) {
                    return;
                }
                String nickname = UserSession.SingletonHolder.instance.getNickname();
                String bluetoothName = null;
                try {
                    // The bluetooth_name setting is read only on API 30 (Android 11) and lower; on
                    // newer versions the device name stays empty.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                        bluetoothName = Settings.Secure.getString(activity.getContentResolver(), "bluetooth_name");
                    }
                } catch (Exception e) {}
                // 设备名称最多保留 150 个字符
                String deviceName;
                if (TextUtils.isEmpty(bluetoothName)) {
                    deviceName = "";
                } else {
                    // Example: a 200-character name is cut to its first 150 characters, while a
                    // 150-character name is kept whole.
                    deviceName = bluetoothName.length() > 150 ? bluetoothName.substring(0, 150) : bluetoothName;
                }
                String sn = activity.lastMessage;
                JoinRoomCallback resultCallback = new JoinRoomCallback(activity, deviceName, item);
                ErrorToastHandler errorToastHandler = new ErrorToastHandler(activity);
                Intrinsics.checkNotNullParameter(nickname, "nickname");
                Intrinsics.checkNotNullParameter(deviceName, "deviceName");
                Intrinsics.checkNotNullParameter(sn, "sn");
                Intrinsics.checkNotNullParameter(resultCallback, "onSuccess");
                Intrinsics.checkNotNullParameter(errorToastHandler, "onError");
                // The request fields are sent as a JSON object of strings, with the fixed codes as
                // string values.
                HashMap<String, String> params = new HashMap<>();
                params.put("inviteType", "1");
                params.put("creatorNickname", nickname);
                params.put("roomType", "2");
                params.put("deviceAgent", "3");
                params.put("deviceSn", sn);
                params.put("deviceAgentName", deviceName);
                okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new org.json.JSONObject(params).toString());
                // The request runs asynchronously. The callback receives the error handler, the
                // repository and the success callback.
                UserRoomApi.getUserApi().createRoom(requestBody).enqueue(new RoomCreateCallback(errorToastHandler, mine, resultCallback));
                return;
            }
        }
        // Reached for a null item or an inactive device. Every path for an active device returns
        // before this line.
        activity.showError(R.string.connect_casting_play_help);
    }
}
