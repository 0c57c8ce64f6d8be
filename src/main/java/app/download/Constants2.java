/*
 * Holds one string constant, PREFIX, which is assigned in a static initializer.
 */
package app.download;

public class Constants2 {
    public static final String PREFIX;

    static {
        PREFIX = "a0";
    }
}
