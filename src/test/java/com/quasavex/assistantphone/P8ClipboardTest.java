package com.quasavex.assistantphone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.network.api.ApiDefine;
import app.network.api.ApiRegistry;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.app.fundation.service.interfaces.IUserStateManager;
import com.quasavex.assistantphone.api.ShareApiService;
import com.quasavex.assistantphone.services.clipboard.IClipboardService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.quasavex.assistantphone.base.MyApplication;

/**
 * Job 34, clipboard share code: when the app comes to the foreground with a signed-in user, a
 * %code% on the clipboard is taken off it and looked up on the share API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class P8ClipboardTest {

    @Test
    public void shareCodeIsTakenOffTheClipboardAndLookedUp() throws Exception {
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/share/get_share_info", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":0,\"data\":{\"scenes\":\"post\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            ApiRegistry.apiDefineByClass.put(ShareApiService.class, new ApiDefine(ShareApiService.class,
                    "http://127.0.0.1:" + server.getAddress().getPort()));
            Application app = RuntimeEnvironment.getApplication();
            // the user has agreed to the privacy policy, so the app starts its services and sign-in
            ((MyApplication) app).onAgree();
            ServiceManager.getService(IUserStateManager.class).onLogin("10001");
            ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
            clipboard.setPrimaryClip(ClipData.newPlainText("", "Add me %Ab12Cd% on the app"));
            ServiceManager.getService(IClipboardService.class).init();

            // the app comes to the foreground
            ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

            String request = asked.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.contains("Add me %Ab12Cd% on the app"));
            assertFalse(clipboard.hasPrimaryClip());
        } finally {
            server.stop(0);
        }
    }
}
