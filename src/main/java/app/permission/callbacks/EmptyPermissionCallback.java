/*
 * Permission callback that ignores both outcomes, for callers that must pass one but need no
 * reaction.
 */
package app.permission.callbacks;

import app.permission.PermissionHelper;

public final class EmptyPermissionCallback implements PermissionHelper.PermissionCallback {

    @Override
    public void onGranted() {
        //no-op
    }

    @Override
    public void onDenied() {
        //no-op
    }
}
