// Stand-in for the maker's video uploader: keeps its settings; there is no upload engine here, so start reports a failure.
package com.ss.bduploader;

public class BDVideoUploader {
    /** Notify type the listener gets when an upload ends without success. */
    public static final int NOTIFY_FINISH = 2;

    private String pathName;
    private BDMediaDataReader mediaDataReader;
    private String uploadDomain;
    private String accessKey;
    private String secretKey;
    private String sessionToken;
    private String spaceName;
    private int sliceSize;
    private int socketNum;
    private int sliceRetryCount;
    private int fileRetryCount;
    private String traceId;
    private boolean openBoe;
    private String userReference;
    private int enableBigFile;
    private BDVideoUploaderListener listener;
    private boolean closed;

    public void setPathName(String pathName) { this.pathName = pathName; }

    public void setMediaDataReader(BDMediaDataReader reader) { this.mediaDataReader = reader; }

    public void setUploadDomain(String uploadDomain) { this.uploadDomain = uploadDomain; }

    public void setTopAccessKey(String accessKey) { this.accessKey = accessKey; }

    public void setTopSecretKey(String secretKey) { this.secretKey = secretKey; }

    public void setTopSessionToken(String sessionToken) { this.sessionToken = sessionToken; }

    public void setSpaceName(String spaceName) { this.spaceName = spaceName; }

    public void setSliceSize(int sliceSize) { this.sliceSize = sliceSize; }

    public void setSocketNum(int socketNum) { this.socketNum = socketNum; }

    public void setSliceReTryCount(int count) { this.sliceRetryCount = count; }

    public void setFileRetryCount(int count) { this.fileRetryCount = count; }

    public void setTraceId(String traceId) { this.traceId = traceId; }

    public void setOpenBoe(boolean openBoe) { this.openBoe = openBoe; }

    public void setUserReference(String userReference) { this.userReference = userReference; }

    public void setEnableBigFile(int enable) { this.enableBigFile = enable; }

    public void setListener(BDVideoUploaderListener listener) { this.listener = listener; }

    public void start() {
        if (listener == null || closed) {
            return;
        }
        BDVideoInfo info = new BDVideoInfo();
        info.mErrorCode = -1;
        info.mErrorMsg = "no video upload engine in this build for " + pathName;
        listener.onNotify(NOTIFY_FINISH, 0, info);
    }

    /**
     * The body is empty and nothing is halted, whereas the uploader's stop ends an upload that is
     * in progress.
     */
    public void stop() {
    }

    public void close() {
        closed = true;
        listener = null;
    }
}
