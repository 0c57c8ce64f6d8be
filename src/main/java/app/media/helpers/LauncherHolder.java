/*
 * Mutable slot holding a media-choice launcher, so a result callback can later unregister it.
 */
package app.media.helpers;

import androidx.activity.result.ActivityResultLauncher;

public final class LauncherHolder {
    public ActivityResultLauncher<MediaChoice> launcher;
}
