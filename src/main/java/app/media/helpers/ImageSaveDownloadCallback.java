/*
 * Reports the result of an image download: on success it refreshes the album with the saved file
 * and shows a success toast, on failure it shows an error toast, and progress is ignored.
 */
package app.media.helpers;

import android.content.Context;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;

import app.network.callback2.ProgressResponseCallback;
import app.permission.FileDownloader;

import java.io.File;

public class ImageSaveDownloadCallback implements ProgressResponseCallback {
    public final String filePath;
    public final Context context;

    public ImageSaveDownloadCallback(String filePath, Context context) {
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public void onProgress(long contentLength, long bytesCopied, float percent) {
    }

    @Override
    public void onSuccess(String filePath) {
        // The path given to the constructor is checked, not the argument; if that file is missing,
        // no toast is shown.
        File file = new File(this.filePath);
        if (file.exists()) {
            FileDownloader.INSTANCE.refreshAlbum(context, file.toString(), UriNoOpFunction.INSTANCE);
            GlobalUIManager.showToast(context.getString(R.string.sharing_save_photo_successful));
        }
    }

    @Override
    public void onFailure(Exception throwable) {
        GlobalUIManager.showToast(context.getString(R.string.content_media_save_err));
    }
}
