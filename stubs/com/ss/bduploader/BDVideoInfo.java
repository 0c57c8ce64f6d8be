// Stand-in for the maker's video uploader: what an upload reports about the video.
package com.ss.bduploader;

public class BDVideoInfo {
    public String mVideoId;
    public String mCoverUri;
    public long mErrorCode;
    public String mErrorMsg;
    public String mVideoMediaInfo;
}
