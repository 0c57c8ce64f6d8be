/*
 * Implements the tracker service by forwarding events, user ids, activity lifecycle and
 * common-parameter requests to the static AppLog API, and by relaying device and install ids to
 * registered listeners. The constructor adds an AppLog data observer whose id callbacks walk the
 * listener manager, and registerDataListener and unregisterDataListener edit that same manager.
 * The id getters turn a null AppLog value into an empty string. The session key is held only in
 * this object, and the session id is always null.
 */
package com.bytedance.mpaas.bdtracker;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.bdinstall.Level;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerDataListener;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.common.ListenerManager;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class BdtrackerService implements IBdtrackerService {

    public BdtrackerService() {

        // The observer reads the manager through getDataListenerMgr at callback time, so it uses
        // whatever manager setDataListenerMgr has installed.
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(@Nullable String did, @Nullable String iid, @Nullable String ssid) {
                // Listeners hear about ids loaded from AppLog only when both are non-empty; a null
                // or empty did or iid drops the whole callback, whatever ssid holds.
                if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid)) {
                    try {
                        // Returning false from the action keeps each listener registered after it
                        // is notified.
                        getDataListenerMgr().loop((IBdtrackerDataListener l) -> {
                            l.onReceive(did,iid);
                            return false;
                        });
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onRemoteIdGet(boolean changed, @NotNull String oldDid, @NotNull String newDid, @NotNull String oldIid, @NotNull String newIid, @NotNull String oldSsid, @NotNull String newSsid) {
                // newDid and newIid are passed on as did and iid, with no emptiness check and no exception
                // handling.
                getDataListenerMgr().loop((IBdtrackerDataListener l) -> {
                    l.onReceive(newDid, newIid);
                    return false;
                });
            }

            // Remote config, AB vid and AB config callbacks are accepted and ignored.
            @Override
            public void onRemoteConfigGet(boolean changed, @NotNull JSONObject jsonObject) {

            }

            @Override
            public void onAbVidsChange(String vids, String extVids) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean changed, @NotNull JSONObject jsonObject) {

            }
        });
        mSessionKey = "";
        dataListenerMgr = new ListenerManager<>();
    }

    /**
     * Starts as an empty string and changes only through setSessionKey; no code here hands it to
     * AppLog.
     */
    private String mSessionKey;


    @Override
    public void onEvent(@NotNull String category, @NotNull String tag, @Nullable String label, long value, long extValue, @Nullable JSONObject extJson) {
        AppLog.onEvent(category, tag, label, value, extValue, extJson);
    }

    @Override
    public void onEventV3(@NotNull String event, @Nullable JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    @NotNull
    @Override
    public String getUserId() {
        // A null user id from AppLog becomes "", matching the @NotNull contract.
        String userId = AppLog.getUserID();
        if (userId == null) {
            userId = "";
        }
        return userId;
    }

    @Override
    public void setUserId(long userId) {
        AppLog.setUserID(userId);
    }

    @Override
    public void onActivityResume(@NotNull String activityName, int resId) {
        AppLog.onActivityResumed(activityName, resId);
    }

    @Override
    public void onActivityPaused() {
        AppLog.onActivityPause();
    }

    @Override
    public void setSessionKey(@NotNull String session) {
        mSessionKey = session;
    }

    /**
     * Always null; SessionIdCommonParams passes this value on to the SDK monitor.
     */
    @Nullable
    @Override
    public String getSessionId() {
        return null;
    }

    @Nullable
    @Override
    public String getSessionKey() {
        return mSessionKey;
    }

    @Nullable
    @Override
    public String getDeviceId() {
        // Despite @Nullable, this never returns null: a missing did comes back as "".
        String did = AppLog.getDid();

        if (did == null) {
            did = "";
        }
        return did;
    }

    @Nullable
    @Override
    public String getInstallId() {
        // Same null-to-empty rule as getDeviceId, applied to the install id.
        String iid = AppLog.getIid();

        if (iid == null) {
            iid = "";
        }
        return iid;
    }

    @Nullable
    @Override
    public String getClientUdid() {
        // Same null-to-empty rule, applied to the client udid.
        String udid = AppLog.getClientUdid();

        if (null == udid) {
            udid = "";
        }
        return udid;
    }

    @NotNull
    @Override
    public String addCommonParams(@NotNull String target, boolean addDevice) {
        // Uses the application context from LaunchApplication and always asks for level L1.
        return AppLog.addNetCommonParams(LaunchApplication.getContext(), target, addDevice, Level.L1);
    }

    @Override
    public void putCommonParams(@Nullable Map<String, String> map, boolean addDevice) {
        AppLog.putCommonParams(LaunchApplication.getContext(), map, addDevice, Level.L1);
    }

    @Override
    public void putCommonParamsWithLevel(@NotNull Map<String, String> map, boolean addDevice, int level) {
        // Level 0 maps to L0 and 1 to L1; any other value, say 2, leaves the map untouched.
        switch (level) {
            case 0:
                AppLog.putCommonParams(LaunchApplication.getContext(), map, addDevice, Level.L0);
                break;
            case 1:
                AppLog.putCommonParams(LaunchApplication.getContext(), map, addDevice, Level.L1);
                break;
            default:
                break;
        }
    }

    private ListenerManager<IBdtrackerDataListener> dataListenerMgr;

    public final ListenerManager<IBdtrackerDataListener> getDataListenerMgr() {
        return dataListenerMgr;
    }

    public final void setDataListenerMgr(ListenerManager<IBdtrackerDataListener> dataListenerMgr) {
        this.dataListenerMgr = dataListenerMgr;
    }

    @Override
    public void registerDataListener(@NotNull IBdtrackerDataListener listener) {
        // The manager adds to the front, so the most recently registered listener is notified
        // first.
        getDataListenerMgr().register(listener);
    }

    @Override
    public void unregisterDataListener(@NotNull IBdtrackerDataListener listener) {
        getDataListenerMgr().unregister(listener);
    }
}
