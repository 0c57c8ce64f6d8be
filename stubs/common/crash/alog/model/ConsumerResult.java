// Stand-in for the crash SDK's ALog capture: the result handed back to the crash uploader.
package common.crash.alog.model;

public class ConsumerResult {
}
