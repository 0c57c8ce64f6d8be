// Stand-in for the maker's permission SDK: the permission switches that the server setting "gaia_permission_switch" holds.
package lib.platform.gaia.permission.core.api.setting;

public class PermissionSwitchSettings {
    public boolean permission_switch;
    public boolean permission_dialog_switch;
    public boolean refuse_force_request_switch;
}
