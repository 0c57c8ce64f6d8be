/*
 * Ten levels looked up by ordinal: fromValue(3) gives LEVEL_3, and any value outside 0 to 9 throws
 * ArrayIndexOutOfBoundsException.
 */
package app.media.core;

public enum PerformanceLevel {
    LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9;

    public static PerformanceLevel fromValue(int value) {
        return values()[value];
    }
}
