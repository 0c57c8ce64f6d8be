package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.discovery.listener.DiscoveryListener;
import app.hmd.config.HmdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/** Where the headset's LAN server is, and whether a poll reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class P5DiscoveryTest {

    @Test
    public void hmdConfigBuildsUrlsFromHostAndPort() {
        assertEquals(Integer.valueOf(52345), HmdConfig.getPort(1));
        assertEquals(Integer.valueOf(8080), HmdConfig.getPort(5));
        HmdConfig.baseUrl = null;
        assertEquals("", HmdConfig.getRegisterDeviceUrl());
        HmdConfig.hmdPort = 61432;
        HmdConfig.setHmdHost("127.0.0.1", false);
        assertEquals("http://127.0.0.1:61432/register_device", HmdConfig.getRegisterDeviceUrl());
        assertEquals("http://127.0.0.1:61432/file?path=/a.jpg&token=t", HmdConfig.getFileUrl("path=/a.jpg", "t"));
        HmdConfig.setHmdHost("127.0.0.1", true);
        assertEquals("https://127.0.0.1:8899/register_device", HmdConfig.getRegisterDeviceUrl());
    }

    @Test
    public void pollMarksHeadsetReachableThenUnreachable() throws Exception {
        DiscoveryManager manager = DiscoveryManager.getInstance(RuntimeEnvironment.getApplication());
        SnDiscoveryTask task = new SnDiscoveryTask("SN1", new DiscoveryListener() {
        }, false, manager.context);
        int port;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = server.getLocalPort();
            manager.updateDevice("SN1", "127.0.0.1", port);
            // an empty address keeps the known one
            manager.updateDevice("SN1", "", 0);
            new SnPollRunnable(task).run();
            assertEquals(1, manager.getEntry("SN1").state);
        }
        new SnPollRunnable(task).run();
        assertEquals(2, manager.getEntry("SN1").state);
        assertEquals(port, manager.getPort("SN1"));
        assertNull(manager.getIp("unknown"));
    }
}
