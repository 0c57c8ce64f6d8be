/*
 * Creates the store tab fragment from a lynx page URL chosen by the app's test mode. BOE mode is
 * checked first, then pre-release, and otherwise the production URL is used. The store parameters
 * are appended to the chosen URL before StoreTabFactory builds the fragment.
 */
package app.main;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.bytedance.picovr.toplayer.main.tabs.store.StoreTabFactory;
import com.bytedance.picovr.toplayer.main.tabs.store.StoreUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bootstrap.TestModeManager;
import app.tracking.page.MainTab;

@StabilityInferred(parameters = 0)
public final class StoreTabProvider {
    /**
     * LinkedHashMap keeps the tabs in the order they were put in.
     */
    public final Map<MainTab, Fragment> tabFragments = new LinkedHashMap<>();

    public final Fragment createStoreFragment() {
        // The store home template is served from a different host per environment.
        String url = StoreUtils.INSTANCE.appendStoreParams(TestModeManager.isBoeMode() ? "appscheme://lynxview_page?surl=https%3A%2F%2Ftest.store.example%2Fobj%2Fstore-sg%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fhome%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&is_tab=1&use_forest=1&enable_prefetch=1" : TestModeManager.isPreReleaseMode() ? "appscheme://lynxview_page?surl=https%3A%2F%2Fstaging.store.example%2Fobj%2Fstore-sg%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fhome%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&is_tab=1&use_forest=1&enable_prefetch=1" : "appscheme://lynxview_page?surl=https%3A%2F%2Fcdn.store.example%2Fobj%2Fstore-sg%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fhome%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&is_tab=1&use_forest=1&enable_prefetch=1");
        return StoreTabFactory.INSTANCE.create(url);
    }
}
