/*
 * Writes a payload to a BLE device on a ThreadUtils background thread. It takes the data-sender
 * characteristic from the service's BleConnection, encodes the bytes with BleDataCodec and stages
 * them in a ring buffer. It then writes them as 20-byte packets, pausing 600 ms before each write.
 * doInBackground returns TRUE whenever it finishes, even when there is no sender or a write
 * reports false, and onSuccess only logs the original bytes.
 */
package app.connect.device;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.BleService;

import com.blankj.utilcode.util.ThreadUtils;
import app.ble.client.BleConnection;
import app.codec.BleDataCodec;
import app.ble.pairing.GattCharacteristicPair;

public class BleDataSendTask extends ThreadUtils.SimpleTask<Object> {

    public final BleService service;
    public final byte[] data;

    public BleDataSendTask(BleService service, byte[] data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public Object doInBackground() throws Throwable {
        BleConnection connection = service.bleClient;
        byte[] bytes = this.data;
        // With no data sender the whole send is skipped and only the log further down runs.
        GattCharacteristicPair sender = connection.getDataSender();
        if (sender != null) {
            GattCharacteristicPair dataSender = connection.getDataSender();
            try {
                Logger.d("BLE_BT_SetWiFiBleDataSender",
                        "send(), start send bytes, enable notification : "
                                + dataSender.gatt.setCharacteristicNotification(dataSender.characteristic, true));
                byte[] encoded = BleDataCodec.encode(bytes);
                int length = encoded.length;
                // 环形缓冲区，end 为写入位置
                byte[] buffer = new byte[length];
                int end = 0;
                // Copies encoded bytes forward and stops when the next write position would wrap
                // to index 0, so end finishes as the number of bytes staged.
                for (int index = 0; index < length; index++) {
                    int next = end + 1;
                    if (next % length == 0) {
                        break;
                    }
                    buffer[end] = encoded[index];
                    end = next % length;
                }
                // 按 20 字节分包发送
                int packetCount = length / 20;
                int sentCount = 0;
                int position = 0;
                while (sentCount < packetCount) {
                    sentCount++;
                    byte[] packet = new byte[20];
                    // Each packet reads from position until it has 20 bytes or reaches end; any
                    // bytes it does not fill stay zero.
                    if (end != position) {
                        for (int i = 0; i < 20; i++) {
                            packet[i] = buffer[position];
                            position++;
                            position %= length;
                            if (end == position) {
                                break;
                            }
                        }
                    }
                    // The pause comes before every write, so n packets take at least n × 0.6 s,
                    // and it spaces the writes because writeCharacteristic reports false while a
                    // previous gatt operation is still pending.
                    Thread.sleep(600L);
                    dataSender.characteristic.setValue(packet);
                    Logger.d("BLE_BT_SetWiFiBleDataSender",
                            "send(), result: " + dataSender.gatt.writeCharacteristic(dataSender.characteristic));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger.d("BLE_BT_SetWiFiBleDataSender", "send(), IllegalArgumentException: " + e);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.d("BLE_BT_SetWiFiBleDataSender", "send(), InterruptedException: " + e);
            }
        }
        // This log runs on every path, including after a successful send.
        Logger.d("BLE_BT_AbstractBleClient", "send(), mDataSender is null: " + (connection.getDataSender() == null));
        return Boolean.TRUE;
    }

    @Override
    public void onSuccess(@Nullable Object response) {
        Boolean result = (Boolean) response;
        // The raw payload is turned into text with the platform default charset for logging only.
        Logger.d("BLE_BT_BleService", String.format("sendData: onSuccess, %s", new String(data)));
    }
}
