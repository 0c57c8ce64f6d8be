/*
 * Tests the phone app's Bluetooth LE pairing under Robolectric, whose shadows supply the adapter,
 * the LE scanner, the remote devices and the GATT link. One test checks the token request JSON on
 * its own. Another feeds scan results to the first registered scan callback and counts the GATT
 * connections each device gets. The longest goes from pairing through the notification settings
 * page to forwarding notifications over the link. Asynchronous steps are settled by idling or
 * advancing the main looper, directly or through waitFor, and helpers build a posted notification
 * and a parsed advertisement record.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.pvr.notification.db.Notify;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.google.gson.JsonParser;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.connect.BleService;
import com.quasavex.assistantphone.connect.activity.BleConnectActivity;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.notification.NotificationListener;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.ble.pairing.BleStorage;
import app.ble.pairing.TokenBuilder;
import app.ble.uuid.BleUuids;
import app.bootstrap.UserSession;
import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import com.bytedance.mpaas.connect.ConnectBleProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.NoticeApi;
import standin.StandIns;

/** The headset part: pairing over Bluetooth LE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class BleTest {
    /** The address request written to the headset carries the SHA-256 of the signed-in user's id. */
    @Test
    public void addressRequestCarriesTheUsersToken() throws Exception {
        JSONObject request = new JSONObject();
        // invoke fills the given JSONObject in place, so the assertions below read the type and
        // token from this same object.
        new TokenBuilder("user-42").invoke(request);

        assertEquals("req_bt_address", request.getString("type"));
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("user-42".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, sha) reads the digest as a positive number, and %064x pads it back to 64
        // hex digits. Without the padding, a digest that begins with zero bytes would lose leading
        // zeros and stop matching the token string.
        assertEquals(String.format("%064x", new BigInteger(1, sha)), request.getString("token"));
    }

    /**
     * The selected headset, found in a scan by the serial it advertises after its login
     * flag, is connected to; another headset is not.
     */
    @Test
    public void scannedHeadsetWithTheSelectedSerialIsConnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both runtime permissions are granted first, so scanning and connecting are not refused
        // on a permission check.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The selected device's serial matches the one passed to connectBle below and the one the
        // second scan result advertises.
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(Device.create("{\"sn\":\"PA7L1QMGJ3010021A\"}"));
        // The BLE service is created before the provider is looked up and initialised with a live
        // activity, and only then is connectBle called to start the scan.
        Robolectric.buildService(BleService.class).create();
        ConnectBleProvider ble = ServiceManager.getService(ConnectBleProvider.class);
        ble.init(Robolectric.buildActivity(Activity.class).setup().get());
        ble.connectBle("PA7L1QMGJ3010021A");

        BluetoothDevice other = adapter.getRemoteDevice("11:22:33:44:55:01");
        BluetoothDevice headset = adapter.getRemoteDevice("11:22:33:44:55:02");
        // Each result goes to the first scan callback the shadow scanner holds, which assumes
        // connectBle has already registered one. This device advertises flag 1 and a different
        // serial.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(other, advertised("1PA9X1QMGJ3010088B"), -50, 0));
        // The headset's record is flag 0 followed by exactly the selected serial,
        // PA7L1QMGJ3010021A.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(headset, advertised("0PA7L1QMGJ3010021A"), -50, 0));
        // Idling the main looper runs any connect step that was posted rather than run inside
        // onScanResult.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(other).getBluetoothGatts().size());
        // The shadow device records one BluetoothGatt for each connectGatt call, so exactly one
        // connection is expected, and only on the headset.
        assertEquals(1, shadowOf(headset).getBluetoothGatts().size());
    }

    /**
     * Over the paired headset's link, its notification settings page lists the phone's apps
     * that the server offers; the main switch and one app turned on are sent and stored, and a
     * notification of that app is written to the link, one of an app left off is not, nor that
     * app's while "Other apps" is off.
     */
    @Test
    @Config(application = MyApplication.class)
    public void notificationsOfTheAppsSwitchedOnReachTheHeadset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((MyApplication) app).onAgree();
        BDAccountAPIV3Impl.instance().login("dana@example.com", "secret-20", null, null);
        // The notice answer names three packages, but only chat and mail are installed below, so
        // the page is expected to list two apps.
        StandIns.data.add("notice", JsonParser.parseString("{\"packages\":[\"com.example.chat\",\"com.example.mail\",\"com.example.absent\"]}"));
        for (String name : new String[]{"chat", "mail"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // nonLocalizedLabel is the label the package manager returns, which is why the rows
            // read "chat" and "mail" rather than the package names.
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // the user grants notification access and the system binds the listener
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // Robolectric does not bind the listener by itself, so the service is created and
        // onListenerConnected is called by hand after access is recorded in Settings.Secure.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        // the headset paired earlier: bonded, its address kept for the signed-in user
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice headset = adapter.getRemoteDevice("11:22:33:44:55:02");
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(headset));
        // The bond info is keyed by the signed-in user's id, the serial and the address, the same
        // triple the bonded headset above uses.
        BleStorage.Companion.get(app).saveBondInfo(UserSession.getUserId(), "PA7L1QMGJ3010021A", "11:22:33:44:55:02");
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(Device.create("{\"sn\":\"PA7L1QMGJ3010021A\"}"));
        // the devices page's Forward notifications opens the pairing page, whose Connect links the headset
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectRouter.openBleConnect(devices, "PA7L1QMGJ3010021A", "127.0.0.1", "Headset 4", "");
        BleConnectActivity pairing = Robolectric.buildActivity(BleConnectActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        pairing.findViewById(R.id.connect_btn_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PushNotifySettingsActivity page = Robolectric.buildActivity(PushNotifySettingsActivity.class,
                shadowOf(pairing).getNextStartedActivity()).setup().get();
        // the link comes up and shows the headset's pair service
        BluetoothGatt gatt = shadowOf(headset).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BleUuids.PAIR_SERVICE_UUID, 0);
        // Properties 8 | 16 are PROPERTY_WRITE | PROPERTY_NOTIFY, and permission 16 is
        // PERMISSION_WRITE, so the characteristic can be written and can notify.
        service.addCharacteristic(new BluetoothGattCharacteristic(BleUuids.PAIR_CHARACTERISTIC_UUID, 8 | 16, 16));
        shadowOf(gatt).addDiscoverableService(service);
        waitFor(() -> !page.adapter.getData().isEmpty());
        // The first list is kept by reference. The wait after the connection compares identity, so
        // it ends only when a new list replaces this one, not when the old one changes.
        Object opened = page.adapter.getData();
        shadowOf(gatt).notifyConnection("11:22:33:44:55:02");
        // Connected loads the settings again; taps wait for that answer
        waitFor(() -> page.adapter.getData() != opened);
        assertEquals("chat", page.adapter.getData().get(0).getAppName());
        assertEquals("mail", page.adapter.getData().get(1).getAppName());
        // Two rows confirm that the package offered by the server but not installed is left out.
        assertEquals(2, page.adapter.getData().size());
        assertEquals(View.VISIBLE, page.contentSettingsView.getVisibility());

        page.mainSwitch.getSwitch().performClick();
        page.appSwitch.getSwitch().performClick();
        // The two top switches are tapped first and the looper is advanced 100 ms before the chat
        // row's switch is found and tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SwitchSettingItem chat = page.getAppsRecyclerView().getChildAt(0).findViewById(R.id.switch_item);
        chat.getSwitch().performClick();
        // each switch takes taps again once the server has its settings
        waitFor(() -> chat.getSwitch().isClickable() && page.mainSwitch.getSwitch().isClickable()
                && page.appSwitch.getSwitch().isClickable());
        // Switched-on packages are stored under the user id and serial joined by one space. The
        // expected set holds both top switches and only the chat package.
        Set<String> on = StandIns.host("user_api").api(NoticeApi.class).switchedOn.get(UserSession.getUserId() + " PA7L1QMGJ3010021A");
        assertEquals(new HashSet<>(Arrays.asList(Notify.MAIN_SWITCH_PKG_NAME, Notify.APP_SWITCH_PKG_NAME, "com.example.chat")), on);

        // The forward calls run on a separate thread. get() rethrows any failed assertion inside
        // it as an ExecutionException, which fails the test.
        Executors.newSingleThreadExecutor().submit(() -> {
            assertTrue(listener.forward(posted("com.example.chat")));
            // The bytes last written to the GATT link must carry the package name of the
            // notification that was just forwarded.
            assertTrue(new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8).contains("com.example.chat"));
            assertFalse(listener.forward(posted("com.example.mail")));
            return null;
        }).get();
        // with "Other apps" off the chat one stays on the phone; on again, it goes
        for (boolean otherApps : new boolean[]{false, true}) {
            // Each pass taps "Other apps" once: the first turns it off, so forward should return
            // false, and the second turns it back on, so it should return true.
            page.appSwitch.getSwitch().performClick();
            waitFor(() -> page.appSwitch.getSwitch().isClickable());
            assertEquals(otherApps, Executors.newSingleThreadExecutor().submit(() -> listener.forward(posted("com.example.chat"))).get());
        }
    }

    /**
     * Polls a condition up to 100 times. Each round advances the main looper 50 ms and sleeps 20
     * ms of real time so other threads can progress. That is at most 5 s of looper time and about
     * 2 s of wall time. On timeout it returns without failing and leaves the check to the
     * assertions that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static StatusBarNotification posted(String pkg) {
        // The notification uses channel "chat" and a title only, which is enough content for
        // forward to be called with it.
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat").setContentTitle("Hi").build();
        // The package is used both as the package and as the op package, with id 1, no tag, uid
        // and pid 0, and the current process's user.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    /** What a headset advertises: its service (0x1000) data and its protocol version (maker 964). */
    private static ScanRecord advertised(String flagAndSerial) throws Exception {
        // The record is built from BLE advertising structures, each a length byte followed by that
        // many bytes. For an 18-character flag and serial the length is 21: the 0x16 type, the two
        // UUID bytes in little-endian order, and the data.
        byte[] data = flagAndSerial.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(3 + data.length);
        bytes.write(0x16);
        bytes.write(0x00);
        bytes.write(0x10);
        bytes.write(data);
        // The second structure's length 4 covers the 0xFF type byte and the three bytes after it.
        bytes.write(new byte[]{4, (byte) 0xFF, (byte) 0xC4, 0x03, 2});
        // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by reflection,
        // and static invoke takes null as its target.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        return (ScanRecord) parse.invoke(null, (Object) bytes.toByteArray());
    }
}
