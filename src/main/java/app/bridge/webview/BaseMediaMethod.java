/*
 * Serves the app.chooseMedia and x.chooseMedia bridge calls, letting a page pick one photo or
 * video and get it back as a file description. handle reads mediaTypes, sourceType and
 * needBase64Data. It then chooses camera or album, the mime types and the permission set, and
 * passes a chooser request to PermissionHelper. When the chooser reports back, toResult turns the
 * picked Uri into one tempFiles entry and answers the page.
 */
package app.bridge.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XCollectionsKt;
import com.bytedance.ies.xbridge.XReadableArray;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper;
import com.google.gson.Gson;
import com.quasavex.assistant.hybrid.bridge.MediaChoose;
import com.quasavex.assistant.hybrid.bridge.TempFiles;
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser$chooseMedia$1;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bridge.callback.JsbResult;
import app.bridge.method.AbstractJsbMethod;
import app.media.helpers.MediaChoice;
import app.permission.PermissionHelper;
import app.util.media.MediaUtils;
import kotlin.Unit;

/**
 * The media chooser behind app.chooseMedia and x.chooseMedia. sourceType "camera" takes a photo (or a
 * video when mediaTypes holds only "video"), any other source picks from the album with the listed
 * types. The pick comes back as tempFiles (path, size, type, and base64 when needBase64Data is set).
 */
public abstract class BaseMediaMethod extends AbstractJsbMethod {

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        Activity activity = DalneLioMethodHelper.INSTANCE.getActivity(provideContext(Context.class));
        // Also fails when no activity was found, because instanceof is false for null.
        if (!(activity instanceof ComponentActivity)) {
            handleJsbResult(callback, new JsbResult.JsbFailure("Activity not provided"));
            return;
        }
        List<String> mediaTypes = new ArrayList<>();
        // A missing mediaTypes array leaves the list empty.
        XReadableArray types = XCollectionsKt.optArray(params, "mediaTypes", null);
        for (int i = 0; types != null && i < types.size(); i++) {
            mediaTypes.add(types.getString(i));
        }
        // Only the exact string "camera" selects the camera; a missing or other sourceType means
        // the album.
        boolean camera = "camera".equals(XCollectionsKt.optString(params, "sourceType", ""));
        boolean needBase64 = XCollectionsKt.optBoolean(params, "needBase64Data", false);
        boolean video = mediaTypes.contains("video");
        MediaChoice choice;
        String[] mimeTypes = null;
        String[] permissions;
        if (camera) {
            // The camera records video only when "video" is listed without "image". For example,
            // ["image","video"] takes a photo.
            video = video && !mediaTypes.contains("image");
            choice = new MediaChoice.DisabledChoice(video);
            permissions = PermissionHelper.STORAGE_AND_CAMERA_PERMISSIONS;
        } else {
            choice = new MediaChoice.EnabledChoice(video);
            mimeTypes = new String[mediaTypes.size()];
            for (int i = 0; i < mimeTypes.length; i++) {
                mimeTypes[i] = mediaTypes.get(i) + "/*";
            }
            permissions = PermissionHelper.storagePermissions;
        }
        ComponentActivity host = (ComponentActivity) activity;
        // The chooser hands back a pair of the picked Uri (first) and a message (second).
        MediaChooser$chooseMedia$1 request = new MediaChooser$chooseMedia$1(host, choice, mimeTypes, picked -> {
            handleJsbResult(callback, toResult(host, picked.getFirst(), picked.getSecond(), needBase64));
            return Unit.INSTANCE;
        });
        PermissionHelper.requestPermissions(activity, request, permissions);
    }

    /** The picked file as the page reads it, or the chooser's message when nothing was picked. */
    static JsbResult toResult(Context context, Uri uri, String errMsg, boolean needBase64) {
        // A null or empty message falls back to "no media chosen".
        if (uri == null) {
            return new JsbResult.JsbFailure(errMsg == null || errMsg.isEmpty() ? "no media chosen" : errMsg);
        }
        String path = MediaUtils.getPathFromUri(context, uri);
        File file = path == null ? null : new File(path);
        // Fails when the Uri resolves to no path or to something that is not a regular file.
        if (file == null || !file.isFile()) {
            return new JsbResult.JsbFailure("media file not found");
        }
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            String name = file.getName().toLowerCase();
            // The name is lowercased, so "clip.MP4" gives video/mp4. Any other ending, ".png"
            // included, is reported as image/jpeg.
            mimeType = name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        }
        TempFiles tempFile = new TempFiles();
        tempFile.setMediaType(mimeType);
        tempFile.setSize(file.length());
        tempFile.setTempFilePath(path);
        if (needBase64) {
            try (InputStream in = new FileInputStream(file)) {
                // The buffer is sized from the file length. The loop reads until the buffer is
                // full or the stream ends, and only the bytes actually read are encoded, so a file
                // that shrank yields shorter base64.
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                tempFile.setBase64Data(Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP));
            } catch (Exception e) {
                return new JsbResult.JsbFailure("read media failed: " + e.getMessage());
            }
        }
        MediaChoose choose = new MediaChoose();
        // The result always holds exactly one entry, wrapped in a mutable ArrayList.
        choose.setTempFiles(new ArrayList<>(Collections.singletonList(tempFile)));
        try {
            // Gson serialises the bean to a JSON string, which is parsed again so that
            // MediaUtils.toMap can turn it into the map the page reads.
            JSONObject json = new JSONObject(new Gson().toJson(choose));
            return new JsbResult.JsbSuccess((java.util.Map) MediaUtils.toMap(json));
        } catch (Exception e) {
            // String.valueOf turns a null exception message into "null".
            return new JsbResult.JsbFailure(String.valueOf(e.getMessage()));
        }
    }
}
