// Stand-in for the maker's video uploader: hears an upload's stages and how it ends.
package com.ss.bduploader;

public interface BDVideoUploaderListener {
    String getStringFromExtern(int key);

    int videoUploadCheckNetState(int netType, int errorCode);

    void onLog(int level, int logType, String logInfo);

    /** notifyType: 0 start, 1 progress (info is the percent), 2 finish without success, 3 success. */
    void onNotify(int notifyType, long info, BDVideoInfo videoInfo);

    void onUploadVideoStage(int stage, long value);
}
