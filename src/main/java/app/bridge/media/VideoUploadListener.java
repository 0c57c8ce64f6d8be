package app.bridge.media;

import com.ss.bduploader.BDVideoInfo;
import com.ss.bduploader.BDVideoUploader;
import com.ss.bduploader.BDVideoUploaderListener;

/**
 * Routes uploader notifications to a VideoUploadCallback and closes the uploader when the
 * upload ends or a callback fails.
 */
public final class VideoUploadListener implements BDVideoUploaderListener {
    public final VideoUploadCallback callback;
    public final BDVideoUploader uploader;

    public VideoUploadListener(VideoUploadCallback callback, BDVideoUploader uploader) {
        this.callback = callback;
        this.uploader = uploader;
    }

    @Override
    public String getStringFromExtern(int key) {
        return "";
    }

    @Override
    public int videoUploadCheckNetState(int netType, int errorCode) {
        return 0;
    }

    @Override
    public void onLog(int level, int logType, String logInfo) {
    }

    @Override
    public void onUploadVideoStage(int stage, long value) {
    }

    /**
     * Type 0 is start, 1 progress, 2 finish and 3 success; other types are ignored. A callback
     * exception becomes onError, and the uploader is closed either way, except for start and
     * progress, which close only on failure.
     */
    @Override
    public void onNotify(int notifyType, long info, BDVideoInfo bdVideoInfo) {
        // Built once up front so onError carries the same upload info the handler saw.
        VideoUploadInfo videoUploadInfo = new VideoUploadInfo(bdVideoInfo);
        if (notifyType != 0) {
            if (notifyType != 1) {
                if (notifyType == 2) {
                    try {
                        this.callback.onFinish(videoUploadInfo);
                        this.uploader.close();
                    } catch (Exception e) {
                        this.callback.onError(e, videoUploadInfo);
                        this.uploader.close();
                    }
                } else if (notifyType == 3) {
                    try {
                        this.callback.onSuccess(videoUploadInfo);
                        this.uploader.close();
                    } catch (Exception e) {
                        this.callback.onError(e, videoUploadInfo);
                        this.uploader.close();
                    }
                }
            } else {
                try {
                    this.callback.onProgress(info);
                } catch (Exception e) {
                    this.callback.onError(e, videoUploadInfo);
                    this.uploader.close();
                }
            }
        } else {
            try {
                this.callback.onStart(videoUploadInfo);
            } catch (Exception e) {
                this.callback.onError(e, videoUploadInfo);
                this.uploader.close();
            }
        }
    }
}
