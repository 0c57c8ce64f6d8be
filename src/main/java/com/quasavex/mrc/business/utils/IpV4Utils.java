package com.quasavex.mrc.business.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 当前只检测是否在一个局域网
 */
public class IpV4Utils {

    private int mask;

    public IpV4Utils() {
        String maskStr = "255.255.255.0";
        mask = getIpV4Value(maskStr);
    }

    /**
     * 通过获取ip广播地址查看判断是否与target同一wlan
     *
     * @param targetIp 目标ip
     * @param callback 回调
     */
    public static void checkSameWifi(final String targetIp,
                                     @NonNull final ISameWifiCheckCallback callback) {
        final String ip = NetworkUtils.getIpAddressByWifi();
        // A null or empty Wi-Fi address ends the check with false at once, and no dialog is shown.
        if (TextUtils.isEmpty(ip)) {
            callback.onSameWifi(false);
            return;
        }
        final IpV4Utils utils = new IpV4Utils();
        if (utils.checkSameSegment(ip, targetIp)) {
            callback.onSameWifi(true);
            return;
        }
        // Stays empty when no interface has a broadcast address or enumeration throws. An empty
        // string fails validation, so the broadcast comparison then returns false.
        String broadcast = "";
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface
                    .getNetworkInterfaces();
            List<InetAddress> list = new LinkedList<>();
            // 取第一个可用的广播地址
            search:
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                // Down and loopback interfaces are skipped. The labeled break stops at the first
                // broadcast address found, so later interfaces are never consulted.
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                List<InterfaceAddress> addresses = nif.getInterfaceAddresses();
                for (int idx = 0, len = addresses.size(); idx < len; idx++) {
                    InterfaceAddress ias = addresses.get(idx);
                    InetAddress ba = ias.getBroadcast();
                    if (ba != null) {
                        broadcast = ba.getHostAddress();
                        break search;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (utils.checkSameSegment(broadcast, targetIp)) {
            callback.onSameWifi(true);
            return;
        }
        // Both mask checks missed. The dialog is shown before the ping and hidden in both
        // onSuccess and onFail, but on failure onSameWifi is not called.
        callback.showDialog(true);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return utils.checkSameSegment(targetIp);
            }

            @Override
            public void onSuccess(Boolean result) {
                callback.showDialog(false);
                callback.onSameWifi(result);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                callback.showDialog(false);
            }
        });
    }


    /**
     * 检查是否ping通
     *
     * @param targetIp 目标ip
     * @return 是否ping通
     */
    @WorkerThread
    private boolean checkSameSegment(final String targetIp) {
        Process p = null;
        InputStream inputStream = null;
        InputStreamReader ir = null;
        BufferedReader input = null;
        try {
            // -c 1 sends a single echo request and -w 2 caps the run at two seconds, so this
            // background call blocks for about that long at most.
            p = Runtime.getRuntime().exec("ping -c 1 -w 2 " + targetIp);
            inputStream = p.getInputStream();
            // 逐行读取ping数据, 若返回数据中有ttl信息, 则表示ping成功
            ir = new InputStreamReader(inputStream);
            input = new BufferedReader(ir);
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = input.readLine()) != null) {
                sb.append(line).append('\n');
            }
            if ((sb.toString().equals(""))) {
                return false;
            } else {
                // Success means "ttl", in any letter case, appears in the output at an index above
                // 0, as in a ping reply line.
                return sb.toString().toLowerCase().indexOf("ttl") > 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Destroys the process and closes each stream in its own try, so a failure closing one
            // does not skip the others.
            if (p != null) {
                p.destroy();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Convert ipv4 string to bytes
     *
     * @param ip ipv4
     * @return bytes
     */
    private static byte[] getIpV4Bytes(String ip) {
        byte[] bytes;
        try {
            String[] segArray = ip.split("\\.");
            bytes = new byte[segArray.length];
            for (int i = 0, leng = segArray.length; i < leng; i++) {
                // Each segment is parsed and cut to its low 8 bits, so "255" becomes the byte -1.
                // A null input or non-numeric segment lands in the catch and yields four zero
                // bytes.
                bytes[i] = (byte) (Integer.parseInt(segArray[i]) & 0xff);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bytes = new byte[4];
        }
        return bytes;
    }

    /**
     * bytes ip to int ip
     *
     * @param ip ipv4
     * @return 整型
     */
    private static int getIpV4Value(String ip) {
        byte[] bytes = getIpV4Bytes(ip);
        // Each byte is shifted into place and masked, so the sign extension of a negative byte
        // cannot spill into higher bits. For example, bytes 255,255,255,0 give 0xFFFFFF00.
        return ((bytes[3] << 0) & 0xff) | ((bytes[2] << 8) & 0xff00)
                | ((bytes[1] << 16) & 0xff0000) | ((bytes[0] << 24) & 0xff000000);
    }

    private static final String IPV4_REGEX =
            "((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3})";

    private boolean checkSameSegment(String unknown, String dest) {
        return checkSameSegment(unknown, dest, mask);
    }

    /**
     * 同一局域网检查
     */
    private static boolean checkSameSegment(String unknown, String dest, int mask) {
        if (!ipV4Validate(unknown)) {
            return false;
        }
        if (!ipV4Validate(dest)) {
            return false;
        }
        if ((getIpV4Value(unknown) & mask) == (getIpV4Value(dest) & mask)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ipv4 格式校验
     */
    private static boolean ipV4Validate(String ipv4) {
        return ipv4Validate(ipv4, IPV4_REGEX);
    }

    private static boolean ipv4Validate(String ipv4, final String regex) {
        if (ipv4 == null) {
            return false;
        }
        String ipv4Temp = ipv4.trim();
        return Pattern.matches(regex, ipv4Temp);
    }

    public interface OnSameWifiCheckCallback {
        /**
         * 是否是同一个wifi回调
         *
         * @param isSameWifi 是否同一个wifi
         */
        void onSameWifi(boolean isSameWifi);
    }

    /**
     * Extends the result callback with showDialog. Both check methods call it with true before the
     * background ping and with false once the ping ends.
     */
    public interface ISameWifiCheckCallback extends OnSameWifiCheckCallback {
        /**
         * 展示检测dialog
         *
         * @param isShow 是否展示
         */
        void showDialog(boolean isShow);
    }

    /**
     * 检查是否同一个wifi
     *
     * @param targetIp 目标ip
     * @param callback 回调
     */
    public static void checkSameWifiByPing(final String targetIp,
                                           @NonNull final ISameWifiCheckCallback callback) {
        final String ip = NetworkUtils.getIpAddressByWifi();
        if (TextUtils.isEmpty(ip)) {
            callback.onSameWifi(false);
            return;
        }
        final IpV4Utils utils = new IpV4Utils();
        // Unlike checkSameWifi, this tries no mask comparison. Every call with a non-empty Wi-Fi
        // address shows the dialog and runs the ping.
        callback.showDialog(true);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return utils.checkSameSegment(targetIp);
            }

            @Override
            public void onSuccess(Boolean result) {
                callback.showDialog(false);
                callback.onSameWifi(result);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                callback.showDialog(false);
            }
        });
    }

}
