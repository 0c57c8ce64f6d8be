/*
 * Copies the uploader's video info into a VideoUploadResult; with a null info every copied field
 * stays null.
 */
package app.bridge.media;

import com.ss.bduploader.BDVideoInfo;

public final class VideoUploadInfo implements VideoUploadResult {
    public final BDVideoInfo info;

    public String videoId;
    public String coverUri;
    public Long errorCode;
    public String errorMessage;
    public String videoMediaInfo;

    public VideoUploadInfo(BDVideoInfo info) {
        this.info = info;
        this.videoId = info == null ? null : info.mVideoId;
        this.coverUri = info == null ? null : info.mCoverUri;
        // errorCode is boxed so a missing info gives null rather than a zero code.
        this.errorCode = info == null ? null : Long.valueOf(info.mErrorCode);
        this.errorMessage = info == null ? null : info.mErrorMsg;
        this.videoMediaInfo = info != null ? info.mVideoMediaInfo : null;
    }
}
