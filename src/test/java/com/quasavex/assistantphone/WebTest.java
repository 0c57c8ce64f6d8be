package com.quasavex.assistantphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.api.JsbHost;
import app.permission.PermissionHelper;
import app.spark.debug.HybridInitializer;

import com.bytedance.hybrid.spark.Spark;
import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.page.SparkActivity;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.bytedance.lynx.hybrid.KitViewManager;
import com.bytedance.lynx.hybrid.base.IKitView;
import com.bytedance.lynx.hybrid.webkit.WebKitView;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;
import com.bytedance.picovr.apilayer.store.IPicoStoreService;
import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity;
import com.quasavex.assistant.hybrid.debug.ProjectModeActivity;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.PureWebViewActivity;
import com.quasavex.assistantphone.ui.SettingActivity;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.utils.UriServiceImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web containers and their bridges, and the debug tools. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class WebTest {

    /** In a debuggable build the settings' version row opens the debug tools and their switches. */
    @Test
    public void versionRowOpensDebugToolsInDebugBuilds() {
        Application app = RuntimeEnvironment.getApplication();
        // what the app registers at start: its id and version, shown on the version row
        ServiceManager.registerService(IPicoAppInfo.class, () -> new IPicoAppInfo() {
            public String getVersionName() { return "10.8.2"; }
            public String getAppId() { return "318091"; }
            public String getBuildVersion() { return "100802"; }
            public String getChannel() { return "test"; }
            public String getBuildBranchName() { return "main"; }
        });
        ServiceManager.registerService(IPicoStoreService.class, () -> (IPicoStoreService) java.lang.reflect.Proxy.newProxyInstance(
                IPicoStoreService.class.getClassLoader(), new Class<?>[] {IPicoStoreService.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        settings.findViewById(R.id.item_version).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        settings.findViewById(R.id.item_version).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProjectModeActivity.class.getName(), started.getComponent().getClassName());

        ProjectModeActivity tools = Robolectric.buildActivity(ProjectModeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tools.findViewById(R.id.project_mode_recycler);
        // channel, environment, hybrid dev tools and event verification switches
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** A WebActivity page's calls reach the app's common module through the app's bridge index; the app's info carries the signed-in user. */
    @Test
    public void webActivityPageReachesTheIndexedCommonModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartRouter.buildRoute(app, "//webview").withParam("url", "https://community.example/hybrid/post/7").open();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<BridgeResult> answers = new ArrayList<>();
        Function1<BridgeResult, Unit> reply = answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        };
        assertTrue(JsBridgeManager.INSTANCE.call(page.webView, "user.isLogin", new JSONObject(), reply));
        assertEquals(BridgeResult.CODE_SUCCESS, answers.get(0).getCode());
        assertFalse(answers.get(0).getData().getBoolean("isLogin"));
        JsBridgeManager.INSTANCE.call(page.webView, "app.route", new JSONObject(), reply);
        assertEquals("param routeUrl missing", answers.get(1).getMessage());
        assertFalse(JsBridgeManager.INSTANCE.call(page.webView, "app.noSuchMethod", new JSONObject(), reply));
        // the app's info carries the signed-in user's id, and none once signed out
        BDAccountDelegateInner.instance(app);
        BDAccountExtraApiImpl.instance().accountEmailLogin("ann@example.com", "pass-1234", null, null);
        JsBridgeManager.INSTANCE.call(page.webView, "app.getAppInfo", new JSONObject(), reply);
        assertEquals("240517470", answers.get(2).getData().getString("uid"));
        BDAccountCoreApiImpl.instance().logout("", null, null);
        JsBridgeManager.INSTANCE.call(page.webView, "app.getAppInfo", new JSONObject(), reply);
        assertEquals("0", answers.get(3).getData().getString("uid"));
    }

    /** A page's nav bar with a colour the app can't read keeps the page open and still takes the title. */
    @Test
    public void navBarWithUnreadableColourKeepsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "https://community.example/hybrid/post/7")).setup().get();
        page.sendEvent("blue-ish", "#zz", "Summer event", true, null, 1);
        assertEquals("Summer event", page.mTvTitle.getText().toString());
    }

    /** A whitelisted link opens in the app's web page on its own address, not on a url named in its query. */
    @Test
    public void whitelistedLinkOpensItsOwnAddress() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://www.quasavex.com/help?url=https%3A%2F%2Fother.example%2F";
        assertTrue(new UriServiceImpl().handlerHttp(app, link));
        assertEquals(link, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /** A page's view.confirmation shows its title, message and buttons, and tells the page which one was tapped. */
    @Test
    public void confirmationAnswersThePageWithTheTappedButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "https://community.example/hybrid/post/7")).setup().get();
        List<BridgeResult> answers = new ArrayList<>();
        JsBridgeManager.INSTANCE.call(page.webView, "view.confirmation", new JSONObject().put("title", "Delete post?")
                .put("message", "It can't be undone.").put("confirm_text", "Delete").put("cancel_text", "Keep"), answer -> {
                    answers.add(answer);
                    return Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(Views.shown("Delete post?"));
        assertNotNull(Views.shown("It can't be undone."));
        assertNotNull(Views.shown("Keep"));
        assertTrue(answers.isEmpty());
        Views.shown("Delete").performClick();
        assertEquals(1, answers.get(0).getData().getInt("code"));
    }

    /**
     * The plain web page of a payment loads its url, lets the pay flow's own pages load, and
     * on the shop's redirect tells the page that asked for it (uuid, link) and closes.
     */
    @Test
    public void pureWebPageClosesOnPayRedirect() {
        List<Map<String, Object>> results = new ArrayList<>();
        EventCenter.registerJsEventSubscriber("payResult", event -> results.add(event.getParams().toMap()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PureWebViewActivity.class)
                .putExtra("url", "https://pay.example.com/checkout")
                .putExtra("redirectUrl", "https://shop.example.com/done")
                .putExtra("uuid", "order-7")
                .putExtra("eventName", "payResult");
        PureWebViewActivity page = Robolectric.buildActivity(PureWebViewActivity.class, intent).setup().get();
        WebView web = page.viewBinding.webviewPure;
        assertEquals("https://pay.example.com/checkout", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example.com/confirm"));
        assertFalse(page.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.example.com/done?status=paid"));
        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        assertEquals("order-7", results.get(0).get("uuid"));
        assertEquals("https://shop.example.com/done?status=paid", results.get(0).get("interceptLink"));
    }

    /**
     * //spark_webview opens the Spark web page on its url; the page's bridge sets the top bar;
     * a failed load shows the retry holder, and retry loads the page again; its file input shows the
     * camera / album / cancel sheet: an album pick reaches the page, Cancel answers with none.
     */
    @Test
    public void sparkWebPageShowsBridgeTitleAndRetriesFailedLoad() {
        Application app = RuntimeEnvironment.getApplication();
        SmartRouter.buildRoute(app, "//spark_webview").withParam("url", "https://m.example.com/event?id=3").open();
        Intent started = shadowOf(app).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.getWebView();
        assertEquals("https://m.example.com/event?id=3", shadowOf(web).getLastLoadedUrl());

        page.getService(JsbHost.class).sendEvent(null, null, "Summer event", true, null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer event", page.getBinding().topBar.barTitle.getText().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://m.example.com/event?id=3", null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "https://m.example.com/event?id=3");
        client.onPageFinished(web, "https://m.example.com/event?id=3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getBinding().holderContent.getVisibility());

        int reloads = shadowOf(web).getReloadInvocations();
        page.findViewById(R.id.btn_placeholder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, page.getBinding().holderContent.getVisibility());

        shadowOf(app).grantPermissions(PermissionHelper.storagePermissions);
        List<Uri[]> files = new ArrayList<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowFileChooser(web, files::add, imageInput(false));
        shadowOf(Looper.getMainLooper()).idle();
        Views.shown("Choose from album").performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri beach = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.jpg"));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(beach));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Uri[] {beach}, files.get(0));
        assertNull(Views.shown("Choose from album"));
        chrome.onShowFileChooser(web, files::add, imageInput(false));
        shadowOf(Looper.getMainLooper()).idle();
        Views.shown("Cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, files.size());
        assertNull(files.get(1));
    }

    /** What the WebView hands the page's chrome client for an input type="file" accept="image/*" (with capture or not). */
    static WebChromeClient.FileChooserParams imageInput(boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** A Spark web page keeps its own links and hands a payment app's link to the system (HybridBaseConfig). */
    @Test
    public void sparkWebPageHandsPaymentLinksToTheSystem() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.Companion.setAppContext(app); // as the app sets it at start
        HybridInitializer.INSTANCE.init();
        Spark.Companion.build(app, new SparkContext().withUrl("https://m.example.com/order")).navigate();
        SparkActivity page = Robolectric.buildActivity(SparkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.getSparkView().getKitView().realView();
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=7"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("alipays://platformapi/startapp?appId=7", started.getDataString());
    }

    /**
     * With HybridKit's config set at start, a Spark web page (as the Forum tab's) is made by the web kit:
     * its props and its registration; its app.getUserInfo tells who is signed in, no one and then ann.
     */
    @Test
    public void sparkWebPageIsMadeByTheWebKit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.Companion.setAppContext(app); // as the app sets it at start
        HybridInitializer.INSTANCE.init();
        SparkContext context = new SparkContext().withUrl("https://m.example.com/news");
        Spark.Companion.build(app, context).navigate();
        SparkActivity page = Robolectric.buildActivity(SparkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        IKitView kit = page.getSparkView().getKitView();

        assertEquals(context.getContainerId(), kit.getGlobalProps().get("containerID"));
        assertEquals("https://m.example.com/news", kit.getGlobalProps().get("originUrl"));
        assertSame(kit, KitViewManager.INSTANCE.getKitView(context.getContainerId()));

        assertFalse(userInfo(kit).getBoolean("is_login"));
        BDAccountDelegateInner.instance(app);
        BDAccountExtraApiImpl.instance().accountEmailLogin("ann@example.com", "pass-1234", null, null);
        JSONObject ann = userInfo(kit);
        assertEquals("240517470", ann.getString("user_id"));
        assertEquals("ann", ann.getString("nickname"));
        BDAccountCoreApiImpl.instance().logout("", null, null);
    }

    /** The page's app.getUserInfo through the web kit's bridge: the user fields it answers. */
    private static JSONObject userInfo(IKitView kit) throws Exception {
        JSONObject[] answer = new JSONObject[1];
        ((WebKitView) kit).callBridge("app.getUserInfo", "{}", (code, msg, data) -> answer[0] = data);
        return answer[0].getJSONObject("data");
    }

    /** A Lynx page the app opens by its url can't render in this build, so its Spark page loads its fallback_url. */
    @Test
    public void lynxSparkPageFallsBackToItsWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.Companion.setAppContext(app); // as the app sets it at start
        assertTrue(new UriServiceImpl().handleSchema(app,
                "sslocal://lynxview_page?surl=https%3A%2F%2Fcdn.example.com%2Fshop.js&fallback_url=https%3A%2F%2Fm.example.com%2Fshop"));
        SparkActivity page = Robolectric.buildActivity(SparkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.getSparkView().getKitView().realView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.example.com/shop"));
    }
}
