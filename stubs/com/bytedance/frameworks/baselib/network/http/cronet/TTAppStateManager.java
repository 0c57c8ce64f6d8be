// Stand-in for the maker's network library: the app start state that request delays are chosen by.
package com.bytedance.frameworks.baselib.network.http.cronet;

public final class TTAppStateManager {
    public enum AppStartState {
        Default, NormalStart, ColdStart, HotStart, WarmStart, WeakNet
    }

    private static volatile AppStartState sAppDelayState = AppStartState.Default;

    private TTAppStateManager() {
    }

    public static AppStartState getAppDelayState() {
        return sAppDelayState;
    }

    public static void setAppDelayState(AppStartState state) {
        sAppDelayState = state;
    }
}
