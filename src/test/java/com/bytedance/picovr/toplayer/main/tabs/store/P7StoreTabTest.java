package com.bytedance.picovr.toplayer.main.tabs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;

import java.util.ArrayList;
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
}
