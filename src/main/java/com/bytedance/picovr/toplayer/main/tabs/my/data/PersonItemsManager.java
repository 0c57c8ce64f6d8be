/*
 * Builds the list of entries for the personal page from the remote CommonSettings item list,
 * replacing each entry's display name with a localized string looked up by its key when one
 * exists. The customer service entry is kept or dropped depending on MineFragmentHelper, and the
 * result is a fresh list holding the same MineItem objects the settings returned.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.data;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.picovr.toplayer.main.tabs.my.MineFragmentHelper;
import com.quasavex.assistant.settings.CommonSettings;

import app.config.bundled.MineItem;
import app.config.bundled.PersonItems;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class PersonItemsManager {
    public static final int $stable = 0;
    /**
     * Single shared instance; the class keeps no state of its own, so callers may use it from
     * anywhere.
     */
    public static final PersonItemsManager INSTANCE = new PersonItemsManager();

    private PersonItemsManager() {
    }

    /**
     * Returns an empty list when the settings hold no item list; for example keys "a" and
     * "customer_service" with customer service hidden yield only "a".
     */
    public final List<MineItem> getNewItem() {
        ArrayList items = new ArrayList();
        Object settings = SettingsManager.obtain(CommonSettings.class);
        Intrinsics.checkNotNullExpressionValue(settings, "obtain(\n            Comm\u2026ngs::class.java\n        )");
        CommonSettings commonSettings = (CommonSettings) settings;
        // Read once before the loop, so every item in one call sees the same decision.
        boolean showCustomerService = MineFragmentHelper.INSTANCE.showCustomerService();
        PersonItems personItems = commonSettings.newPersonItems();
        if (personItems != null) {
            for (MineItem mineItem : personItems.getList()) {
                MineFragmentHelper mineFragmentHelper = MineFragmentHelper.INSTANCE;
                Application application = LaunchApplication.sApplication;
                Intrinsics.checkNotNullExpressionValue(application, "sApplication");
                // The label comes from the application context, so it reflects the app's current
                // locale rather than the calling screen.
                String stringFromKey = mineFragmentHelper.getStringFromKey(application, mineItem.getKey());
                if (Intrinsics.areEqual(mineItem.getKey(), "customer_service")) {
                    // The customer service entry is left out entirely when it should not be shown
                    if (!showCustomerService) {
                        continue;
                    }
                    // An empty lookup result leaves the name that came with the settings
                    // untouched.
                    if (stringFromKey.length() > 0) {
                        mineItem.setDisplayName(stringFromKey);
                    }
                } else if (stringFromKey.length() > 0) {
                    mineItem.setDisplayName(stringFromKey);
                }
                items.add(mineItem);
            }
        }
        return items;
    }
}
