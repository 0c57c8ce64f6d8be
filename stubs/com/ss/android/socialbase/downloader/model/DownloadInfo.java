// Stand-in for the socialbase downloader: the state of one download (address, target file, bytes).
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    final String url;
    final String savePath;
    final String name;
    long curBytes;
    long totalBytes = -1;

    DownloadInfo(String url, String savePath, String name) {
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return new File(savePath, name).getAbsolutePath();
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getDownloadProcess() {
        return totalBytes <= 0 ? 0 : (int) (curBytes * 100 / totalBytes);
    }

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", path=" + getTargetFilePath() + ", bytes=" + curBytes + "/" + totalBytes + "}";
    }
}
