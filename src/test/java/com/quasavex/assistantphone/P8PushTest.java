package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.push.TTPush;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.quasavex.assistantphone.base.MyApplication;
import com.sun.net.httpserver.HttpServer;

import f.b0.b.r.model.BadgeTimeParams;
import f.b0.b.r.service.ServiceContainer;
import f.b0.b.r.service.impl.PullServiceImpl;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.push.IPushService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * Job 35, push preferences: a message tag switched on through the registered push service reads
 * back as set, while a tag never switched stays "not set" (the case that opens the marketing offer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class P8PushTest {

    @Test
    public void switchedTagIsNoLongerUnset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IPushService push = ServiceManager.getService(IPushService.class);
        boolean stored = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> push.setPushSwitchStatus(context, "market", true, cont));
        assertTrue(stored);
        assertFalse((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> push.isPushSwitchNotSet(context, "market", cont)));
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> push.isPushSwitchNotSet(context, "friend", cont)));
    }

    /**
     * Job 35, pull: when push starts in a process that has the device id, the pull service asks
     * the server for the red badge its strategy enables and shows it; a failed pull backs off by 1800 s and shows the
     * reusable badge again.
     */
    @Test
    @Config(application = MyApplication.class)
    public void pullShowsRedBadgeAndFailureBacksOff() throws Exception {
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cloudpush/pull_compose_data/", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            boolean first = calls.getAndIncrement() == 0;
            byte[] body = ("{\"request_interval_in_second\":3600,\"push\":{},"
                    + "\"red_badge\":{\"content\":\"5\",\"rule_id\":7,\"allow_reuse\":1}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(first ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            System.setProperty("push.host", "http://127.0.0.1:" + server.getAddress().getPort());
            MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
            app.onAgree();
            // the server has turned the online red badge pull on; the next launch starts push
            SettingsManager.obtain(app, PushOnlineSettings.class).setPullApiStrategy(1);
            ServiceContainer.pullService = null;
            ServiceContainer.pullSettings = null;
            TTPush.init(app);

            String query = asked.poll(10, TimeUnit.SECONDS);
            assertNotNull(query);
            assertTrue(query, query.contains("scene_id=1") && query.contains("api_strategy=1"));
            LocalSettings local = SettingsManager.obtain(app, LocalSettings.class);
            for (int i = 0; i < 100 && new BadgeTimeParams(local.getRedBadgeTimeParams()).showTimes == 0; i++) {
                Thread.sleep(50);
            }
            BadgeTimeParams shown = new BadgeTimeParams(local.getRedBadgeTimeParams());
            assertEquals(1, shown.showTimes);
            assertEquals(3600, local.getPullRedBadgeRequestIntervalInSecond());

            ((PullServiceImpl) ServiceContainer.getInstance().getPullService()).requestPull();
            assertEquals(1800, local.getPullLocalPushRequestIntervalInSecond());
            // the kept badge is shown again: its first show time moves back one place
            assertEquals(shown.lastShowTime, new BadgeTimeParams(local.getRedBadgeTimeParams()).lastLastShowTime);
        } finally {
            System.clearProperty("push.host");
            server.stop(0);
        }
    }
}
