package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

/** Mixed-reality capture (job 26): the instruction video and the preview of a recording. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P6MrcTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A 20 s clip on disk, as the recorder leaves it. */
    private String clip(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        assertTrue(file.isFile() || file.createNewFile());
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        return file.getAbsolutePath();
    }

    @Test
    public void teachingVideoIsNamedFromItsPathAndUnmutedByTheVoiceButton() throws IOException {
        Intent intent = new Intent(context, TeachingActivity.class)
                .putExtra("video_path", clip("calibrate.mp4")).putExtra("from_stage", "connect");
        TeachingActivity activity = Robolectric.buildActivity(TeachingActivity.class, intent).setup().get();
        assertEquals("校准设备", activity.videoName);
        assertEquals("lecture", activity.fromTab);
        ActivityTeachingBinding binding = activity.getBinding();
        assertEquals(20000, binding.videoPlayer.getDuration());
        assertEquals(0f, binding.videoPlayer.getVolume(), 0f);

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

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.tipDialog);
        assertFalse(activity.isFinishing());
        activity.tipDialog.tipConfirm.onNegative();
        assertFalse(activity.isFinishing());
        activity.tipDialog.tipConfirm.onPositive();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewDrawerHoldsTheCautionTabs() {
        MrcPreviewActivity activity = Robolectric.buildActivity(MrcPreviewActivity.class,
                new Intent(context, MrcPreviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CautionFragment cautions = (CautionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.drawer_container);
        assertEquals("record_review", cautions.fromStage);
        assertEquals(3, cautions.tabLayout.getTabCount());
    }
}
