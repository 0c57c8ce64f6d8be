package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.mpaas.feelgood.FeelgoodSDK;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.base.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 39, surveys: a signed-in user's visits to the My page are counted, and once eleven are
 * counted the next visit opens the survey page the survey server names for that event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class P8FeelgoodTest {

    @Test
    public void twelfthMyPageVisitOpensTheSurvey() throws Exception {
        BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/survey/trigger", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"data\":{\"task_id\":\"task-7\",\"task_setting\":{\"survey_task\":{}}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("feelgood.host", host);
            ((MyApplication) RuntimeEnvironment.getApplication()).onAgree();
            ServiceManager.registerService(IServiceLogin.class, () -> (IServiceLogin) Proxy.newProxyInstance(
                    IServiceLogin.class.getClassLoader(), new Class<?>[] {IServiceLogin.class},
                    (proxy, method, args) -> method.getName().equals("isUserLogin") ? Boolean.TRUE
                            : method.getReturnType() == String.class ? "10001" : null));
            FeelgoodSDK.initSDK();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            for (int i = 0; i < 11; i++) {
                FeelgoodSDK.INSTANCE.showFeelgoodDialogIfNeed(activity);
            }
            assertNull(asked.poll(300, TimeUnit.MILLISECONDS));

            FeelgoodSDK.INSTANCE.showFeelgoodDialogIfNeed(activity);
            String request = asked.poll(10, TimeUnit.SECONDS);
            assertNotNull(request);
            assertTrue(request, request.contains("\"event_id\":\"open_new_my_page\""));
            Dialog dialog = null;
            for (int i = 0; i < 100 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
                Thread.sleep(50);
            }
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            WebView page = findWebView(dialog.getWindow().getDecorView());
            assertEquals(host + "/survey/page", shadowOf(page).getLastLoadedUrl());
        } finally {
            System.clearProperty("feelgood.host");
            server.stop(0);
        }
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
