package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.google.gson.JsonParser;
import com.quasavex.app.fundation.service.interfaces.IUserStateManager;
import com.quasavex.assistant.friend.react.PicoRNActivity;
import com.quasavex.assistantphone.services.clipboard.IClipboardService;

import app.bootstrap.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.quasavex.assistantphone.base.MyApplication;

import standin.FriendApi;
import standin.StandIns;

/**
 * Clipboard share code: when the app comes to the foreground with a signed-in user, a
 * %code% on the clipboard is taken off it and looked up on the share API; a friend's code opens
 * the friend code page (React Native), as the caller's friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ClipboardTest {

    @Test
    public void friendShareCodeOpensTheFriendCodePage() throws Exception {
        StandIns.data.add("share", JsonParser.parseString(
                "{\"%Ab12Cd%\":{\"scenes\":\"friend_apply\",\"user_info\":{\"account_id\":\"468379442\"}}}"));
        Application app = RuntimeEnvironment.getApplication();
        // the user has agreed to the privacy policy, so the app starts its services and sign-in
        ((MyApplication) app).onAgree();
        BDAccountExtraApiImpl.instance().accountEmailLogin("ann@example.com", "pass-1234", null, null);
        ServiceManager.getService(IUserStateManager.class).onLogin(UserSession.getUserId());
        StandIns.host("user_api").api(FriendApi.class).load(
                JsonParser.parseString("{\"468379442\":{\"nick_name\":\"Bob\"}}").getAsJsonObject(),
                JsonParser.parseString("{\"" + UserSession.getUserId() + "\":{\"friends\":[\"468379442\"]}}").getAsJsonObject());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Add me %Ab12Cd% on the app"));
        ServiceManager.getService(IClipboardService.class).init();

        // the app comes to the foreground
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(PicoRNActivity.class.getName(), opened.getComponent().getClassName());
        Bundle route = opened.getBundleExtra("rn_route_params");
        assertEquals("MyFriendCodeInfoDialogPage", route.getString("routeName"));
        assertEquals("468379442", route.getBundle("params").getString("uid"));
        assertEquals("1", route.getBundle("params").getString("isFriend"));
    }
}
