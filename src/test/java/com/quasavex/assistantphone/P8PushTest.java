package com.quasavex.assistantphone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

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
}
