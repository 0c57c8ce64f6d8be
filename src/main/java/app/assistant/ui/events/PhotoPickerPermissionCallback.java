/*
 * Runs once the photo permissions are settled on the user info page. When they are granted,
 * request code 0 starts the camera with a new JPEG file as its output, and any other code opens an
 * image picker. Both paths first log a change_photo event naming the source. The activity's result
 * handling receives code 2 for the camera and 1 for the picker. Denial only shows a toast.
 */
package app.assistant.ui.events;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.ui.UserInfoActivity;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.bootstrap.AnalyticsLogger;
import app.bootstrap.AppUtils2;
import app.permission.PermissionHelper;
import app.sport.util.SportUtils;

import kotlin.jvm.internal.Intrinsics;

public class PhotoPickerPermissionCallback implements PermissionHelper.PermissionCallback {
    public final UserInfoActivity activity;
    public final int requestCode;

    public PhotoPickerPermissionCallback(UserInfoActivity userInfoActivity, int i) {
        this.activity = userInfoActivity;
        this.requestCode = i;
    }

    @Override // app.permission.PermissionHelper.PermissionCallback
    public void onGranted() {
        Intent intent;
        // Only 0 selects the camera; every other value takes the gallery path below.
        if (this.requestCode == 0) {
            JSONObject params = new JSONObject();
            // If put fails, the trace is printed and the event is still logged with an empty
            // object.
            try {
                params.put("source", "take_photo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("change_photo", params);
            UserInfoActivity captureActivity = this.activity;
            Objects.requireNonNull(captureActivity);
            String type = Environment.DIRECTORY_DCIM;
            Intrinsics.checkNotNullParameter(type, "type");
            // Up to Android 9 the photo goes in the shared DCIM folder; from Android 10 on it goes
            // in the app's own external DCIM folder, which needs no storage permission.
            String directory = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    ? new File(Environment.getExternalStoragePublicDirectory(type), "").getPath()
                    : "" + captureActivity.getExternalFilesDir(type);
            // The name is the current time in milliseconds, e.g. 1234567890123.jpg, so captures
            // made in different milliseconds get different files.
            String fileName = System.currentTimeMillis() + ".jpg";
            // cameraFile is stored on the activity before the camera starts, so the file stays
            // known when the result comes back.
            captureActivity.cameraFile = new File(directory, fileName);
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // FLAG_GRANT_WRITE_URI_PERMISSION lets the camera app write to the
            // FileProvider URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The camera writes the image to the URI made from cameraFile, passed under the
            // standard output extra.
            intent.putExtra("output", AppUtils2.getFileUri(captureActivity, captureActivity.cameraFile));
            captureActivity.startActivityForResult(intent, 2);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("source", "from_gallery");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("change_photo", params);
        UserInfoActivity userInfoActivity = this.activity;
        Objects.requireNonNull(userInfoActivity);
        // From Android 11 on, OPEN_DOCUMENT limited to openable images is used; earlier versions
        // show an untitled chooser over GET_CONTENT for images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
        } else {
            Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.setType("image/*");
            intent = Intent.createChooser(contentIntent, null);
        }
        userInfoActivity.startActivityForResult(intent, 1);
    }

    @Override // app.permission.PermissionHelper.PermissionCallback
    public void onDenied() {
        // Denial shows a toast asking for all permissions and starts nothing.
        SportUtils.showToastResource(this.activity, R.string.permission_must_agree_all);
    }
}
