package app.importalbum.stats;

import android.graphics.Bitmap;

import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity;

import app.upload.task.UploadTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the upload queue: the queued media, its running upload and what the list and the
 * import reports show of it.
 */
public final class GalleryItem {
    public MediaEntity media;
    public UploadTaskInfo uploadTask;
    public Bitmap thumbnail;
    public String title = "";
    public boolean editMode;
    public boolean selected;
    public int progress;
    public long speed;
    public int errorCode;
    public String status = "";
    public String enterFrom = "";
    public String fileType = "";
    public String fileExtension = "";
    public long fileSize;
    public String failReason = "";
    public String sendPct = "";
    /** SystemClock.uptimeMillis() when the upload was queued and when it was sent. */
    public long startMillis;
    public long endMillis;
    /** Bytes sent per progress report. */
    public final List<Long> sendSizes = new ArrayList<>();

    public GalleryItem(MediaEntity media) {
        this.media = media;
    }

    public boolean isSelected() {
        return selected;
    }
}
