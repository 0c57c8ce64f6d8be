/*
 * Opens the image viewer through the router on the second of two cached pictures, then
 * long-presses the shown page and saves it through the dialog. The pictures are 3 and 4 bytes
 * long, so the saved copy's length shows which one was saved. Before routing, the test sets the
 * app context and router config the app sets at start.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.bytedance.router.SmartRouter;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.router.scan.PhotoViewPager;
import com.quasavex.assistantphone.router.scan.SaveImageDialog;
import com.quasavex.assistantphone.router.scan.ScanImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * View and save images: the image route opens the viewer on the asked picture, and a long
 * press offers the save dialog, which copies a local picture into the camera folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class ScanImageTest {

    @Test
    public void viewerOpensOnThePictureAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File first = new File(app.getCacheDir(), "a.jpg");
        File second = new File(app.getCacheDir(), "b.jpg");
        // Different lengths, 3 and 4 bytes, tell the two pictures apart after saving.
        Files.write(first.toPath(), new byte[] {1, 2, 3});
        Files.write(second.toPath(), new byte[] {4, 5, 6, 7});
        // the app context and the router as the app sets them at start
        MyApplication.appContext = app;
        SmartRouter.init(app);
        // Adds "sslocal" as a scheme so the route URL below is accepted.
        SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        // Each index is mapped to itself.
        HashMap<Integer, Integer> relation = new HashMap<>();
        relation.put(0, 0);
        relation.put(1, 1);
        // Position 1 opens the viewer on the second picture.
        SmartRouter.buildRoute(app, "sslocal://assistant_local/main/activity_scan_image")
                .withParamStringList("scan_image", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())))
                .withParam("scan_image_position", 1)
                .withParam("relation", relation).open();
        // Builds the viewer from the intent the route started, keeping its extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        ScanImageActivity activity = Robolectric.buildActivity(ScanImageActivity.class, started).setup().get();

        PhotoViewPager pager = activity.findViewById(R.id.photoViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // One page per listed path, with the current item at the requested position 1.
        assertEquals(1, pager.getCurrentItem());

        // the pager lays out the current page first
        pager.getChildAt(0).performLongClick();
        // Advances the main looper clock by 100 ms so the delayed work that opens the dialog runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The dialog is looked up by its tag, so it must be shown under "SaveImageDialog".
        SaveImageDialog dialog = (SaveImageDialog) activity.getSupportFragmentManager().findFragmentByTag("SaveImageDialog");
        ((Button) dialog.findViewById(R.id.bt_save_image)).performClick();
        // Runs the save work posted by the click before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();

        // The Camera folder under the app's external DCIM directory.
        File[] saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("IMG_"));
        // 4 bytes means the second picture, the current one, was copied.
        assertEquals(4, saved[0].length());
    }
}
