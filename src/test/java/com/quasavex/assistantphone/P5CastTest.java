package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase;
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity;
import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;

import java.util.List;

import app.mirror.casting.MirrorCastingHelper;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The headset part (P5): casting, mirroring and the photo upload queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class P5CastTest {
    private static final String INSERT = "INSERT INTO file_upload_queue (fileLocalPath, priorityLevel, uploadedFileSize,"
            + " totalFileSize, fileDuration, localId, status, errorCode, notificationSent, userId, serialNumber)"
            + " VALUES (?, 0, 0, ?, 0, ?, 0, 0, 0, ?, ?)";

    /** Job 23: the upload queue holds every user's media; the app reads back only the signed-in user's. */
    @Test
    public void uploadQueueListsTheUsersMedia() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GalleryDatabase db = GalleryDatabase.provider.getDatabase(app);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL(INSERT, new Object[]{"/sdcard/DCIM/a.jpg", 2048, "a", "user-1", "PA7"});
        sql.execSQL(INSERT, new Object[]{"/sdcard/DCIM/b.mp4", 4096, "b", "user-2", "PA9"});

        List<MediaEntity> queued = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(db.getFileUploadDao().queryByUser("user-1"), continuation));

        assertEquals(1, queued.size());
        assertEquals("/sdcard/DCIM/a.jpg", queued.get(0).getFileLocalPath());
        assertEquals(2048L, queued.get(0).getTotalFileSize());
        assertEquals("PA7", queued.get(0).getSerialNumber());
    }

    /** Job 24: on the cast screen the direction guide's "Got it" runs the screen's follow-up and closes the guide. */
    @Test
    public void directionGuideConfirmRunsFollowUpAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CastGuideDirectionDialog guide = new CastGuideDirectionDialog();
        boolean[] followedUp = {false};
        guide.onDismissCallback = () -> {
            followedUp[0] = true;
            return Unit.INSTANCE;
        };
        guide.show(activity.getSupportFragmentManager(), "CastGuideDirectionDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.getDialog().isShowing());

        guide.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(followedUp[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CastGuideDirectionDialog"));
    }

    /** Job 25: mirroring waits for the microphone, its one blocking permission; notifications do not block it. */
    @Test
    public void mirroringWaitsForTheMicrophoneOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceManager.registerService(AppCommonContext.class, () -> new AppCommonContext() {
            public Context getContext() { return app; }
            public int getAid() { return 0; }
        });
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        assertFalse(MirrorCastingHelper.INSTANCE.isAllPermissionsGranted());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(MirrorCastingHelper.INSTANCE.isAllPermissionsGranted());
    }
}
