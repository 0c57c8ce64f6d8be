/*
 * Holds request-delay policies per app start state, parsed from server config, and applies the one
 * for the current state as the active whitelist or blacklist delay that SsHttpCall reads through
 * the throttle-control interface. onServerConfigChangedFromTNCHandler parses "tt_req_delay_config"
 * into mStateConfigMap and then reapplies the current state. setAppDelayState copies the matching
 * StateConfig into the active fields that getDelayTimeByApp reads. getDelayTimeByApp also records
 * each delayed URL and keeps a count of them. After a cold start with delay enabled, a posted task
 * built with mAppDelayDisableTime switches back to the Default state.
 */
package com.bytedance.ttnet.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTask;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskManager;
import com.bytedance.frameworks.baselib.network.asynctask.NetworkAsyncTaskType;
import com.bytedance.frameworks.baselib.network.http.cronet.TTAppStateManager;
import com.bytedance.frameworks.baselib.network.http.cronet.TTAppStateManager.AppStartState;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.urldispatcher.URLDispatcher;
import com.bytedance.retrofit2.SsHttpCall;
import com.bytedance.ttnet.AbsOptionalTTNetDepend;
import com.bytedance.ttnet.ITTNetDepend;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.retrofit.RequestDelayHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTStateConfig implements SsHttpCall.IHttpCallThrottleControl {

    /**
     * One parsed policy for a single start state: either a blacklist of URL prefixes with their
     * own delays, or a whitelist sharing one delay, plus a disable time.
     */
    public static class StateConfig {
        /**
         * Set by parsing when either list is configured; setAppDelayConfig decides from the lists'
         * contents and does not read this flag.
         */
        public boolean mDelayEnable = false;
        public boolean mIsBlackList = true;
        public Map<String, Integer> mBlackList = new ConcurrentHashMap<>();
        public Set<String> mWhiteList = new CopyOnWriteArraySet<>();
        public int mBlackListDisableTimeMs = 1 * 1000; // app延时时间
        public int mWhiteListDelayTimeMs = 100; // app延时时间
        public int mWhiteListDisableTimeMs = 1 * 1000; // app延时时间

        private StateConfig() {
        }
    }

    private final Context mContext;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TTStateConfig mInstance;
    /**
     * Entries are added or overwritten by parseDelayConfig; the whole map is cleared only when the
     * config has no delay array.
     */
    private final Map<AppStartState, StateConfig> mStateConfigMap = new ConcurrentHashMap<>();
    /**
     * The fields from here to mAppDelayBlackList are the active policy, rewritten together in
     * setAppDelayConfig.
     */
    private boolean mAppDelayEnable = false;

    private boolean mUseBlackList = false;
    private int mAppDelayDisableTime = 1 * 1000; // app延时时间
    private int mAppDelayWhiteListDelayTime = 100; // app延时时间
    private Set<String> mAppDelayWhiteList = new CopyOnWriteArraySet<>();
    private Map<String, Integer> mAppDelayBlackList = new ConcurrentHashMap<>();

    /**
     * URL to its last delay; cleared on each policy change, while mPathDelayCount is reset only by
     * resetPathDelayCount.
     */
    private final Map<String, Integer> mPathDelayMap = new ConcurrentHashMap<>();
    private final AtomicInteger mPathDelayCount = new AtomicInteger(0);

    /**
     * The first call fixes the context and installs the instance as SsHttpCall's throttle control;
     * contexts passed later are ignored.
     */
    public static TTStateConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TTStateConfig.class) {
                if (mInstance == null) {
                    mInstance = new TTStateConfig(context);
                    SsHttpCall.setThrottleControl(mInstance);
                }
            }
        }
        return mInstance;
    }

    private TTStateConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true unless the depend is an AbsOptionalTTNetDepend, whose flag then decides.
     */
    private boolean isNewStrategyEnable() {
        // 查询开关，默认开启
        ITTNetDepend d = TTNetInit.getTTNetDepend();
        if (d instanceof AbsOptionalTTNetDepend) {
            AbsOptionalTTNetDepend depend = ((AbsOptionalTTNetDepend) d);
            return depend.getRefineAppDelayEnable();
        }
        return true;
    }

    private void parseDelayConfig(JSONObject tncConfig) {
        JSONArray policyConfig = tncConfig.optJSONArray("tt_req_delay_config");
        if (policyConfig == null) {
            //没有配置的当成普通模式
            mStateConfigMap.clear();
            return;
        }
        for (int i = 0; i < policyConfig.length(); ++i) {
            StateConfig configEntry = new StateConfig();
            JSONObject entry = policyConfig.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            AppStartState state;
            // Codes -1, 0, 1, 2, 3 map to NormalStart, ColdStart, HotStart, WarmStart and WeakNet;
            // a missing or other code skips the entry.
            switch (entry.optInt("state", -2)) {
                case -1:
                    state = AppStartState.NormalStart;
                    break;
                case 0:
                    state = AppStartState.ColdStart;
                    break;
                case 1:
                    state = AppStartState.HotStart;
                    break;
                case 2:
                    state = AppStartState.WarmStart;
                    break;
                case 3:
                    state = AppStartState.WeakNet;
                    break;
                default:
                    continue;
            }
            // The blacklist wins when both lists are present. For example, {"/feed": 200} yields
            // mBlackList {"/feed": 200}, and a non-numeric delay becomes 0 through optInt.
            if (!entry.isNull("bl_with_delay_ms")) {
                //有黑名单的配置
                configEntry.mDelayEnable = true;
                configEntry.mIsBlackList = true;
                JSONObject denyList = entry.optJSONObject("bl_with_delay_ms");
                Iterator<String> it = denyList.keys();
                while (it.hasNext()) {
                    String path = it.next();
                    configEntry.mBlackList.put(path, denyList.optInt(path));
                }
                configEntry.mBlackListDisableTimeMs = entry.optInt("bl_disable_time_ms", 1 * 1000);
            } else if (!entry.isNull("wl")) {
                //有白名单的配置
                configEntry.mDelayEnable = true;
                // Whitelist form: each path in "wl" shares delay_time_ms, which defaults to 100.
                configEntry.mIsBlackList = false;
                JSONArray whiteLists = entry.optJSONArray("wl");
                if (whiteLists != null) {
                    for (int j = 0; j < whiteLists.length(); ++j) {
                        configEntry.mWhiteList.add((String) whiteLists.opt(j));
                    }
                }
                configEntry.mWhiteListDelayTimeMs = entry.optInt("delay_time_ms", 100);
                configEntry.mWhiteListDisableTimeMs = entry.optInt("wl_disable_time_ms", 1 * 1000);
            }
            // An entry with neither list is still stored, with both lists empty.
            mStateConfigMap.put(state, configEntry);
        }
    }

    /**
     * 设置请求延迟配置
     */
    private synchronized void setAppDelayConfig(StateConfig config) {
        //应用延时
        mUseBlackList = false;
        // All active fields go back to defaults first, so nothing from the previous state's policy
        // carries over.
        mAppDelayBlackList.clear();
        mAppDelayWhiteListDelayTime = 100;
        mAppDelayWhiteList.clear();
        mAppDelayDisableTime = 1 * 1000; // app延时时间
        mPathDelayMap.clear();
        // A state without an entry gets a null config and disables delay.
        if (config == null) {
            mAppDelayEnable = false;
        } else if (!config.mWhiteList.isEmpty()) {
            mAppDelayEnable = true;
            mAppDelayWhiteListDelayTime = config.mWhiteListDelayTimeMs;
            // Copied into a new set, so the active list is separate from the stored StateConfig;
            // the whitelist is checked before the blacklist.
            mAppDelayWhiteList = new CopyOnWriteArraySet<>(config.mWhiteList);
            mAppDelayDisableTime = config.mWhiteListDisableTimeMs;
        } else if (!config.mBlackList.isEmpty()) {
            mAppDelayEnable = true;
            mUseBlackList = true;
            mAppDelayBlackList = new ConcurrentHashMap<>(config.mBlackList);
            mAppDelayDisableTime = config.mBlackListDisableTimeMs;
        }
    }

    @Override
    public int getDelayTimeByApp(String url) {
        int delayTime = 0;
        if (mUseBlackList && null != mAppDelayBlackList) {
            for (String key : mAppDelayBlackList.keySet()) {
                if (!TextUtils.isEmpty(key) && url.startsWith(key)) {
                    Integer val = mAppDelayBlackList.get(key);
                    delayTime = val == null ? 0 : val;
                    break;
                }
            }
        } else if (!mUseBlackList && RequestDelayHelper.isInDelayAPIList(url, mAppDelayWhiteList)) {
            // Whitelist matching is left to RequestDelayHelper; each match gets the one shared
            // delay.
            delayTime = mAppDelayWhiteListDelayTime;
        }
        // 记录路径
        if (delayTime > 0) {
            // Only positive delays are counted and recorded; a repeated URL overwrites its entry
            // but still increments the count.
            mPathDelayCount.incrementAndGet();
            mPathDelayMap.put(url, delayTime);
        }
        return delayTime;
    }

    @Override
    public int getDispatchDelayTime(String host, String path) {
        return URLDispatcher.inst().getDelayResult(host, path);
    }

    public int getPathDelayCount() {
        return mPathDelayCount.get();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Integer> getPathDelayMap() {
        return mPathDelayMap;
    }

    @Override
    public boolean isAppDelayHandleEnable() {
        return mAppDelayEnable;
    }

    @Override
    public boolean isDispatchDelayEnabled() {
        return URLDispatcher.inst().isDispatchDelayEnabled();
    }

    public void onServerConfigChangedFromTNCHandler(JSONObject tnc) {
        // When the strategy is off, the previous config is left in place.
        if (!isNewStrategyEnable()) {
            return;
        }
        parseDelayConfig(tnc);
        // Reapplies the current state so the new config takes effect at once.
        setAppDelayState(TTAppStateManager.getAppDelayState());
    }

    public void resetPathDelayCount() {
        mPathDelayCount.set(0);
    }

    public void setAppDelayState(AppStartState state) {
        // The config is applied before the check below, because that check reads the freshly set
        // mAppDelayEnable.
        StateConfig config = mStateConfigMap.get(state);
        setAppDelayConfig(config);
        TTAppStateManager.setAppDelayState(state);
        //如果是冷启动 则在冷启动结束后重置
        if (AppStartState.ColdStart == state && mAppDelayEnable) {
            // parseDelayConfig never stores a Default entry, so the later switch to Default gets a
            // null config and turns delay off.
            NetworkAsyncTaskManager.inst(NetworkAsyncTaskType.NETWORK).postTask(new NetworkAsyncTask(mAppDelayDisableTime, 0L) {
                @Override
                public void run() {
                    // Default is not ColdStart, so this call posts no further task.
                    TTStateConfig.this.setAppDelayState(AppStartState.Default);
                }
            });
        }
    }
}
