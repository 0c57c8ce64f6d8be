package com.bytedance.picovr.toplayer.main.tabs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.picovr.pendant.IHomePendant;
import com.bytedance.picovr.pendant.IHomePendantProvider;
import com.bytedance.hybrid.spark.SparkContextTransferStation;
import com.bytedance.lynx.hybrid.LynxKitInitParams;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.hmd.IHmdManageService;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.bytedance.picovr.apilayer.store.IPicoStoreService;
import com.bytedance.picovr.apilayer.user.IPicoUserService;
import com.quasavex.bytedance.store.api.StoreApiService;
import com.lynx.tasm.LynxViewBuilder;
import com.lynx.tasm.ThreadStrategyForRendering;
import com.sun.net.httpserver.HttpServer;

import app.network.api.ApiDefine;
import app.network.api.ApiRegistry;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 28: the store tab loads its Lynx store page as a child once resumed, and reports entering
 * and leaving the store category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P7StoreTabTest {

    @Test
    public void resumedTabHostsStorePageAndReportsStay() {
        List<String> events = new ArrayList<>();
        List<Bundle> params = new ArrayList<>();
        IPicoEventReporter reporter = (event, bundle) -> {
            events.add(event);
            params.add(bundle);
        };
        ServiceManager.registerService(IPicoEventReporter.class, () -> reporter);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreTabPage page = new StoreTabPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment child = page.getChildFragmentManager().findFragmentByTag("LynxStoreFragment");
        assertTrue(child instanceof StoreFragment);

        page.onEnterPage("mine", "mine");
        page.onLeavePage("forum");
        assertEquals(List.of("enter_category", "stay_category"), events);
        assertEquals("homepage", params.get(0).getString("category_name"));
        assertEquals("store", params.get(0).getString("tab_name"));
        assertEquals("mine", params.get(1).getString("from_category"));
        assertTrue(params.get(1).getLong("stay_time") >= 0);
    }

    @Test
    public void storeParamsAppendWithTheRightSeparator() {
        assertEquals("page?store_version_code=30010020000&store_version_name=3.1.2",
                StoreUtils.INSTANCE.appendStoreParams("page"));
        assertEquals("page?a=1&store_version_code=30010020000&store_version_name=3.1.2",
                StoreUtils.INSTANCE.appendStoreParams("page?a=1"));
    }

    @Test
    public void storeSettingsEntranceFollowsTheStoreServer() throws Exception {
        List<String> bodies = new ArrayList<>();
        String[] answer = {"{\"code\":0,\"data\":true}"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            ApiRegistry.apiDefineByClass.put(StoreApiService.class,
                    new ApiDefine(StoreApiService.class, "http://127.0.0.1:" + server.getAddress().getPort()));
            ServiceManager.registerService(IPicoUserService.class, () -> (IPicoUserService) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{IPicoUserService.class},
                    (proxy, method, args) -> "getLoginUserId".equals(method.getName()) ? "42" : null));
            ServiceManager.registerService(IHmdManageService.class, () -> (IHmdManageService) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{IHmdManageService.class}, (proxy, method, args) -> null));

            IPicoStoreService store = ServiceManager.getService(IPicoStoreService.class);
            assertFalse(store.isStoreSettingEntranceVisible());
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> store.fetchStoreSettingsData(cont));
            assertTrue(store.isStoreSettingEntranceVisible());
            assertTrue(bodies.get(0), bodies.get(0).contains("\"user_id\":42"));

            // A failed answer keeps the entrance as it was.
            answer[0] = "{\"code\":500,\"data\":false}";
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> store.fetchStoreSettingsData(cont));
            assertEquals(2, bodies.size());
            assertTrue(store.isStoreSettingEntranceVisible());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void factoryHandsTheStorePageItsLynxContextUntilDestroyed() {
        String url = "https://cdn.store.example/store/pages/home/template.js";
        Fragment tab = StoreTabFactory.INSTANCE.create(url);
        assertTrue(tab instanceof StoreTabPage);
        String id = tab.getArguments().getString("SparkContextContainerId");
        SparkContext context = SparkContextTransferStation.INSTANCE.getSparkContext(id);
        assertEquals(url, context.getUrl());

        LynxKitInitParams params = (LynxKitInitParams) context.getHybridParams();
        assertEquals(url, params.getLoadUri().toString());
        LynxViewBuilder builder = new LynxViewBuilder();
        params.getCustomInit().invoke(builder);
        assertEquals(ThreadStrategyForRendering.PART_ON_LAYOUT, builder.getThreadStrategyForRendering());

        StoreTabFactory.INSTANCE.onDestroy();
        assertNull(SparkContextTransferStation.INSTANCE.getSparkContext(id));
    }

    /** The host of the home pendant, as the main activity is. */
    public static class PendantHostActivity extends FragmentActivity implements IHomePendantProvider {
        int folds;
        final IHomePendant pendant = (IHomePendant) Proxy.newProxyInstance(IHomePendant.class.getClassLoader(),
                new Class<?>[]{IHomePendant.class}, (proxy, method, args) -> {
                    folds += "triggerFold".equals(method.getName()) ? 1 : 0;
                    return null;
                });

        @Override
        public IHomePendant getPendant() {
            return pendant;
        }
    }

    private static void scrollStorePage(Object scrollTop) {
        XReadableMap params = (XReadableMap) Proxy.newProxyInstance(XReadableMap.class.getClassLoader(),
                new Class<?>[]{XReadableMap.class}, (proxy, method, args) ->
                        "toMap".equals(method.getName()) ? Collections.singletonMap("scrollTop", scrollTop) : null);
        EventCenter.enqueueEvent(new Event("store_home_scroll", System.currentTimeMillis(), params));
    }

    @Test
    public void scrollingTheStorePageDownFoldsTheHomePendant() {
        PendantHostActivity activity = Robolectric.buildActivity(PendantHostActivity.class).setup().get();
        StoreFragment store = new StoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();

        scrollStorePage(0);
        assertEquals(0, activity.folds);
        scrollStorePage(120.5);
        assertEquals(1, activity.folds);

        // A stopped store page no longer listens.
        activity.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
        scrollStorePage(300);
        assertEquals(1, activity.folds);
    }
}
