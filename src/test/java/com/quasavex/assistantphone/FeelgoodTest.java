/*
 * Drives the survey SDK as a signed-in user. The server holds a task for the open_new_my_page
 * event. The SDK's visit counter is exercised so that eleven calls send no event and the twelfth
 * opens a dialog whose WebView loads the survey page. A second test shows that an HTTP error for a
 * sub-resource of that page leaves the dialog open. signedInWithMyPageSurvey must run first in
 * each test: it seeds the task, agrees, registers a login service and initialises the SDK.
 * awaitDialog and findWebView then locate the shown dialog and its page.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.mpaas.feelgood.FeelgoodDialog;
import com.bytedance.mpaas.feelgood.FeelgoodSDK;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.base.MyApplication;
import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.SurveyApi;

/**
 * Surveys: a signed-in user's visits to the My page are counted, and once eleven are
 * counted the next visit opens the survey page the survey server names for that event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FeelgoodTest {

    @Test
    public void twelfthMyPageVisitOpensTheSurvey() throws Exception {
        // Keeps a handle on the survey API so its recorded events can be checked after the visits.
        SurveyApi survey = StandIns.host("feelgood").api(SurveyApi.class);
        // The activity is created only after the task is seeded and the SDK initialised, so every
        // following call counts toward this task.
        Activity activity = signedInWithMyPageSurvey("task-7");

        for (int i = 0; i < 11; i++) {
            FeelgoodSDK.INSTANCE.showFeelgoodDialogIfNeed(activity);
        }
        // A pause of 300 ms gives any background request time to arrive, so the empty check is
        // meaningful.
        Thread.sleep(300);
        assertTrue(survey.events.isEmpty());

        // The twelfth call is the first one expected to send the event and open the survey.
        FeelgoodSDK.INSTANCE.showFeelgoodDialogIfNeed(activity);
        Dialog dialog = awaitDialog();
        assertEquals(List.of("open_new_my_page"), survey.events);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        WebView page = findWebView(dialog.getWindow().getDecorView());
        // The page URL is built from the feelgood.host system property, so the test depends on
        // that property being set for the JVM.
        assertEquals(System.getProperty("feelgood.host") + "/survey/page", shadowOf(page).getLastLoadedUrl());
    }

    /** An image of the survey page that fails to load leaves the survey open. */
    @Test
    public void failedImageOfThePageKeepsTheSurveyOpen() throws Exception {
        FeelgoodDialog.show("open_new_my_page", signedInWithMyPageSurvey("task-8"));
        Dialog dialog = awaitDialog();
        WebView page = findWebView(dialog.getWindow().getDecorView());
        // A dynamic proxy stands for the failing request. Every boolean method, such as
        // isForMainFrame, answers false, so the error reads as a sub-resource error. Every other
        // method returns null.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // A 404 image response is fed straight to the page's WebViewClient, the same path a real
        // load error would take.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, image,
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    /** The survey server holds that task for the My page; the app is agreed to, a user signed in; answers an open activity. */
    private static Activity signedInWithMyPageSurvey(String taskId) {
        // Registers the task under the event name, with an empty survey_task setting, so that the
        // SDK finds a survey for that event.
        StandIns.host("feelgood").api(SurveyApi.class).tasks.add("open_new_my_page",
                JsonParser.parseString("{\"task_id\":\"" + taskId + "\",\"task_setting\":{\"survey_task\":{}}}"));
        ((MyApplication) RuntimeEnvironment.getApplication()).onAgree();
        // The login service is replaced by a proxy: isUserLogin answers true, methods returning
        // String answer "10001", and the rest return null. The SDK therefore sees a signed-in
        // user.
        ServiceManager.registerService(IServiceLogin.class, () -> (IServiceLogin) Proxy.newProxyInstance(
                IServiceLogin.class.getClassLoader(), new Class<?>[] {IServiceLogin.class},
                (proxy, method, args) -> method.getName().equals("isUserLogin") ? Boolean.TRUE
                        : method.getReturnType() == String.class ? "10001" : null));
        // The SDK is initialised after agreement and login registration, so it starts with a
        // signed-in user.
        FeelgoodSDK.initSDK();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 200 × 50 ms = 10 s, idling the main looper before each look so a posted show can
     * run. Returns null if no dialog ever appears.
     */
    private static Dialog awaitDialog() throws InterruptedException {
        Dialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        return dialog;
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView in child order, or null
     * when the tree holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
