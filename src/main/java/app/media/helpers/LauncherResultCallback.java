/*
 * Handles a launcher result by unregistering the launcher stored in the shared holder, when one is
 * set, and then passing the result pair on to onChoose.
 */
package app.media.helpers;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

public final class LauncherResultCallback implements ActivityResultCallback<Pair> {
    public final LauncherHolder launcherHolder;
    public final Function1 onChoose;

    public LauncherResultCallback(LauncherHolder launcherHolder, Function1 onChoose) {
        this.launcherHolder = launcherHolder;
        this.onChoose = onChoose;
    }

    @Override
    public final void onActivityResult(Pair result) {
        ActivityResultLauncher<MediaChoice> launcher = launcherHolder.launcher;
        // A null launcher is skipped, and the result is still delivered.
        if (launcher != null) {
            launcher.unregister();
        }
        onChoose.invoke(result);
    }
}
