// Stand-in for the maker's image uploader: keeps its settings; there is no upload engine here, so start reports a failure.
package com.ss.bduploader;

public class BDImageXUploader {
    private String uploadDomain;
    private int sliceThreshold;
    private int sliceSize;
    private int socketNum;
    private int sliceRetryCount;
    private int fileRetryCount;
    private String accessKey;
    private String secretKey;
    private String sessionToken;
    private String serviceId;
    private String[] filePaths = new String[0];
    private BDImageXUploaderListener listener;

    public String getUploadDomain() { return uploadDomain; }

    public void setUploadDomain(String uploadDomain) { this.uploadDomain = uploadDomain; }

    public int getSliceThreshold() { return sliceThreshold; }

    public void setSliceThreshold(int sliceThreshold) { this.sliceThreshold = sliceThreshold; }

    public int getSliceSize() { return sliceSize; }

    public void setSliceSize(int sliceSize) { this.sliceSize = sliceSize; }

    public int getSocketNum() { return socketNum; }

    public void setSocketNum(int socketNum) { this.socketNum = socketNum; }

    public int getSliceRetryCount() { return sliceRetryCount; }

    public void setSliceRetryCount(int sliceRetryCount) { this.sliceRetryCount = sliceRetryCount; }

    public int getFileRetryCount() { return fileRetryCount; }

    public void setFileRetryCount(int fileRetryCount) { this.fileRetryCount = fileRetryCount; }

    public void setTopAccessKey(String accessKey) { this.accessKey = accessKey; }

    public void setTopSecretKey(String secretKey) { this.secretKey = secretKey; }

    public void setTopSessionToken(String sessionToken) { this.sessionToken = sessionToken; }

    public void setServiceID(String serviceId) { this.serviceId = serviceId; }

    public void setFilePath(int count, String[] paths) { this.filePaths = java.util.Arrays.copyOf(paths, count); }

    public BDImageXUploaderListener getListener() { return listener; }

    public void setListener(BDImageXUploaderListener listener) { this.listener = listener; }

    public void start() {
        if (listener != null) {
            listener.onFail(new IllegalStateException("no image upload engine in this build for " + filePaths.length + " files"));
        }
    }
}
