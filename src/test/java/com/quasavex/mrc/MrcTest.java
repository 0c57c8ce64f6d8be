/*
 * Robolectric tests for the MRC entry route and for the version check that goes with it. Before
 * each test the library's file provider is built from a ProviderInfo with a fixed authority. Each
 * router test initialises SmartRouter on the test application, adds one interceptor and opens the
 * same route. The first test calls the permission activity's result callback directly and reads
 * the messages the interceptor collects in a list. The second polls the main looper until the
 * assets report prepared, then checks the files and the dialog.
 */
package com.quasavex.mrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bytedance.router.SmartRouter;
import com.quasavex.mrc.business.utils.AssetsHelper;
import com.quasavex.mrc.business.utils.CompatChecker;
import com.quasavex.mrc.business.utils.MrcAssetsInterceptor;
import com.quasavex.mrc.business.utils.MrcEntryInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The MRC entry: the route is held back until permissions and downloaded assets are there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrcTest {
    /**
     * Both router tests open this route, and no assertion reads the query values.
     */
    private static final String MRC_URL = "sslocal://assistant_local/connect/mrc?sn=PA9X&ip=127.0.0.1";

    /**
     * Gives the assets interceptor an activity with a FragmentManager for its dialog. The
     * AppCompat theme is set before super.onCreate because AppCompatActivity refuses to start
     * without one.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void startLibraries() {
        // Android creates the library's provider at process start, which initialises it.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.quasavex.assistantphone.global.utilcode.fileprovider";
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(info);
    }

    @Test
    public void entryInterceptorAsksForPermissionsAndToastsWhatIsDenied() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> toasts = new ArrayList<>();
        // toasts::add receives each message, so the test can count and compare messages instead of
        // showing them.
        MrcEntryInterceptor interceptor = new MrcEntryInterceptor(toasts::add);
        SmartRouter.init(app);
        SmartRouter.addInterceptor(interceptor);

        assertTrue(SmartRouter.buildRoute(app, MRC_URL).open());
        // open() reports success, yet what actually starts is the library's permission activity,
        // so the route itself has not gone through yet.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), request.getComponent().getClassName());

        // The user grants the microphone only: the camera stays denied and is named in the toast.
        ActivityController<UtilsTransActivity> controller =
                Robolectric.buildActivity(UtilsTransActivity.class, request).setup();
        // The shadow grant matches the GRANTED entry below, so any check of the real permission
        // state agrees with the result arrays.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller.get().onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Only CAMERA is denied, so exactly one message is expected, and it is the allow_camera
        // text.
        assertEquals(1, toasts.size());
        assertEquals(app.getString(com.bytedance.picovr.toplayer.R.string.allow_camera), toasts.get(0));

        // Once everything is granted, the route is no longer held back.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Emptying the queue of started activities leaves only what the second open() starts for
        // the check below.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the system permission request recorded above
        }
        SmartRouter.buildRoute(app, MRC_URL).open();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The check passes when nothing starts, when the intent has no component, or when any
        // activity other than the permission one starts.
        assertTrue(next == null || next.getComponent() == null
                || !UtilsTransActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void assetsInterceptorDownloadsAndUnzipsAssetsBehindADialog() throws Exception {
        // the assets come from the content server's stand-in, where the setting cdn.host points
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the route waits only on the assets here.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SmartRouter.init(app);
        SmartRouter.addInterceptor(new MrcAssetsInterceptor());
        // The route is opened with this activity rather than the application, because the dialog
        // needs its FragmentManager.
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        assertTrue(SmartRouter.buildRoute(host, MRC_URL).open());
        // Runs the queued main-thread work so the dialog's fragment is added before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("DownLoadingDialog"));

        // Each round sleeps 20 ms and then runs main-thread callbacks, which gives at most about
        // 500 rounds in 10 s. If time runs out, the next assertion fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!AssetsHelper.INSTANCE.getAssetsInspector().isPrepared() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AssetsHelper.INSTANCE.getAssetsInspector().isPrepared());
        // Advances the paused main looper by 100 ms, so work scheduled that far ahead runs before
        // the dialog is checked to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("DownLoadingDialog"));
        assertTrue(new File(AssetsHelper.INSTANCE.getModels()).isDirectory());
        assertTrue(new File(AssetsHelper.INSTANCE.getSplash()).isFile());
        assertFalse(AssetsHelper.INSTANCE.needRePull());
    }

    @Test
    public void compatCheckerTellsWhichSideMustUpdate() {
        CompatChecker checker = CompatChecker.INSTANCE;
        // The results place the dividing version at 1: "0" gives MRC_NEED_UPDATE, "1" gives
        // NO_NEED_UPDATE and "2" gives PHONE_NEED_UPDATE.
        assertEquals(CompatChecker.CompatStatus_NO_NEED_UPDATE, checker.check("android", "1"));
        assertEquals(CompatChecker.CompatStatus_PHONE_NEED_UPDATE, checker.check("android", "2"));
        // An old dotted version string from the headset counts as version 0.
        assertEquals(CompatChecker.CompatStatus_MRC_NEED_UPDATE, checker.check("android", "1.0.3"));
        // A missing version counts as compatible.
        assertEquals(CompatChecker.CompatStatus_NO_NEED_UPDATE, checker.check("android", null));
    }
}
