package app.upload.core.util;

import app.download.LocalNetworkUrlManager;
import app.hmd.config.HmdConfig;
import app.upload.task.UploadTaskInfo;

/**
 * Base URL of the upload server: the selected headset's LAN server, as the app's other LAN calls
 * reach it (its local port when it has one, else the HTTP address HmdConfig holds).
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolveBaseUrl(UploadTaskInfo config) {
        return LocalNetworkUrlManager.hasLocalPort() ? LocalNetworkUrlManager.getHost() : HmdConfig.baseUrl;
    }
}
