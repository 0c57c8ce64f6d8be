/*
 * Ends a connection attempt on any BleError. It logs the error and posts RoomEvent(8) with
 * connected set to false on the default EventBus, so subscribers learn that the link did not come
 * up.
 */
package app.ble.client;

import com.bytedance.android.standard.tools.logging.Logger;

import app.ble.pairing.BleError;
import app.connect.event.RoomEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.EventBus;

/**
 * A failed BleService connection ends the attempt: RoomEvent(8) with connected false.
 */
public final class BleStateCallback implements Function1<BleError, Unit> {
    /**
     * The class has no fields, so this single shared instance is used for every connection.
     */
    public static final BleStateCallback INSTANCE = new BleStateCallback();

    @Override
    public Unit invoke(BleError error) {
        Logger.e("BLE_BT_BleService", "connect failed " + error);
        RoomEvent event = new RoomEvent(8);
        event.connected = false;
        EventBus.getDefault().post(event);
        return Unit.INSTANCE;
    }
}
