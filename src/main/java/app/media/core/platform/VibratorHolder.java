/*
 * Static, unsynchronised slots for a shared Vibrator and a cancelled flag.
 */
package app.media.core.platform;

import android.os.Vibrator;

public class VibratorHolder {
    public static Vibrator vibrator;
    public static boolean cancelled;
}
