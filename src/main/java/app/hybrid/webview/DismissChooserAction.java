package app.hybrid.webview;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;

import u.r_2;
import u.x.c.o_2;

public final class DismissChooserAction extends o_2 implements u.x.b.a {
    public final WebFileChooser chooser;

    public DismissChooserAction(WebFileChooser chooser) {
        super(0);
        this.chooser = chooser;
    }

    @Override
    public Object invoke() {
        this.chooser.dismiss();
        return r_2.a;
    }
}
