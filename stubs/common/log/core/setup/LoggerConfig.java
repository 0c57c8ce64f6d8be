// Stand-in for the app's logger SDK: the settings LoggerInitializer reads.
package common.log.core.setup;

public class LoggerConfig {
    public static boolean debug;
    public static boolean release;
    public static String tagPrefix = "";
}
