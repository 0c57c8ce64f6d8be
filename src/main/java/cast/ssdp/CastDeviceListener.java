/*
 * Callback contract for reporting when a CastDevice is found or lost.
 */
package cast.ssdp;

import com.ss.cast.discovery.ssdp.CastDevice;

public interface CastDeviceListener {
    void onDeviceFound(CastDevice castDevice);

    void onDeviceLost(CastDevice castDevice);
}
