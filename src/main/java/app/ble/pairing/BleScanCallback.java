/*
 * Narrows BLE scan results to the currently selected device and reports the protocol version that
 * device advertises. onScanResult checks the connect permission and reads the selected device's
 * serial number. It then looks up the service data stored under ServiceUuids.serviceUuid and
 * matches everything after its first character against that serial number. On a match it reads the
 * first byte of the manufacturer data with ID 964 and passes the version to the subclass through
 * onProtocolVersion. Scan failures, including the missing-permission case raised here, become a
 * named BleError routed to onBleFailed.
 */
package app.ble.pairing;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;

import java.util.Map;

import app.connect.device.DeviceManager;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class BleScanCallback extends ScanCallback {
    /**
     * Used only for the runtime permission check in onScanResult.
     */
    public Context appContext;

    /**
     * Called for each scan result that matches the selected serial number, with the version read
     * from manufacturer data. The version is 0 when that data is absent or empty; results for
     * other devices never reach this method.
     */
    public abstract void onProtocolVersion(int protocolVersion, ScanResult result);

    public BleScanCallback(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
    }

    /**
     * The default only logs. Subclasses override this to react to failures, since onScanFailed
     * itself is final.
     */
    public void onBleFailed( BleError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.d("BLE_BT_BleConnectActivity", Intrinsics.stringPlus("onBleFailed() called with: error ", error));
    }

    /**
     * Maps the error code to a readable reason. The codes -1001 and -1000 lie outside the
     * platform's positive scan error codes; -1000 is what onScanResult passes when
     * BLUETOOTH_CONNECT is denied. Any unlisted code becomes the prefix plus the number, so 42
     * gives SCAN_FAILED_UNKNOWN_CODE_42.
     */
    @Override // android.bluetooth.le.ScanCallback
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        String errReason;
        if (errorCode == -1001) {
            errReason = "SCAN_FAILED_SCANNER_IS_NULL";
        } else if (errorCode == -1000) {
            errReason = "SCAN_FAILED_NO_PERMISSION";
        } else if (errorCode == 0) {
            errReason = "";
        } else if (errorCode == SCAN_FAILED_ALREADY_STARTED) {
            errReason = "SCAN_FAILED_ALREADY_STARTED";
        } else if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            errReason = "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
        } else if (errorCode == SCAN_FAILED_INTERNAL_ERROR) {
            errReason = "SCAN_FAILED_INTERNAL_ERROR";
        } else if (errorCode == SCAN_FAILED_FEATURE_UNSUPPORTED) {
            errReason = "SCAN_FAILED_FEATURE_UNSUPPORTED";
        } else if (errorCode == SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES) {
            errReason = "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES";
        } else if (errorCode != SCAN_FAILED_SCANNING_TOO_FREQUENTLY) {
            errReason = Intrinsics.stringPlus("SCAN_FAILED_UNKNOWN_CODE_", errorCode);
        } else {
            errReason = "SCAN_FAILED_SCANNING_TOO_FREQUENTLY";
        }
        onBleFailed(new BleError(errReason));
    }

    /**
     * Runs for each advertisement. Every early return drops the result with at most a log line,
     * and only a result whose service data carries the selected device's serial number reaches
     * onProtocolVersion.
     */
    @Override // android.bluetooth.le.ScanCallback
    public void onScanResult(int callbackType, ScanResult result) {


        super.onScanResult(callbackType, result);
        Context context = this.appContext;
        Intrinsics.checkNotNullParameter(context, "context");
        // From API 31 on, this code requires the BLUETOOTH_CONNECT runtime permission. If it is
        // denied, each incoming result is turned into failure code -1000 and reported as
        // SCAN_FAILED_NO_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            onScanFailed(-1000);
            return;
        }
        Device selectedDevice = DeviceManager.loadSelectedDevice();
        String currentSn = selectedDevice == null ? null : selectedDevice.getSn();
        // With no selected device, or no serial number, there is nothing to match against, so the
        // result is ignored without logging.
        if (currentSn == null) {
            return;
        }

        ScanRecord scanRecord = result == null ? null : result.getScanRecord();
        Logger.i("BLE_BT_BleConnectActivity", Intrinsics.stringPlus("Got scan record ", scanRecord));
        if (scanRecord == null) {
            Logger.i("BLE_BT_BleConnectActivity", "SKIP,cause: got scanRecord is NULL");
            return;
        }
        Map<ParcelUuid, byte[]> serviceData = scanRecord.getServiceData();
        // A record without service data is treated like one with an empty map, so the lookup below
        // finds nothing and the result is skipped.
        if (serviceData == null) {
            serviceData = MapsKt.emptyMap();
        }
        byte[] serviceDataOfUuid = serviceData.get(ServiceUuids.serviceUuid);
        if (serviceDataOfUuid == null) {
            Logger.i("BLE_BT_BleConnectActivity", "SKIP,cause: got serviceDataOfUUID is NULL");
            return;
        }

        // The payload is decoded as UTF-8 and must be exactly 18 characters long: one leading
        // character that is ignored, followed by a 17-character serial number.
        String serviceDataString = new String(serviceDataOfUuid, Charsets.UTF_8);
        if (serviceDataString.length() != 18) {
            Logger.i("BLE_BT_BleConnectActivity", Intrinsics.stringPlus("SKIP,cause:got wrong length service data string ", serviceDataString));
            return;
        }
        // Drops the first character and compares the remaining 17 while ignoring case. For a
        // payload of 'X' plus the serial number, only the serial part must match, whether in upper
        // or lower case.
        String serviceDataSn = serviceDataString.substring(1);
        Intrinsics.checkNotNullExpressionValue(serviceDataSn, "this as java.lang.String).substring(startIndex)");
        if (StringsKt.equals(serviceDataSn, currentSn, true)) {
            SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
            byte[] picoManufactureData = manufacturerSpecificData == null ? null : manufacturerSpecificData.get(964);
            Logger.i("BLE_BT_BleConnectActivity", Intrinsics.stringPlus("got picoManufactureData ", picoManufactureData));
            int protocolVersion = 0;
            if (picoManufactureData != null) {
                Intrinsics.checkNotNullParameter(picoManufactureData, "<this>");
                // Only the first byte of that manufacturer data is used; a missing or empty array
                // leaves the version at 0.
                Byte b = picoManufactureData.length == 0 ? null : Byte.valueOf(picoManufactureData[0]);
                if (b != null) {
                    // The mask with ~0 changes nothing, so the byte is sign-extended. A first byte
                    // of 0x02 gives version 2, while 0x90 gives -112 and falls below the support
                    // check that follows.
                    protocolVersion = (byte) (b.byteValue() & ~0);
                }
            }
            Logger.i("BLE_BT_BleConnectActivity", Intrinsics.stringPlus("got protocol version = ", Integer.valueOf(protocolVersion)));
            // Versions below 1 are logged as not supporting phone notifications but are still
            // passed on, so the subclass decides how to handle them.
            if (protocolVersion < 1) {
                Logger.i("BLE_BT_BleConnectActivity", "Got device not support phone notification");
            }
            onProtocolVersion(protocolVersion, result);
            return;
        }
        Logger.i("BLE_BT_BleConnectActivity", "SKIP,cause:not same device sn, skip");
    }
}
