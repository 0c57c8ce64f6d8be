package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.mpaas.app.LaunchApplication;
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase;
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
