/*
 * Checks and requests runtime permissions by group name: expand maps each name to manifest
 * permissions, isGranted and splitPermissions inspect them, and TransActivityDelegate asks the
 * system for the current checker's permissionsToRequest, sorts each into granted, denied and
 * denied-forever, then dispatchResult calls back once. The checker is reached through the static
 * sCurrent, so one built later takes over from one still waiting.
 */
package app.common.permission.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;

import app.core.base.util.activity.ActivityUtils;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for permission groups ("CAMERA", "MICROPHONE", "STORAGE") through a transparent activity
 * and reports the result to its callback. The checker built last is the one the activity serves.
 */
public final class PermissionChecker {
    /**
     * Overwritten by each constructor; the delegate reads it when the activity is created and
     * again when the result comes, so both must see the same checker.
     */
    private static PermissionChecker sCurrent;

    public Callback callback;
    public String[] requestedPermissions;
    public Set<String> permissionSet = new LinkedHashSet<>();
    /**
     * Filled by the caller before the transparent activity starts; left empty, the activity
     * finishes at once and the callback is never called.
     */
    public List<String> permissionsToRequest = new ArrayList<>();
    public List<String> permissionsGranted = new ArrayList<>();
    public List<String> permissionsDenied = new ArrayList<>();
    public List<String> permissionsDeniedForever = new ArrayList<>();

    public PermissionChecker(String... permissions) {
        this.requestedPermissions = permissions;
        sCurrent = this;
    }

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    /** The manifest permissions of one group name; any other name stands for itself. */
    private static List<String> expand(String group) {
        // For example "STORAGE" gives both read and write external storage, so a group counts as
        // granted only when every one of its permissions is.
        switch (group) {
            case "CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case "STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return Arrays.asList(group);
        }
    }

    public static boolean isGranted(String... groups) {
        // Stops at the first missing permission; with no groups at all the answer is true.
        for (String group : groups) {
            for (String permission : expand(group)) {
                if (!isPermissionGranted(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(String permission) {
        Context context = ActivityUtils.getContext();
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** First: the permissions the manifest declares; second: those it does not, never grantable. */
    public static Pair<List<String>, List<String>> splitPermissions(String[] groups) {
        List<String> declared = new ArrayList<>();
        List<String> undeclared = new ArrayList<>();
        List<String> manifest = new ArrayList<>();
        Context context = ActivityUtils.getContext();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                manifest.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found the manifest list stays empty, so every permission
            // ends up in the undeclared list.
            e.printStackTrace();
        }
        // Order follows the groups given and repeats are kept: ("CAMERA", "CAMERA") puts the
        // camera permission in a list twice.
        for (String group : groups) {
            for (String permission : expand(group)) {
                (manifest.contains(permission) ? declared : undeclared).add(permission);
            }
        }
        return new Pair<>(declared, undeclared);
    }

    public void dispatchResult() {
        if (callback != null) {
            // Only denials decide: a checker with nothing denied reports granted.
            if (permissionsDenied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            // Cleared after calling, so any later dispatch does nothing and each checker reports
            // at most once.
            callback = null;
        }
    }

    /** Runs inside UtilsTransActivity: asks for the current checker's missing permissions. */
    public static final class TransActivityDelegate extends UtilsTransActivity.TransActivityDelegate {
        public static final TransActivityDelegate INSTANCE = new TransActivityDelegate();

        @Override
        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
            PermissionChecker checker = sCurrent;
            if (checker == null || checker.permissionsToRequest.isEmpty()) {
                activity.finish();
                return;
            }
            activity.requestPermissions(checker.permissionsToRequest.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(UtilsTransActivity activity, int requestCode,
                String[] permissions, int[] grantResults) {
            // Finished first, so the transparent activity closes even when no checker is current.
            activity.finish();
            PermissionChecker checker = sCurrent;
            if (checker == null) {
                return;
            }
            for (String permission : checker.permissionsToRequest) {
                // Each permission is re-checked through the context rather than read from
                // grantResults, so one granted earlier still counts as granted.
                if (isPermissionGranted(permission)) {
                    checker.permissionsGranted.add(permission);
                } else {
                    checker.permissionsDenied.add(permission);
                    // Denied with no rationale to show means the system will not ask again, so it
                    // is also recorded as denied forever.
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        checker.permissionsDeniedForever.add(permission);
                    }
                }
            }
            checker.dispatchResult();
        }

        /**
         * Keeps a single delegate if the object is deserialized.
         */
        private Object readResolve() {
            return INSTANCE;
        }
    }
}
