package app.connect.device;

import java.util.HashMap;

/**
 * In-memory copy of the selected headset: its SN, and the last known key and IP of each SN.
 */
public final class SelectedDeviceCache {
    public static String selectedSn;
    public static final HashMap<String, String> secretMap = new HashMap<>();
    public static final HashMap<String, String> ipMap = new HashMap<>();

    private SelectedDeviceCache() {
    }
}
