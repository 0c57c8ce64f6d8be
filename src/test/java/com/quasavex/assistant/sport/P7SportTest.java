package com.quasavex.assistant.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.share.dialog.ShareSportDialog;
import com.sun.net.httpserver.HttpServer;

import app.network.client2.RetrofitFactory;
import app.share.ShareHelper;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 30: the My tab's sport card asks the fitness server for today's record and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P7SportTest {

    @Test
    public void resumedCardShowsTodaysRecordFromTheServer() throws Exception {
        List<String> queries = new ArrayList<>();
        HttpServer server = serveRecord(
                "{\"code\":200,\"data\":{\"calorie\":299.2,\"calorie_plan\":500,\"duration\":754,\"duration_plan\":1800}}", queries);
        try {
            SimpleSportFragment card = showCardSignedOut(server);
            waitForRecord(card);
            assertEquals(1, queries.size());
            assertTrue(queries.get(0), queries.get(0).contains("date="));
            assertEquals(View.VISIBLE, card.activeEntryView.getVisibility());
            assertEquals(View.GONE, card.inactiveEntryView.getVisibility());
            assertEquals("300", card.consumedCaloriesText.getText().toString());
            assertEquals("500", card.targetCaloriesText.getText().toString());
            assertEquals("12:34", card.currentTimeText.getText().toString());
            assertEquals("30:00", card.targetTimeText.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void notActivatedAnswerKeepsTheInactiveCardWithTheWorkoutTip() throws Exception {
        HttpServer server = serveRecord("{\"code\":1007}", new ArrayList<>());
        try {
            SimpleSportFragment card = showCardSignedOut(server);
            assertEquals(card.getString(com.bytedance.picovr.toplayer.R.string.entry_login_tips), card.inactiveTipsText.getText().toString());
            waitForRecord(card);
            // 1007: the account has no activated fitness data, whatever the login state says.
            assertEquals(app.sport.util.status.ActivationStatus.NO_ACTIVE, card.sportStatus);
            assertEquals(View.VISIBLE, card.inactiveEntryView.getVisibility());
            assertEquals(View.GONE, card.activeEntryView.getVisibility());
            assertEquals(card.getString(com.bytedance.picovr.toplayer.R.string.entry_sports_data_tips), card.inactiveTipsText.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    /** A loopback fitness server that answers each record query with the given body. */
    private static HttpServer serveRecord(String body, List<String> queries) throws Exception {
        byte[] answer = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/assistant/sportrecord/getbydate", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    /** Points the fitness hosts at the server and shows the card to a signed-out user. */
    private SimpleSportFragment showCardSignedOut(HttpServer server) {
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        RetrofitFactory.retrofits.put("https://fit.api.example/", RetrofitFactory.createRetrofit(local));
        RetrofitFactory.retrofits.put("https://fit-test.api.example/", RetrofitFactory.createRetrofit(local));
        // What the app's LaunchApplication sets when it starts.
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication();
        // A signed-out user: the card still asks for the record.
        ServiceManager.registerService(IServiceLogin.class, () -> (IServiceLogin) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IServiceLogin.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleSportFragment card = new SimpleSportFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        return card;
    }

    private static void waitForRecord(SimpleSportFragment card) throws InterruptedException {
        for (int i = 0; i < 100 && card.isRequestingRecord; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void shareCardSendsThePosterThroughTheSystemSheetAndReportsSuccess() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        JSONObject params = new JSONObject();
        ShareHelper.InstanceHolder.instance.showSportShareDialog(
                activity, "http://127.0.0.1/poster.png", null, "My workout", "30 min", params);
        shadowOf(Looper.getMainLooper()).idle();
        ShareSportDialog dialog = (ShareSportDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ShareSportDialog");

        dialog.systemButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/poster.png"));
        assertEquals("system_share", params.getString("share_channel"));
        assertEquals("success", params.getString("result"));
    }
}
