/*
 * Builds the bottom navigation tab set for the main screen. createTabs lists four tabs in the
 * order Store, Forum, Friends, My, each with a localized title. It takes theme configs from a
 * cached field, or from BottomNavThemePreLoader on first use, and keeps them only when they cover
 * every listed tab type. All of this goes into a MainTabConfig together with the default tab.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo;
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.BottomNavThemePreLoader;

import app.tracking.page.MainTab;
import app.tracking.page.MainTabInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
public final class MainTabFactory {

    private static final String TAG = "MainTabFactory";
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    @NotNull private final Application application;

    /**
     * Cache of the theme configs taken from the pre-loader; while it stays null, each createTabs
     * call asks the pre-loader again.
     */
    @Nullable private List<? extends ButtonThemeInfo<?>> _configs;

    public MainTabFactory(@NotNull Application application) {
        super();
        this.application = application;
    }

    @NotNull
    public final MainTabConfig createTabs(boolean isLogin, @Nullable MainTab defaultTab) {
        Logger.d(TAG, "createTabs() called with:  isLogin = " + isLogin);
        List<MainTabInfo> items = new ArrayList<>();
        items.add(store());
        items.add(forum());
        items.add(friends());
        items.add(my());
        List<? extends ButtonThemeInfo<?>> configs = _configs;

        if (configs == null) {
            // if null, get from pre-loader

            configs = BottomNavThemePreLoader.INSTANCE.getReadyConfigs();
            _configs = configs;

        } else {
            Logger.i(TAG, "using cached configs = " + _configs);

            if (_configs == null) {
                configs = (List) EmptyList.INSTANCE;
            }
        }

        // check match
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(configs, 10));
        Map<MainTab, ButtonThemeInfo<?>> themeTabMap = new LinkedHashMap<>(
            capacity < 16 ? 16 : capacity);
        // If two configs share a tab type, the later one replaces the earlier one in the map.
        for (ButtonThemeInfo<?> config : configs) {
            themeTabMap.put(config.getMainTabType(), config);
        }
        Set<MainTab> themeTabs = themeTabMap.keySet();
        Logger.i(TAG, "theme has tabType  =" + themeTabs);

        Collection<MainTab> tabTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (MainTabInfo item : items) {
            tabTypes.add(item.type);
        }
        Logger.i(TAG, "create tabTypes = " + tabTypes);

        // Example: a theme with Store, Forum and My but no Friends fails here, and every button
        // falls back to default styling; extra themed tabs do not cause a failure.
        boolean hasAll = themeTabs.containsAll(tabTypes);
        Logger.i(TAG, "createTabs check theme has all need tab " + hasAll);

        if (!hasAll) {
            // 如果缺tab，则不使用主题配置
            configs = (List) EmptyList.INSTANCE;
        }

        // default to store when no tab is given
        if (defaultTab == null) {
            defaultTab = MainTab.Store;
        }

        // The full tab list is passed even when configs were emptied, so the tabs themselves never
        // depend on the theme.
        return new MainTabConfig(items, defaultTab, configs);
    }

    @NotNull
    private MainTabInfo forum() {
        // Each builder pairs a MainTab with its title string resolved from the application's
        // resources.
        return new MainTabInfo(MainTab.Forum, application.getString(R.string.tabbar_bottom_title_forum));
    }

    @NotNull
    private MainTabInfo friends() {
        return new MainTabInfo(MainTab.Friends, application.getString(R.string.tabbar_bottom_title_friends));
    }

    @NotNull
    private MainTabInfo home() {
        return new MainTabInfo(MainTab.Home, application.getString(R.string.tabbar_bottom_title_home));
    }

    @NotNull
    private MainTabInfo my() {
        return new MainTabInfo(MainTab.My, application.getString(R.string.tabbar_bottom_title_mine));
    }

    @NotNull
    private MainTabInfo store() {
        return new MainTabInfo(MainTab.Store, application.getString(R.string.radiobutton_store));
    }

    public static final class Companion {
        private Companion() {}
    }
}
