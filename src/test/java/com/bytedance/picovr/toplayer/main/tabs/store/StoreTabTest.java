/*
 * Runs the store tab code under Robolectric. It checks a StoreTabPage hosted in a plain
 * FragmentActivity, the StoreUtils URL helper, and the store service's settings-entrance flag
 * after a login and a device bind. It also checks the Lynx context that StoreTabFactory registers,
 * and a StoreFragment that reacts to store_home_scroll events through a host implementing
 * IHomePendantProvider. Where a test registers a service with ServiceManager, it does so before
 * building the code that looks it up. The main looper is idled after transactions and logins so
 * that posted work finishes before the assertions.
 */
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
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.bytedance.picovr.apilayer.store.IPicoStoreService;
import com.lynx.tasm.LynxViewBuilder;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.google.gson.JsonParser;
import com.quasavex.assistantphone.base.MyApplication;
import com.lynx.tasm.ThreadStrategyForRendering;

import app.bootstrap.UserSession;
import app.connect.device.DeviceManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.DeviceStatusApi;
import standin.StandIns;

/**
 * The store tab loads its Lynx store page as a child once resumed, and reports entering
 * and leaving the store category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreTabTest {

    @Test
    public void resumedTabHostsStorePageAndReportsStay() {
        // events and params are parallel lists: entry i of each comes from the same report, so
        // params.get(0) is the enter_category bundle.
        List<String> events = new ArrayList<>();
        List<Bundle> params = new ArrayList<>();
        IPicoEventReporter reporter = (event, bundle) -> {
            events.add(event);
            params.add(bundle);
        };
        // The reporter is registered before the page exists so that the page's reports reach it.
        ServiceManager.registerService(IPicoEventReporter.class, () -> reporter);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreTabPage page = new StoreTabPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Idling runs any child transaction the page posted, so the tag lookup below can find the
        // child.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment child = page.getChildFragmentManager().findFragmentByTag("LynxStoreFragment");
        assertTrue(child instanceof StoreFragment);

        // The enter report names category "homepage" and tab "store", not the arguments passed
        // here. The leave report's from_category is "mine", taken from this enter call rather than
        // from the "forum" passed to onLeavePage.
        page.onEnterPage("mine", "mine");
        page.onLeavePage("forum");
        assertEquals(List.of("enter_category", "stay_category"), events);
        assertEquals("homepage", params.get(0).getString("category_name"));
        assertEquals("store", params.get(0).getString("tab_name"));
        assertEquals("mine", params.get(1).getString("from_category"));
        // Enter and leave run back to back, so only a non-negative stay_time can be asserted.
        assertTrue(params.get(1).getLong("stay_time") >= 0);
    }

    @Test
    public void storeParamsAppendWithTheRightSeparator() {
        // A bare path gets "?" before the version pair, while "page?a=1" already has a query, so
        // it gets "&" and the existing parameter stays first.
        assertEquals("page?store_version_code=30010020000&store_version_name=3.1.2",
                StoreUtils.INSTANCE.appendStoreParams("page"));
        assertEquals("page?a=1&store_version_code=30010020000&store_version_name=3.1.2",
                StoreUtils.INSTANCE.appendStoreParams("page?a=1"));
    }

    /** The store settings entrance follows the store server's answer for the signed-in user's selected headset. */
    @Test
    @Config(application = MyApplication.class)
    public void storeSettingsEntranceFollowsTheStoreServer() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).onAgree();
        BDAccountAPIV3Impl.instance().login("erin@example.com", "secret-28", null, null);
        // The login's callbacks are posted to the main looper; idling lets the session hold a user
        // id before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String user = UserSession.getUserId();
        // Gives this user one online headset whose deviceId is 7001, matching the id listed in
        // store_settings below.
        StandIns.host("user_api").api(DeviceStatusApi.class).devices.add(user, JsonParser.parseString(
                "[{\"sn\":\"PA7\",\"deviceId\":\"7001\",\"status\":\"ONLINE\",\"createTime\":1}]"));
        // The bind request answers off the main thread, so the loop polls up to 100 times at 50 ms
        // (about 5 s), idling the looper until a selected device exists.
        DeviceManager.Holder.INSTANCE.requestBindDevices(null, true);
        for (int i = 0; i < 100 && DeviceManager.loadSelectedDevice() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // store_settings maps each user id to a list of device ids; listing the selected headset's
        // 7001 is what turns the entrance on.
        StandIns.data.add("store_settings", JsonParser.parseString("{\"" + user + "\":[7001]}"));

        IPicoStoreService store = ServiceManager.getService(IPicoStoreService.class);
        // The data is already in place, yet the flag reads false: it changes only when
        // fetchStoreSettingsData runs.
        assertFalse(store.isStoreSettingEntranceVisible());
        // runBlocking drives the suspend fetch to completion on this thread, passing its
        // continuation as the last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> store.fetchStoreSettingsData(cont));
        assertTrue(store.isStoreSettingEntranceVisible());

        // the headset's store settings are gone on the server
        StandIns.data.add("store_settings", JsonParser.parseString("{\"" + user + "\":[]}"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> store.fetchStoreSettingsData(cont));
        assertFalse(store.isStoreSettingEntranceVisible());
    }

    @Test
    public void factoryHandsTheStorePageItsLynxContextUntilDestroyed() {
        String url = "https://cdn.store.example/store/pages/home/template.js";
        Fragment tab = StoreTabFactory.INSTANCE.create(url);
        assertTrue(tab instanceof StoreTabPage);
        // Only a key travels in the fragment arguments; the SparkContext itself is kept in
        // SparkContextTransferStation under that key.
        String id = tab.getArguments().getString("SparkContextContainerId");
        SparkContext context = SparkContextTransferStation.INSTANCE.getSparkContext(id);
        assertEquals(url, context.getUrl());

        LynxKitInitParams params = (LynxKitInitParams) context.getHybridParams();
        assertEquals(url, params.getLoadUri().toString());
        LynxViewBuilder builder = new LynxViewBuilder();
        // getCustomInit is a callback over a LynxViewBuilder; running it on a fresh builder shows
        // that it sets the PART_ON_LAYOUT thread strategy.
        params.getCustomInit().invoke(builder);
        assertEquals(ThreadStrategyForRendering.PART_ON_LAYOUT, builder.getThreadStrategyForRendering());

        // onDestroy drops the registered context, so the same key then finds nothing.
        StoreTabFactory.INSTANCE.onDestroy();
        assertNull(SparkContextTransferStation.INSTANCE.getSparkContext(id));
    }

    /** The host of the home pendant, as the main activity is. */
    public static class PendantHostActivity extends FragmentActivity implements IHomePendantProvider {
        /**
         * Counts triggerFold calls made on the pendant; the test reads it directly.
         */
        int folds;
        /**
         * Every call on the proxy reaches this handler, which counts triggerFold and does nothing
         * else.
         */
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

    /**
     * The XReadableMap proxy answers toMap with a one-entry map holding scrollTop, and answers
     * every other method with null.
     */
    private static void scrollStorePage(Object scrollTop) {
        XReadableMap params = (XReadableMap) Proxy.newProxyInstance(XReadableMap.class.getClassLoader(),
                new Class<?>[]{XReadableMap.class}, (proxy, method, args) ->
                        "toMap".equals(method.getName()) ? Collections.singletonMap("scrollTop", scrollTop) : null);
        // No looper idle follows, so the assertions after each call rely on the listener having
        // run by the time this returns.
        EventCenter.enqueueEvent(new Event("store_home_scroll", System.currentTimeMillis(), params));
    }

    @Test
    public void scrollingTheStorePageDownFoldsTheHomePendant() {
        PendantHostActivity activity = Robolectric.buildActivity(PendantHostActivity.class).setup().get();
        StoreFragment store = new StoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();

        // A scrollTop of 0 folds nothing, while 120.5 folds once; the values are an Integer and a
        // Double.
        scrollStorePage(0);
        assertEquals(0, activity.folds);
        scrollStorePage(120.5);
        assertEquals(1, activity.folds);

        // A stopped store page no longer listens.
        activity.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
        // The fragment was removed and its listener went with it, so this larger scroll leaves the
        // count at 1.
        scrollStorePage(300);
        assertEquals(1, activity.folds);
    }
}
