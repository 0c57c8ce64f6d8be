/*
 * Saves an image once storage permission is granted, from either a base64 data URI or a URL, to a
 * path built by MediaUtils.buildDcimPath. Base64 data takes precedence: it is decoded and written
 * synchronously, then the album is refreshed and a toast reports the outcome. Otherwise the URL is
 * downloaded asynchronously and ImageSaveDownloadCallback reports the outcome. With both inputs
 * empty nothing happens; a denial shows a permission toast.
 */
package app.media.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;

import app.network.client.SecureHttpClient;
import app.network.callback.FileDownloadCallback;
import app.permission.FileDownloader;
import app.permission.PermissionHelper;
import app.network.api.ApiServiceFactory;
import app.util.codec.Base64Utils;
import app.util.media.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ImageSaveHandler implements PermissionHelper.PermissionCallback {
    public final String base64Data;
    public final Context context;
    public final String imageUrl;

    public ImageSaveHandler(String base64Data, Context context, String imageUrl) {
        this.base64Data = base64Data;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onGranted() {
        String extension = ".jpeg";
        String urlExtension = ".jpg";
        if (!base64Data.isEmpty()) {
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // Yields a five-digit number from 10000 to 99999; the file name is that number, then
            // the yyyyMMdd date, then the extension, so two saves on one day collide only on an
            // equal random number.
            int randomNumber = (int) (new Random().nextDouble() * 90000.0) + 10000;
            String prefix = "data:image/png;base64,";
            // A png prefix gives .png and a jpeg prefix keeps .jpeg; any other input, including a
            // jpg prefix or bare base64, gives .jpg.
            if (base64Data.startsWith("data:image/png;base64,")) {
                extension = ".png";
            } else if (!base64Data.startsWith("data:image/jpeg;base64,")) {
                extension = ".jpg";
            }
            String fileAbsolutePath = MediaUtils.INSTANCE.buildDcimPath(randomNumber + date + extension);

            // Strip the data-uri prefix and write the decoded bytes to the file.
            String data = base64Data;
            boolean saved = false;
            // Only the png, jpeg and jpg data URI prefixes are removed, and any other string is
            // decoded as it stands. replace removes every occurrence of the prefix, not just the
            // leading one.
            if (!TextUtils.isEmpty(data)) {
                if (!data.startsWith("data:image/png;base64,")) {
                    if (data.startsWith("data:image/jpeg;base64,")) {
                        prefix = "data:image/jpeg;base64,";
                        data = data.replace(prefix, "");
                    } else if (data.startsWith("data:image/jpg;base64,")) {
                        prefix = "data:image/jpg;base64,";
                        data = data.replace(prefix, "");
                    }
                } else {
                    data = data.replace(prefix, "");
                }
                try {
                    byte[] bytes;
                    try {
                        bytes = Base64Utils.decode(data);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        bytes = new byte[0];
                    }
                    for (int index = 0; index < bytes.length; index++) {
                        if (bytes[index] < 0) {
                            bytes[index] += 256;
                        }
                    }
                    OutputStream stream = new FileOutputStream(fileAbsolutePath);
                    try {
                        stream.write(bytes);
                        stream.flush();
                    } finally {
                        stream.close();
                    }
                    // Reached only after the write and close succeed; any exception, such as an
                    // unwritable path or invalid base64, leaves saved false and selects the error
                    // toast.
                    saved = true;
                } catch (Exception e) {
                    // failure is reported by the toast below
                }
            }
            File file = new File(fileAbsolutePath);
            int messageId;
            if (saved) {
                FileDownloader.INSTANCE.refreshAlbum(context, file.toString(), UriNoOpFunction.INSTANCE);
                messageId = R.string.sharing_save_photo_successful;
            } else {
                messageId = R.string.content_media_save_err;
            }
            GlobalUIManager.showToast(context.getString(messageId));
        } else if (!imageUrl.isEmpty()) {
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
            int randomNumber = (int) (new Random().nextDouble() * 90000.0) + 10000;
            // The last dot in the whole URL is used, so a query string breaks the match: a.png?x=1
            // yields .png?x=1, which is not listed, and the default .jpg is kept.
            int dotIndex = imageUrl.lastIndexOf('.');
            if (dotIndex > 0 && dotIndex + 1 < imageUrl.length()) {
                String suffix = imageUrl.substring(dotIndex);
                // The comparison ignores case, but the suffix keeps its own case, so .PNG stays
                // .PNG.
                if (".jpg".equalsIgnoreCase(suffix) || ".jpeg".equalsIgnoreCase(suffix) || ".png".equalsIgnoreCase(suffix)
                        || ".pl.droidsonroids.gif".equalsIgnoreCase(suffix) || ".bmp".equalsIgnoreCase(suffix)) {
                    urlExtension = suffix;
                }
            }
            String fileAbsolutePath = MediaUtils.INSTANCE.buildDcimPath(randomNumber + date + urlExtension);
            // The request only starts here; the file is written and the toast shown later by the
            // callbacks, once the download finishes.
            SecureHttpClient.enqueue(
                    ApiServiceFactory.buildRequest(imageUrl),
                    new FileDownloadCallback(
                            fileAbsolutePath,
                            new ImageSaveDownloadCallback(fileAbsolutePath, context)));
        }
    }

    @Override
    public void onDenied() {
        GlobalUIManager.showToast(context.getString(R.string.no_permission_to_save_pic));
    }
}
