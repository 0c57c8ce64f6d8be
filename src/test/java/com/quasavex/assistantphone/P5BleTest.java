package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistantphone.connect.BleService;
import com.quasavex.assistantphone.connect.device.bean.Device;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.ble.pairing.TokenBuilder;
import app.connect.device.DeviceManager;
import com.bytedance.mpaas.connect.ConnectBleProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The headset part (P5): pairing over Bluetooth LE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class P5BleTest {
    /** Job 18: the address request written to the headset carries the SHA-256 of the signed-in user's id. */
    @Test
    public void addressRequestCarriesTheUsersToken() throws Exception {
        JSONObject request = new JSONObject();
        new TokenBuilder("user-42").invoke(request);

        assertEquals("req_bt_address", request.getString("type"));
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("user-42".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, sha)), request.getString("token"));
    }

    /**
     * Job 19: the selected headset, found in a scan by the serial it advertises after its login
     * flag, is connected to; another headset is not.
     */
    @Test
    public void scannedHeadsetWithTheSelectedSerialIsConnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(Device.create("{\"sn\":\"PA7L1QMGJ3010021A\"}"));
        Robolectric.buildService(BleService.class).create();
        ConnectBleProvider ble = ServiceManager.getService(ConnectBleProvider.class);
        ble.init(Robolectric.buildActivity(Activity.class).setup().get());
        ble.connectBle("PA7L1QMGJ3010021A");

        BluetoothDevice other = adapter.getRemoteDevice("11:22:33:44:55:01");
        BluetoothDevice headset = adapter.getRemoteDevice("11:22:33:44:55:02");
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(other, advertised("1PA9X1QMGJ3010088B"), -50, 0));
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(headset, advertised("0PA7L1QMGJ3010021A"), -50, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(other).getBluetoothGatts().size());
        assertEquals(1, shadowOf(headset).getBluetoothGatts().size());
    }

    /** What a headset advertises: its service (0x1000) data and its protocol version (maker 964). */
    private static ScanRecord advertised(String flagAndSerial) throws Exception {
        byte[] data = flagAndSerial.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(3 + data.length);
        bytes.write(0x16);
        bytes.write(0x00);
        bytes.write(0x10);
        bytes.write(data);
        bytes.write(new byte[]{4, (byte) 0xFF, (byte) 0xC4, 0x03, 2});
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        return (ScanRecord) parse.invoke(null, (Object) bytes.toByteArray());
    }
}
