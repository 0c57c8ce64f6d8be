/*
 * Comparator that places the device with the larger create time first; a shared stateless INSTANCE
 * is used by DeviceManager.selectAndSort.
 */
package app.connect.device;

import com.quasavex.assistantphone.connect.device.bean.Device;

import java.util.Comparator;

/**
 * 按创建时间倒序排列
 */
public final class DeviceCreateTimeComparator implements Comparator<Device> {

    public static final DeviceCreateTimeComparator INSTANCE = new DeviceCreateTimeComparator();

    @Override
    public final int compare(Device dt1, Device dt2) {
        // For create times 5 (dt1) and 9 (dt2), 9 - 5 > 0 returns 1, so dt1 sorts after dt2 and 9
        // comes first; equal times return 0.
        return dt2.getCreateTime() - dt1.getCreateTime() == 0 ? 0 : (dt2.getCreateTime() - dt1.getCreateTime() > 0 ? 1 : -1);
    }
}
