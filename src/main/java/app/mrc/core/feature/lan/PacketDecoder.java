package app.mrc.core.feature.lan;

/**
 * Turns the text of a headset's LAN announcement into its content: the JSON object of a ScanBean
 * (sn, ip, version), as UdpDiscovery reads it. Surrounding whitespace is dropped; text that holds
 * no JSON object gives null.
 */
public final class PacketDecoder {
    private PacketDecoder() {
    }

    public static String decode(String text) {
        String content = text.trim();
        return content.startsWith("{") && content.endsWith("}") ? content : null;
    }
}
