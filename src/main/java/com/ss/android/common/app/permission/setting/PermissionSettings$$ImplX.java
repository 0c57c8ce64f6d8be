/*
 * Serves gaia_permission_switch for the SettingsX framework. Keys on the black list are delegated
 * to the implementation obtained from the older SettingsManager. Other keys get a
 * PermissionSwitchSettings instance created once and cached until updateSettings() clears the
 * cache.
 */
package com.ss.android.common.app.permission.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.platform.settingsx.manager.ExposedWrapper;
import com.bytedance.platform.settingsx.manager.MigrationHelper;
import com.bytedance.platform.settingsx.manager.SettingsManager;

import lib.platform.gaia.permission.core.api.setting.PermissionSwitchSettings;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionSettings$$ImplX implements PermissionSettings {

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Returns three node ids, the String hashCodes of the switch path with
     * ">permission_dialog_switch", ">permission_switch" and ">refuse_force_request_switch"
     * appended, in that order.
     */
    public static List<Integer> needCacheNodes(String settingsName) {
        List<Integer> nodeIds = new ArrayList<>();

        String path_w_gaia_permission_switch = AppUtils2.concatTwo(settingsName, ">gaia_permission_switch");

        ArrayList<Integer> nodeIdList_gaia_permission_switch = new ArrayList<>();
        nodeIdList_gaia_permission_switch.add((path_w_gaia_permission_switch + ">permission_dialog_switch").hashCode());
        nodeIdList_gaia_permission_switch.add((path_w_gaia_permission_switch + ">permission_switch").hashCode());
        nodeIdList_gaia_permission_switch.add((path_w_gaia_permission_switch + ">refuse_force_request_switch").hashCode());
        nodeIds.addAll(nodeIdList_gaia_permission_switch);

        return nodeIds;
    }
    

    

    public PermissionSettings$$ImplX() {
        // Starts an asynchronous migration of the gaia_permission_settings storage for this
        // interface as soon as the object is built.
        MigrationHelper.migrationV2Async("gaia_permission_settings", PermissionSettings.class);
    }

    
    @Override
    public PermissionSwitchSettings getPermissionSettings() {
        ExposedWrapper.markExposed("gaia_permission_switch");
        if (SettingsManager.isBlack("gaia_permission_switch")) {
            PermissionSettings settings = com.bytedance.news.common.settings.SettingsManager.obtain2(PermissionSettings.class);
            return settings.getPermissionSettings();
        } else {
            Object value = mCachedSettings.get("gaia_permission_switch");
            // The instance is created with its no-argument constructor, not parsed from stored
            // data.
            if (value == null) {
                value = new  PermissionSwitchSettings();
                mCachedSettings.put("gaia_permission_switch", value);
            }
            return  (PermissionSwitchSettings)value;
        }
    }
    

    @Override
    public void updateSettings() {
        // Clears every cached key, so the next get creates a new instance.
        mCachedSettings.clear();
    }

    /**
     * Does nothing here; passed data is ignored.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        
    }
}
