// Stand-in for the maker's permission SDK: the mask shown over a page while permissions are asked.
package lib.platform.gaia.permission.core.api.mask;

public interface PermissionRequestMask {
    void dismiss();
}
