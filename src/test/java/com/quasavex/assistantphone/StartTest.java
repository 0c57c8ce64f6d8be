/*
 * Robolectric tests of the app's start: the splash-to-consent flow, the main screen's tabs, links
 * reaching it, the design confirm dialog and a bridge call. Several tests share process-wide
 * state: the privacy manager's singleton flag, stored preferences, the default EventBus and the
 * service registry. So tests that need consent set it themselves, and the pre-consent test
 * restores the flag in a finally block. Two tests end by idling five seconds so that pending
 * toasts run before the next test.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.picovr.toplayer.main.tabs.bottomnav.BottomNavigationBarDelegate;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.MainTabConfig;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.MainTabFactory;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.OnBottomNavTabListener;
import com.bytedance.picovr.toplayer.main.tabs.my.ui.MineComposeFragment;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.facebook.drawee.backends.pipeline.Fresco;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity;
import app.policy.PrivacyPolicyManager;
import app.tracking.page.MainTab;

import com.quasavex.assistant.forum.ui.fragment.H5ForumFragment;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.PrivatePolicyActivity;
import com.quasavex.assistantphone.ui.SplashActivity;
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kotlin.Unit;

/** The start of the app and its main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  /** A first start goes from the splash to the privacy page; Agree stores consent and opens MainActivity. */
  @Test
  public void firstStartAsksConsentThenOpensMain() {
    Application app = RuntimeEnvironment.getApplication();
    // The manifest's application must be MyApplication, because the consent check below reads its
    // preferences.
    assertTrue(app instanceof MyApplication);
    // Cleared so the splash routes to the privacy page whatever an earlier test left.
    PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = false;
    Robolectric.buildActivity(SplashActivity.class).setup();
    // Three simulated seconds must be enough for the splash to start its next activity, or the
    // next line gets null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(PrivatePolicyActivity.class.getName(), next.getComponent().getClassName());

    // The splash's own intent is used so any extras it set reach the privacy page.
    Robolectric.buildActivity(PrivatePolicyActivity.class, next).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // Until a choice is made, the privacy page starts nothing.
    assertNull(shadowOf(app).getNextStartedActivity());
    // shown() searches every window root, so Agree is found whether it sits in the activity or a
    // dialog.
    Views.shown("Agree").performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

    // TRUE appears only if agreeing stored the key; the default passed in is false.
    assertEquals(Boolean.TRUE, MyApplication.getPref("private_policy", false));
    next = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
  }

  /** MainActivity opened before consent hands over to the splash and builds no tab. */
  @Test
  public void mainActivityBeforeConsentBuildsNoTabs() {
    PrivacyPolicyManager policy = PrivacyPolicyManager.InstanceHolder.instance;
    boolean agreed = policy.privatePolicyEnabled;
    policy.privatePolicyEnabled = false;
    try {
      // Only create() runs, because the activity finishes during onCreate and later lifecycle
      // steps are not needed.
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
      assertTrue(activity.isFinishing());
      assertNull(Views.withText(activity.getWindow().getDecorView(), "Store"));
      assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    } finally {
      policy.privatePolicyEnabled = agreed;
    }
  }

  /** MainActivity shows the four tabs and builds every tab's page, the My page included. */
  @Test
  public void mainActivityBuildsEveryTabPage() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    for (String name : List.of("Store", "Forum", "Friends", "Me")) {
      assertNotNull(name, Views.withText(activity.getWindow().getDecorView(), name));
    }
    // There are four pages, one per tab, in bar order, so index 3 is the My page.
    List<Fragment> pages = activity.getAllFragment();
    assertEquals(4, pages.size());
    assertTrue(pages.get(3) instanceof MineComposeFragment);
    for (Fragment page : pages) {
      // Each page must be attached and have inflated its view; the class name labels a failure.
      assertTrue(page.getClass().getSimpleName(), page.isAdded() && page.getView() != null);
    }
    // the app's toasts go before the next test
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  /** Links reach the running main screen: a tab link selects its tab, the devices link opens the devices page; an unread count shows the My tab's dot. */
  @Test
  public void linksReachTheRunningMainScreen() {
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    // Consent is set in both the stored preference and the singleton, and onAgree runs the app's
    // after-consent start as agreeing would.
    MyApplication.putPref("private_policy", true);
    PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = true;
    app.onAgree();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    IUriService links = ServiceManager.getService(IUriService.class);

    // Handling the schema starts an activity instead of touching the screen directly; the started
    // intent is captured next.
    links.handleSchema(app, "//assistant/main_page_forum");
    Intent link = shadowOf(app).getNextStartedActivity();
    // the manifest's launch mode hands the link to the running screen
    assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().resolveActivity(link, 0).activityInfo.launchMode);
    main.newIntent(link);
    // 200 ms lets the tab switch posted from onNewIntent run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals("forum", main.get().getTabName(main.get().getCurrentIndex()));
    // the running screen is on the EventBus: the forum's unread count shows the My tab's dot
    EventBus.getDefault().post(new UnReadMsg<>(1));
    // The red dot is taken to be the last child of the My button's view group.
    ViewGroup my = (ViewGroup) main.get().getTabHelper().getBottomButton(MainTab.My).getView();
    assertEquals(View.VISIBLE, my.getChildAt(my.getChildCount() - 1).getVisibility());

    links.handleSchema(app, "//assistant/main_page_devices");
    // The main screen passes the devices link on by starting the devices page, checked on the next
    // line.
    main.newIntent(shadowOf(app).getNextStartedActivity());
    assertEquals(DeviceMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    // the app's toasts go before the next test
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  /** A forum link opened from outside resolves to MainActivity, whose Forum tab loads the latest page. */
  @Test
  public void forumLinkFromOutsideOpensLatestPage() {
    Application app = RuntimeEnvironment.getApplication();
    MyApplication.putPref("private_policy", true);
    PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = true;
    // The BROWSABLE view intent must resolve through the manifest's intent filter to MainActivity.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/main/forum/latest"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

    // The link is given at build time so MainActivity reads it in onCreate, as for a cold start.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    H5ForumFragment forum = (H5ForumFragment) main.getAllFragment().get(1);
    WebView page = (WebView) forum.getSparkView().getKitView();
    // The latest link maps to the forum home with tab=moments, not to the link's own address.
    assertEquals("https://forum.example/hybrid-new/home?tab=moments", shadowOf(page).getLastLoadedUrl());
  }

  /** The bottom bar shows Store, Forum, Friends and Me, starts on Store and switches on a tap. */
  @Test
  public void mainTabsStartOnStoreAndSwitchOnTap() {
    // A bare FragmentActivity hosts the bar so the tab delegate is tested without MainActivity.
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    LinearLayout bar = new LinearLayout(activity);
    activity.setContentView(bar);
    MainTabConfig config = new MainTabFactory(RuntimeEnvironment.getApplication()).createTabs(false, null);
    List<String> changes = new ArrayList<>();
    // Changes are recorded as "old>new type". The first selection is reported from position -1.
    OnBottomNavTabListener listener = new OnBottomNavTabListener() {
      @Override
      public void onTabChange(int oldPos, int pos, MainTab type) {
        changes.add(oldPos + ">" + pos + " " + type);
      }

      @Override
      public void onTabDoubleClick(MainTab type, boolean redDot) {
      }

      @Override
      public void onTabSingeClick(MainTab type, boolean redDot) {
      }
    };
    // Building the delegate fills the bar and selects position 0, firing the listener once, as the
    // assertion at "-1>0 Store" checks.
    BottomNavigationBarDelegate tabs = new BottomNavigationBarDelegate(activity, config, bar, listener);

    List<String> names = new ArrayList<>();
    for (int i = 0; i < bar.getChildCount(); i++) {
      ArrayList<View> found = new ArrayList<>();
      names.add(tabs.getButtonByPos(i).getTabInfo().name);
      // FIND_VIEWS_WITH_TEXT matches without regard to case and also inside longer texts, so this
      // only checks that each button shows its tab name.
      bar.getChildAt(i).findViewsWithText(found, tabs.getButtonByPos(i).getTabInfo().name, View.FIND_VIEWS_WITH_TEXT);
      assertFalse(found.isEmpty());
    }
    assertEquals(List.of("Store", "Forum", "Friends", "Me"), names);
    assertEquals(List.of("-1>0 Store"), changes);

    tabs.getBottomButton(MainTab.Forum).getView().performClick();

    // Index 1 holds the tap, because index 0 is the initial selection.
    assertEquals("0>1 Forum", changes.get(1));
    assertTrue(tabs.getBottomButton(MainTab.Forum).isChecked());
    assertFalse(tabs.getBottomButton(MainTab.Store).isChecked());
  }

  /** The design confirm dialog runs the tapped button's action and not the dismiss action. */
  @Test
  public void confirmDialogRunsTappedButtonOnly() {
    Fresco.initialize(RuntimeEnvironment.getApplication());
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    List<String> calls = new ArrayList<>();
    // The last three arguments record dismiss, cancel and confirm in that order, so the list shows
    // exactly which actions ran.
    DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, "", "Allow notifications?", "Not now", DialogTheme.Light,
        "Allow", DialogTheme.Primary, () -> record(calls, "dismiss"), () -> record(calls, "cancel"),
        () -> record(calls, "confirm"));
    shadowOf(Looper.getMainLooper()).idle();

    // The dialog is the only fragment, so it is at index 0.
    Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
    View root = ((androidx.fragment.app.DialogFragment) dialog).requireDialog().getWindow().getDecorView();
    ArrayList<View> found = new ArrayList<>();
    root.findViewsWithText(found, "Allow", View.FIND_VIEWS_WITH_TEXT);
    View allow = null;
    // Contains-style matching can also return longer texts, so only an exact "Allow" is kept; the
    // last exact match wins.
    for (View view : found) {
      if (((TextView) view).getText().toString().equals("Allow")) {
        allow = view;
      }
    }
    allow.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Exactly one call, confirm: dismissing after the tap must not also run the dismiss action.
    assertEquals(List.of("confirm"), calls);
    assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
  }

  /** A design dialog rebuilt by turning the phone has lost its actions, so it closes rather than keep dead buttons. */
  @Test
  public void turnedConfirmDialogCloses() {
    Fresco.initialize(RuntimeEnvironment.getApplication());
    ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
    List<String> calls = new ArrayList<>();
    DialogHelper.INSTANCE.showSimpleConfirmDialog(page.get(), "", "Allow notifications?", "Not now", DialogTheme.Light,
        "Allow", DialogTheme.Primary, () -> record(calls, "dismiss"), () -> record(calls, "cancel"),
        () -> record(calls, "confirm"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());

    // recreate() destroys and rebuilds the activity, and the fragment manager restores the dialog
    // fragment. The assertion below requires it to have closed itself.
    page.recreate();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
  }

  /**
   * Kotlin function types returning Unit need Unit.INSTANCE returned when called from Java.
   */
  private static Unit record(List<String> calls, String call) {
    calls.add(call);
    return Unit.INSTANCE;
  }

  /** A page's app.checkUpdate call, found in the app's bridge index, opens this app's page in the Play Store. */
  @Test
  public void checkUpdateOpensStorePage() {
    Application app = RuntimeEnvironment.getApplication();
    WebView webView = new WebView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    List<BridgeResult> results = new ArrayList<>();
    // A true return means the bridge found the method; the result arrives through the callback.
    assertTrue(JsBridgeManager.INSTANCE.call(webView, "app.checkUpdate", new JSONObject(), r -> {
      results.add(r);
      return Unit.INSTANCE;
    }));
    assertEquals(BridgeResult.CODE_SUCCESS, results.get(0).getCode());
    Intent store = shadowOf(app).getNextStartedActivity();
    assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    // The package pins the intent to the store app instead of any browser.
    assertEquals("com.android.vending", store.getPackage());
  }
}
