/*
 * Resolves A/B experiment values for SettingItem configs through ExperimentManager and keeps a
 * cache of remote values for each user. init wires ExperimentManager to a host, Gson
 * serialization, an empty settings source and a network fetcher that adds AppLog common
 * parameters. onLogin and onLogout swap the current user id, push it to ExperimentManager and
 * refresh. get returns the item default when disabled, then a cached remote value for the
 * logged-in user, and otherwise asks ExperimentManager, caching remote answers.
 */
package com.quasavex.assistantphone.abtest;

import android.app.Application;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.bdinstall.Level;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.dataplatform.ExperimentManager;

import app.config.SettingItem;
import app.util.AppUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AbTestService implements IABTestService {
    private static final String TAG = "AbTestService";

    /**
     * Keyed by user id; entries outlive logout, so a returning user gets the values cached before.
     */
    private final Map<String, Map<String, Object>> _uidStickyCache = new LinkedHashMap<>();

    public static final Companion Companion = new Companion();

    /**
     * An empty id means no user is logged in, which disables the cache.
     */
    private String _userId = "";

    /**
     * With a user logged in, onLogin has already stored that user's map, so writes reach it;
     * otherwise the fresh map returned is discarded after use.
     */
    private Map<String, Object> getCurrentUidStickyCache() {
        if (_userId.length() > 0) {
            Map<String, Object> map = _uidStickyCache.get(_userId);
            return map == null ? new LinkedHashMap<>() : map;
        } else {
            return new LinkedHashMap<>();
        }
    }

    private void refresh() {
        Logger.i(TAG, "refresh experiment info");
        ExperimentManager.refresh();
    }

    @Override
    public void onLogin(String userId) {
        Logger.i(TAG, "onLogin " + userId);
        _userId = userId;

        //为用户创建对应的uid 缓存
        if (!_uidStickyCache.containsKey(userId)) {
            _uidStickyCache.put(userId, new LinkedHashMap<>());
        }
        // The id is updated before refresh so the refresh runs for the new user.
        ExperimentManager.updateUserId(userId);
        refresh();
    }

    @Override
    public void onLogout() {
        Logger.i(TAG, "onLogout " + _userId);
        _userId = "";
        ExperimentManager.updateUserId("");
        refresh();
    }

    @Override
    public void init(Application application) {
        // The host is read from the abtest.host system property, with a built-in default, and
        // "/common" appended.
        ExperimentManager.init(
                application,
                System.getProperty("abtest.host", "https://abtest.example") + "/common",
                true,
                new NullSettings(),
                new GsonSerializer(),
                AppLog::setExternalAbVersion,
                s -> {
                    try {
                        String query = AppLog.addNetCommonParams(application, s, true, Level.L1);
                        String queryMessage = "query " + query;
                        return NetworkClient.getDefault().get(query);
                    } catch (Throwable throwable) {
                        // The fetcher cannot declare checked exceptions, so any failure is
                        // rethrown unchanged through sneakyThrow.
                        throw sneakyThrow(throwable);
                    }
                }
        );
    }

    @Override
    public <T> T get(SettingItem<T> abConfig, boolean settingFetch) {
        // Disabled items short-circuit to their default without touching ExperimentManager or the
        // cache.
        if (!abConfig.isEnable()) {
            AppUtils2.newBuilderWith("return from not enable key ").append(abConfig.getKey()).append(" value ").append(abConfig.getValue()).toString();
            return abConfig.getValue();
        }
        String key = abConfig.getKey();
        if (abConfig.isFromRemote() && _userId.length() > 0 && getCurrentUidStickyCache().containsKey(key)) {
            Object localValue = getCurrentUidStickyCache().get(key);
            // The cached class must equal the return type exactly; a null or differently typed
            // cached value falls through to ExperimentManager. Once cached, a value keeps being
            // returned for that user even after refresh, since nothing clears it.
            if (localValue != null && localValue.getClass().equals(abConfig.getReturnType())) {
                StringBuilder sb = AppUtils2.newBuilderWith("return from uid [");
                AppUtils2.appendFour(sb, _userId, "] cache for key =  ", key, " value ");
                sb.append(localValue).toString();
                return (T) localValue;
            }
        }
        boolean sticky;
        // Remote values are never sticky; only local items follow their own sticky flag.
        if (abConfig.isFromRemote()) {
            //对于服务端的ab变量，不设置sticky
            sticky = false;
        } else {
            //对于本地的ab变量，按照configItem的设置设置sticky
            sticky = abConfig.isSticky();
        }
        Object value = ExperimentManager.getExperimentValue(
                abConfig.getKey(),
                abConfig.getReturnType(),
                abConfig.getValue(),
                abConfig.isEnable(),
                sticky,
                settingFetch,
                abConfig.isFromRemote(),
                null
        );
        // Only remote values for a logged-in user are stored, including a null result.
        if (abConfig.isFromRemote() && _userId.length() > 0 && _userId.length() > 0) {
            //已经拿到正确uid的ab变量才进行缓存
            getCurrentUidStickyCache().put(key, value);
        }
        String message = "return for key =  " + key + " value " + value;
        return (T) value;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {
    }
}
