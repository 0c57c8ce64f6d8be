/*
 * Pairs a task config with the byte range being sent and a priority number that result parsing
 * checks.
 */
package app.upload.slice;

import app.upload.task.UploadTaskInfo;

public class UploadSession {

    public ByteRange range = null;
    public int priority = 0;
    public UploadTaskInfo config = null;

    public UploadSession(UploadTaskInfo config, ByteRange range, int priority) {
        this.config = config;
        this.range = range;
        this.priority = priority;
    }

    /**
     * A null range reads as 0 for both ends.
     */
    public long getEnd() {
        return range == null ? 0 : range.end;
    }


    public long getStart() {
        return range == null ? 0 : range.start;
    }

}
