/*
 * Drives page bridge calls end to end under Robolectric. Each call builds a fresh HybridBridge,
 * registers the methods for one platform type and one context factory on it, and records the
 * single reply in an Answer. The methods are registered once per class in registerMethods(). Tests
 * that need an activity or the application put it into the factory. Tests whose method replies
 * from a worker thread wait through answered(). The remaining tests drive the app's screens,
 * dialogs and services directly and check what the user or the page gets.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.TestModeManager;
import app.bridge.web.CameraFacing;
import app.bridge.web.LinkChatBridgeModule;
import app.bridge.web.MediaSource;
import app.bridge.registry.BridgeInitializer;
import app.bridge.registry.BridgeRegistrar;
import app.dialog.bridge.DialogCancelClickListener;
import app.marketing.push.MarketingPushControl;
import app.storage.kv.KeyValueStore;

import com.bytedance.ies.xbridge.DalneLio;
import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.lynx.hybrid.bridge.HybridBridge;
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeMethodCallback;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.push.IPushService;
import com.bytedance.pipo.ocr.view.ECommerceDialog;
import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.quasavex.assistant.hybrid.debug.ProjectModeActivity;
import com.quasavex.assistantphone.base.PicoAppInfo;
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;
import com.quasavex.assistantphone.global.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import java.util.Map;

/** A page's bridge call reaches the registered method and gets its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeTest {
    /**
     * Keeps the last reply a method sends. code starts at Integer.MIN_VALUE, a value no reply
     * uses, so answered() can tell whether a reply has come yet.
     */
    static final class Answer implements IBridgeMethodCallback {
        int code = Integer.MIN_VALUE;
        String msg;
        JSONObject data;

        @Override
        public void onBridgeResult(int code, String msg, JSONObject data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * This runs once before every test in the class, because the runtime and the method lists only
     * need to be set up once per process.
     */
    @BeforeClass
    public static void registerMethods() {
        // what the app does at start: the runtime and the method lists are registered once
        BridgeInitializer.INSTANCE.initialize();
    }

    private static Answer call(DalneLioPlatformType type, String name, String params) {
        return call(type, name, params, new XContextProviderFactory());
    }

    /**
     * A new bridge per call keeps one test's registrations and state from reaching another. The
     * factory carries whatever holders the method needs, such as a Context. Synchronous methods
     * have already filled the Answer when this returns.
     */
    private static Answer call(DalneLioPlatformType type, String name, String params, XContextProviderFactory factory) {
        HybridBridge bridge = new HybridBridge();
        new BridgeRegistrar().registerBridges(type, bridge, factory);
        Answer answer = new Answer();
        bridge.call(name, params, answer);
        return answer;
    }

    @Test
    public void pageCallGetsTheMethodsAnswer() throws Exception {
        // A reply code of 1 means success. The method's own result is nested under a "data" key
        // inside the reply data.
        Answer answer = call(DalneLioPlatformType.WEB, "stargate.isEnable", "{}");
        assertEquals(1, answer.code);
        assertTrue(answer.data.getJSONObject("data").getBoolean("isEnable"));
    }

    @Test
    public void lynxOnlyMethodAnswersOnLynxPages() throws Exception {
        // With a method name given, x.canIUse reports that method as available on a Lynx page.
        // Without a name it answers with isAvailable false. On a web page the method does not
        // succeed at all.
        Answer named = call(DalneLioPlatformType.LYNX, "x.canIUse", "{\"method\":\"app.getAppInfo\"}");
        assertEquals(1, named.code);
        assertTrue(named.data.getJSONObject("data").getBoolean("isAvailable"));
        Answer unnamed = call(DalneLioPlatformType.LYNX, "x.canIUse", "{}");
        assertFalse(unnamed.data.getJSONObject("data").getBoolean("isAvailable"));
        assertNotEquals(1, call(DalneLioPlatformType.WEB, "x.canIUse", "{}").code);
    }

    @Test
    public void unreadableParamsAreRefusedAndBlankOnesReadAsEmpty() {
        // Params that cannot be parsed as JSON are refused before the method runs: the code is -1,
        // the message starts with "params illegal" and there is no data. Params that are only
        // spaces count as an empty object, so the call succeeds.
        Answer bad = call(DalneLioPlatformType.WEB, "stargate.isEnable", "not json");
        assertEquals(-1, bad.code);
        assertTrue(bad.msg.startsWith("params illegal"));
        assertNull(bad.data);
        assertEquals(1, call(DalneLioPlatformType.WEB, "stargate.isEnable", "   ").code);
    }

    @Test
    public void replyCodesFollowCodeAndHttpCode() {
        Answer failed = new Answer();
        Map<String, Object> failure = new HashMap<>();
        failure.put("code", 0);
        failure.put("msg", "denied");
        new BridgeRegistrar.BridgeHandlerAdapter.BridgeCallbackAdapter(failed).invoke(failure);
        assertEquals(0, failed.code);
        assertEquals("denied", failed.msg);

        Answer http = new Answer();
        Map<String, Object> withHttpCode = new HashMap<>();
        Map<String, Object> inner = new HashMap<>();
        // A code of 0 whose inner data holds an httpCode is still reported as 1. Here 404 sits
        // under data, and the page gets 1.
        inner.put("httpCode", 404);
        withHttpCode.put("code", 0);
        withHttpCode.put("data", inner);
        new BridgeRegistrar.BridgeHandlerAdapter.BridgeCallbackAdapter(http).invoke(withHttpCode);
        assertEquals(1, http.code);

        Answer badMsg = new Answer();
        Map<String, Object> numberMsg = new HashMap<>();
        numberMsg.put("code", 1);
        // A message that is a number rather than a string turns even a code of 1 into 0, with no
        // data.
        numberMsg.put("msg", 5);
        new BridgeRegistrar.BridgeHandlerAdapter.BridgeCallbackAdapter(badMsg).invoke(numberMsg);
        assertEquals(0, badMsg.code);
        assertNull(badMsg.data);
    }

    @Test
    public void pageStorageKeepsTypedItemsPerBiz() throws Exception {
        // app.setStorageItem / getStorageItem / removeStorageItem keep a page's items by key and biz.
        XContextProviderFactory factory = new XContextProviderFactory();
        // The storage methods need a Context from the factory, so the application is registered as
        // its holder.
        factory.registerHolder(Context.class, RuntimeEnvironment.getApplication());
        assertEquals(1, call(DalneLioPlatformType.WEB, "app.setStorageItem",
                "{\"key\":\"coupon\",\"data\":{\"n\":3},\"biz\":\"pico_phone_helper\"}", factory).code);
        Answer got = call(DalneLioPlatformType.WEB, "app.getStorageItem",
                "{\"key\":\"coupon\",\"biz\":\"pico_phone_helper\"}", factory);
        assertEquals(3, got.data.getJSONObject("data").getJSONObject("data").getInt("n"));
        // Items are kept per biz. Asking for the same key without the biz finds nothing, so data
        // is JSON null.
        assertTrue(call(DalneLioPlatformType.WEB, "app.getStorageItem", "{\"key\":\"coupon\"}", factory)
                .data.getJSONObject("data").isNull("data"));
        assertEquals(1, call(DalneLioPlatformType.WEB, "app.removeStorageItem",
                "{\"key\":\"coupon\",\"biz\":\"pico_phone_helper\"}", factory).code);
        // The first remove succeeded, so removing the same key again fails because the item is
        // gone.
        assertNotEquals(1, call(DalneLioPlatformType.WEB, "app.removeStorageItem",
                "{\"key\":\"coupon\",\"biz\":\"pico_phone_helper\"}", factory).code);
        // An empty key is refused when setting an item.
        assertNotEquals(1, call(DalneLioPlatformType.WEB, "app.setStorageItem", "{\"key\":\"\"}", factory).code);
    }

    @Test
    public void publishedEventReachesItsSubscribers() {
        // app.publishEvent from a page reaches whoever subscribed to its key; a blank key is refused.
        List<Map<String, Object>> got = new ArrayList<>();
        // The subscriber turns each event's params into a map, so the test can read back the value
        // the page published.
        EventCenter.registerJsEventSubscriber("cartChanged", event -> got.add(event.getParams().toMap()));
        assertEquals(1, call(DalneLioPlatformType.WEB, "app.publishEvent",
                "{\"key\":\"cartChanged\",\"value\":{\"count\":2}}").code);
        assertEquals(1, got.size());
        assertEquals(2, ((Number) got.get(0).get("count")).intValue());
        // The blank key is refused and reaches no subscriber, so the list still holds only the
        // first event.
        assertNotEquals(1, call(DalneLioPlatformType.WEB, "app.publishEvent", "{\"key\":\"\"}").code);
        assertEquals(1, got.size());
    }

    @Test
    public void checkUpdateOpensTheStorePage() {
        // app.checkUpdate opens the app's page in the Play Store.
        Application app = RuntimeEnvironment.getApplication();
        // The launch application's static field is filled before the call, together with the
        // factory's Context holder.
        LaunchApplication.sApplication = app;
        XContextProviderFactory factory = new XContextProviderFactory();
        factory.registerHolder(Context.class, app);
        assertEquals(1, call(DalneLioPlatformType.WEB, "app.checkUpdate", "{}", factory).code);
        // Robolectric records the intent instead of starting it, so the test can read back the
        // link and the target package.
        Intent store = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // The intent is tied to the store app's package, so no other app that handles the same
        // link opens it.
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void debugScreenSwitchesToBoeAndSignsOut() {
        // The debug screen's environment switch sets the chosen test mode and clears the session.
        ServiceManager.registerService(IServiceLogin.class, () -> (IServiceLogin) java.lang.reflect.Proxy.newProxyInstance(
                IServiceLogin.class.getClassLoader(), new Class<?>[]{IServiceLogin.class}, (proxy, method, args) -> null));
        ServiceManager.registerService(IPicoAppInfo.class, PicoAppInfo::new);
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication();
        ProjectModeActivity activity = Robolectric.buildActivity(ProjectModeActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.project_mode_info);
        assertTrue(info.getText().toString().startsWith("device_id:"));
        RecyclerView list = activity.findViewById(R.id.project_mode_recycler);
        // Without a measure and a layout the RecyclerView creates no children, and the loop below
        // would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View envRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.project_mode_item_title);
            // The environment row is found by its title text, because the rows carry no distinct
            // ids.
            if (title != null && "环境切换".contentEquals(title.getText())) envRow = list.getChildAt(i);
        }
        envRow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        // The radio group is the first child of the first child inside the dialog's custom view.
        RadioGroup group = (RadioGroup) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if ("boe".contentEquals(button.getText())) button.setChecked(true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The work behind the positive button is posted to the main looper. Idling the looper runs
        // it before the test mode and the dialog are checked.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestModeManager.isBoeMode());
        assertFalse(dialog.isShowing());
    }

    /** The bridge context of a page shown in an activity. */
    private static XContextProviderFactory pageContext() {
        XContextProviderFactory factory = new XContextProviderFactory();
        // A fully set-up FragmentActivity serves as the page's Context, for methods that need an
        // activity rather than the application.
        factory.registerHolder(Context.class, Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get());
        return factory;
    }

    /** Runs the main looper until the answer came: the method answers from a worker thread. */
    private static Answer answered(Answer answer) throws InterruptedException {
        // Polls at most 300 times, 10 ms apart, so it waits about 3 seconds. Each round idles the
        // main looper so a reply posted there can arrive. The Answer comes back unchanged if no
        // reply arrives in time.
        for (int i = 0; i < 300 && answer.code == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void pageSaveVideoKeepsTheVideoInTheAlbum() throws Exception {
        // app.saveVideo copies the page's video into the phone's movies; an address that can't be read is refused.
        XContextProviderFactory factory = pageContext();
        Application app = RuntimeEnvironment.getApplication();
        java.io.File clip = new java.io.File(app.getCacheDir(), "clip.mp4");
        // A four-byte file is enough to check that the saved copy has the same length.
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        assertEquals(1, answered(call(DalneLioPlatformType.WEB, "app.saveVideo",
                "{\"url\":\"" + Uri.fromFile(clip) + "\"}", factory)).code);
        // After the save, the app's external movies folder holds exactly one file of 4 bytes.
        java.io.File[] movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        assertEquals(1, movies.length);
        assertEquals(4, movies[0].length());
        // Nothing answers on port 9 of the loopback address, so the video cannot be read and the
        // reply code is 0.
        assertEquals(0, answered(call(DalneLioPlatformType.WEB, "app.saveVideo",
                "{\"url\":\"http://127.0.0.1:9/gone.mp4\"}", factory)).code);
    }

    @Test
    public void cashierCardScanAnswersThatNothingIsRecognised() throws Exception {
        // ttcjpay.ocr from a cashier page reaches the app's OCR service, whose engine recognises nothing.
        CJPayH5Activity page = Robolectric.buildActivity(CJPayH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), CJPayH5Activity.class)
                        .putExtra("extra_json", "{\"merchant_id\":\"m100\",\"extra_params\":{\"risk\":\"r1\"}}"))
                .setup().get();
        List<BridgeResult> answers = new ArrayList<>();
        // This call goes through the cashier page's own WebView, so it uses the bridge that page
        // registered rather than a HybridBridge.
        JsBridgeManager.INSTANCE.call(page.webView, "ttcjpay.ocr", new JSONObject().put("type", "card").put("merchant_id", "m100"),
                answer -> {
                    answers.add(answer);
                    return Unit.INSTANCE;
                });
        // The OCR service is reached but recognises nothing, so the page gets an error result with
        // this message.
        assertEquals(BridgeResult.CODE_ERROR, answers.get(0).getCode());
        assertEquals("ocr engine unavailable", answers.get(0).getMessage());
    }

    @Test
    public void ocrPermissionDialogNotNowClosesAndReportsCancel() {
        // The OCR SDK's camera-denied dialog; "not now" closes it and tells the SDK.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is inflated under an AppCompat theme, which is applied to the activity before
        // the dialog is built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        PicoAlertTitleDialog dialog = new PicoAlertTitleDialog(activity, R.layout.permission_dialog_layout);
        // Slot 0 counts OK clicks and slot 1 counts cancel clicks.
        final int[] clicks = new int[2];
        ECommerceDialog.OnDialogClickListener sdk = new ECommerceDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                clicks[0]++;
            }

            @Override
            public void onCancelClick() {
                clicks[1]++;
            }
        };
        // The listener holds both the dialog and the SDK callback, so one click can close the
        // dialog and report the cancel.
        dialog.setNegativeButton(R.string.not_use, new DialogCancelClickListener(dialog, sdk));
        dialog.show();
        dialog.findViewById(R.id.alert_dialog_no_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, clicks[0]);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void marketingOptInDialogCountsOnlyWhenThePushServiceAgrees() throws Exception {
        // The marketing-push opt-in dialog asks the push service; only a yes is counted.
        Map<String, Object> stored = new HashMap<>();
        // A key-value store backed by a plain map, so the test can see exactly what the dialog
        // code wrote.
        KeyValueStore store = new KeyValueStore() {
            @SuppressWarnings("unchecked")
            public <T> T getValue(String key, T defaultV) {
                return stored.containsKey(key) ? (T) stored.get(key) : defaultV;
            }

            public <T> void putValue(String key, T value) {
                stored.put(key, value);
            }
        };
        // An array slot lets the lambda write the callback's result.
        Boolean[] shown = new Boolean[1];
        Application app = RuntimeEnvironment.getApplication();
        pushServiceAnswers(Boolean.FALSE);
        // showMarketDialog is a suspend function, so runBlocking supplies the continuation as its
        // last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> MarketingPushControl.INSTANCE
                .showMarketDialog(app, "market", "1", 1, store, 2, 99L, result -> shown[0] = result, cont));
        assertFalse(shown[0]);
        // When the push service says no, the dialog reports false and writes nothing to the store.
        assertTrue(stored.isEmpty());

        pushServiceAnswers(Boolean.TRUE);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> MarketingPushControl.INSTANCE
                .showMarketDialog(app, "market", "1", 1, store, 2, 99L, result -> shown[0] = result, cont));
        assertTrue(shown[0]);
        // showTimes is stored as 3, one more than the count of 2 passed in. lastShowTime is the 99
        // passed in.
        assertEquals(3, stored.get("showTimes"));
        assertEquals(99L, stored.get("lastShowTime"));
    }

    private static void pushServiceAnswers(Boolean agrees) {
        // Only shouldShowMarketDialogByPushStatus answers with the given value; every other method
        // of the proxy returns null. The test registers the service again with the other answer
        // before the second dialog.
        ServiceManager.registerService(IPushService.class, () -> (IPushService) java.lang.reflect.Proxy.newProxyInstance(
                IPushService.class.getClassLoader(), new Class<?>[]{IPushService.class},
                (proxy, method, args) -> "shouldShowMarketDialogByPushStatus".equals(method.getName()) ? agrees : null));
    }

    @Test
    public void pageShareSendsTheLinkToTheSystemSheet() {
        // content.share from a page hands the link, with the region, to the system share sheet.
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication();
        androidx.fragment.app.FragmentActivity activity =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        XContextProviderFactory factory = new XContextProviderFactory();
        // content.share starts its chooser from this activity, which is why the started intent is
        // read from it.
        factory.registerHolder(Context.class, activity);
        Answer answer = call(DalneLioPlatformType.WEB, "content.share",
                "{\"url\":\"https://community.example/hybrid/post/7\"}", factory);
        assertEquals(1, answer.code);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent, which is taken from the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link differs from the page's link: the hybrid path segment is gone and
        // region=US is appended as a query parameter.
        assertEquals("https://community.example/post/7?region=US", send.getStringExtra(Intent.EXTRA_TEXT));
        // A share with no url is refused.
        assertNotEquals(1, call(DalneLioPlatformType.WEB, "content.share", "{\"shareType\":2}", factory).code);
    }

    @Test
    public void videoUploadFailureReachesThePage() throws Exception {
        // x.uploadVideoToVOD answers the page with the uploader's failure, or the missing config.
        XContextProviderFactory factory = pageContext();
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        String file = "\"filePath\":\"" + video.getAbsolutePath() + "\"";
        Answer failed = call(DalneLioPlatformType.WEB, "x.uploadVideoToVOD", "{" + file
                + ",\"uploadConfig\":{\"traceId\":\"t1\"},\"authConfig\":{\"spaceName\":\"s\"}}", factory);
        // The upload fails, and the reply still carries the traceId from uploadConfig, so the page
        // can match the failure to its request.
        assertEquals(0, failed.code);
        assertEquals("t1", failed.data.getJSONObject("data").getString("traceId"));
        Answer noAuth = call(DalneLioPlatformType.WEB, "x.uploadVideoToVOD", "{" + file
                + ",\"uploadConfig\":{}}", factory);
        // Without authConfig the call is answered with this message.
        assertEquals("authConfig is null", noAuth.msg);
    }

    @Test
    public void pageUploadSendsThePagesHeaders() throws Exception {
        // app.uploadFile, from a web page's module and from a Spark page, posts with the page's headers.
        List<String> tokens = Collections.synchronizedList(new ArrayList<>());
        // The local host records each request's X-Upload-Token header and answers with an empty
        // body.
        StandInHost host = new StandInHost("upload", 0, c -> {
            tokens.add(c.header("X-Upload-Token"));
            return new HashMap<>();
        });
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The page context has no activity and no WebView, and ignores results; only the outgoing
        // request headers are under test.
        IBridgeContext page = new IBridgeContext() {
            @Override public void callback(BridgeResult result) { }
            @Override public Activity getActivity() { return null; }
            @Override public android.webkit.WebView getWebView() { return null; }
        };
        // pickMedia is overridden as a no-op so the module can be built for an upload alone.
        new LinkChatBridgeModule(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override public void pickMedia(int maxCount, List<String> mediaTypes, MediaSource sourceType,
                    CameraFacing cameraType, boolean compressImage, boolean saveToPhotoAlbum, boolean needBase64Data) { }
        }.appUploadFile(host.baseUrl() + "/upload", photo.getAbsolutePath(), new JSONObject(),
                new JSONObject().put("X-Upload-Token", "t1"), false, page);
        // The same upload through the bridge carries a different token, so each path can be told
        // apart in the recorded headers.
        call(DalneLioPlatformType.WEB, "app.uploadFile", new JSONObject().put("url", host.baseUrl() + "/upload")
                .put("filePath", photo.getAbsolutePath()).put("header", new JSONObject().put("X-Upload-Token", "t2")).toString());
        // Both uploads run off the test thread, so this waits up to 100 rounds of 50 ms, about 5
        // seconds, for two requests.
        for (int i = 0; i < 100 && tokens.size() < 2; i++) {
            Thread.sleep(50);
        }
        host.stop();
        // The two uploads can arrive in either order, so the tokens are compared as a set.
        assertEquals(Set.of("t1", "t2"), new HashSet<>(tokens));
    }
}
