/*
 * Runnable that writes the sender's characteristic over its GATT connection. It retries while the
 * platform refuses the write and logs each attempt together with the JSON being sent.
 */
package app.ble.pairing;

import com.bytedance.android.standard.tools.logging.Logger;

import org.json.JSONObject;

import app.util.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class CharacteristicWriteTask implements Runnable {
    public final BleDataSender sender;
    public final JSONObject jsonObject;

    public CharacteristicWriteTask(BleDataSender sender, JSONObject jsonObject) {
        this.sender = sender;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void run() {
        try {
            BleDataSender dataSender = this.sender;
            // The JSON object appears only in log lines. The write sends whatever value the
            // characteristic already holds.
            JSONObject json = this.jsonObject;
            Intrinsics.checkNotNullParameter(dataSender, "this$0");
            Intrinsics.checkNotNullParameter(json, "$jsonObject");
            // writeCharacteristic returns false when the write could not be started, and that
            // result is what drives the retries.
            boolean success = dataSender.gatt.writeCharacteristic(dataSender.characteristic);
            Logger.d("BLE_BT_BleDataSender", new StringBuilder().append('#').append(dataSender.hashCode())
                    .append(" writeCharacteristic ").append(json).append(", success:").append(success).toString());
            // Retry up to five more times, one second apart, until the write is accepted
            int i = 0;
            while (i < 5 && !success) {
                Logger.d("BLE_BT_BleDataSender", "writeCharacteristic " + json + " :" + i + ", write success:" + success);
                // Sleeping blocks the running thread. A write that keeps failing occupies it for
                // about 5 seconds across six attempts, after which the task returns whatever the
                // outcome.
                Thread.sleep(1000);
                success = dataSender.gatt.writeCharacteristic(dataSender.characteristic);
                i++;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as InterruptedException from the sleep, without
            // wrapping them, since run() cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
