package app.hmd.config;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;

import java.util.Arrays;
import java.util.List;

public class HmdConfig {
    public static String baseUrl;
    public static String hmdHost;
    public static Integer hmdPort;
    /** The headset's first port, 8080 unless the setting hmd.port names another. */
    public static final int DEFAULT_PORT = Integer.getInteger("hmd.port", 8080);
    public static List<Integer> portCandidates = Arrays.asList(DEFAULT_PORT,52345,61432);

    /**
     * A null or out-of-range index is caught and logged, and DEFAULT_PORT is returned. Example:
     * index 1 gives 52345, index 5 gives DEFAULT_PORT.
     */
    public static Integer getPort(Integer i) {
        Integer port = DEFAULT_PORT;
        try {
            port = portCandidates.get(i);
        } catch (Exception e) {
            Logger.e("Constants","getPort failed",e);
        }
        return port;
    }

    public static String getRegisterDeviceUrl() {
        // Empty until setHmdHost has run, because baseUrl starts null.
        return baseUrl==null?"":baseUrl + "/register_device";
    }

    public static String getFileUrl(String fileName, String token) {
        // fileName is "path=" and the path; only the path is encoded, keeping its slashes.
        int start = fileName.indexOf('=') + 1;
        return TextUtils.isEmpty(baseUrl)?"":baseUrl + "/file?" + fileName.substring(0, start) + Uri.encode(fileName.substring(start), "/") + "&token=" + token;
    }

    /**
     * Debug always uses HTTPS on port 8899 and ignores hmdPort. Otherwise HTTP on hmdPort, or on
     * DEFAULT_PORT if hmdPort is unset; set hmdPort before calling this.
     */
    public static void setHmdHost(String host,boolean isDebug) {
        hmdHost = host;

        Integer port = hmdPort!=null?hmdPort:DEFAULT_PORT;
        Logger.i("Constants","setHmdHost port: " + port);
        if (isDebug){
            baseUrl = "https://" + host + ":8899";
        }else {
            baseUrl = "http://" + host + ":" + port;
        }
    }

}
