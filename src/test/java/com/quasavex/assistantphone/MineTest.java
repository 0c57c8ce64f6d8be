/*
 * Tests the My tab. The item grid lays the configured items out four to a row. Customer service
 * appears only when the settings' region list names the default locale's country, and grid items
 * open their pages. The My page also tracks sign-in and sign-out. The private helpers walk Android
 * view trees (including those a ComposeView builds) to find texts, collect keys and tap the
 * clickable ancestor of a text.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.ui.XAccountHostActivity;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.toplayer.main.tabs.my.data.PersonItemsManager;
import com.bytedance.picovr.toplayer.main.tabs.my.ui.CustomGridLayoutKt;
import com.quasavex.assistant.hybrid.settings.AssistantSettings;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.SettingActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistant.friend.react.PicoRNActivity;
import com.google.gson.JsonParser;
import com.bytedance.hybrid.spark.page.SparkActivity;

import app.bootstrap.UserSession;
import app.config.bundled.DefaultMineItemsProvider;
import app.connect.device.DeviceManager;
import app.config.bundled.MineItem;
import app.core.assistant.connect.tracking.menu.device.DevicePageTracker;
import app.policy.PrivacyPolicyManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

import standin.DeviceStatusApi;
import standin.StandIns;

/** The My tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineTest {

  /** The My tab: the item grid shows each configured entry by name, four to a row. */
  @Test
  public void myTabGridShowsConfiguredItemsFourToARow() {
    // The grid is rendered in a ComposeView on a plain FragmentActivity, with no app setup,
    // because the default items provider needs none.
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    List<MineItem> items = new DefaultMineItemsProvider().create().getList();
    ComposeView view = new ComposeView(activity);
    activity.setContentView(view);
    view.setContent(() -> {
      CustomGridLayoutKt.CustomGridLayout(activity, items, new DevicePageTracker());
      return Unit.INSTANCE;
    });

    List<String> texts = new ArrayList<>();
    collectTexts(view, texts);
    // Texts are gathered depth-first in child order, so this also checks the display order of the
    // five default items.
    assertEquals(List.of("Payment Methods", "Coupons", "Code Redemption", "Subscriptions", "Support"), texts);
    ViewGroup grid = (ViewGroup) view.getChildAt(0);
    // Five items at four per row make ceil(5 / 4) = 2 rows.
    assertEquals(2, grid.getChildCount());
  }

  /**
   * The My tab lists customer service only where the settings' region list names the country; it opens the
   * support chat, and the grid's Lynx items open their pages.
   */
  @Test
  @Config(application = MyApplication.class)
  public void customerServiceFollowsRegionsAndGridItemsOpenTheirPages() throws Exception {
    // Locale.US fixes the country that the region list is matched against.
    Locale.setDefault(Locale.US);
    ISettings settings = (ISettings) SettingsManager.obtain(AssistantSettings.class);
    // With only "GB" listed, the US user gets the four items and no customer_service key.
    settings.updateSettings(new SettingsData(new JSONObject().put("customer_service_region_list", "[\"GB\"]"), null));
    assertEquals(List.of("payment_manage", "coupon", "exchange", "order_list"), keys(PersonItemsManager.INSTANCE.getNewItem()));
    // The lowercase "us" must still match, so the region match is expected to ignore case;
    // customer service then comes fifth, at index 4.
    settings.updateSettings(new SettingsData(new JSONObject().put("customer_service_region_list", "[\"gb\",\"us\"]"), null));
    List<MineItem> items = PersonItemsManager.INSTANCE.getNewItem();
    assertEquals("customer_service", items.get(4).getKey());

    // a signed-in user, for this test only
    IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
    // The proxy answers isUserLogin with true and every other method with null, which is enough
    // for the grid's signed-in paths.
    ServiceManager.registerService(IServiceLogin.class, () -> (IServiceLogin) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[]{IServiceLogin.class},
        (proxy, method, args) -> method.getName().equals("isUserLogin") ? Boolean.TRUE : null));
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ComposeView view = new ComposeView(activity);
    activity.setContentView(view);
    view.setContent(() -> {
      CustomGridLayoutKt.CustomGridLayout(activity, items, new DevicePageTracker());
      return Unit.INSTANCE;
    });
    // Customer service opens WebActivity on the support chat URL passed in the "url" extra.
    tap(view, "Customer service");
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("https://h5-global.example/link-chat?from=app_user_center", opened.getStringExtra("url"));

    // A Lynx item of the grid opens its page through the app's link service, not the update page
    tap(view, "Coupons");
    assertEquals(SparkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    ServiceManager.registerService(IServiceLogin.class, () -> login);
  }

  /**
   * The My page signs a user in through the login page and shows their name; her Settings show the store
   * row for her headset's store settings and Friends privacy opens its React Native page; "Sign in" again after sign-out.
   */
  @Test
  @Config(application = MyApplication.class)
  public void myPageFollowsSignInAndSignOut() throws Exception {
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    // The privacy policy is marked accepted both in the prefs and in the manager before onAgree,
    // so MainActivity starts past the policy step.
    MyApplication.putPref("private_policy", true);
    PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = true;
    app.onAgree();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Fragment 3 of the main activity is the My page, and it shows "Sign in" while no user is
    // signed in.
    View myPage = main.getAllFragment().get(3).requireView();
    tap(myPage, "Sign in");

    // The login page is built from the intent the tap started, then filled in and submitted with
    // the password button.
    XAccountHostActivity login = Robolectric.buildActivity(XAccountHostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    ((EditText) login.findViewById(R.id.et_account)).setText("ann@example.com");
    ((EditText) login.findViewById(R.id.et_password)).setText("pass-1234");
    login.findViewById(R.id.btn_password_login).performClick();
    // One second of clock lets the login and the page's update finish before the checks.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNotNull(Views.withText(myPage, "ann"));
    assertNull(Views.withText(myPage, "Sign in"));

    // The device list and the store settings are both keyed by the signed-in session's user id, so
    // the headset's deviceId 7001 is listed for this user.
    String user = UserSession.getUserId();
    StandIns.host("user_api").api(DeviceStatusApi.class).devices.add(user, JsonParser.parseString(
        "[{\"sn\":\"PA7\",\"deviceId\":\"7001\",\"status\":\"ONLINE\",\"createTime\":1}]"));
    StandIns.data.add("store_settings", JsonParser.parseString("{\"" + user + "\":[7001]}"));
    DeviceManager.Holder.INSTANCE.requestBindDevices(null, true);
    // Binding runs off the main thread, so this polls up to 5 s until a headset is selected.
    for (int i = 0; i < 100 && DeviceManager.loadSelectedDevice() == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    View store = settings.findViewById(com.quasavex.assistantphone.global.R.id.setting_store);
    // The store row turns visible asynchronously, so this polls again for up to 5 s.
    for (int i = 0; i < 100 && store.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(View.VISIBLE, store.getVisibility());
    settings.findViewById(com.quasavex.assistantphone.global.R.id.item_friends_legal).performClick();
    Intent opened = shadowOf(settings).getNextStartedActivity();
    assertEquals(PicoRNActivity.class.getName(), opened.getComponent().getClassName());
    // The friends privacy item must open the React Native activity on the PrivacySettingsPage
    // route.
    assertEquals("PrivacySettingsPage", opened.getBundleExtra("rn_route_params").getString("routeName"));

    // The logout callback is ignored; after idling, the My page should show "Sign in" again and no
    // user name.
    ServiceManager.getService(IServiceLogin.class).logout((success, error) -> { });
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(Views.withText(myPage, "Sign in"));
    assertNull(Views.withText(myPage, "ann"));
  }

  /** Taps the view showing text, as a finger lands on its clickable parent. */
  private static void tap(View root, String text) {
    // Climbs from the view that shows the text to the nearest ancestor with a click listener,
    // since the text view itself may have none.
    View view = Views.withText(root, text);
    while (!view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    view.performClick();
  }

  /**
   * Keys come out in the items' order, so list comparisons also check the order.
   */
  private static List<String> keys(List<MineItem> items) {
    List<String> keys = new ArrayList<>();
    for (MineItem item : items) {
      keys.add(item.getKey());
    }
    return keys;
  }

  /**
   * Adds the text of each TextView in depth-first child order and recurses into every ViewGroup.
   * Other views are ignored.
   */
  private static void collectTexts(View view, List<String> out) {
    if (view instanceof TextView) {
      out.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }
}
