/*
 * Contract for opening one download request: from the task id, url and headers, returns an open
 * HttpConnection or throws IOException or BaseException.
 */
package app.download.net;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/**
 * Opens the request of one download task.
 */
public interface HttpConnectionFactory {
    HttpConnection openConnection(int taskId, String url, List<HttpHeader> headers) throws IOException, BaseException;
}
