package app.vibrate.provider;

import app.media.core.PerformanceLevel;

/**
 * The value range, mode and effective level a provider grants for one performance level.
 */
public class LevelLimit {
    public final int min;
    public final int max;
    public final int mode;
    public final PerformanceLevel level;

    public LevelLimit(int min, int max, int mode, PerformanceLevel level) {
        this.min = min;
        this.max = max;
        this.mode = mode;
        this.level = level;
    }
}
