package app.hybrid.webview;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser$chooseMedia$1;

import app.media.helpers.MediaChoice;
import app.permission.PermissionHelper;
import java.util.Arrays;
import u.r_2;
import u.x.c.n_2;
import u.x.c.o_2;

public final class LaunchMediaChooser extends o_2 implements u.x.b.a {
    public final WebFileChooser chooser;

    public LaunchMediaChooser(WebFileChooser chooser) {
        super(0);
        this.chooser = chooser;
    }

    @Override
    public Object invoke() {
        FragmentActivity activity = this.chooser.requireActivity();
        n_2.d(activity, "requireActivity()");
        MediaChoice.DisabledChoice chooseType = new MediaChoice.DisabledChoice(
                WebFileChooser.acceptsVideoType(this.chooser));
        FileChooserCallback onChoose = new FileChooserCallback(this.chooser);
        n_2.e(activity, "activity");
        n_2.e(chooseType, "chooseType");
        n_2.e(onChoose, "onChoose");
        PermissionHelper.Companion helper = PermissionHelper.Companion;
        MediaChooser$chooseMedia$1 request = new MediaChooser$chooseMedia$1(activity, chooseType, (String[]) null, onChoose);
        String[] permissions;
        if ((Object) chooseType instanceof MediaChoice.EnabledChoice) {
            permissions = PermissionHelper.storagePermissions;
        } else {
            permissions = PermissionHelper.storageAndCameraPermissions;
        }

        helper.requestPermissions(activity, request, Arrays.copyOf(permissions, permissions.length));
        return r_2.a;
    }
}
