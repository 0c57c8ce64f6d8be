package app.pico.device;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.retrofit2.Call;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.quasavex.assistantphone.connect.api.INotifyApi;
import com.quasavex.assistantphone.connect.api.IPassportApi;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.analytics.EventTracker;
import app.bootstrap.AppUtils2;
import app.share.ShareChannel;
import app.userinfo.UserInfoHelper;
import app.async.ResultCallback;
import app.connect.device.DeviceManager;
import app.connect.device.SelectedDeviceCache;
import app.network.api.ApiDefine;
import app.network.api.ApiServiceFactory;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Device-side helpers: the selected headset's key, request signing for its LAN server, the
 * passport calls for bound devices, sizes and the device tracking events.
 */
public final class DeviceHelper {

    private DeviceHelper() {
    }

    /** The key of the selected headset, as the bound-device list gave it; "" when none. */
    public static String getPlatformInfo() {
        String sn = SelectedDeviceCache.selectedSn;
        String secret = sn == null ? null : SelectedDeviceCache.secretMap.get(sn);
        if (TextUtils.isEmpty(secret)) {
            Device device = DeviceManager.loadSelectedDevice();
            secret = device == null ? null : device.getAssistantSecret();
        }
        return secret == null ? "" : secret;
    }

    /** HMAC-SHA256 of text under key, Base64 without line breaks. */
    public static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("sign failed", e);
        }
    }

    /** Signs a GET query string such as "path=/a.jpg". */
    public static String signGetRequest(String query, String secret) {
        return hmac(query, secret);
    }

    /**
     * Signs a POST: the query values sorted by key as "k=v&k2=v2", then the body. An empty key or
     * value cannot be signed.
     */
    public static String buildPostSignature(Map<String, String> queryMap, String body, String sk) {
        if (TextUtils.isEmpty(sk)) {
            throw new IllegalArgumentException("Empty Key!");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(queryMap).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return hmac(text + (body == null ? "" : body), sk);
    }

    /** Adds the time and a SHA-256 digest of the sorted parameters, as the passport asks. */
    public static Map<String, String> signRequestParams(Map<String, String> params) {
        return UserInfoHelper.signParams(params);
    }

    /** The parameters as a form body. */
    public static FormBody toParamRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public static IPassportApi getPassportApi() {
        String baseUrl = ServiceManager.getService(IAppConfigProvider.class).getBaseUrlOfUserApi();
        return ApiServiceFactory.createService(new ApiDefine(IPassportApi.class, baseUrl));
    }

    /** The notification-forwarding settings, on the user API host. */
    public static INotifyApi getNotifyApi() {
        String baseUrl = ServiceManager.getService(IAppConfigProvider.class).getBaseUrlOfUserApi();
        return ApiServiceFactory.createService(new ApiDefine(INotifyApi.class, baseUrl));
    }

    /** Binds the headset with this serial number to the signed-in account. */
    public static Call<String> loginBySn(String sn, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("token", token);
        String json = new org.json.JSONObject(signRequestParams(params)).toString();
        return getPassportApi().loginBindSn(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    /** The product code the server gave the bound headset with this serial number; "" if unknown. */
    public static String getDeviceModel(String sn) {
        for (Device device : DeviceManager.Holder.INSTANCE.devices) {
            if (device.equal(sn)) return device.getProduct();
        }
        Device selected = DeviceManager.loadSelectedDevice();
        return selected != null && selected.equal(sn) ? selected.getProduct() : "";
    }

    /** A feature with no device list is for every headset. */
    public static boolean isDeviceSupported(String sn, AioConfigItem item) {
        List<String> supported = item.getSupportedDevices();
        return supported == null || supported.contains(getDeviceModel(sn));
    }

    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** The phone's first IPv4 address that is not loopback, or "" without one. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                Enumeration<InetAddress> addresses = nif.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network interfaces
        }
        return "";
    }

    public static void trackRemoveDevicePopup(String sn, String productName, String action, boolean online) {
        EventTracker.INSTANCE.track("remove_device_popup", MapsKt.mapOf(new Pair("device_sn", sn),
                new Pair("device_model", productName), new Pair("action", action),
                new Pair("online_status", online ? "online" : "offline")));
    }

    public static void reportDeviceSwitch(String from, String before, String after, String beforeStatus, String afterStatus, int position) {
        EventTracker.INSTANCE.track("switch_device", MapsKt.mapOf(new Pair("from_page", from),
                new Pair("device_before", before), new Pair("device_after", after),
                new Pair("status_before", beforeStatus), new Pair("status_after", afterStatus),
                new Pair("position", position)));
    }

    public static void trackSendLinkSubmit(String deviceName, int lengthLimited) {
        EventTracker.INSTANCE.track("send_link_submit", MapsKt.mapOf(new Pair("device_name", deviceName),
                new Pair("is_length_limit", lengthLimited)));
    }

    public static void trackSendLinkSubmitResult(String deviceName, String result, String reason) {
        EventTracker.INSTANCE.track("send_link_submit_result", MapsKt.mapOf(new Pair("device_name", deviceName),
                new Pair("result", result), new Pair("fail_reason", reason)));
    }

    /**
     * Runs the request on the io scheduler and hands its result or failure to the callback on the
     * main thread; an error never reaches the caller as an exception.
     */
    public static <T> void subscribeSafely(Observable<T> request, ResultCallback<T> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailed);
    }

    /**
     * Sends the image file (a content uri through the app's FileProvider, readable by the receiver)
     * with the title and text to the channel's app, or to the system share sheet for ChannelSystem.
     * The callback hears 10000 when the app was opened, 10002 with the reason when it could not be.
     */
    public static void shareToChannel(Activity activity, ShareChannel channel, String imageUrl, String title,
                                      String desc, ShareEventCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, desc);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkg = channelPackage(channel);
        ShareResult result = new ShareResult(10000, null);
        try {
            send.putExtra(Intent.EXTRA_STREAM, AppUtils2.getFileUri(activity, new File(imageUrl)));
            activity.startActivity(pkg == null ? Intent.createChooser(send, title) : send.setPackage(pkg));
        } catch (Exception e) {
            result.errorCode = 10002;
            result.errorMsg = e.getMessage();
        }
        if (callback != null) {
            callback.onShareResultEvent(result);
        }
    }

    private static String channelPackage(ShareChannel channel) {
        switch (channel) {
            case ChannelFacebook: return "com.facebook.katana";
            case ChannelInstagram: return "com.instagram.android";
            case ChannelWhatsapp: return "com.whatsapp";
            case ChannelMessenger: return "com.facebook.orca";
            case ChannelTikTok: return "com.zhiliaoapp.musically";
            default: return null;
        }
    }
}
