/*
 * Zero-argument action that launches the file picker for a WebView file-input request. It builds
 * an enabled media choice based on whether video is accepted, reads the accept types from the
 * chooser's stored parameters, and wraps all of this in a media request. It asks the permission
 * helper for storage permissions and passes the request along with them. FileChooserResultCallback
 * writes the outcome back to the chooser and closes it.
 */
package app.hybrid.webview;

import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser$chooseMedia$1;

import app.media.helpers.MediaChoice;
import app.permission.PermissionHelper;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchFileChooser extends Lambda implements kotlin.jvm.functions.Function0 {
    public final WebFileChooser chooser;

    public LaunchFileChooser(WebFileChooser chooser) {
        super(0);
        this.chooser = chooser;
    }

    @Override
    public Object invoke() {
        // requireActivity throws if the chooser is not attached to an activity, so this must run
        // while it is shown.
        FragmentActivity activity = this.chooser.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        MediaChoice.EnabledChoice chooseType = new MediaChoice.EnabledChoice(
                WebFileChooser.acceptsVideo(this.chooser));
        WebChromeClient.FileChooserParams params = this.chooser.fileChooserParams;
        String[] acceptTypes;
        // Without stored parameters the accept types are passed as null rather than an empty
        // array.
        if (params == null) {
            acceptTypes = null;
        } else {
            acceptTypes = params.getAcceptTypes();
        }

        FileChooserResultCallback onChoose = new FileChooserResultCallback(this.chooser);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(chooseType, "chooseType");
        Intrinsics.checkNotNullParameter(onChoose, "onChoose");
        PermissionHelper.Companion helper = PermissionHelper.Companion;
        MediaChooser$chooseMedia$1 request = new MediaChooser$chooseMedia$1(activity, chooseType, acceptTypes, onChoose);
        String[] permissions = PermissionHelper.storagePermissions;
        // A copy of the shared static permission array is passed as the varargs, so the helper
        // never receives the static array itself.
        helper.requestPermissions(activity, request,
                Arrays.copyOf(permissions, permissions.length));
        return Unit.INSTANCE;
    }
}
