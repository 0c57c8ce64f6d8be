package app.hybrid.webview;

import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;
import com.quasavex.assistant.hybrid.core.dalnelio.uitl.MediaChooser$chooseMedia$1;

import app.media.helpers.MediaChoice;
import app.permission.PermissionHelper;
import java.util.Arrays;
import u.r_2;
import u.x.c.n_2;
import u.x.c.o_2;

public final class LaunchFileChooser extends o_2 implements u.x.b.a {
    public final WebFileChooser chooser;

    public LaunchFileChooser(WebFileChooser chooser) {
        super(0);
        this.chooser = chooser;
    }

    @Override
    public Object invoke() {
        FragmentActivity activity = this.chooser.requireActivity();
        n_2.d(activity, "requireActivity()");
        MediaChoice.EnabledChoice chooseType = new MediaChoice.EnabledChoice(
                WebFileChooser.acceptsVideoType(this.chooser));
        WebChromeClient.FileChooserParams params = this.chooser.fileChooserParams;
        String[] acceptTypes;
        if (params == null) {
            acceptTypes = null;
        } else {
            acceptTypes = params.getAcceptTypes();
        }

        FileChooserResultCallback onChoose = new FileChooserResultCallback(this.chooser);
        n_2.e(activity, "activity");
        n_2.e(chooseType, "chooseType");
        n_2.e(onChoose, "onChoose");
        PermissionHelper.Companion helper = PermissionHelper.Companion;
        MediaChooser$chooseMedia$1 request = new MediaChooser$chooseMedia$1(activity, chooseType, acceptTypes, onChoose);
        String[] permissions = PermissionHelper.storagePermissions;
        helper.requestPermissions(activity, request,
                Arrays.copyOf(permissions, permissions.length));
        return r_2.a;
    }
}
