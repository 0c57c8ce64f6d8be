package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quasavex.mrc.business.lanserver.ConnectManager;
import com.quasavex.mrc.business.lanserver.data.MrcAction;

import app.mrc.core.business.connect.socket.ConnectCallback;
import app.shared.utils.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Mixed-reality capture (job 26): the LAN control link to the headset, against a loopback headset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P6MrcMainTest {

    /** Runs the main looper until the condition holds (the link reports on the main thread). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static final class Recorder extends ConnectCallback {
        final List<String> opened = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();

        @Override
        public void onOpen(String peerIp) {
            opened.add(peerIp);
        }

        @Override
        public void onClose(int code, String reason) {
        }

        @Override
        public void onError(Throwable t) {
            errors.add(t);
        }
    }

    @Test
    public void linkOpensToTheHeadsetIpAndCarriesMessagesBothWays() throws Exception {
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        MockWebServer headset = new MockWebServer();
        headset.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"command\":1001}");
                webSocket.send("{\"command\":804,\"data\":\"{}\"}");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                heard.add(text);
            }
        }));
        headset.start(InetAddress.getByName("127.0.0.1"), ConnectManager.PORT);
        try {
            ConnectManager manager = new ConnectManager();
            Recorder state = new Recorder();
            manager.callbacks.add(state);
            List<Integer> commands = new ArrayList<>();
            manager.message.observeForever(action -> commands.add(action.getCommand()));

            manager.connect("127.0.0.1");
            await(() -> commands.size() == 2);
            assertEquals(Arrays.asList("127.0.0.1"), state.opened);
            // Two messages in a row both reach the observers, in order.
            assertEquals(Arrays.asList(1001, 804), commands);

            assertTrue(manager.send(JsonUtils.toJson(new MrcAction(1002, 3840, 1080, null, null, 0f, null))));
            String reply = heard.poll(5, TimeUnit.SECONDS);
            assertNotNull(reply);
            assertEquals(1002, JsonUtils.fromJson(reply, MrcAction.class).getCommand());
            assertEquals(3840, JsonUtils.fromJson(reply, MrcAction.class).getWidth());
        } finally {
            headset.shutdown();
        }
    }

    @Test
    public void unreachableHeadsetIsReportedToTheCallbacks() throws Exception {
        ConnectManager manager = new ConnectManager();
        Recorder state = new Recorder();
        manager.callbacks.add(state);
        assertFalse(manager.send("{\"command\":1003}"));

        manager.connect("127.0.0.1");
        await(() -> !state.errors.isEmpty());
        assertTrue(state.opened.isEmpty());
        assertFalse(manager.send("{\"command\":1003}"));
    }
}
