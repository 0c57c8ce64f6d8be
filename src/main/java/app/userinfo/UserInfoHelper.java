/*
 * Builds the passport service from the user API base URL the app config provider gives, and signs
 * request parameters. It also parses answers with the shared Gson and sends tracking events
 * through the ITracker service when one is registered.
 */
package app.userinfo;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.quasavex.assistantphone.usercenter.api.PassportApiService;
import com.quasavex.assistat.tracker.TrackData;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.config.GsonHolder;
import app.network.api.ApiDefine;
import app.network.api.ApiServiceFactory;

/**
 * The passport calls about the signed-in user: the service, its request signing and answer parsing.
 */
public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    public static PassportApiService getPassportApiService() {
        // The base URL is read and a new service is built on each call, so a changed config takes
        // effect on the next call.
        String baseUrl = ServiceManager.getService(IAppConfigProvider.class).getBaseUrlOfUserApi();
        return ApiServiceFactory.createService(new ApiDefine(PassportApiService.class, baseUrl));
    }

    /** The parameters with the time and signature the passport checks. */
    public static Map<String, String> signParams(Map<String, String> params) {
        // The TreeMap sorts keys, so the signed text is the same whatever the order of the map
        // given.
        Map<String, String> signed = new TreeMap<>(params);
        // A "t" the caller passed is replaced by the current time in milliseconds.
        signed.put("t", String.valueOf(System.currentTimeMillis()));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            // Each sorted pair is written as key=value&, including t and the trailing ampersand.
            // For {b=2, a=1} with t=1000 the text is "a=1&b=2&t=1000&". "sign" is added only after
            // hashing, so it is not part of its own text.
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each of the 32 digest bytes becomes two lower-case hex digits, giving 64
                // characters. Locale.US keeps the digits ASCII.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            signed.put("sign", hex.toString());
        } catch (Exception e) {
            // The checked exception of the digest lookup is rethrown unchecked, so callers need no
            // try.
            throw new IllegalStateException(e);
        }
        return signed;
    }

    /** The answer parsed as the type given, or null when it is not that JSON. */
    public static Object parseJson(String json, Type type) {
        try {
            return GsonHolder.gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static void trackEvent(TrackData trackData, String event) {
        ITracker tracker = ServiceManager.getService(ITracker.class);
        // Without a registered tracker the event is dropped.
        if (tracker != null) {
            tracker.track(event, trackData.bundle);
        }
    }
}
