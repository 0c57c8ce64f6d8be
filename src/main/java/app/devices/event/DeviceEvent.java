/*
 * Event posted on the event bus for device list actions, naming its source and device. desc starts
 * as remove and position as -1 until a sender sets them.
 */
package app.devices.event;

import com.quasavex.assistantphone.connect.device.bean.Device;

public final class DeviceEvent {
    public final String from;
    public final Device device;
    public String desc;
    public int position;

    public DeviceEvent(String from, Device device) {
        this.device = device;
        this.desc = "remove";
        this.from = from;
        this.position = -1;
    }

    @Override
    public String toString() {
        return "DeviceEvent(from='" + this.from + "', '" + this.device + "', desc='" + this.desc + "')";
    }
}
