/*
 * Callback that receives a volume level in decibels through onVolume.
 */
package app.recorder;

public interface LevelListener {
    void onVolume(double decibels);
}
