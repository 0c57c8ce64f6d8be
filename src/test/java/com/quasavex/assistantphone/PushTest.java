package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.bootstrap.UserSession;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.applog.AppLog;
import com.bytedance.picovr.stargate.ui.StargateDialog;
import com.bytedance.push.notification.PassThoughActivity;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.google.gson.JsonParser;
import com.quasavex.assistantphone.global.main.MainActivity;

import com.bytedance.push.TTPush;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.quasavex.assistantphone.base.MyApplication;

import f.b0.b.r.model.BadgeTimeParams;
import f.b0.b.r.service.ServiceContainer;
import f.b0.b.r.service.impl.PullServiceImpl;

import java.util.ArrayList;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.push.IPushService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInHost;
import standin.StandIns;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * Push preferences: a message tag switched on through the registered push service reads
 * back as set, while a tag never switched stays "not set" (the case that opens the marketing offer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class PushTest {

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
     * Pull: when push starts in a process that has the device id, the pull service asks
     * the server for the red badge its strategy enables and shows it; a failed pull backs off by 1800 s and shows the
     * reusable badge again.
     */
    @Test
    @Config(application = MyApplication.class)
    public void pullShowsRedBadgeAndFailureBacksOff() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onAgree();
        // the push server has a red badge for this phone
        String did = AppLog.getDid();
        StandIns.data.add("pull", JsonParser.parseString("{\"" + did + "\":{\"request_interval_in_second\":3600,"
                + "\"red_badge\":{\"content\":\"5\",\"rule_id\":7,\"allow_reuse\":1}}}"));
        // the server has turned the online red badge pull on; the next launch starts push
        SettingsManager.obtain(app, PushOnlineSettings.class).setPullApiStrategy(1);
        ServiceContainer.pullService = null;
        ServiceContainer.pullSettings = null;
        TTPush.init(app);

        LocalSettings local = SettingsManager.obtain(app, LocalSettings.class);
        for (int i = 0; i < 200 && new BadgeTimeParams(local.getRedBadgeTimeParams()).showTimes == 0; i++) {
            Thread.sleep(50);
        }
        BadgeTimeParams shown = new BadgeTimeParams(local.getRedBadgeTimeParams());
        assertEquals(1, shown.showTimes);
        assertEquals(3600, local.getPullRedBadgeRequestIntervalInSecond());

        // the server no longer knows this phone: the pull fails
        StandIns.data.getAsJsonObject("pull").remove(did);
        ((PullServiceImpl) ServiceContainer.getInstance().getPullService()).requestPull();
        assertEquals(1800, local.getPullLocalPushRequestIntervalInSecond());
        // the kept badge is shown again: its first show time moves back one place
        assertEquals(shown.lastShowTime, new BadgeTimeParams(local.getRedBadgeTimeParams()).lastLastShowTime);
    }

    /** Pull: a red badge pull that fails long after the last success still schedules the next pull. */
    @Test
    @Config(application = MyApplication.class)
    public void overduePullThatFailsIsTriedAgain() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onAgree();
        SettingsManager.obtain(app, PushOnlineSettings.class).setPullApiStrategy(1);
        StandIns.data.add("pull", JsonParser.parseString("{\"" + AppLog.getDid() + "\":{\"request_interval_in_second\":3600}}"));
        ServiceContainer.pullService = null;
        ServiceContainer.pullSettings = null;
        TTPush.init(app);
        PullServiceImpl pull = (PullServiceImpl) ServiceContainer.getInstance().getPullService();
        for (int i = 0; i < 200 && (pull.handler == null || !pull.handler.hasMessages(10067)); i++) {
            Thread.sleep(50);
        }

        // two hours later the server no longer knows this phone: the due pull fails
        StandIns.data.getAsJsonObject("pull").remove(AppLog.getDid());
        ServiceContainer.getInstance().getPullSettings().lastPullRedBadgeTime -= 7_200_000L;
        pull.handler.removeMessages(10067);
        pull.requestPullInternal(true);
        assertTrue(pull.handler.hasMessages(10067));
    }

    /**
     * A stargate push tapped by a signed-in user opens the main screen with its link, which
     * fetches the command from the gateway and shows the command's dialog, which shows again when the
     * app comes back from home.
     */
    @Test
    @Config(application = MyApplication.class)
    public void tappedStargatePushFetchesItsCommandAndShowsItsDialog() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MyApplication.putPref("private_policy", true);
        app.onAgree();
        BDAccountExtraApiImpl.instance().accountEmailLogin("ann@example.com", "pass-1234", null, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the main screen's pull on coming to the foreground finds nothing yet
        StandInHost userApi = StandIns.host("user_api");
        await(() -> userApi.paths.contains("/api/stargate/query"));
        StandIns.data.add("stargate", JsonParser.parseString("{\"" + UserSession.getUserId()
                + "\":[{\"id\":\"sg-1\",\"scene\":\"dialog\",\"extra\":{\"title\":\"Finish on your phone\"}}]}"));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started itself
        }
        JSONObject extra = new JSONObject().put("service_type", "stargate").put("id", "sg-1");
        PushServiceManager.get().getPushExternalService().showPush(
                new JSONObject().put("id", 7).put("open_url", "").put("extra", extra.toString()), 0, null);
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7).contentIntent.send();
        ActivityController<PassThoughActivity> tapped = Robolectric.buildActivity(PassThoughActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            main.newIntent(next);
        }
        await(() -> ShadowDialog.getLatestDialog() instanceof StargateDialog);
        ArrayList<View> title = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(title, "Finish on your phone", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // going home closes it; coming back to the app shows it again
        StargateDialog shown = (StargateDialog) ShadowDialog.getLatestDialog();
        tapped.pause().stop().destroy();
        main.pause().stop();
        assertFalse(shown.isShowing());
        main.restart().resume();
        await(() -> ShadowDialog.getLatestDialog() != shown);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper until done holds: the app's requests answer on other threads. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
