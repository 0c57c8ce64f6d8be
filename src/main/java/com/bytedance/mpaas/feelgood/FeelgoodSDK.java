/*
 * Gates a survey dialog from the FeelGood SDK behind a persisted visit counter and a one-time SDK
 * setup. initSDK must run first. When a user is logged in, it gives the manager a config built
 * from the login, app info and tracker services, plus a network adapter that sends the SDK's GET
 * and POST requests through TTNetUtils and turns each reply or failure into an FDResponse.
 * showFeelgoodDialogIfNeed and destroyFeelGood both read the static initSuccess flag that initSDK
 * sets, so neither reaches the SDK unless setup succeeded.
 */
package com.bytedance.mpaas.feelgood;

import android.app.Activity;

import app.network.callback.DefaultResponseCallback;

import com.bytedance.feelgood.ADFeelGoodManager;
import com.bytedance.feelgood.entity.ADFeelGoodConfig;
import com.bytedance.feelgood.net.FDResponse;
import com.bytedance.feelgood.net.INetWorkService;
import com.bytedance.feelgood.net.ResponseCallback;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.base.utils.TTNetUtils;

import app.storage.SpCacheStore;

import java.util.Map;

public final class FeelgoodSDK {

    /**
     * Name of the preference store that holds the visit counter; the same store is read at class
     * load and written by showFeelgoodDialogIfNeed.
     */
    private static final String FEEL_GOOD_SP = "feel_good_sp";

    public static final FeelgoodSDK INSTANCE = new FeelgoodSDK();

    /**
     * Written only by initSDK: it is false until initSDK runs with a logged-in user, and a later
     * call made while logged out sets it back to false.
     */
    private static boolean initSuccess = false;

    /**
     * Read once when the class loads, and -1 when the key was never written; after that this field
     * is the working value and each counted call writes it back.
     */
    private static int mNewMineShowTimes = SpCacheStore.getInstance(FEEL_GOOD_SP).preferences.getInt("new_mine_show_times", -1);

    public final void showFeelgoodDialogIfNeed(Activity activity) {
        // 次数未达到10次前不弹，只累计次数
        if (-1 == mNewMineShowTimes || 10 > mNewMineShowTimes) {
            // Worked count: from the initial -1, the first eleven calls raise the value to 10 and
            // return. From the twelfth call on, the counter no longer changes and every call tries
            // the dialog path.
            mNewMineShowTimes++;
            // Stored with apply so the count survives restarts; the write happens asynchronously,
            // but the field already holds the new value.
            SpCacheStore.getInstance(FEEL_GOOD_SP).preferences.edit().putInt("new_mine_show_times", mNewMineShowTimes).apply();
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        // Counting above happens before this check, so visits are tallied even when setup failed.
        if (!initSuccess) { // 未初始化
            return;
        }
        FeelgoodDialog.show("open_new_my_page", activity);
    }

    /**
     * Private, so INSTANCE is the only object; the counter and the flag are static in any case.
     */
    private FeelgoodSDK() {
    }

    /**
     * Calling this again reruns setup and replaces the config and network service, and the flag
     * reflects only the most recent call.
     */
    public static final void initSDK() {
        // This local flag shadows the static one and is copied into it at the end, so the static
        // field ends up false whenever the user is not logged in.
        boolean initSuccess = false;
        IServiceLogin service = ServiceManager.getService(IServiceLogin.class);
        if (service.isUserLogin()) {
            AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

            IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
            // The config combines the logged-in user's id and nickname, the tracker's device id
            // and the app's version name with two fixed strings.
            ADFeelGoodConfig adFeelGoodConfig = new ADFeelGoodConfig(
                    "YOUR_FEELGOOD_APP_KEY",
                    "cn",
                    iBdtrackerService.getDeviceId(),
                    service.getUserId(),
                    service.getNickname(),
                    appInfoProvider.getVersionName());
            ADFeelGoodManager.getInstance().setAdFeelGoodConfig(adFeelGoodConfig);

            ADFeelGoodManager.getInstance().setNetWorkService(new INetWorkService() {
                @Override
                public void executeGet(final String url, Map<String, String> map, final ResponseCallback callback) {
                    // A null url returns without calling the callback, so the SDK gets no reply
                    // for that request.
                    if (url == null) {
                        return;
                    }
                    Call<String> call = TTNetUtils.getWithMapHeaders(true, url, null, map);
                    // If no call could be built, the request is dropped and the callback is never
                    // invoked.
                    if (null != call) {

                        call.enqueue(new DefaultResponseCallback() {
                            @Override
                            public void onResponse(Call<String> call, SsResponse<String> response) {
                                // The base class handling runs first; the SDK then receives the
                                // HTTP status and body with an empty message.
                                super.onResponse(call, response);

                                // A null response produces no callback at all.
                                if (null != response) {
                                    FDResponse resp = new FDResponse(
                                            url,
                                            response.code(),
                                            "",
                                            response.body());
                                    if (null != callback) {
                                        callback.sendResponse(resp);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                super.onFailure(call, throwable);
                                if (null != callback) {
                                    // Failures are reported as status -100 with the body "{}", so
                                    // the SDK still gets a JSON body to read.
                                    callback.sendResponse(new FDResponse(url, -100, "get error.", "{}"));
                                }
                            }
                        });
                    }
                }

                @Override
                public void executePost(final String url, Map<String, String> map, String body, final ResponseCallback callback) {
                    // Same flow as executeGet: a null url or a null call gives no callback, and
                    // the body string is sent with the request.
                    if (url == null) {
                        return;
                    }
                    Call<String> call = TTNetUtils.post(true,
                            url,
                            null,
                            map,
                            body);
                    if (null != call) {
                        call.enqueue(new DefaultResponseCallback() {
                            @Override
                            public void onResponse(Call<String> call, SsResponse<String> response) {
                                super.onResponse(call, response);

                                if (null != response) {
                                    FDResponse resp = new FDResponse(
                                            url,
                                            response.code(),
                                            "",
                                            response.body());
                                    if (null != callback) {
                                        callback.sendResponse(resp);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                super.onFailure(call, throwable);
                                if (null != callback) {
                                    // Same failure shape as GET, differing only in the message
                                    // text.
                                    callback.sendResponse(new FDResponse(url, -100, "post error.", "{}"));
                                }
                            }
                        });
                    }

                }
            });

            // Reached only after both the config and the network service have been set.
            initSuccess = true;
        }
        FeelgoodSDK.initSuccess = initSuccess;
    }

    public final void destroyFeelGood() {
        if (!initSuccess) { // sdk初始化失败，直接返回
            return;
        }
        // Asks the manager to close its task; skipped when setup never succeeded, which matches
        // the guard in showFeelgoodDialogIfNeed.
        ADFeelGoodManager.getInstance().closeTask();

    }
}
