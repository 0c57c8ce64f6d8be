/*
 * Checks that a signed-in user's two headsets, served by the user API, load into the device
 * manager and that picking the other row in the devices page's header popup changes the selected
 * headset. The test agrees to the app, signs in, and seeds the device list under the computed user
 * id. It then opens DeviceMainActivity, waits for the devices, taps popup row 1 and checks both
 * the new selection and that the popup closed.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.connect.device.DeviceManager;
import app.ui.base.util.screen.ActivityUtils;

import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.google.gson.JsonParser;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity;
import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.DeviceStatusApi;
import standin.StandIns;

/** The headset part: the devices page of a signed-in user (its own JVM, as the account's session is the process's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DevicesPageTest {
    /**
     * The devices page lists a signed-in user's headsets from the user API; a tap on the
     * other headset's row in the header's list makes it the selected one.
     */
    @Test
    public void devicesPageRowTapSelectsTheOtherHeadset() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).onAgree();
        // Signing in must come after onAgree, and the looper is idled so that the login's posted
        // callbacks finish before the device list is read.
        BDAccountAPIV3Impl.instance().login("dana@example.com", "secret-17", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The device list is keyed by this id, so it has to equal the id the login gives this
        // account. The mask makes the hash non-negative, and the long keeps the sum from
        // overflowing: a hash of -5 becomes 2147483643, plus 1000000 gives 2148483643.
        long user = ("dana@example.com".hashCode() & 0x7fffffffL) + 1000000L;
        StandIns.host("user_api").api(DeviceStatusApi.class).devices.add(String.valueOf(user), JsonParser.parseString(
                "[{\"sn\":\"PA7\",\"assistantSecret\":\"k\",\"ip\":\"127.0.0.1\",\"status\":\"ONLINE\",\"createTime\":1},"
                + "{\"sn\":\"PA9\",\"assistantSecret\":\"k\",\"ip\":\"127.0.0.1\",\"status\":\"ONLINE\",\"createTime\":2}]"));
        ActivityUtils.init(RuntimeEnvironment.getApplication());
        DeviceMainActivity activity = Robolectric.buildActivity(DeviceMainActivity.class).setup().get();
        // The devices load off the main thread, so this alternates idling the looper and sleeping,
        // up to 100 × 50 ms = 5 s, until both headsets are present.
        for (int i = 0; i < 100 && DeviceManager.Holder.INSTANCE.devices.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The headset with the later createTime (2 against 1) is expected as the first selection.
        assertEquals("PA9", DeviceManager.loadSelectedDevice().getSn());

        DeviceFragment page = (DeviceFragment) activity.getSupportFragmentManager().getFragments().get(0);
        page.onClickedHeader();
        DevicesPopup list = page.devicesPopup;
        assertEquals(2, list.devices.size());
        // Row 1 is expected to be the headset that is not selected, here PA7. The view argument is
        // null because the listener is called directly.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, null, 1);
        // Advancing the clock 200 ms runs delayed main-thread work such as the popup's dismissal
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("PA7", DeviceManager.loadSelectedDevice().getSn());
        assertFalse(list.isShowing());
    }
}
