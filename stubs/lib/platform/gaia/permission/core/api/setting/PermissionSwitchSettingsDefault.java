// Stand-in for the maker's permission SDK: the switches before the server sends any (all off).
package lib.platform.gaia.permission.core.api.setting;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class PermissionSwitchSettingsDefault implements IDefaultValueProvider<PermissionSwitchSettings> {
    @Override
    public PermissionSwitchSettings create() {
        return new PermissionSwitchSettings();
    }
}
