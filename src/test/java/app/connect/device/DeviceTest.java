/*
 * Checks how HmdConfig builds the headset's URLs from its host, port and scheme. It then checks
 * how DiscoveryManager's entry for a serial moves between states as SnPollRunnable probes an open
 * and then a closed port. Last, it checks that BaseBean counts only a SUCCESS ret_code as success.
 */
package app.connect.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.discovery.DiscoveryManager;
import app.discovery.SnDiscoveryTask;
import app.discovery.SnPollRunnable;
import app.discovery.listener.DiscoveryListener;
import app.hmd.config.HmdConfig;
import standin.StandIns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.device.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URI;
import java.net.ServerSocket;
import java.util.Map;

/** Where the headset's LAN server is, whether a poll reaches it, and when the bound list counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceTest {

    @Test
    public void hmdConfigBuildsUrlsFromHostAndPort() {
        // Port lookup: 1 maps to 52345, and 5 falls back to DEFAULT_PORT.
        assertEquals(Integer.valueOf(52345), HmdConfig.getPort(1));
        assertEquals(Integer.valueOf(HmdConfig.DEFAULT_PORT), HmdConfig.getPort(5));
        HmdConfig.baseUrl = null;
        // With no base URL set, the register URL is an empty string rather than a partial address.
        assertEquals("", HmdConfig.getRegisterDeviceUrl());
        HmdConfig.hmdPort = 61432;
        HmdConfig.setHmdHost("127.0.0.1", false);
        assertEquals("http://127.0.0.1:61432/register_device", HmdConfig.getRegisterDeviceUrl());
        assertEquals("http://127.0.0.1:61432/file?path=/a.jpg&token=t", HmdConfig.getFileUrl("path=/a.jpg", "t"));
        HmdConfig.setHmdHost("127.0.0.1", true);
        // With the secure flag, the URL uses https on port 8899, not the hmdPort set above.
        assertEquals("https://127.0.0.1:8899/register_device", HmdConfig.getRegisterDeviceUrl());
    }

    @Test
    public void pollMarksHeadsetReachableThenUnreachable() throws Exception {
        DiscoveryManager manager = DiscoveryManager.getInstance(RuntimeEnvironment.getApplication());
        SnDiscoveryTask task = new SnDiscoveryTask("SN1", new DiscoveryListener() {
        }, false, manager.context);
        // the headset's LAN server (the stand-in) answers; a closed port does not
        int port = URI.create(StandIns.host("hmd").baseUrl()).getPort();
        manager.updateDevice("SN1", "127.0.0.1", port);
        // an empty address keeps the known one
        manager.updateDevice("SN1", "", 0);
        // run() is called directly, so the poll finishes on the test thread before the state is
        // read.
        new SnPollRunnable(task).run();
        // State 1 follows a poll that reached the server.
        assertEquals(1, manager.getEntry("SN1").state);
        assertEquals(port, manager.getPort("SN1"));
        int closed;
        // Binding port 0 picks a free port; the socket closes at the end of the block, so nothing
        // listens there afterwards.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = free.getLocalPort();
        }
        manager.updateDevice("SN1", "127.0.0.1", closed);
        new SnPollRunnable(task).run();
        // State 2 follows a poll that could not connect.
        assertEquals(2, manager.getEntry("SN1").state);
        // A serial that was never added has no address.
        assertNull(manager.getIp("unknown"));
    }

    @Test
    public void boundListCountsOnlyOnSuccessInAnyCase() {
        java.lang.reflect.Type type = new TypeToken<BaseBean<Map<String, Object>>>() {
        }.getType();
        // Only a ret_code of SUCCESS counts. A failing code, or no code at all as in the empty
        // object, is not success.
        BaseBean<Map<String, Object>> ok = new Gson().fromJson("{\"ret_code\":\"SUCCESS\",\"data\":{}}", type);
        BaseBean<Map<String, Object>> failed = new Gson().fromJson("{\"ret_code\":\"fail\",\"ret_msg\":\"token\"}", type);
        BaseBean<Map<String, Object>> empty = new Gson().fromJson("{}", type);
        assertTrue(ok.isSuccess());
        assertFalse(failed.isSuccess());
        assertFalse(empty.isSuccess());
    }
}
