/*
 * A plain settings record filled from a mutable Builder. The constructor copies the interval, app
 * id, key and channel, then resets status to running and lastResult to empty.
 */
package bench.settings;

public class Settings2 {
    public int appId = 0;
    public long interval = 0;
    public final static int STATUS_RUNING = 1;
    /**
     * -1 marks that no result has been recorded yet.
     */
    public final static int LAST_RESULT_EMPTY = -1;
    public int lastResult = LAST_RESULT_EMPTY;
    public int status = STATUS_RUNING;
    public String appKey;
    public String appChannel;
    public Settings2(Builder settingBuilder) {
        interval = settingBuilder.interval;
        appId = settingBuilder.appId;
        appKey = settingBuilder.appKey;
        // The Builder's field is named channel but is stored in appChannel.
        appChannel = settingBuilder.channel;
        status = STATUS_RUNING;
        lastResult = LAST_RESULT_EMPTY;
    }

    public static class Builder {
        public long interval = 0;
        public int appId = 0;
        public String appKey;
        public String channel;

        public Builder() {
        }
    }
}
