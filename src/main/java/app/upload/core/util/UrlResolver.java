package app.upload.core.util;

import app.download.LocalNetworkUrlManager;
import app.upload.task.UploadTaskInfo;

/**
 * Base URL of the upload server: the selected headset's LAN server.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolveBaseUrl(UploadTaskInfo config) {
        return LocalNetworkUrlManager.getHost();
    }
}
