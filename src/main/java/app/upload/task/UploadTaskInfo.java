package app.upload.task;

import java.util.Map;

/**
 * One file to upload to the headset: where it is, how big, and how it is sliced. The slice
 * uploader reads it through UploadSession.config.
 */
public class UploadTaskInfo {
    public long taskId;
    public String filePath;
    public String fileName;
    public String path;
    public long fileSize;
    public long total;
    public long sliceSize;
    public String md5;
    public String userKey;
    public Map<String, String> extraHeaders;
    /** The same codes as MediaEntity.status: 1 waiting, 2 uploading, 3 suspended, 4 failed, 5 success. */
    public volatile int status;
}
