/*
 * Zero-argument action for the media-capture entry. It builds a disabled media choice based on
 * whether the chooser accepts video and creates a media request with no accept types. It picks the
 * permission set from the kind of choice and asks the permission helper for it.
 * FileChooserCallback stores the resulting URI on the chooser and closes it.
 */
package app.hybrid.webview;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser$chooseMedia$1;

import app.media.helpers.MediaChoice;
import app.permission.PermissionHelper;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchMediaChooser extends Lambda implements kotlin.jvm.functions.Function0 {
    public final WebFileChooser chooser;

    public LaunchMediaChooser(WebFileChooser chooser) {
        super(0);
        this.chooser = chooser;
    }

    @Override
    public Object invoke() {
        FragmentActivity activity = this.chooser.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        MediaChoice.DisabledChoice chooseType = new MediaChoice.DisabledChoice(
                WebFileChooser.acceptsVideo(this.chooser));
        FileChooserCallback onChoose = new FileChooserCallback(this.chooser);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(chooseType, "chooseType");
        Intrinsics.checkNotNullParameter(onChoose, "onChoose");
        PermissionHelper.Companion helper = PermissionHelper.Companion;
        MediaChooser$chooseMedia$1 request = new MediaChooser$chooseMedia$1(activity, chooseType, (String[]) null, onChoose);
        String[] permissions;
        // EnabledChoice choices ask only for storage permissions; any other choice also asks for
        // camera permissions.
        if ((Object) chooseType instanceof MediaChoice.EnabledChoice) {
            permissions = PermissionHelper.storagePermissions;
        } else {
            permissions = PermissionHelper.STORAGE_AND_CAMERA_PERMISSIONS;
        }

        // As in the file path, a copy of the chosen static array is passed so the shared array
        // itself is not handed over.
        helper.requestPermissions(activity, request, Arrays.copyOf(permissions, permissions.length));
        return Unit.INSTANCE;
    }
}
