/*
 * Holds one process-wide mutable timestamp in a public static field that starts at zero.
 */
package app.media.clock;

public class ClockHolder {

    public static long lastTimestamp = 0L;
}
