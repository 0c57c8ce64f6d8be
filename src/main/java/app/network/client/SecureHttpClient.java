/*
 * Holds one lazily built OkHttp client shared by all calls. Its TLS layer first checks server
 * chains against the bundled client.cer asset and, if that check fails or is unavailable, falls
 * back to the platform CA store. getClient builds the client once under a class lock:
 * openCertificateStream feeds loadCertificateTrustManager, createTrustManager combines the result
 * with the system manager, and createSocketFactory installs it. Both deprecated entry points
 * enqueue on that client. postWithRetry also retries a failed post on other ports from HmdConfig
 * and records which port answered.
 */
package app.network.client;

import android.annotation.SuppressLint;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import app.network.api.ApiServiceFactory;
import app.hmd.config.HmdConfig;
import app.network.callback.FileDownloadCallback;
import app.network.callback.UpdateParamsRunnable;
import app.network.callback2.ResponseCallback2;
import app.network.error.ApiException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Request;

import okhttp3.OkHttpClient;

import app.pico.device.DeviceHelper;

public class SecureHttpClient {
    /**
     * volatile, so that the double-checked null test in getClient sees a client fully built by
     * another thread.
     */
    public static volatile OkHttpClient client;


    /**
     * countNum counts attempts. parameters must be mutable, because each retry writes a new
     * timestamp into it.
     */
    @Deprecated
    public static void postWithRetry(Request request, UpdateParamsRunnable callback, final Integer countNum, final Map<String, String> parameters, final String tokenKey) {
        // The wrapper receives each attempt's result. The caller's callback.callback is reached
        // once per chain, either on success or on the final failure.
        UpdateParamsRunnable attemptCallback = new UpdateParamsRunnable(new ResponseCallback2() {

            @Override
            public void onSuccess(String result) {
                // A port is stored only if none is set. On a retried attempt, countNum - 1 is the
                // index its URL was built with, so the stored port is the one that answered.
                if (HmdConfig.hmdPort == null) {
                    Logger.i("FokHttpClient", "doPost TRUSTED_PORT is null, new port: " + HmdConfig.getPort(countNum - 1));
                    HmdConfig.hmdPort = HmdConfig.getPort(countNum - 1);
                }
                Logger.i("FokHttpClient", "doPost onSuccess");
                callback.callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiException e) {
                // Any failure clears the stored port before the retry decision is made.
                HmdConfig.hmdPort = null;
                Logger.i("FokHttpClient", "doPost onFailure, url: " + request.url() + " failed times: " + countNum);
                // Retries happen while countNum is at most 2 and a host is configured, so a chain
                // that starts at 1 makes at most three requests.
                if (countNum <= 2 && !HmdConfig.hmdHost.isEmpty()) {
                    try {
                        URL oldUrl = request.url().url();
                        // The protocol, host, path and query of the failed request are kept; only
                        // the port changes, chosen by the countNum index.
                        URL targetUrl = new URL(oldUrl.getProtocol(), oldUrl.getHost(), HmdConfig.getPort(countNum), oldUrl.getFile());
                        long t = System.currentTimeMillis();
                        // The new timestamp goes into the caller's map first, so the copy and the
                        // signature share it. The token is added only to the copy, so it is not
                        // part of what buildPostSignature signs.
                        parameters.put("t", String.valueOf(t));
                        Map<String, String> newParameters = new HashMap<>(parameters);
                        newParameters.put("token", DeviceHelper.buildPostSignature(parameters, "", tokenKey));
                        Request newRequest = ApiServiceFactory.buildRequest(targetUrl.toString(), newParameters);
                        Logger.i("FokHttpClient", "Retrying with new URL: " + targetUrl);
                        // The same outer callback is passed on, with countNum one higher.
                        postWithRetry(newRequest, callback, countNum + 1, parameters, tokenKey);
                        return;
                    } catch (Exception exception) {
                        // If the retry request cannot be built, the chain stops and the failure
                        // below is reported.
                        Logger.e("FokHttpClient", "doPost create url onFailure: ", exception);
                    }
                }
                callback.callback.onFailure(e);
            }
        });
        getClient().newCall(request).enqueue(attemptCallback);
    }

    @Deprecated
    public static void enqueue(Request request, FileDownloadCallback callback) {
        final okhttp3.Call call = getClient().newCall(request);
        // The shared client is used; FileDownloadCallback handles writing the file and switching
        // to the main thread.
        call.enqueue(callback);
    }


    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (SecureHttpClient.class) {
                // The second null test, inside the lock, stops two threads that both saw null from
                // building two clients.
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Connect timeout is 5 s, read and write 10 s each. Redirects are followed,
                    // including between http and https.
                    builder.connectTimeout(5L, unit);
                    builder.readTimeout(10L, unit);
                    builder.writeTimeout(10L, unit);
                    builder.followRedirects(true);
                    builder.followSslRedirects(true);

                    // 加载client.cer证书并设置信任管理器
                    InputStream inputStream = openCertificateStream();
                    X509TrustManager trustManager = createTrustManager(inputStream);
                    // A null trust manager leaves the builder's default TLS setup in place.
                    if (trustManager != null) {
                        builder.sslSocketFactory(createSocketFactory(trustManager), trustManager);
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static SSLSocketFactory createSocketFactory(TrustManager trustManager) {
        try {
            // A TLS context whose only trust manager is the combined one; key managers are passed
            // as null.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is printed and returns null.
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("CustomX509TrustManager")
    public static X509TrustManager createTrustManager(InputStream inputStream) {
        try {
            // 使用系统默认信任管理器
            TrustManagerFactory systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore to init selects the platform's default CA store.
            systemFactory.init((KeyStore) null);

            X509TrustManager systemTrustManager = null;
            // The first X509TrustManager the default factory returns is used.
            for (TrustManager tm : systemFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            // 使用自定义证书
            X509TrustManager customTrustManager = loadCertificateTrustManager(inputStream);

            X509TrustManager finalSystemTrustManager = systemTrustManager;
            X509TrustManager finalCustomTrustManager = customTrustManager;
            // Both delegates are captured as finals, and either may be null.
            return new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                    if (finalSystemTrustManager != null) {
                        finalSystemTrustManager.checkClientTrusted(chain, authType);
                    }
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                    // The bundled certificate is tried first. If it accepts the chain, the method
                    // returns; a CertificateException moves on to the system check.
                    try {
                        if (finalCustomTrustManager != null) {
                            finalCustomTrustManager.checkServerTrusted(chain, authType);
                            return;
                        }
                    } catch (java.security.cert.CertificateException e) {
                        // 如果自定义信任管理器验证失败，继续使用系统信任管理器进行验证
                    }
                    // With no custom manager that accepted the chain and no system manager, the
                    // chain is rejected.
                    if (finalSystemTrustManager == null) {
                        throw new java.security.cert.CertificateException("No trust manager available");
                    }
                    finalSystemTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Accepted issuers come from the system manager only, so the bundled
                    // certificate is not listed.
                    if (finalSystemTrustManager != null) {
                        return finalSystemTrustManager.getAcceptedIssuers();
                    } else {
                        return new X509Certificate[0];
                    }
                }
            };
        } catch (Exception e) {
            // Any failure is printed, and null leaves getClient on default TLS.
            e.printStackTrace();
            return null;
        }
    }

    public static X509TrustManager loadCertificateTrustManager(InputStream inputStream) {
        try {
            // 获取一个X.509类型的CertificateFactory实例
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            // 获取KeyStore实例
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty store, which then holds only the bundled certificate
            // under the alias "ca".
            keyStore.load(null);

            // 将证书添加到KeyStore中
            keyStore.setCertificateEntry("ca", certificateFactory.generateCertificate(inputStream));

            // 关闭InputStream
            if (inputStream != null) {
                // The stream is closed here, once the certificate has been parsed.
                inputStream.close();
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A manager is returned only when the factory yields exactly one and it is an
            // X509TrustManager; otherwise null is returned, as it is for any exception.
            return (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) ? (X509TrustManager) trustManagers[0] : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static InputStream openCertificateStream() {
        // 返回包含证书的InputStream，从assets目录中获取
        InputStream inputStream = null;
        try {
            // Reads client.cer from the app assets through the common context service. The caller
            // owns the returned stream.
            inputStream = ServiceManager.getService(AppCommonContext.class).
                    getContext().getAssets().open("client.cer");
        } catch (IOException e) {
            // A missing asset is printed, and null is returned and passed on to the caller.
            e.printStackTrace();
        }
        return inputStream;
    }
}
