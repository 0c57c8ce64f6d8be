/*
 * Routes a download or an API-version check to the selected device, taking a direct local-network
 * path or a remote one. hasLocalPort makes the choice: with a nonzero device port, downloadFile
 * hands the url to the Downloader library and checkHmdApiVersion2 calls /api_version on getHost().
 * Otherwise downloadFile enqueues an OkHttp call that feeds a FileDownloader, and
 * checkHmdApiVersion2 signs a timestamped query and posts it to /start_ttnet_server. Nothing here
 * keeps device state: every method reloads the selected device from DeviceManager, so results
 * follow whichever device is selected at call time.
 */
package app.download;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.connect.device.DeviceManager;
import app.pico.device.DeviceHelper;
import app.hmd.config.HmdConfig;
import app.network.client.SecureHttpClient;
import app.network.callback.FileDownloader;
import app.network.callback.UpdateParamsRunnable;
import app.network.error.ApiException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiServiceFactory;
import app.util.AppUtils2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public final class LocalNetworkUrlManager {
    public static final LocalNetworkUrlManager instance = new LocalNetworkUrlManager();
    private static final String TAG = "LocalNetworkUrlManager";

    /**
     * Returns at once, and the outcome reaches the caller only through success, failure and
     * onProgress. The local path splits saveTo into folder and file name and lets Downloader retry
     * twice. The remote path passes the whole saveTo to FileDownloader, and DownloadRetryListener
     * holds every argument plus a starting value of 0.
     */
    public static final void downloadFile(String url, String saveTo, Function1<? super String, Unit> success, Function1<? super Throwable, Unit> failure, Function3<? super Long, ? super Long, ? super Float, Unit> onProgress) {
        String folder;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(saveTo, "saveTo");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        Intrinsics.checkNotNullParameter(onProgress, "onProgress");
        // device reachable on the local network: download straight from it
        if (hasLocalPort()) {
            Context applicationContext = ImageUtilsKt.getApplicationContext();
            // Without a context the download fails through the failure callback.
            if (applicationContext == null) {
                Logger.e(TAG, "downloadFileFromDNS: context is null");
                failure.invoke(new IllegalStateException("downloadFileFromDNS: context is null"));
                return;
            }
            String path = kotlin.text.StringsKt.trimEnd(saveTo, '/');
            // Trailing slashes are trimmed first so that the last segment is the file name:
            // "/sdcard/v/clip.mp4/" gives folder "/sdcard/v" and name "clip.mp4". A bare
            // "clip.mp4" has no slash, so index -1 gives folder "" and substring(0) keeps the
            // whole name.
            int separatorIndex = path.lastIndexOf('/');
            if (separatorIndex != -1) {
                folder = path.substring(0, separatorIndex);
                Intrinsics.checkNotNullExpressionValue(folder, "this as java.lang.String…ing(startIndex, endIndex)");
            } else {
                folder = "";
            }
            String fileName = path.substring(separatorIndex + 1);
            Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
            String message = AppUtils2.concatFive("downloadFileFromDNS: url = ", url, ", saveTo = ", saveTo, ", folder = ").append(folder).append(", fileName = ").append(fileName).toString();
            Logger.i(TAG, message);
            // Every local request carries this fixed Host header, whatever host the url names.
            // DownloadListener forwards progress, success and failure to the three callbacks.
            Downloader.with(applicationContext).url(url).savePath(folder).name(fileName).showNotification(false)
                    .retryCount(2).extraHeaders(kotlin.collections.CollectionsKt.listOf(new HttpHeader("Host", "www.lanserver.example")))
                    .mainThreadListener(new DownloadListener(onProgress, success, failure)).download();
            return;
        }
        // On the remote path the call is enqueued asynchronously on the shared SecureHttpClient,
        // and FileDownloader receives the full saveTo path.
        Request request = ApiServiceFactory.buildRequest(url);
        FileDownloader downloader = new FileDownloader(saveTo, new DownloadRetryListener(0, success, url, saveTo, failure, onProgress));
        SecureHttpClient.getClient().newCall(request).enqueue(downloader);
    }

    /**
     * Reports either through success, with a Boolean and a String, or through failure, with an
     * ApiException. The local path asks the device directly. The remote path needs the selected
     * device to be online for DNS and signs the request first.
     */
    public static final void checkHmdApiVersion2(Function2<? super Boolean, ? super String, Unit> success, Function1<? super ApiException, Unit> failure) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        if (hasLocalPort()) {
            Logger.d(TAG, AppUtils2.newBuilderWith("checkHmdApiVersion() called with: host = [").append(getHost()).append(']').toString());
            TTNetUtils.getForLAN(false, getHost(), "/api_version", kotlin.collections.MapsKt.emptyMap(), null).enqueue(new ApiVersionCallback(success, failure));
            return;
        }
        Device device = DeviceManager.loadSelectedDevice();
        // A missing or offline device fails at once, and no request is sent.
        if (device == null || !device.onlineForDNS()) {
            failure.invoke(new ApiException(114514, "device is offline"));
            return;
        }
        String platformInfo = DeviceHelper.getPlatformInfo();

        // The host is stored in HmdConfig before HmdConfig.baseUrl is read to build the request
        // URL below.
        HmdConfig.setHmdHost(device.getIp(), device.isEnableHttps());
        Map params = new LinkedHashMap();
        Map queryMap = new LinkedHashMap();

        // One timestamp feeds both queryMap, which is signed, and params, which is sent, so the
        // value of t matches in both.
        long currentTimeMillis = System.currentTimeMillis();
        queryMap.put("t", currentTimeMillis + "");
        queryMap.put("isHttp", "0");
        // every query value has to be non-empty before it can be signed
        Collection values = queryMap.values();
        boolean allNonEmpty = true;
        // An empty map would count as all non-empty because the loop is skipped, but here the map
        // always holds t and isHttp.
        if (!(values instanceof Collection) || !values.isEmpty()) {
            Iterator it = values.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((String) it.next()).length() <= 0) {
                        allNonEmpty = false;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (allNonEmpty) {
            String token;
            try {
                // Signing uses queryMap, an empty string and the platform info. Any exception
                // becomes an ApiException carrying its message, and nothing is posted.
                token = DeviceHelper.buildPostSignature(queryMap, "", platformInfo);
                Intrinsics.checkNotNullExpressionValue(token, "signPost(queryMap, \"\", sk)");
            } catch (Exception e) {
                Logger.i(TAG, "signPost failed, queryMap: " + queryMap);
                failure.invoke(new ApiException(1919810, e.getMessage()));
                return;
            }
            params.put("t", currentTimeMillis + "");
            params.put("isHttp", "0");
            params.put("token", token);
            // postWithRetry also gets queryMap and platformInfo, with a starting value of 0. The
            // outcome reaches success or failure through StartServerCallback wrapped in
            // UpdateParamsRunnable.
            SecureHttpClient.postWithRetry(ApiServiceFactory.buildRequest(HmdConfig.baseUrl != null ? AppUtils2.appendTwoStrings(new StringBuilder(), HmdConfig.baseUrl, "/start_ttnet_server") : "", params), new UpdateParamsRunnable(new StartServerCallback(success, failure)), 0, queryMap, platformInfo);
            return;
        }
        Logger.i(TAG, "Empty Key!");
        failure.invoke(new ApiException(114514, "Empty Key!"));
    }

    public static final String buildFileUrl(String query, String token) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(token, "token");
        return getHost() + "/file?" + query + "&token=" + token;
    }

    public static final String getHost() {
        Device device = DeviceManager.loadSelectedDevice();
        if (device != null) {
            if (device.getPortFromDNS() != 0) {
                StringBuilder newBuilderWith = AppUtils2.newBuilderWith("https://");
                newBuilderWith.append((Object) device.getIPFromDNS());
                newBuilderWith.append(':');
                newBuilderWith.append(device.getPortFromDNS());
                return newBuilderWith.toString();
            } else if (device.getPort() != 0) {
                StringBuilder newBuilderWith = AppUtils2.newBuilderWith("https://");
                newBuilderWith.append((Object) device.getIp());
                newBuilderWith.append(':');
                newBuilderWith.append(device.getPort());
                return newBuilderWith.toString();
            } else {
                Logger.e("Constants", "getPortFromDNS & getPort is null");
                return "";
            }
        } else {
            Logger.e("Constants", "device is null");
            return "";
        }
    }

    /**
     * Only the plain port is checked, not the DNS-derived one, and a missing device gives false.
     */
    public static final boolean hasLocalPort() {
        Device device = DeviceManager.loadSelectedDevice();
        if (device == null) {
            return false;
        }
        return device.getPort() != 0;
    }
}
