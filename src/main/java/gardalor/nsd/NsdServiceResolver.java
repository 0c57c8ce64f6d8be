/*
 * Turns one resolved NsdService into a ServiceInfo and stores it in the owning NsdClient's
 * serviceInfoMap. For most services it first asks the client's sink info provider for device info.
 * It tries the mDNS host IP, then the TXT "ip" value, then, when IPv6 is enabled, the TXT "ipv6"
 * value, and it reports the outcome and elapsed time as events. It then parses the TXT attributes
 * and overlays any device info on them. It also picks the address that answered, sets the protocol
 * flags and may write the disk cache. Finally it replaces entries at the same address if the
 * client asks for that, inserts the result and calls notifyBrowse("resolved").
 */
package gardalor.nsd;

import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.bean.DeviceInfo;
import com.byted.cast.common.source.ServiceInfo;
import com.byted.cast.common.utils.DLNAOptionUtils;
import com.ss.cast.discovery.mdns.NsdService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the client's fields directly and takes no lock of its own.
 */
public class NsdServiceResolver implements Runnable {
    public final NsdClient server;
    public final NsdService service;

    public NsdServiceResolver(NsdClient server, NsdService service) {
        this.server = server;
        this.service = service;
    }

    public void run() {
        CastLogger l = server.logger;
        l.i("NsdClient", "resolved, NsdService:" + service);
        DeviceInfo deviceInfo = null;
        // Record which fallback address was tried. These flags go into the event extras and later
        // choose the final IP.
        boolean isDeleteMdnsIp = false;
        boolean isDeleteIpv6 = false;
        String ipv6 = "";
        String attrIp = "";
        // The lookup is skipped for names containing "TTLiveStudio", when device info is disabled,
        // or when there is no provider. deviceInfo then stays null, and only the TXT values are
        // used.
        if (!service.getName().contains("TTLiveStudio") && server.deviceInfoEnabled && server.sinkInfoProvider != null) {
            String ip = service.getHostIp();
            Map<String, byte[]> map = service.getAttributes();
            if (map != null && map.size() > 0) {
                byte[] attrIpInfo = map.get("ip");
                if (attrIpInfo != null && attrIpInfo.length > 0) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    attrIp = new String(attrIpInfo);
                }

                byte[] ipv6Info = map.get("ipv6");
                if (ipv6Info != null && ipv6Info.length > 0) {
                    ipv6 = new String(ipv6Info);
                }
            }

            // rtt covers every lookup made below, up to three calls one after another.
            long startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(ip)) {
                deviceInfo = server.sinkInfoProvider.getSinkDeviceInfo(ip, service.getPort());
            }

            // Fall back to the address advertised in the TXT record
            if (deviceInfo == null && !TextUtils.equals(ip, attrIp) && !TextUtils.isEmpty(attrIp)) {
                // Here isDeleteMdnsIp is set even if this second lookup also returns null. The
                // final IP changes only when deviceInfo is non-null.
                deviceInfo = server.sinkInfoProvider.getSinkDeviceInfo(attrIp, service.getPort());
                isDeleteMdnsIp = true;
            }

            // IPv6 is tried only when it is enabled and both earlier attempts returned nothing.
            if (server.ipv6Enabled && deviceInfo == null && !TextUtils.equals(ip, ipv6) && !TextUtils.isEmpty(ipv6)) {
                deviceInfo = server.sinkInfoProvider.getSinkDeviceInfo(ipv6, service.getPort());
                isDeleteIpv6 = true;
            }

            long endTime = System.currentTimeMillis();
            long rtt = endTime - startTime;
            // Also false when the TXT record has no "ip" entry, because attrIp is then "".
            boolean isSameIp = TextUtils.equals(ip, attrIp);
            boolean getDeviceInfoResult = deviceInfo != null;
            l = server.logger;
            l.d("NsdClient", "mdnsIp is " + ip + ", attrIp is " + attrIp + ", isSameIp = " + isSameIp);
            HashMap<String, String> params = new HashMap();
            params.put("is_same_ip", String.valueOf(isSameIp));
            params.put("get_device_info_result", getDeviceInfoResult ? "success" : "failure");
            HashMap<String, String> extraMap = new HashMap();
            extraMap.put("mdns_ip", ip);
            extraMap.put("attr_ip", attrIp);
            extraMap.put("rtt", String.valueOf(rtt));
            extraMap.put("is_use_attr_ip", String.valueOf(isDeleteMdnsIp));
            extraMap.put("is_use_ipv6", String.valueOf(isDeleteIpv6));
            extraMap.put("is_enable_ipv6", String.valueOf(server.ipv6Enabled));
            server.sourceMonitor.sendSourceEvent("nsd_get_device_info_result", params, extraMap, (String)null);
            if (server.teaEventTrack != null) {
                server.teaEventTrack.trackMdnsGetDeviceInfo(getDeviceInfoResult ? "success" : "failure", isSameIp, rtt, isDeleteMdnsIp, isDeleteIpv6, server.ipv6Enabled);
            }
        }

        l = server.logger;
        l.i("NsdClient", "before generateServiceInfo, nsdService:" + service);
        String data = "";
        String protver = "";
        String customInfo = "";
        // Reset so the second parse below fills these from the attributes again, whether or not
        // the lookup ran.
        ipv6 = "";
        attrIp = "";
        String deviceID = "";
        String bytelinkVer = "";
        String bdlinkVer = "";
        // These -1 and 0 defaults stay only when the attribute map is null or empty. Otherwise
        // bytesToInt sets each value, even for missing keys.
        int portMirror = -1;
        int portInvite = -1;
        int width = -1;
        int height = -1;
        int fps = -1;
        int features = 0;
        int mediaSdkFirewall = 0;
        Map<String, byte[]> map = service.getAttributes();
        if (map != null && map.size() > 0) {
            byte[] dataInfo = map.get("data");
            if (dataInfo != null && dataInfo.length > 0) {
                data = new String(dataInfo);
            }

            byte[] portMirrorInfo = map.get("portMirror");
            portMirror = server.bytesToInt(portMirrorInfo);
            byte[] portInviteInfo = map.get("portInvite");
            portInvite = server.bytesToInt(portInviteInfo);
            byte[] widthInfo = map.get("width");
            width = server.bytesToInt(widthInfo);
            byte[] heightInfo = map.get("height");
            height = server.bytesToInt(heightInfo);
            byte[] fpsInfo = map.get("fps");
            fps = server.bytesToInt(fpsInfo);
            byte[] deviceInfoInfo = map.get("features");
            features = server.bytesToInt(deviceInfoInfo);
            byte[] deviceIdInfo = map.get("deviceID");
            if (deviceIdInfo != null && deviceIdInfo.length > 0) {
                deviceID = new String(deviceIdInfo);
            }

            byte[] bytelinkVerInfo = map.get("bytelinkver");
            if (bytelinkVerInfo != null && bytelinkVerInfo.length > 0) {
                bytelinkVer = new String(bytelinkVerInfo);
            }

            byte[] bdlinkVerInfo = map.get("bdlinkver");
            if (bdlinkVerInfo != null && bdlinkVerInfo.length > 0) {
                bdlinkVer = new String(bdlinkVerInfo);
            }

            byte[] protverInfo = map.get("protver");
            if (protverInfo != null && protverInfo.length > 0) {
                protver = new String(protverInfo);
            }

            byte[] mediaSdkFirewallInfo = map.get("mediasdkFirewall");
            if (mediaSdkFirewallInfo != null && mediaSdkFirewallInfo.length > 0) {
                // Unlike the integers above, this key is checked first, so a missing key keeps 0.
                mediaSdkFirewall = server.bytesToInt(mediaSdkFirewallInfo);
            }

            byte[] localIpInfo = map.get("ip");
            if (localIpInfo != null && localIpInfo.length > 0) {
                attrIp = new String(localIpInfo);
            }

            byte[] ipv6Info = map.get("ipv6");
            if (ipv6Info != null && ipv6Info.length > 0) {
                ipv6 = new String(ipv6Info);
            }

            byte[] customInfoInfo = map.get("customInfo");
            if (customInfoInfo != null && customInfoInfo.length > 0) {
                customInfo = new String(customInfoInfo);
            }
        }

        String name = service.getName();
        l = server.logger;
        l.i("NsdClient", "generateServiceInfo nsdService, name: " + name + ", data: " + data + ", protver: " + protver + ", customInfo: " + customInfo);
        if (deviceInfo != null) {
            server.logger.i("NsdClient", "generateServiceInfo deviceInfo: " + deviceInfo);
            // Device info overrides the TXT data and the BDLink version. The name is replaced only
            // when it contains "BDLink".
            data = deviceInfo.data;
            if (name.contains("BDLink")) {
                name = deviceInfo.name;
            }

            bdlinkVer = deviceInfo.version;
        }

        // Use the address that actually returned the device info
        String ip = service.getHostIp();
        // Only one fallback can succeed. When the TXT IP answers, IPv6 is never tried. When IPv6
        // answers after the TXT IP failed, both flags are set, and checking IPv6 first picks the
        // right address.
        if (isDeleteIpv6 && deviceInfo != null) {
            ip = ipv6;
        } else if (isDeleteMdnsIp && deviceInfo != null) {
            ip = attrIp;
        }

        ServiceInfo serviceInfo = new ServiceInfo(name, ip, service.getPort(), data, portMirror, portInvite, width, height, fps, mediaSdkFirewall);
        serviceInfo.features = features;
        serviceInfo.deviceID = deviceID;
        // Detection and ping support come only from a successful lookup.
        serviceInfo.setSupportDetect(deviceInfo != null);
        serviceInfo.setSupportPing(deviceInfo != null && deviceInfo.supportPing());
        serviceInfo.deviceParams.put("source_bdlink_has_device_info", String.valueOf(deviceInfo != null));
        if (!TextUtils.isEmpty(protver)) {
            serviceInfo.deviceParams.put("com.ss.cast:sink-mdns", protver);
        }

        if (!TextUtils.isEmpty(bytelinkVer)) {
            serviceInfo.deviceParams.put("com.ss.cast:sink-mirror", bytelinkVer);
        }

        // The protocol flags and custom info are touched only when at least one version is known.
        // Otherwise the ServiceInfo defaults stand.
        if (!TextUtils.isEmpty(bdlinkVer) || !TextUtils.isEmpty(bytelinkVer)) {
            if (!TextUtils.isEmpty(bdlinkVer)) {
                serviceInfo.deviceParams.put("com.ss.cast:sink-bdlink", bdlinkVer);
            }

            if (!TextUtils.isEmpty(customInfo)) {
                serviceInfo.deviceParams.put("sink-user-custom-info", customInfo);
            }

            // ByteLink is disabled when the client's list lacks "ByteLink" or no version was
            // advertised. A null list leaves the decision to the version alone.
            if ((server.byteLinkProtocols != null && !server.byteLinkProtocols.contains("ByteLink")) || TextUtils.isEmpty(bytelinkVer)) {
                serviceInfo.bytelinkEnabled = false;
            }

            if ((server.bdLinkProtocols != null && !server.bdLinkProtocols.contains("BDLink")) || TextUtils.isEmpty(bdlinkVer)) {
                serviceInfo.bdlinkEnabled = false;
            }
        }

        serviceInfo.setPrivateChannel(server.privateChannel);
        server.logger.i("NsdClient", "after generateServiceInfo, serviceInfo:" + serviceInfo);
        // The cache is written only for services that returned device info and only when the disk
        // cache option is on.
        if (DLNAOptionUtils.isEnableBdlinkDiskCache(server.context) && serviceInfo.isSupportDetect()) {
            if (server.writeCacheListener != null) {
                server.writeCacheListener.writeCache(serviceInfo);
            } else {
                server.logger.i("NsdClient", "mWriteCacheListener is null");
            }
        }

        // Drop older entries that point at the same address
        if (server.shouldRemoveSameAddress(serviceInfo)) {
            // Example: the same sink seen earlier under another name at the same IP and port is
            // removed, so the map keeps one entry per address. An entry with this same name is
            // removed too, and the put below adds it back.
            server.serviceInfoMap.entrySet().removeIf((e) -> TextUtils.equals(((ServiceInfo)e.getValue()).ip, serviceInfo.ip) && ((ServiceInfo)e.getValue()).port == serviceInfo.port);
        }

        // Keyed by the mDNS name, so resolving the same service again replaces its earlier entry.
        server.serviceInfoMap.put(this.service.getName(), serviceInfo);
        l = server.logger;
        l.i("NsdClient", "before onBrowse, serviceInfo:" + serviceInfo);
        // Called after the map update, so listeners see the new entry.
        server.notifyBrowse("resolved");
    }
}
