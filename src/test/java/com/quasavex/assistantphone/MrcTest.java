/*
 * Drives the mixed-reality capture screens under Robolectric: the teaching video, the recording
 * preview and its caution drawer, the route from the splash to the main screen as it talks to a
 * headset host, and microphone capture. Each test builds an activity from an intent with extras,
 * idles the main looper so posted work runs, then checks public fields, views or the next started
 * intent. The clip helper gives each video a length without real media, and await alternates
 * idling with short polls because the headset host answers on another thread.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;
import com.quasavex.mrc.business.ui.activity.TeachingActivity;
import com.quasavex.mrc.business.ui.fragment.CautionFragment;
import com.quasavex.mrc.databinding.ActivityMrcPreviewBinding;
import com.quasavex.mrc.databinding.ActivityTeachingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.bytedance.router.SmartRouter;
import com.quasavex.mrc.business.lanserver.ConnectManager;
import app.recorder.AudioCapture;
import app.recorder.CaptureConfig;
import app.recorder.control.RecorderController;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.vesdk.audio.VEAudioSample;
import standin.Headset;
import standin.StandIns;
import com.quasavex.mrc.business.ui.activity.MrcMainActivity;
import com.quasavex.mrc.business.ui.activity.MrcSplashActivity;


import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Mixed-reality capture: the instruction video and the preview of a recording. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MrcTest {
    /**
     * The Robolectric application; every file, system service and started intent in these tests
     * goes through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 20 s clip on disk, as the recorder leaves it. */
    private String clip(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        // Passes when the file already exists or is created now, so calling clip twice with one
        // name reuses the empty file.
        assertTrue(file.isFile() || file.createNewFile());
        // The duration is keyed by absolute path, so the returned path must reach the activity
        // unchanged; the file itself stays empty.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        return file.getAbsolutePath();
    }

    @Test
    public void teachingVideoIsNamedFromItsPathAndUnmutedByTheVoiceButton() throws IOException {
        // A from_stage of "connect" is expected to come back as fromTab "lecture", so the activity
        // maps the stage rather than copying it.
        Intent intent = new Intent(context, TeachingActivity.class)
                .putExtra("video_path", clip("calibrate.mp4")).putExtra("from_stage", "connect");
        TeachingActivity activity = Robolectric.buildActivity(TeachingActivity.class, intent).setup().get();
        assertEquals("校准设备", activity.videoName);
        assertEquals("lecture", activity.fromTab);
        ActivityTeachingBinding binding = activity.getBinding();
        // 20000 comes from the duration registered in clip, not from the empty file.
        assertEquals(20000, binding.videoPlayer.getDuration());
        // The video starts muted; a delta of 0 makes the volume check exact.
        assertEquals(0f, binding.videoPlayer.getVolume(), 0f);

        // One click on the voice button raises the volume from 0 to 1 and sets isUnmute to 1.
        binding.ivVoice.performClick();
        assertEquals(1f, binding.videoPlayer.getVolume(), 0f);
        assertEquals(1, activity.isUnmute);
    }

    @Test
    public void previewAsksBeforeLeavingUnsavedAndQuitsOnConfirm() throws IOException {
        Bundle settings = new Bundle();
        settings.putInt("is_green_screen_on", 1);
        settings.putString("start_type", "phone");
        Intent intent = new Intent(context, MrcPreviewActivity.class)
                .putExtra("video_path", clip("mrc_take.mp4")).putExtra("video_settings", settings);
        MrcPreviewActivity activity = Robolectric.buildActivity(MrcPreviewActivity.class, intent).setup().get();
        assertEquals(1, activity.isGreenScreenOn);
        assertEquals("phone", activity.startType);
        assertEquals(20000, activity.getBinding().videoPlayer.getDuration());

        // Back on an unsaved take shows tipDialog instead of finishing; the idle lets the posted
        // dialog appear.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.tipDialog);
        assertFalse(activity.isFinishing());
        // The negative button leaves the activity open, and only the positive one finishes it.
        activity.tipDialog.tipConfirm.onNegative();
        assertFalse(activity.isFinishing());
        activity.tipDialog.tipConfirm.onPositive();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewDrawerHoldsTheCautionTabs() {
        // Even with no extras the drawer is filled; the idle commits the fragment transaction
        // before the lookup.
        MrcPreviewActivity activity = Robolectric.buildActivity(MrcPreviewActivity.class,
                new Intent(context, MrcPreviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CautionFragment cautions = (CautionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.drawer_container);
        // The preview hands the drawer the stage "record_review", and the caution fragment shows
        // three tabs for it.
        assertEquals("record_review", cautions.fromStage);
        assertEquals(3, cautions.tabLayout.getTabCount());
    }

    /**
     * The route opens the splash; skipping its tutorial opens the main screen with the headset's sn
     * and ip, which links to the headset (the stand-in's control link) and answers its hello (701);
     * a press of the record button starts recording and a second one opens the recording's preview.
     */
    @Test
    public void routeSkipsTheTutorialAndTheMainScreenAnswersTheHeadset() throws Exception {
        Headset headset = StandIns.host("hmd").api(Headset.class);
        // Cleared so a message left by an earlier test is not read as this test's reply.
        headset.received.clear();
        Application app = (Application) context;
        // The phone's Wi-Fi address, in the headset's segment.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        // Installs the DhcpInfo on the shadow WifiManager, which is what getDhcpInfo then returns.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The router must be initialised before buildRoute; open returns true only when the route
        // resolves to an activity.
        SmartRouter.init(app);
        assertTrue(SmartRouter.buildRoute(app, "//assistant_local/connect/mrc")
                .withParam("sn", "PA9X").withParam("ip", "127.0.0.1").open());
        // getNextStartedActivity removes the intent from the queue, so the splash is built with
        // the route's sn and ip.
        Intent splash = shadowOf(app).getNextStartedActivity();
        MrcSplashActivity splashActivity = Robolectric.buildActivity(MrcSplashActivity.class, splash).setup().get();
        splashActivity.getBinding().tvSkip.performClick();
        assertTrue(splashActivity.isFinishing());

        // Skipping finished the splash and started the main screen with the same extras.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MrcMainActivity.class.getName(), main.getComponent().getClassName());
        // The controller is kept so the main screen can be paused, stopped and destroyed at the
        // end.
        ActivityController<MrcMainActivity> controller = Robolectric.buildActivity(MrcMainActivity.class, main).setup();
        MrcMainActivity activity = controller.get();
        // Waits at most 200 rounds of 20 ms for the hello reply; the reply is passed to assertTrue
        // so a failure prints it.
        String reply = await(headset.received);
        assertTrue(reply, reply.contains("\"command\":701") && reply.contains("phone_android"));
        assertEquals("127.0.0.1", activity.getViewModel().lanIp);
        assertEquals(context.getString(R.string.phone_connected_tips),
                activity.getViewModel().connectionHandler.optionTip.getValue());

        // A screenshot request (1110) is answered with a binary frame: magic, type 1111 and the
        // PNG's length, here 0 as no renderer draws a frame.
        headset.frames.clear();
        headset.send("{\"command\":1110}");
        byte[] shot = await(headset.frames);
        RecorderController recorder = (RecorderController) activity.getViewModel().lanServer;
        // 12 bytes are three 4-byte ints: magic, type and a length of 0, with no PNG bytes after
        // them.
        assertEquals(12, shot.length);
        // Expected bytes come from the recorder's own intToBytes, so the check follows the
        // recorder's byte order.
        assertArrayEquals(recorder.intToBytes(778267), Arrays.copyOfRange(shot, 0, 4));
        assertArrayEquals(recorder.intToBytes(1111), Arrays.copyOfRange(shot, 4, 8));

        // Recording: two presses of the record button, then the preview opens on the video.
        View record = activity.findViewById(R.id.btn_record);
        // The first click starts recording and the second stops it; the idle lets the stop start
        // the preview.
        record.performClick();
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(MrcPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The recorded file must hold data, not just exist.
        assertTrue(new File(preview.getStringExtra("video_path")).length() > 0);

        // Leaving tells the headset to stop (1003) and closes the link.
        controller.pause().stop().destroy();
        // Polls up to 100 times for 50 ms, about 5 s, skipping other messages until one carries
        // command 1003.
        String stop = null;
        for (int i = 0; i < 100 && (stop == null || !stop.contains("\"command\":1003")); i++) {
            stop = headset.received.poll(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(stop, stop.contains("\"command\":1003"));
        // Destroying the main screen clears the static ConnectManager instance.
        assertNull(ConnectManager.instance);
    }

    /** Each sample that the microphone capture hands on carries the bytes that were read. */
    @Test
    public void capturedAudioSamplesCarryTheBytesRead() throws InterruptedException {
        AudioCapture capture = new AudioCapture();
        // A default CaptureConfig is enough to initialise the capture.
        capture.init(new CaptureConfig());
        BlockingQueue<VEAudioSample> received = new LinkedBlockingQueue<>();
        // The recorder's listener, as RecorderController adds it, keeping each sample.
        capture.addCaptureListener(new TEAudioDataInterface() {
            @Override
            public void onReceive(VEAudioSample audioSample) {
                received.add(audioSample);
            }
        });
        // start returns 0 when capture begins.
        assertEquals(0, capture.start(null));
        VEAudioSample sample = received.poll(2, TimeUnit.SECONDS);
        // Stopped before the asserts so the capture ends even when no sample arrived within 2 s.
        capture.stop(null);
        assertNotNull(sample);
        assertTrue(sample.size > 0);
        // Each sample's size equals the bytes left in its buffer, so a listener can read exactly
        // size bytes.
        assertEquals(sample.size, sample.buffer.byteBuffer.remaining());
    }

    /** Runs the main thread until the headset has received a message. */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        T message = null;
        // Idles before each 20 ms poll so main-thread work that sends or handles messages runs;
        // 200 rounds give about 4 s.
        for (int i = 0; i < 200 && message == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            message = queue.poll(20, TimeUnit.MILLISECONDS);
        }
        // A timeout fails here instead of returning null to the caller.
        assertNotNull(message);
        return message;
    }
}
