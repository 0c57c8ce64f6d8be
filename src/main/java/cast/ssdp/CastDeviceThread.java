/*
 * ThreadCore subclass constructed from a CastDevice, with no fields or methods beyond that
 * constructor.
 */
package cast.ssdp;

import com.byted.cast.linkcommon.cybergarage.util.ThreadCore;
import com.ss.cast.discovery.ssdp.CastDevice;

public class CastDeviceThread extends ThreadCore {
    public CastDeviceThread(CastDevice castDevice) {

    }
}
