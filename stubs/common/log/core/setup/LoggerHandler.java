// Stand-in for the app's logger SDK: the handler that hands Logger lines on to ALog (lines already go to android.util.Log).
package common.log.core.setup;

public class LoggerHandler {
}
