// Stand-in for the socialbase downloader: the error a failed download reports.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The downloader's error code; this stand-in reports every failure as 1000. */
    public int getErrorCode() {
        return 1000;
    }
}
