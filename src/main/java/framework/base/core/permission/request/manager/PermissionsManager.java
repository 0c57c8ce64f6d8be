/*
 * Keeps one shared manager that asks a Fragment for runtime permissions and tells an EventReporter
 * how the request ended. If every permission is already held, the reporter hears onGranted at
 * once. Otherwise a Pending entry waits until notifyPermissionsChange gets the page's result, and
 * that result settles each waiting entry that shares a permission with it. The pending list is
 * guarded by the manager's own lock wherever it is touched.
 */
package framework.base.core.permission.request.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Requests runtime permissions and reports the outcome: at once when all are held, else when the
 * page's permission result comes back through notifyPermissionsChange.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 0x5a;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<Pending> pending = new ArrayList<>();

    private static final class Pending {
        final List<String> permissions;
        final EventReporter reporter;

        Pending(String[] permissions, EventReporter reporter) {
            // Copied into a list the manager owns, so matching uses the permissions as they were
            // asked for, whatever the caller later does with its array.
            this.permissions = new ArrayList<>(Arrays.asList(permissions));
            this.reporter = reporter;
        }
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * showMask and scene are the caller's per-permission mask flags and its log scene.
     */
    public void requestPermissions(Fragment fragment, String[] permissions, EventReporter reporter, boolean[] showMask, String scene) {
        Activity activity = fragment.getActivity();
        // A null activity counts as not granted, so the request still goes to the fragment. An
        // empty permissions array counts as granted and reports at once.
        if (hasAllPermissions(activity, permissions)) {
            if (reporter != null) {
                reporter.onGranted();
            }
            return;
        }
        synchronized (this) {
            pending.add(new Pending(permissions, reporter));
        }
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Hands a page's permission result to the requests waiting for those permissions.
     */
    public synchronized void notifyPermissionsChange(Activity activity, String[] permissions, int[] grantResults, boolean fromSystem) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Empty result arrays, which Android gives for a cancelled request, are rebuilt for the
        // newest pending entry from the permissions held now. That entry is still answered.
        if ((permissions.length == 0 || grantResults.length == 0) && !pending.isEmpty()) {
            permissions = pending.get(pending.size() - 1).permissions.toArray(new String[0]);
            grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = hasPermission(activity, permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
        }
        Iterator<Pending> iterator = pending.iterator();
        while (iterator.hasNext()) {
            Pending request = iterator.next();
            String denied = null;
            boolean answered = false;
            // Only permissions found on both sides count, up to the shorter array. Example: a
            // pending CAMERA and RECORD_AUDIO request, with CAMERA granted and RECORD_AUDIO
            // denied, gives onDenied(RECORD_AUDIO), the first denial in result order. A result
            // that shares no permission with an entry leaves that entry waiting.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (request.permissions.contains(permissions[i])) {
                    answered = true;
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && denied == null) {
                        denied = permissions[i];
                    }
                }
            }
            if (!answered) {
                continue;
            }
            // An answered entry leaves the list even without a reporter. Reporters are called
            // while the lock is still held.
            iterator.remove();
            if (request.reporter == null) {
                continue;
            }
            if (denied != null) {
                request.reporter.onDenied(denied);
            } else {
                request.reporter.onGranted();
            }
        }
    }
}
