package app.hybrid.webview;

import android.net.Uri;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;

import u.r_2;
import u.x.b.l_2;
import u.x.c.n_2;
import u.x.c.o_2;

public final class FileChooserResultCallback extends o_2 implements l_2 {
    public final WebFileChooser chooser;

    public FileChooserResultCallback(WebFileChooser chooser) {
        super(1);
        this.chooser = chooser;
    }

    @Override
    public Object invoke(Object value) {
        u.i result = (u.i) value;
        n_2.e(result, "result");
        this.chooser.cameraUri = (Uri) result.c();
        this.chooser.dismiss();
        return r_2.a;
    }
}
