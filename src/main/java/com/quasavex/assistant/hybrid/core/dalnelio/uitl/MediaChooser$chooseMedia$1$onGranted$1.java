/*
 * Turns a MediaChoice into a launch intent, and the returned activity result into a Pair of Uri
 * and message. An EnabledChoice opens a picker, while a DisabledChoice opens the camera and writes
 * to a new timestamped file; in both cases enabled picks video over images. For a capture,
 * createIntent must run before parseResult, because it stores the target Uri in pendingOutputUri.
 * parseResult branches on the constructor's request, not on the launched input, so the two must be
 * the same choice.
 */
package com.quasavex.assistant.hybrid.core.dalnelio.uitl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import app.bootstrap.AppUtils2;
import app.media.helpers.MediaChoice;
import app.support.common.helpers.StringHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class MediaChooser$chooseMedia$1$onGranted$1 extends ActivityResultContract {

    public final ComponentActivity activity;

    @NonNull
    public final MediaChoice request;
    /**
     * This is used only when it holds more than one entry and an enabled EnabledChoice is
     * launched. Otherwise the picker falls back to a single wildcard type.
     */
    public final String[] mimeTypes;

    public Uri pendingOutputUri;

    @Override
    public Intent createIntent(final Context context, final Object input) {

        final MediaChoice input2 = (MediaChoice) input;
        Intent intent_result;
        if (input2 instanceof MediaChoice.EnabledChoice) {
            final String mediaTypes = input2.enabled ? "video/*" : "image/*";
            if (this.mimeTypes != null
                    && this.mimeTypes.length > 1
                    && input2.enabled) {
                intent_result = new Intent(Intent.ACTION_GET_CONTENT);
                intent_result.setType("*/*");
                intent_result.putExtra(Intent.EXTRA_MIME_TYPES, this.mimeTypes);
            } else {
                intent_result = new Intent(Intent.ACTION_PICK);
                intent_result.setType(mediaTypes);
            }
        } else if (input2 instanceof MediaChoice.DisabledChoice) {
            String basePath;
            String prefix;
            String suffix;
            final String type = Environment.DIRECTORY_PICTURES;
            String result;
            // Android 9 and below resolve the public pictures directory through StringHelpers,
            // while newer versions use the app's own external files directory for pictures.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                result = StringHelpers.externalStoragePath(type, "", "{\n" +
                        "            Environmen\u2026orEmpty()).path\n" +
                        "        }");
            } else {
                result = "" + context.getExternalFilesDir(type);

            }
            basePath = result;
            String public_storage_dir = basePath;
            if (input2.enabled) {
                prefix = "VID_";
                suffix = ".mp4";
            } else {
                prefix = "IMG_";
                suffix = ".jpg";
            }
            StringBuilder abc = StringHelpers.newBuilderWith(prefix);

            // The name is the prefix, then the local time as yyyy-MM-dd-HH-mm-ss in the default
            // locale, then the suffix, so it changes only once per second.
            abc.append(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()));
            abc.append(suffix);

            final String path = abc.toString();
            final File f = new File(public_storage_dir, path);
            final String action_name = input2.enabled ? MediaStore.ACTION_VIDEO_CAPTURE :
                    MediaStore.ACTION_IMAGE_CAPTURE;
            final Intent captureIntent = new Intent(action_name);
            // The Uri is stored before launch so that parseResult can return it, and the camera
            // app is told through EXTRA_OUTPUT to write there.
            final Uri outputUri = AppUtils2.getFileUri(this.activity, f);
            this.pendingOutputUri = outputUri;
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingOutputUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent_result = captureIntent;
        } else {
            // A null input also lands here, since the cast lets null through and neither
            // instanceof check matches.
            throw new NoWhenBranchMatchedException();
        }
        return intent_result;
    }

    @Override
    public Object parseResult(final int resultCode, final Intent intent) {
        Pair pair_url_errMsg;
        // 0 is Activity.RESULT_CANCELED. Every other code, not only RESULT_OK, is handled as
        // success with an empty message.
        if (resultCode == 0) {
            pair_url_errMsg = new Pair<>(null, "User canceled");

        } else {
            String errMsg;
            Uri uri;
            Pair de;
            if (this.request instanceof MediaChoice.EnabledChoice) {
                // A null result intent gives a null Uri with an empty message rather than an
                // error.
                Uri url = null;
                if (intent != null) {
                    url = intent.getData();
                }

                de = new Pair<>(url, "");
            } else if (this.request instanceof MediaChoice.DisabledChoice) {
                // The capture result intent is not read; the Uri chosen in createIntent is
                // returned as it is.
                uri = this.pendingOutputUri;
                errMsg = "";
                de = new Pair<>(uri, errMsg);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            pair_url_errMsg = de;
        }
        return pair_url_errMsg;
    }


    public MediaChooser$chooseMedia$1$onGranted$1(final String[] mimeTypes, final ComponentActivity componentActivity,
                                           final MediaChoice mediaChoice) {
        super();
        this.mimeTypes = mimeTypes;
        this.activity = componentActivity;
        this.request = mediaChoice;
    }
}
