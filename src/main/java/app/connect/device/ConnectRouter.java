package app.connect.device;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

public class ConnectRouter {

    /**
     * Generic entry point: any route string, with an optional Bundle of params; a null bundle
     * opens the route with no extra params.
     */
    public static void openRoute(Context context, final String route, Bundle bundle) {
        SmartRoute smartRoute = SmartRouter.buildRoute(context, route);
        if (bundle != null) {
            smartRoute.withParam(bundle);
        }
        smartRoute.open();
    }


    /**
     * Passes all four device fields as separate string params named sn, ip, deviceName and
     * productUrl.
     */
    public static void openBleConnect(Context context, final String sn,
                                final String ip, final String deviceName, final String productUrl) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/ble_connect_activity")
                .withParam("sn", sn)
                .withParam("ip", ip)
                .withParam("deviceName", deviceName)
                .withParam("productUrl", productUrl)
                .open();
    }
    public static void openMrc(Context context, String sn, String ip, String deviceName){
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/mrc")
                .withParam("sn",sn)
                .withParam("ip",ip)
                .withParam("deviceName",deviceName)
                .open();
    }

    /**
     * The HTTPS choice travels as a boolean param named enableHttps, and the device IP is sent
     * under the key ip.
     */
    public static void openPhoto(Context context, String deviceIp, String sn, boolean https) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_photo")
                .withParam("ip",deviceIp)
                .withParam("sn", sn)
                .withParam("enableHttps", https)
                .open();
    }

    /**
     * isFromNotification is passed as a String, not a boolean, so the receiving page reads it as
     * text.
     */
    public static void openMirrorCasting(Context context, String sn, String isFromNotification){
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_mirror_casting")
                .withParam("sn",sn)
                .withParam("isFromNotification", isFromNotification)
                .open();
    }

    public static void openPushNotifySettings(Context context, String sn, String ip, String deviceName) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/push_notify_settings")
                .withParam("sn",sn)
                .withParam("ip",ip)
                .withParam("deviceName",deviceName)
                .open();
    }

    public static void openRecord(Context context, String sn, boolean enableHttps){
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_record")
                .withParam("sn",sn)
                .withParam("enableHttps", enableHttps)
                .open();
    }

    /**
     * This page takes the device name under the key device_name, unlike the deviceName key used by
     * openBleConnect, openMrc and openPushNotifySettings.
     */
    public static void openSendUrl(Context context, String ip, String deviceName, boolean enableHttps){
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_send_url")
                .withParam("ip",ip)
                .withParam("device_name",deviceName)
                .withParam("enableHttps", enableHttps)
                .open();
    }

    /**
     * Sends the gallery import id under importIdFromIntent together with the serial and the
     * notification flag, all as strings.
     */
    public static void openUploadGallery(Context context, String sn, String isFromNotification,
                                         String importIdFromIntent){
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_upload_gallery")
                .withParam("sn",sn)
                .withParam("isFromNotification",isFromNotification)
                .withParam("importIdFromIntent", importIdFromIntent)
                .open();
    }

    public static String buildScreencastUrl(String from){
        return Uri.parse("sslocal://assistant_local/connect/screencast").buildUpon()
                .appendQueryParameter("from_page",from).toString();
    }
}
